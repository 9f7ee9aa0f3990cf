/*
 * A loaded banner: setup reports the load, getBanner gives the view to place.
 */
package ru.elsator.ads.banner

import android.view.View

interface BannerAd {
    fun setAdEventListener(listener: BannerAdEventListener?)

    fun setup()

    fun destroy()

    fun getBanner(): View
}
