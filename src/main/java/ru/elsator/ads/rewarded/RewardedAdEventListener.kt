/*
 * The app's listener of a shown full-screen ad.
 */
package ru.elsator.ads.rewarded

import ru.elsator.ads.common.ImpressionData
import ru.elsator.ads.error.AdError

interface RewardedAdEventListener {
    fun onAdShown()

    fun onAdFailed(error: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onImpression(impressionData: ImpressionData?)

    fun onReward(reward: Reward)
}
