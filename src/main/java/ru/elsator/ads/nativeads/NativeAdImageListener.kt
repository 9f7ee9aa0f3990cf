/*
 * Hears when a native ad's main image is loaded, with its main colour, or failed.
 */
package ru.elsator.ads.nativeads

interface NativeAdImageListener {
    fun onImageLoaded(color: Int)

    fun onImageLoadFailed()
}
