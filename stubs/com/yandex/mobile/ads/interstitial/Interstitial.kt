/*
 * Stand-in for the Yandex Mobile Ads SDK's interstitial: a load answers from its request, and show raises
 * at once the events a shown ad would: shown, impression, then dismissed.
 */
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answer

interface InterstitialAdLoadListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val listener = listener ?: return
        configuration.answer({ listener.onAdLoaded(InterstitialAd(it)) }, listener::onAdFailedToLoad)
    }

    /** A load answers before loadAd returns, so nothing is left to cancel. */
    fun cancelLoading() {}
}

class InterstitialAd internal constructor(private val rawData: String) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val listener = listener ?: return
        if (activity.isFinishing) return listener.onAdFailedToShow(AdError("The activity is finishing"))
        listener.onAdShown()
        listener.onAdImpression(ImpressionData(rawData))
        listener.onAdDismissed()
    }
}
