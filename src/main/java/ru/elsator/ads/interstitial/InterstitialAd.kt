/*
 * A loaded full-screen ad, shown once.
 */
package ru.elsator.ads.interstitial

import android.app.Activity

interface InterstitialAd {
    fun show(activity: Activity)

    fun setAdEventListener(listener: InterstitialAdEventListener?)
}
