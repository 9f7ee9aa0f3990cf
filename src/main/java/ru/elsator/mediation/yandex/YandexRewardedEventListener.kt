/*
 * Relays events from a shown Yandex rewarded ad to two listeners held by the owning
 * YandexRewardedAd: the mediation listener and the optional publisher listener. Along the way it
 * converts Yandex error, impression and reward types into this SDK's own types. On dismissal it
 * also detaches itself and clears the owner's ad, so any later show call only logs a warning.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

internal class YandexRewardedEventListener(
    private val owner: YandexRewardedAd
) : RewardedAdEventListener {
    override fun onAdShown() {
        owner.mediationAdListener.onAdLoaded()
        owner.eventListener?.onAdShown()
    }

    override fun onAdFailedToShow(adError: AdError) {
        // A failure to show reaches only the publisher listener, wrapped as UnknownError with the
        // Yandex description.
        owner.eventListener?.onAdFailed(
            ru.elsator.ads.error.AdError.UnknownError(adError.description)
        )
    }

    override fun onAdDismissed() {
        owner.eventListener?.onAdDismissed()
        owner.mediationAdListener.onCloseAd()
        owner.rewardedAd?.setAdEventListener(null)
        owner.rewardedAd = null
    }

    override fun onAdClicked() {
        owner.eventListener?.onAdClicked()
        owner.mediationAdListener.onAdClicked()
    }

    override fun onAdImpression(eventImpressionData: ImpressionData?) {
        owner.mediationAdListener.onImpression()
        owner.eventListener?.onImpression(
            eventImpressionData?.let {
                ru.elsator.ads.common.ImpressionData(it.rawData)
            }
        )
    }

    override fun onRewarded(reward: Reward) {
        owner.mediationAdListener.onReward()
        owner.eventListener?.onReward(
            ru.elsator.ads.rewarded.Reward(reward.type, reward.amount)
        )
    }
}
