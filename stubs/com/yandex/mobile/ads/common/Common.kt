/*
 * Stand-in for the Yandex Mobile Ads SDK's common classes, which no registry here serves: it
 * starts at once, and a load answers from the request it was given, with no ad service behind it.
 */
package com.yandex.mobile.ads.common

import android.app.Activity
import android.content.Context
import android.location.Location
import android.util.Log

object MobileAds {
    private var loggingEnabled = false

    @JvmStatic
    fun initialize(context: Context, listener: () -> Unit) = listener()

    @JvmStatic
    fun enableLogging(enabled: Boolean) {
        loggingEnabled = enabled
    }

    internal fun log(message: String) {
        if (loggingEnabled) Log.d("MobileAds", message)
    }
}

enum class AdTheme { LIGHT, DARK }

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

class ImpressionData(val rawData: String)

/** The targeting a request builder collects; every builder of the SDK shares these setters. */
@Suppress("UNCHECKED_CAST")
abstract class TargetingBuilder<B : TargetingBuilder<B>> internal constructor(internal val adUnitId: String) {
    private var location: Location? = null
    private var age: String? = null
    private var gender: String? = null
    private var theme = AdTheme.LIGHT

    fun setLocation(location: Location?) = apply { this.location = location } as B
    fun setAge(age: String?) = apply { this.age = age } as B
    fun setGender(gender: String?) = apply { this.gender = gender } as B
    fun setPreferredTheme(theme: AdTheme) = apply { this.theme = theme } as B

    /**
     * Answers a load: an empty ad unit id fails, anything else loads an ad carrying the ad unit id
     * and the targeting it was asked for.
     */
    internal fun answer(adUnitId: String, loaded: (String) -> Unit, failed: (AdRequestError) -> Unit) {
        if (adUnitId.isBlank()) return failed(AdRequestError(2, "Ad unit id is empty"))
        val place = location?.let { " location=${it.latitude},${it.longitude}" } ?: ""
        loaded("$adUnitId age=$age gender=$gender theme=$theme$place".also { MobileAds.log("load $it") })
    }
}

class AdRequest private constructor(internal val builder: Builder) {
    class Builder : TargetingBuilder<Builder>("") {
        fun build() = AdRequest(this)
    }
}

class AdRequestConfiguration private constructor(internal val builder: Builder) {
    class Builder(adUnitId: String) : TargetingBuilder<Builder>(adUnitId) {
        fun build() = AdRequestConfiguration(this)
    }
}

internal fun AdRequestConfiguration.answer(loaded: (String) -> Unit, failed: (AdRequestError) -> Unit) =
    builder.answer(builder.adUnitId, loaded, failed)

/** The events of a shown full-screen ad, which every full-screen format's listener has. */
interface FullscreenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface FullscreenAdLoadListener<A> {
    fun onAdLoaded(ad: A)
    fun onAdFailedToLoad(error: AdRequestError)
}

/** A full-screen format's loader: a load answers before loadAd returns, so cancelLoading has nothing to stop. */
abstract class FullscreenAdLoader<A, L : FullscreenAdLoadListener<A>> internal constructor(private val create: (String) -> A) {
    private var listener: L? = null

    fun setAdLoadListener(listener: L?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val listener = listener ?: return
        configuration.answer({ listener.onAdLoaded(create(it)) }, listener::onAdFailedToLoad)
    }

    fun cancelLoading() {}
}

/** A loaded full-screen ad: show raises at once what a shown ad would, shown, impression, then dismissed. */
abstract class FullscreenAd<L : FullscreenAdEventListener> internal constructor(private val rawData: String) {
    private var listener: L? = null

    fun setAdEventListener(listener: L?) {
        this.listener = listener
    }

    /** Runs between the impression and the dismissal. */
    internal open fun watched(listener: L) {}

    fun show(activity: Activity) {
        val listener = listener ?: return
        if (activity.isFinishing) return listener.onAdFailedToShow(AdError("The activity is finishing"))
        listener.onAdShown()
        listener.onAdImpression(ImpressionData(rawData))
        watched(listener)
        listener.onAdDismissed()
    }
}
