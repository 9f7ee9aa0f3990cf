/*
 * Wraps one loaded Yandex rewarded ad for a single use. show attaches a
 * YandexRewardedEventListener and displays the ad, and that listener sets rewardedAd to null on
 * dismissal.
 */
package ru.elsator.mediation.yandex

import android.app.Activity

import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.rewarded.RewardedAd
import ru.elsator.ads.rewarded.RewardedAdEventListener
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRewardedAdListener

internal class YandexRewardedAd(
    var rewardedAd: com.yandex.mobile.ads.rewarded.RewardedAd?,
    val mediationAdListener: MediationRewardedAdListener,
    val logger: MediationLogger
) : BaseAd(mediationAdListener.id), RewardedAd {

    internal var eventListener: RewardedAdEventListener? = null

    override fun show(activity: Activity) {
       // The value is copied to a local so the null check and the show call use the same
       // reference.
       val rewarded = rewardedAd
        if (rewarded == null) logger.w("The ad can only be shown once")
        else {
            rewarded.setAdEventListener(YandexRewardedEventListener(this))
            rewarded.show(activity)
        }
    }

    override fun setAdEventListener(rewardedAdEventListener: RewardedAdEventListener?) {
        // The event listener reads this field at each event, so a listener set after show still
        // receives later events.
        eventListener = rewardedAdEventListener
    }


}
