/*
 * The app's listener of a shown full-screen ad.
 */
package ru.elsator.ads.appopenad

import ru.elsator.ads.common.ImpressionData
import ru.elsator.ads.error.AdError

interface AppOpenAdEventListener {
    fun onAdShown()

    fun onAdFailed(error: AdError)

    fun onAdDismissed()

    fun onAdClicked()

    fun onImpression(impressionData: ImpressionData?)
}
