/*
 * Receives the single result of an interstitial load started by YandexInterstitialAdLoader. It
 * hands the loader's callback either a one-element list holding the wrapped ad or a failure, and
 * in both paths it unregisters itself from the shared Yandex loader before the callback runs.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/**
 * Adapter for Yandex SDK events to load InterstitialAd objects
 */
class YandexInterstitialLoadListener(
    private val loader: YandexInterstitialAdLoader,
    private val callback: (Result<List<YandexInterstitialAd>>) -> Unit
) : InterstitialAdLoadListener {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        val adWrapper = YandexInterstitialAd(interstitialAd, loader.getMediationAdListener.invoke(), loader.getLogger.invoke())
        loader.yandexLoader.setAdLoadListener(null)
        callback(Result.success(listOf(adWrapper)))
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        loader.yandexLoader.setAdLoadListener(null)
        // The message joins the Yandex code and description, so code 3 with description "x"
        // becomes "3 - x".
        callback(Result.failure(Exception("${error.code} - ${error.description}")))
    }

}
