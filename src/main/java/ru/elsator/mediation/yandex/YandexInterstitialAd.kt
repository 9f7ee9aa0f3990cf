/*
 * Wraps one loaded Yandex interstitial behind the SDK's InterstitialAd interface, taking its id
 * from the mediation listener. The public listener and yandexAd are read and cleared by
 * YandexInterstitialEventAdapter.
 */
package ru.elsator.mediation.yandex

import android.app.Activity
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.interstitial.InterstitialAd
import ru.elsator.ads.interstitial.InterstitialAdEventListener
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationLogger

/**
 * Interstitial Ad, which wraps the [com.yandex.mobile.ads.interstitial.InterstitialAd]
 */
class YandexInterstitialAd(
    var yandexAd: com.yandex.mobile.ads.interstitial.InterstitialAd?,
    val mediationAdListener: MediationAdListener,
    val logger: MediationLogger
) : BaseAd(
    mediationAdListener.id
), InterstitialAd {

    @JvmField
    var adEventListener: InterstitialAdEventListener? = null

    override fun show(activity: Activity) {
        yandexAd?.let {
            // The adapter is attached only at show time; once it nulls yandexAd on dismissal, any
            // further show call only logs a warning.
            it.setAdEventListener(YandexInterstitialEventAdapter(this))
            it.show(activity)
        } ?: logger.w("The ad can only be shown once")
    }

    override fun setAdEventListener(listener: InterstitialAdEventListener?) {
        adEventListener = listener
    }

}
