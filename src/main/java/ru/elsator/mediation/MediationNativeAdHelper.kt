/*
 * Handed in by the ads SDK for native ads: it finds the caller's views, keeps the cleanup of a
 * binding and picks an image's main colour.
 */
package ru.elsator.mediation

import android.graphics.Bitmap
import android.view.View
import ru.elsator.ads.nativeads.view.NativeAdView

interface MediationNativeAdHelper {
    /** Keeps [cleanup] to run when [nativeAdView] is unbound. */
    fun unbindAd(nativeAdView: NativeAdView, cleanup: () -> Unit)

    /** The view under [id] in [nativeAdView]; [allowNull] tells whether it may be missing. */
    fun findView(nativeAdView: NativeAdView, id: Int, allowNull: Boolean): View?

    fun getMainColor(bitmap: Bitmap): Int
}
