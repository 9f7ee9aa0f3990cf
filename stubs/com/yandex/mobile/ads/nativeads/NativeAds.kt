/*
 * Stand-in for the Yandex Mobile Ads SDK's native ads: a bulk load of N gives N ads whose title
 * carries the ad unit id and whose body the targeting; binding fills the bound text views, a click
 * on the ad's view or its call to action is a click, and loadImages paints each image's bitmap.
 */
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.TargetingBuilder

class NativeAdRequestConfiguration private constructor(internal val builder: Builder) {
    class Builder(adUnitId: String) : TargetingBuilder<Builder>(adUnitId) {
        internal var loadImagesAutomatically = true

        fun setShouldLoadImagesAutomatically(load: Boolean) = apply { loadImagesAutomatically = load }

        fun build() = NativeAdRequestConfiguration(this)
    }
}

interface NativeBulkAdLoadListener {
    fun onAdsLoaded(nativeAds: MutableList<NativeAd>)
    fun onAdsFailedToLoad(error: AdRequestError)
}

class NativeBulkAdLoader(context: Context) {
    private var listener: NativeBulkAdLoadListener? = null

    fun setNativeBulkAdLoadListener(listener: NativeBulkAdLoadListener?) {
        this.listener = listener
    }

    fun loadAds(configuration: NativeAdRequestConfiguration, count: Int) {
        val listener = listener ?: return
        val builder = configuration.builder
        builder.answer(builder.adUnitId, { text ->
            val ads = (1..count).map { NativeAd(NativeAdAssets("${builder.adUnitId} #$it", text), text) }
            if (builder.loadImagesAutomatically) ads.forEach(NativeAd::loadImages)
            listener.onAdsLoaded(ads.toMutableList())
        }, listener::onAdsFailedToLoad)
    }

    /** A load answers before loadAds returns, so nothing is left to cancel. */
    fun cancelLoading() {}
}

enum class NativeAdType { APP, CONTENT, MEDIA }

class NativeAdImage internal constructor(val width: Int, val height: Int) {
    var bitmap: Bitmap? = null
        internal set
}

class MediaAsset internal constructor(val aspectRatio: Float)

class NativeAdAssets internal constructor(val title: String, val body: String) {
    val callToAction = "Open"
    val sponsored = "Ad"
    val image = NativeAdImage(320, 180)
    val media = MediaAsset(image.width.toFloat() / image.height)
    val domain: String? = null
    val age: String? = null
    val warning: String? = null
    val price: String? = null
    val rating: Float? = null
    val reviewCount: String? = null
    val icon: NativeAdImage? = null
    val favicon: NativeAdImage? = null
}

interface NativeAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?)
}

interface ClosableNativeAdEventListener : NativeAdEventListener {
    fun closeNativeAd()
}

interface NativeAdImageLoadingListener {
    fun onFinishLoadingImages()
}

class NativeAdView(context: Context) : FrameLayout(context)

class MediaView(context: Context) : FrameLayout(context)

class NativeAdViewBinder private constructor(internal val views: Builder) {
    class Builder(internal val nativeAdView: NativeAdView) {
        internal val texts = mutableMapOf<String, TextView?>()
        internal var feedbackView: ImageView? = null

        fun setTitleView(view: TextView?) = apply { texts["title"] = view }
        fun setDomainView(view: TextView?) = apply { texts["domain"] = view }
        fun setAgeView(view: TextView?) = apply { texts["age"] = view }
        fun setSponsoredView(view: TextView?) = apply { texts["sponsored"] = view }
        fun setWarningView(view: TextView?) = apply { texts["warning"] = view }
        fun setFeedbackView(view: ImageView?) = apply { feedbackView = view }
        fun setCallToActionView(view: TextView?) = apply { texts["callToAction"] = view }
        /**
         * The media, icon and favicon views are ignored in this stub, so nothing is drawn into
         * them, whereas the SDK's binder shows the ad's media and images there.
         */
        fun setMediaView(view: MediaView?) = this
        fun setIconView(view: ImageView?) = this
        fun setPriceView(view: TextView?) = apply { texts["price"] = view }
        fun setBodyView(view: TextView?) = apply { texts["body"] = view }
        fun setFaviconView(view: ImageView?) = this
        fun setReviewCountView(view: TextView?) = apply { texts["reviewCount"] = view }
        fun build() = NativeAdViewBinder(this)
    }
}

class NativeAd internal constructor(val adAssets: NativeAdAssets, private val rawData: String) {
    /**
     * Every ad is CONTENT in this stub, whereas the SDK reports the type of the ad that was
     * served.
     */
    val adType = NativeAdType.CONTENT
    private var listener: NativeAdEventListener? = null
    private val imageListeners = mutableListOf<NativeAdImageLoadingListener>()

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    fun addImageLoadingListener(listener: NativeAdImageLoadingListener) {
        imageListeners += listener
    }

    fun removeImageLoadingListener(listener: NativeAdImageLoadingListener) {
        imageListeners -= listener
    }

    /**
     * This stub never throws, unlike the SDK's bindNativeAd, which can throw NativeAdException
     * when the binder's views don't suit the ad.
     */
    fun bindNativeAd(binder: NativeAdViewBinder) {
        val assets = adAssets
        val values = mapOf(
            "title" to assets.title, "domain" to assets.domain, "age" to assets.age,
            "sponsored" to assets.sponsored, "warning" to assets.warning,
            "callToAction" to assets.callToAction, "price" to assets.price, "body" to assets.body,
            "reviewCount" to assets.reviewCount
        )
        binder.views.texts.forEach { (name, view) -> view?.text = values[name] }
        val click = View.OnClickListener { listener?.onAdClicked() }
        binder.views.nativeAdView.setOnClickListener(click)
        binder.views.texts["callToAction"]?.setOnClickListener(click)
        binder.views.feedbackView?.setOnClickListener {
            (listener as? ClosableNativeAdEventListener)?.closeNativeAd()
        }
        listener?.onImpression(ImpressionData(rawData))
    }

    /** Paints each image's bitmap in a colour of the ad's own, then tells the listeners. */
    fun loadImages() {
        val color = 0xFF000000.toInt() or (adAssets.title.hashCode() and 0xFFFFFF)
        listOfNotNull(adAssets.image, adAssets.icon, adAssets.favicon).forEach {
            it.bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        }
        imageListeners.toList().forEach(NativeAdImageLoadingListener::onFinishLoadingImages)
    }
}
