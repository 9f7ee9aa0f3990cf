/*
 * The library used as its caller, the ads SDK, would use it; Robolectric is the Android host.
 * Run it with the README's command, giving -Dnetwork=yandex|mytarget,
 * -Dformat=banner|interstitial|rewarded|appopen|native and -DadUnit=<ad unit or slot id>.
 * It inits both components, loads through the chosen network's repository, shows or binds what
 * arrives and prints each event and the result.
 */
package ru.elsator.example

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.elsator.R
import ru.elsator.ads.appopenad.AppOpenAd
import ru.elsator.ads.banner.BannerAd
import ru.elsator.ads.common.AdRequest
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.interstitial.InterstitialAd
import ru.elsator.ads.nativeads.NativeAd
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.ads.rewarded.RewardedAd
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationNativeAdHelper
import ru.elsator.mediation.MediationRequest
import ru.elsator.mediation.MediationRewardedAdListener
import ru.elsator.mediation.MyTargetComponent
import ru.elsator.mediation.YandexComponent

@RunWith(RobolectricTestRunner::class)
class AdsExample {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** What the ads SDK hands in: it prints every event it hears. */
    private class Caller(private val id: String) : MediationRewardedAdListener, MediationLogger, MediationNativeAdHelper {
        override fun getId() = id
        override fun onAdLoaded() = println("$id: loaded")
        override fun onImpression() = println("$id: impression")
        override fun onAdClicked() = println("$id: clicked")
        override fun onCloseAd() = println("$id: closed")
        override fun onReward() = println("$id: rewarded")
        override fun w(message: String) = println("warning: $message")
        override fun unbindAd(nativeAdView: NativeAdView, cleanup: () -> Unit) {}
        override fun findView(nativeAdView: NativeAdView, id: Int, allowNull: Boolean): View? = nativeAdView.findViewById(id)
        override fun getMainColor(bitmap: Bitmap) = bitmap.getPixel(0, 0)
    }

    @Test
    fun run() {
        val network = System.getProperty("network", "yandex")
        val format = System.getProperty("format", "banner")
        val adUnit = System.getProperty("adUnit", "")
        val components = listOf(YandexComponent("yandex"), MyTargetComponent("mytarget"))
        components.forEach { it.init(activity) { println("${it.mediationKey}: ready") } }
        val repository = components.first { it.mediationKey == network }.repository
        val caller = Caller("$network $format")
        val loader = when (format) {
            "banner" -> repository.getBannerLoader(activity, 320, 50) { caller }
            "interstitial" -> repository.getInterstitialLoader(activity, { caller }, { caller })
            "rewarded" -> repository.getRewardedLoader(activity, { caller }, { caller })
            "appopen" -> repository.getAppOpenAdLoader(activity, { caller }, { caller })
            "native" -> repository.getNativeLoader(activity, { index, key -> Caller("native $index $key") }, { caller })
            else -> error("Unknown format '$format'")
        }
        loader.start(MediationRequest(adUnit, 2, AdRequest(age = 30, gender = AdRequest.Gender.FEMALE))) { result ->
            result.onSuccess { println("loaded ${it.size} ad(s)") }.onFailure { println("failed: ${it.message}") }
            result.getOrNull()?.forEach(::show)
        }
    }

    private fun show(ad: BaseAd) {
        when (ad) {
            is BannerAd -> {
                ad.setup()
                activity.setContentView(ad.getBanner())
                ad.getBanner().performClick()
            }
            is InterstitialAd -> ad.show(activity)
            is RewardedAd -> ad.show(activity)
            is AppOpenAd -> ad.show(activity)
            is NativeAd -> {
                val view = NativeAdView(activity).apply { addView(TextView(activity).apply { id = R.id.adTitle }) }
                ad.bindAd(view)
                println("${ad.id}: title '${ad.assets.title}', body '${ad.assets.body}'")
                // A tap on the ad: myTarget listens on the caller's view, Yandex on its own view
                // laid beneath the caller's children.
                listOf(view, view.getChildAt(0)).forEach(View::performClick)
            }
        }
    }
}
