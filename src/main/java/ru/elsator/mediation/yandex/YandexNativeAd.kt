/*
 * Wraps one Yandex native ad behind the SDK's NativeAd interface. Its assets are copied once at
 * construction, and its type is collapsed so that MEDIA and CONTENT both become CONTENT. bindAd
 * builds a Yandex NativeAdView and MediaView inside the caller's NativeAdView, maps the caller's
 * child views by resource id into a Yandex view binder, then binds the ad and loads its images.
 * Success reports onAdLoaded to the mediation and public listeners; any exception hides the view
 * and reports onAdFailed to the public listener only.
 */
package ru.elsator.mediation.yandex

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import java.lang.ref.WeakReference
import ru.elsator.R
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.error.AdException
import ru.elsator.ads.nativeads.NativeAd
import ru.elsator.ads.nativeads.NativeAdAssets
import ru.elsator.ads.nativeads.NativeAdEventListener
import ru.elsator.ads.nativeads.NativeAdImage
import ru.elsator.ads.nativeads.NativeAdImageListener
import ru.elsator.ads.nativeads.NativeAdMedia
import ru.elsator.ads.nativeads.NativeAdType
import ru.elsator.ads.nativeads.Rating
import ru.elsator.ads.nativeads.view.MediaAdView
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationNativeAdHelper

/**
 * Native Ad, which wraps the [com.yandex.mobile.ads.nativeads.NativeAd]
 */
