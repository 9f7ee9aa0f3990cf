/*
 * The mediation listener of a rewarded ad, which also hears of the reward.
 */
package ru.elsator.mediation;

public interface MediationRewardedAdListener extends MediationAdListener {
    void onReward();
}
