/*
 * A loaded native ad: its assets and type, bound into the caller's NativeAdView.
 */
package ru.elsator.ads.nativeads

import ru.elsator.ads.nativeads.view.NativeAdView

interface NativeAd {
    val assets: NativeAdAssets

    val type: NativeAdType

    val meta: Map<*, *>?

    fun bindAd(nativeAdView: NativeAdView)

    fun setAdEventListener(listener: NativeAdEventListener?)

    fun setImageLoadingListener(listener: NativeAdImageListener?)
}
