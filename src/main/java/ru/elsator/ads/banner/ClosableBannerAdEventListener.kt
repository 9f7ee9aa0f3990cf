/*
 * A banner listener that also hears when the user closes the banner.
 */
package ru.elsator.ads.banner

interface ClosableBannerAdEventListener : BannerAdEventListener {
    fun onCloseAd()
}
