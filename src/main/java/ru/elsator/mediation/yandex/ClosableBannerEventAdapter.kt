/*
 * Forwards Yandex banner events for an already delivered YandexBannerAd to the mediation listener
 * and the app's listener. The load events are left empty because BannerLoadCallback has already
 * reported the load before setup installs this adapter.
 */
package ru.elsator.mediation.yandex

import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.banner.ClosableBannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class ClosableBannerEventAdapter(
    private val owner: YandexBannerAd,
    private val bannerView: BannerAdView
) : ClosableBannerAdEventListener {
    override fun onAdLoaded() {}

    override fun onAdFailedToLoad(error: AdRequestError) {}

    /**
     * When the user closes the banner, the view is destroyed and every child of its parent
     * container is removed, not just the banner. The app listener receives onCloseAd only if it
     * implements the closable listener interface.
     */
    override fun closeBannerAd() {
        owner.bannerView
            .parent
            ?.let {
               (it as? ViewGroup)
            }
            ?.also {
                bannerView.destroy()
                it.removeAllViews()
            }

        (owner.eventListener as? ru.elsator.ads.banner.ClosableBannerAdEventListener)?.onCloseAd()
    }

    override fun onAdClicked() {
        owner.mediationAdListener.onAdClicked()
        owner.eventListener?.onAdClicked()
    }

    override fun onLeftApplication() {
        owner.eventListener?.onLeftApplication()
    }

    override fun onReturnedToApplication() {
        owner.eventListener?.onReturnedToApplication()
    }

    override fun onImpression(data: ImpressionData?) {
        owner.mediationAdListener.onImpression()
        owner.eventListener?.onImpression(data?.let {
            ru.elsator.ads.common.ImpressionData(it.rawData)
        })
    }
}
