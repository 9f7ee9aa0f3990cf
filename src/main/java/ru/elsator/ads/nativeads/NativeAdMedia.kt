/*
 * The media of a native ad, by its aspect ratio.
 */
package ru.elsator.ads.nativeads

class NativeAdMedia(val aspectRatio: Float)
