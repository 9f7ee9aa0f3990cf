/*
 * Stand-in for the Yandex Mobile Ads SDK's app-open ad: a load answers from its request, and show raises
 * at once the events a shown ad would: shown, impression, then dismissed.
 */
package com.yandex.mobile.ads.appopenad

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answer

interface AppOpenAdLoadListener {
    fun onAdLoaded(ad: AppOpenAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface AppOpenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val listener = listener ?: return
        configuration.answer({ listener.onAdLoaded(AppOpenAd(it)) }, listener::onAdFailedToLoad)
    }

    /** A load answers before loadAd returns, so nothing is left to cancel. */
    fun cancelLoading() {}
}

class AppOpenAd internal constructor(private val rawData: String) {
    private var listener: AppOpenAdEventListener? = null

    fun setAdEventListener(listener: AppOpenAdEventListener?) {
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
