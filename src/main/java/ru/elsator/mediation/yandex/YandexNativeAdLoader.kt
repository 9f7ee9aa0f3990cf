/*
 * Builds a Yandex native ad request from a MediationRequest's targeting parameters and loads
 * request.count ads in bulk through the loader's single NativeBulkAdLoader. start installs a new
 * bulk load listener that carries onFinish, then calls loadAds. cancel detaches that listener
 * before it stops loading.
 */
package ru.elsator.mediation.yandex

import android.content.Context

import com.yandex.mobile.ads.common.AdTheme
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoader

import ru.elsator.ads.common.AdRequest.Gender
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationNativeAdHelper
import ru.elsator.mediation.MediationRequest

class YandexNativeAdLoader(
    context: Context,
    val adListenerProvider: (index: Int, key: String) -> MediationAdListener,
    val adHelperProvider: () -> MediationNativeAdHelper
) : MediationAdLoader {

    /**
     * This loader is created once per instance and reused by every start call, so each call
     * replaces the listener that the previous call set.
     */
    val bulkLoader: NativeBulkAdLoader = NativeBulkAdLoader(context)

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        val requestConfiguration = NativeAdRequestConfiguration.Builder(request.id)
            .apply {
                setShouldLoadImagesAutomatically(false)
                request.run {
                    // Location and age are set only when present, and age is passed as the text
                    // from its toString.
                    adParams.location?.let { setLocation(it) }
                    adParams.age?.let { setAge(it.toString()) }
                    adParams.gender
                        ?.let {
                            // Any gender other than MALE or FEMALE maps to null, and the second
                            // let then skips setGender.
                            when (it) {
                                Gender.MALE -> "male"
                                Gender.FEMALE -> "female"
                                else -> null
                            }
                        }
                        ?.let { setGender(it) }
                    setPreferredTheme(
                        if (adParams.isNightMode) AdTheme.DARK
                        else AdTheme.LIGHT
                    )
                }
            }
            .build()


        bulkLoader.setNativeBulkAdLoadListener(
            YandexNativeBulkLoadListener(
                this,
                onFinish
            )
        )

        bulkLoader.loadAds(
            requestConfiguration,
            request.count
        )
    }

    override fun cancel() {
        // The listener is cleared first so the loader no longer holds anything that could deliver
        // a later result to onFinish.
        bulkLoader.setNativeBulkAdLoadListener(null)
        bulkLoader.cancelLoading()
    }
}
