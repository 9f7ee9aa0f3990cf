/*
 * Wraps a loaded Yandex banner view as the mediation layer's BannerAd. setup reports the load and
 * switches the view to a ClosableBannerEventAdapter for later events. destroy detaches the view
 * from its parent and releases it.
 */
package ru.elsator.mediation.yandex

import android.view.View
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import ru.elsator.ads.banner.BannerAd
import ru.elsator.ads.banner.BannerAdEventListener
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener

class YandexBannerAd(
    val bannerView: BannerAdView,
    val mediationAdListener: MediationAdListener
) : BaseAd(mediationAdListener.getId()), BannerAd {
    var eventListener: BannerAdEventListener? = null

    override fun setAdEventListener(listener: BannerAdEventListener?) {
        this.eventListener = listener
    }

    /**
     * setup must come after setAdEventListener, because the app listener hears about the load only
     * if it is already set.
     */
    override fun setup() {
        eventListener?.onAdLoaded()
        mediationAdListener.onAdLoaded()
        bannerView.setBannerAdEventListener(ClosableBannerEventAdapter(this, bannerView))
    }

    override fun destroy() {
        eventListener = null
        bannerView.parent.let {
            (it as? ViewGroup)
        }?.removeView(bannerView)
        bannerView.destroy()
    }

    override fun getBanner(): View {
        return bannerView
    }
}
