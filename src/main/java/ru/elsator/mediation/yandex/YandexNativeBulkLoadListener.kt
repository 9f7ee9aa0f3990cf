/*
 * Receives the result of a Yandex native bulk load and hands it to the callback. On success each
 * loaded ad is wrapped in a YandexNativeAd with its own mediation listener and helper; on failure
 * the error becomes an Exception. In both paths the listener unregisters itself from the loader's
 * bulkLoader before the callback runs.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoadListener

/**
 * Adapter for Yandex SDK events to load NativeAd objects
 */
class YandexNativeBulkLoadListener(
    private val loader: YandexNativeAdLoader,
    private val callback: (Result<List<YandexNativeAd>>) -> Unit
) : NativeBulkAdLoadListener {

    override fun onAdsLoaded(nativeAds: MutableList<NativeAd>) {
        val wrappedAds = nativeAds.mapIndexed { index, element ->
            YandexNativeAd(
                element,
                loader.adListenerProvider.invoke(index + 1, "${element.adAssets.domain}_${element.adAssets.title}"),
                loader.adHelperProvider.invoke()
            )
        }

        loader.bulkLoader.setNativeBulkAdLoadListener(null)
        callback(Result.success(wrappedAds))
    }

    override fun onAdsFailedToLoad(error: AdRequestError) {
        loader.bulkLoader.setNativeBulkAdLoadListener(null)
        callback(Result.failure(Exception("${error.code} - ${error.description}")))
    }

}
