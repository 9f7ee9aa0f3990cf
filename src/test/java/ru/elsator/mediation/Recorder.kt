/*
 * The caller's side in tests: one ordered trace of what the library reports to the ads SDK (its
 * mediation listener, logger and native helper) and, prefixed "app", to the app's listeners.
 */
package ru.elsator.mediation

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import ru.elsator.ads.appopenad.AppOpenAdEventListener
import ru.elsator.ads.banner.ClosableBannerAdEventListener
import ru.elsator.ads.common.AdRequest
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.common.ImpressionData
import ru.elsator.ads.error.AdError
import ru.elsator.ads.error.AdException
import ru.elsator.ads.interstitial.InterstitialAdEventListener
import ru.elsator.ads.nativeads.NativeAdEventListener
import ru.elsator.ads.nativeads.NativeAdImageListener
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.ads.rewarded.Reward
import ru.elsator.ads.rewarded.RewardedAdEventListener

/**
 * The recorder stands as mediation listener, logger and native helper at once, so every loader in
 * a test can be handed this one object.
 */
class Recorder : MediationRewardedAdListener, MediationLogger, MediationNativeAdHelper {
    /**
     * Both sides append to this one list, so the order between SDK-side and app events can be
     * asserted.
     */
    val events = mutableListOf<String>()
    /**
     * Cleanups passed to unbindAd are stored rather than run, so a test decides when a native view
     * is unbound.
     */
    val cleanups = mutableListOf<() -> Unit>()
    /**
     * App is an inner class, so its callbacks append to this recorder's events list.
     */
    val app = App()

    override fun getId() = "ad"
    override fun onAdLoaded() { events += "loaded" }
    override fun onImpression() { events += "impression" }
    override fun onAdClicked() { events += "clicked" }
    override fun onCloseAd() { events += "closed" }
    override fun onReward() { events += "reward" }
    override fun w(message: String) { events += "warn $message" }
    override fun unbindAd(nativeAdView: NativeAdView, cleanup: () -> Unit) { cleanups += cleanup }
    /**
     * allowNull is ignored; an id with no matching view gives null from findViewById.
     */
    override fun findView(nativeAdView: NativeAdView, id: Int, allowNull: Boolean): View? = nativeAdView.findViewById(id)
    /**
     * The reported main colour is the bitmap's top-left pixel, which the Yandex native test
     * compares against the media background.
     */
    override fun getMainColor(bitmap: Bitmap) = bitmap.getPixel(0, 0)

    inner class App : InterstitialAdEventListener, RewardedAdEventListener, AppOpenAdEventListener,
        ClosableBannerAdEventListener, NativeAdEventListener, NativeAdImageListener {
        override fun onAdLoaded() { events += "app loaded" }
        override fun onAdShown() { events += "app shown" }
        override fun onAdFailed(error: AdError) { events += "app failed ${error.description}" }
        override fun onAdFailed(error: AdException) { events += "app failed ${error.message}" }
        override fun onAdDismissed() { events += "app dismissed" }
        override fun onAdClicked() { events += "app clicked" }
        override fun onImpression(impressionData: ImpressionData?) { events += "app impression ${impressionData?.rawData}" }
        override fun onReward(reward: Reward) { events += "app reward ${reward.type} ${reward.amount}" }
        // Leaving and returning to the app are not recorded, so these callbacks never show up in
        // an expected trace.
        override fun onLeftApplication() {}
        override fun onReturnedToApplication() {}
        override fun onCloseAd() { events += "app closed" }
        override fun onImageLoaded(color: Int) { events += "app image $color" }
        override fun onImageLoadFailed() { events += "app image failed" }
    }
}

/** Starts this loader for one request and gives back what it finished with. */
fun MediationAdLoader.load(id: String, count: Int = 1, params: AdRequest = AdRequest()): Result<List<BaseAd>> {
    // start must call back before it returns; otherwise result stays null and the !! below throws.
    var result: Result<List<BaseAd>>? = null
    start(MediationRequest(id, count, params)) { result = it }
    return result!!
}

/** The repository's loader of every format, all reporting to [recorder]. */
fun MediationAdsRepository.allLoaders(context: Context, recorder: Recorder) = listOf(
    getBannerLoader(context, 320, 50) { recorder },
    getInterstitialLoader(context, { recorder }, { recorder }),
    getRewardedLoader(context, { recorder }, { recorder }),
    getAppOpenAdLoader(context, { recorder }, { recorder }),
    getNativeLoader(context, { _, _ -> recorder }, { recorder })
)
