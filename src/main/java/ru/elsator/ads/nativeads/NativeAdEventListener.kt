/*
 * The app's listener of a native ad.
 */
package ru.elsator.ads.nativeads

import ru.elsator.ads.common.ImpressionData
import ru.elsator.ads.error.AdException

interface NativeAdEventListener {
    /**
     * MyTargetNativeAd calls this from bindAd once the caller's view is registered, so it marks a
     * binding, not a network load.
     */
    fun onAdLoaded()

    fun onAdFailed(error: AdException)

    fun onAdClicked()

    fun onImpression(impressionData: ImpressionData?)

    fun onLeftApplication()

    fun onReturnedToApplication()

    fun onCloseAd()
}
