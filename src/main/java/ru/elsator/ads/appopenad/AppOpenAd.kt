/*
 * A loaded full-screen ad, shown once.
 */
package ru.elsator.ads.appopenad

import android.app.Activity

interface AppOpenAd {
    fun show(activity: Activity)

    fun setAdEventListener(listener: AppOpenAdEventListener?)
}
