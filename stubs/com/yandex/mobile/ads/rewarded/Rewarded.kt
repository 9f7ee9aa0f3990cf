/*
 * Stand-in for the Yandex Mobile Ads SDK's rewarded ad: a load answers from its request, and show
 * raises at once the events a shown ad would: shown, impression, reward, then dismissed.
 */
package com.yandex.mobile.ads.rewarded

import android.content.Context
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.FullscreenAdEventListener
import com.yandex.mobile.ads.common.FullscreenAdLoadListener
import com.yandex.mobile.ads.common.FullscreenAdLoader

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener : FullscreenAdLoadListener<RewardedAd>

interface RewardedAdEventListener : FullscreenAdEventListener {
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(context: Context) : FullscreenAdLoader<RewardedAd, RewardedAdLoadListener>(::RewardedAd)

class RewardedAd internal constructor(rawData: String) : FullscreenAd<RewardedAdEventListener>(rawData) {
    override fun watched(listener: RewardedAdEventListener) = listener.onRewarded(Reward(1, "reward"))
}
