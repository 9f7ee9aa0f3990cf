/*
 * A loaded full-screen ad, shown once.
 */
package ru.elsator.ads.rewarded

import android.app.Activity

interface RewardedAd {
    fun show(activity: Activity)

    fun setAdEventListener(listener: RewardedAdEventListener?)
}
