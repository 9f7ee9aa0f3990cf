/*
 * The app's listener of a banner.
 */
package ru.elsator.ads.banner

import ru.elsator.ads.common.ImpressionData

interface BannerAdEventListener {
    fun onAdLoaded()

    fun onAdClicked()

    fun onLeftApplication()

    fun onReturnedToApplication()

    fun onImpression(impressionData: ImpressionData?)
}
