/*
 * Turns Yandex interstitial callbacks into calls on the wrapping YandexInterstitialAd's two
 * listeners: the mediation listener, which is always present, and the optional public
 * adEventListener. After dismissal it detaches itself from the Yandex ad and clears the wrapper's
 * reference, so a later show on that wrapper takes the warning branch.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

/**
 * Adapter for Yandex SDK events for the [InterstitialAd] object
 */
class YandexInterstitialEventAdapter(val ad: YandexInterstitialAd) : InterstitialAdEventListener {

    override fun onAdShown() {
        ad.mediationAdListener.onAdLoaded()
        ad.adEventListener?.onAdShown()
    }

    override fun onAdFailedToShow(adError: AdError) {
        // Yandex show errors reach the public listener only as UnknownError carrying the
        // description; the mediation listener is not told of a failed show.
        ad.adEventListener?.onAdFailed(ru.elsator.ads.error.AdError.UnknownError(adError.description))
    }

    override fun onAdDismissed() {
        ad.mediationAdListener.onCloseAd()
        ad.adEventListener?.onAdDismissed()

        ad.yandexAd?.setAdEventListener(null)
        ad.yandexAd = null
    }

    override fun onAdClicked() {
        ad.adEventListener?.onAdClicked()
        ad.mediationAdListener.onAdClicked()
    }

    override fun onAdImpression(data: ImpressionData?) {
        ad.mediationAdListener.onImpression()
        // A null ImpressionData stays null; otherwise only its rawData is carried over into the
        // SDK's own ImpressionData.
        ad.adEventListener?.onImpression(data?.let { ru.elsator.ads.common.ImpressionData(it.rawData) })
    }

}