class YandexNativeAd(
    val ad: com.yandex.mobile.ads.nativeads.NativeAd,
    @JvmField val mediationAdListener: MediationAdListener,
    @JvmField val mediationNativeAdHelper: MediationNativeAdHelper
) : BaseAd(
    mediationAdListener.id
), NativeAd {

    @JvmField
    var adEventListener: NativeAdEventListener? = null

    @JvmField
    var imageListener: NativeAdImageListener? = null

    /**
     * The handler that bindAd registers with the Yandex ad; it is kept so that cleanup and the
     * failure path can remove the same instance and then null it.
     */
    @JvmField
    var imageLoadingListener: NativeAdImageLoadedHandler? = null

    /**
     * Evaluated during construction, so it is a snapshot of the Yandex assets at that moment
     * rather than a live view.
     */
    override var assets: NativeAdAssets = buildAssets()

    /**
     * Exhaustive over the Yandex enum: APP maps to APP, while CONTENT and MEDIA both map to
     * CONTENT, so callers cannot tell media ads apart by type.
     */
    override val type: NativeAdType = when (ad.adType) {
        com.yandex.mobile.ads.nativeads.NativeAdType.APP -> NativeAdType.APP
        com.yandex.mobile.ads.nativeads.NativeAdType.CONTENT,
        com.yandex.mobile.ads.nativeads.NativeAdType.MEDIA -> NativeAdType.CONTENT
    }

    override val meta: Map<*, *>? = null

    override fun bindAd(nativeAdView: NativeAdView) {
        // Fills the caller's view and is centered; it is later inserted at index 0 so it sits
        // beneath the caller's own children.
        val yandexView = com.yandex.mobile.ads.nativeads.NativeAdView(nativeAdView.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                MATCH_PARENT
            ).apply { gravity = Gravity.CENTER }
        }

        // Wraps its content and is centered; it joins the hierarchy only inside the adMedia
        // container, if the layout has one.
        val mediaView = MediaView(nativeAdView.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        }

        // The cleanup is registered before anything is bound. It removes the Yandex view and the
        // MediaView, drops the event forwarder, and removes and clears the image handler if one is
        // set.
        mediationNativeAdHelper.unbindAd(nativeAdView) {
            // Clean up
            nativeAdView.removeView(yandexView)
            (mediaView.parent as? ViewGroup)?.removeView(mediaView)
            ad.setNativeAdEventListener(null)
            imageLoadingListener
                ?.let {
                    ad.removeImageLoadingListener(it)
                    imageLoadingListener = null
                }
        }

        try {
            // Assign
            val allowNullable = ad.adType == com.yandex.mobile.ads.nativeads.NativeAdType.MEDIA
            // The casts are to nullable types, so a null from findView passes through to the
            // binder, but a view of the wrong class throws ClassCastException, which the catch
            // turns into an AdException.
            val viewBinder = NativeAdViewBinder.Builder(yandexView)
                .setTitleView(mediationNativeAdHelper.findView(nativeAdView, R.id.adTitle, true) as TextView?)
                .setDomainView(mediationNativeAdHelper.findView(nativeAdView, R.id.adDomain, true) as TextView?)
                .setAgeView(mediationNativeAdHelper.findView(nativeAdView, R.id.adAge, true) as TextView?)
                .setSponsoredView(mediationNativeAdHelper.findView(nativeAdView, R.id.adBadge, true) as TextView?)
                .setWarningView(mediationNativeAdHelper.findView(nativeAdView, R.id.adWarning, true) as TextView?)
                .setFeedbackView(mediationNativeAdHelper.findView(nativeAdView, R.id.adInfo, true) as ImageView?)
                .setCallToActionView(mediationNativeAdHelper.findView(nativeAdView, R.id.adActionBtn, true) as TextView?)
                .setMediaView(mediaView)
                .setIconView(mediationNativeAdHelper.findView(nativeAdView, R.id.adIcon, allowNullable) as ImageView?)
                .setPriceView(mediationNativeAdHelper.findView(nativeAdView, R.id.adPrice, allowNullable) as TextView?)
                .setBodyView(mediationNativeAdHelper.findView(nativeAdView, R.id.adDescription, false) as TextView?)
                .setFaviconView(mediationNativeAdHelper.findView(nativeAdView, R.id.adFavicon, false) as ImageView?)
                .setReviewCountView(mediationNativeAdHelper.findView(nativeAdView, R.id.adReviews, false) as TextView?)
                .build()

            // The rating view is looked up only when Yandex supplies a rating, and it is set only
            // if the found view implements Rating; the safe cast skips any other view.
            ad.adAssets.rating?.let {
                val ratingView = mediationNativeAdHelper.findView(nativeAdView, R.id.adRating, false) as? Rating
                ratingView?.setRating(it)
            }

            // Without an adMedia container the MediaView is still given to the binder but never
            // attached to the layout.
            val adMediaContainer = mediationNativeAdHelper.findView(nativeAdView, R.id.adMedia, true) as MediaAdView?
            adMediaContainer?.addView(mediaView)

            // Bind
            nativeAdView.addView(yandexView, 0)

            // The handler holds both this wrapper and the media container weakly, and it is stored
            // so it can be removed later.
            imageLoadingListener = NativeAdImageLoadedHandler(WeakReference(this), WeakReference(adMediaContainer))
                .also {
                    ad.addImageLoadingListener(it)
                }

            // The forwarder is set before bindNativeAd and loadImages, so it is in place for any
            // events those calls raise.
            ad.setNativeAdEventListener(NativeAdEventForwarder(this))
            ad.bindNativeAd(viewBinder)
            ad.loadImages()

            nativeAdView.visibility = View.VISIBLE
        } catch (e: Exception) {
            // On failure the whole ad view is hidden, a non-AdException is rewrapped with only its
            // message, the image handler is removed if it was added, and the method returns before
            // either loaded callback.
            nativeAdView.visibility = View.GONE
            val exception = (e as? AdException) ?: AdException(e.message)
            imageLoadingListener?.let { ad.removeImageLoadingListener(it) }
            imageLoadingListener = null
            adEventListener?.onAdFailed(exception)
            return
        }

        // Reached only when binding succeeded; the mediation listener is told first, then the
        // optional public listener.
        mediationAdListener.onAdLoaded()
        adEventListener?.onAdLoaded()
    }

    override fun setAdEventListener(listener: NativeAdEventListener?) {
        adEventListener = listener
    }

    override fun setImageLoadingListener(listener: NativeAdImageListener?) {
        imageListener = listener
    }

    /**
     * Copies each Yandex asset into the SDK's own types. Media keeps only its aspect ratio; image,
     * icon and favicon each keep bitmap, width and height; feedback is always null here.
     */
    fun buildAssets(): NativeAdAssets {
        val assets = ad.adAssets

        return NativeAdAssets(
            title = assets.title,
            domain = assets.domain,
            age = assets.age,
            body = assets.body,
            callToAction = assets.callToAction,
            warning = assets.warning,
            sponsored = assets.sponsored,
            price = assets.price,
            rating = assets.rating,
            reviewCount = assets.reviewCount,
            media = assets.media?.let { NativeAdMedia(it.aspectRatio) },
            image = assets.image?.let { NativeAdImage(it.bitmap, it.width, it.height) },
            icon = assets.icon?.let { NativeAdImage(it.bitmap, it.width, it.height) },
            favicon = assets.favicon?.let { NativeAdImage(it.bitmap, it.width, it.height) },
            feedback = null
        )
    }
}
