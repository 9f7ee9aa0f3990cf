/*
 * One image of a native ad; the bitmap is null until the images are loaded.
 */
package ru.elsator.ads.nativeads

import android.graphics.Bitmap

class NativeAdImage(val bitmap: Bitmap?, val width: Int, val height: Int)
