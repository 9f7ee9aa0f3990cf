/*
 * Loads request.count myTarget native ads and wraps each as a NativeAd with its own mediation
 * listener and helper. bindAd registers the caller's NativeAdView with the myTarget ad, whose show
 * and clicks then go to the mediation listener and the app's listener; the helper keeps the cleanup.
 */
package ru.elsator.mediation.mt

import android.content.Context
import com.my.target.common.AdLoadingError
import com.my.target.nativeads.NativeAdLoader
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.nativeads.NativeAd
import ru.elsator.ads.nativeads.NativeAdAssets
import ru.elsator.ads.nativeads.NativeAdEventListener
import ru.elsator.ads.nativeads.NativeAdImageListener
import ru.elsator.ads.nativeads.NativeAdType
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationNativeAdHelper
import ru.elsator.mediation.MediationRequest

/**
 * Loads a batch of native ads in one call; each ad of the batch gets its own mediation listener
 * and helper from the providers.
 */
class MyTargetNativeLoader(
    private val context: Context,
    val adListenerProvider: (index: Int, key: String) -> MediationAdListener,
    val adHelperProvider: () -> MediationNativeAdHelper
) : MediationAdLoader {
    /**
     * The myTarget loader of the load in flight; cancel only detaches its listener, so a late
     * result is dropped rather than stopped.
     */
    private var loader: NativeAdLoader? = null

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        val slotId = slotIdOf(request, onFinish) ?: return
        loader = NativeAdLoader(slotId, request.count, context).apply {
            customParams.target(request)
            setListener(object : NativeAdLoader.Listener {
                override fun onLoad(ads: List<com.my.target.nativeads.NativeAd>) {
                    // The listener is detached before reporting, so no second result reaches
                    // onFinish from this loader.
                    cancel()
                    // Indexes given to the provider start at 1: a batch of three ads gets 1, 2 and
                    // 3, each with its banner's title as the key.
                    onFinish(Result.success(ads.mapIndexed { index, ad ->
                        MyTargetNativeAd(ad, adListenerProvider(index + 1, ad.banner.title), adHelperProvider())
                    }))
                }

                override fun onNoAd(error: AdLoadingError) {
                    cancel()
                    onFinish(loadFailure(error))
                }
            })
            load()
        }
    }

    /**
     * Nothing is destroyed: ads delivered earlier stay usable, and a pending load can no longer
     * call back.
     */
    override fun cancel() {
        loader?.setListener(null)
        loader = null
    }
}

class MyTargetNativeAd(
    val ad: com.my.target.nativeads.NativeAd,
    val mediationAdListener: MediationAdListener,
    private val mediationNativeAdHelper: MediationNativeAdHelper
) : BaseAd(mediationAdListener.id), NativeAd {
    private var adEventListener: NativeAdEventListener? = null

    /**
     * Copied once at construction; only title, body, call to action and sponsored label are
     * filled, the rest stay null, images included.
     */
    override val assets = ad.banner.let {
        NativeAdAssets(
            title = it.title,
            body = it.description,
            callToAction = it.ctaText,
            sponsored = it.advertisingLabel
        )
    }

    /**
     * A navigation type of "store" marks an app ad; any other value, null included, gives CONTENT.
     */
    override val type = if (ad.banner.navigationType == "store") NativeAdType.APP else NativeAdType.CONTENT

    override val meta: Map<*, *>? = null

    override fun bindAd(nativeAdView: NativeAdView) {
        // The cleanup is handed to the helper first, to run when the caller unbinds the view; it
        // detaches the listener and the view from the myTarget ad.
        mediationNativeAdHelper.unbindAd(nativeAdView) {
            ad.setListener(null)
            ad.unregisterView()
        }
        // Set before registerView, so any show or click that follows the registration reaches both
        // listeners.
        ad.setListener(object : com.my.target.nativeads.NativeAd.NativeAdListener {
            override fun onShow(ad: com.my.target.nativeads.NativeAd) {
                adEventListener?.onImpression(null)
                mediationAdListener.onImpression()
            }

            override fun onClick(ad: com.my.target.nativeads.NativeAd) {
                adEventListener?.onAdClicked()
                mediationAdListener.onAdClicked()
            }
        })
        ad.registerView(nativeAdView)
        // Loaded is reported at bind time, mediation listener first; an app listener set after
        // bindAd misses it.
        mediationAdListener.onAdLoaded()
        adEventListener?.onAdLoaded()
    }

    override fun setAdEventListener(listener: NativeAdEventListener?) {
        adEventListener = listener
    }

    /** The myTarget assets copied here carry no images, so there is no image load to report. */
    override fun setImageLoadingListener(listener: NativeAdImageListener?) {}
}
