/*
 * Wraps a loaded Yandex app-open ad as the mediation layer's AppOpenAd, with its id taken from the
 * mediation listener. show attaches an AppOpenAdEventAdapter and displays the ad. The adapter
 * clears appOpenAd on dismissal.
 */
package ru.elsator.mediation.yandex

import android.app.Activity
import ru.elsator.ads.appopenad.AppOpenAd
import ru.elsator.ads.appopenad.AppOpenAdEventListener
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationLogger

class YandexAppOpenAd(
    var appOpenAd: com.yandex.mobile.ads.appopenad.AppOpenAd?,
    val mediationAdListener : MediationAdListener,
    val logger : MediationLogger
) : BaseAd(mediationAdListener.getId()), AppOpenAd {
    /**
     * The adapter reads this field on every event, so setting it after show still takes effect for
     * later events.
     */
    var eventListener: AppOpenAdEventListener? = null

    override fun show(activity: Activity) {
        appOpenAd.let {
            if (it == null) {
                logger.w("The ad can only be shown once")
                return@let
            }
            it.setAdEventListener(AppOpenAdEventAdapter(this))
            it.show(activity)
        }
    }

    override fun setAdEventListener(listener: AppOpenAdEventListener?) {
        eventListener = listener
    }
}
