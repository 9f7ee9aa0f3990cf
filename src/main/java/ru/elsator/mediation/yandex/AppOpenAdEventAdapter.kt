/*
 * Translates Yandex app-open display events into calls on two listeners: the mediation listener
 * and the optional app listener held by the owning YandexAppOpenAd.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import ru.elsator.ads.error.AdError.UnknownError

class AppOpenAdEventAdapter(private val owner: YandexAppOpenAd) : AppOpenAdEventListener {
    /**
     * The mediation listener learns the ad is loaded only here, when it is shown, and not from the
     * load callback.
     */
    override fun onAdShown() {
        owner.mediationAdListener.onAdLoaded()
        owner.eventListener?.onAdShown()
    }

    override fun onAdFailedToShow(adError: AdError) {
        owner.eventListener?.onAdFailed(UnknownError(adError.description))
    }

    /**
     * Clearing appOpenAd after dismissal makes any later show call only log a warning, so each ad
     * is displayed at most once.
     */
    override fun onAdDismissed() {
        owner.mediationAdListener.onCloseAd()
        owner.eventListener?.onAdDismissed()
        owner.appOpenAd?.setAdEventListener(null)
        owner.appOpenAd = null
    }

    override fun onAdClicked() {
        owner.eventListener?.onAdClicked()
        owner.mediationAdListener.onAdClicked()
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        owner.mediationAdListener.onImpression()
        owner.eventListener?.onImpression(
            impressionData?.let {
                ru.elsator.ads.common.ImpressionData(it.rawData)
            }
        )
    }
}
