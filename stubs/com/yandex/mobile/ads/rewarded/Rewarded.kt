/*
 * Stand-in for the Yandex Mobile Ads SDK's rewarded ad: a load answers from its request, and show
 * raises at once the events a shown ad would: shown, impression, reward, then dismissed.
 */
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answer

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        val listener = listener ?: return
        configuration.answer({ listener.onAdLoaded(RewardedAd(it)) }, listener::onAdFailedToLoad)
    }

    /** A load answers before loadAd returns, so nothing is left to cancel. */
    fun cancelLoading() {}
}

class RewardedAd internal constructor(private val rawData: String) {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val listener = listener ?: return
        if (activity.isFinishing) return listener.onAdFailedToShow(AdError("The activity is finishing"))
        listener.onAdShown()
        listener.onAdImpression(ImpressionData(rawData))
        listener.onRewarded(Reward(1, "reward"))
        listener.onAdDismissed()
    }
}
