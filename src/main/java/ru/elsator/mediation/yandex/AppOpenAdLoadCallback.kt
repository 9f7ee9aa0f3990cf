/*
 * Bridges the Yandex app-open load result to the loader's onFinish callback, detaching itself from
 * the SDK loader before it reports either outcome.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.common.AdRequestError
import ru.elsator.ads.common.BaseAd

class AppOpenAdLoadCallback(
    private val loader: YandexAppOpenAdLoader,
    private val callback: (Result<List<BaseAd>>) -> Unit
) : AppOpenAdLoadListener {
    override fun onAdLoaded(ad: AppOpenAd) {
        // The mediation listener and logger are fetched from the loader only now, when a load
        // succeeds.
        val appOpen = YandexAppOpenAd(ad, loader.getMediationAdListener(), loader.getLogger())
        loader.loader.setAdLoadListener(null)
        callback(Result.success(listOf(appOpen)))
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        loader.loader.setAdLoadListener(null)
        // The failure becomes an Exception whose message is the SDK error code and description
        // joined by " - ".
        callback(Result.failure(Exception("${error.code} - ${error.description}")))
    }
}
