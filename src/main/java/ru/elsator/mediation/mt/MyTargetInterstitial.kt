/*
 * Loads one myTarget interstitial and wraps it, as an InterstitialAd or, for app-open requests, as
 * an AppOpenAd. Either is shown once; its display, click and dismiss go to the mediation listener
 * and the app's listener as the Yandex wrappers send them.
 */
package ru.elsator.mediation.mt

import android.app.Activity
import android.content.Context
import com.my.target.ads.InterstitialAd
import com.my.target.common.AdLoadingError
import ru.elsator.ads.appopenad.AppOpenAd
import ru.elsator.ads.appopenad.AppOpenAdEventListener
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.interstitial.InterstitialAdEventListener
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRequest

/**
 * One loader serves both interstitial and app-open requests; wrap, a constructor reference the
 * repository picks, decides which wrapper each loaded ad becomes.
 */
class MyTargetInterstitialLoader(
    private val context: Context,
    val getMediationAdListener: () -> MediationAdListener,
    val getLogger: () -> MediationLogger,
    private val wrap: (InterstitialAd, MediationAdListener, MediationLogger) -> BaseAd
) : MediationAdLoader {
    /**
     * The ad still loading, held so cancel can destroy it; null before start, after a delivered
     * load and after cancel.
     */
    private var loadingAd: InterstitialAd? = null

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        // A non-numeric id has already been reported through onFinish by slotIdOf, so start
        // returns without loading.
        val slotId = slotIdOf(request, onFinish) ?: return
        loadingAd = InterstitialAd(slotId, context).apply {
            customParams.target(request)
            setListener(object : InterstitialAd.InterstitialAdListener {
                override fun onLoad(ad: InterstitialAd) {
                    // Detaching the loader's listener hands the ad over with no listener; the
                    // wrapper's show attaches its own later.
                    ad.setListener(null)
                    loadingAd = null
                    // The providers are called only here, once per delivered ad, so each wrapper
                    // gets the listener and logger current at load time.
                    onFinish(Result.success(listOf(wrap(ad, getMediationAdListener(), getLogger()))))
                }

                override fun onNoAd(error: AdLoadingError, ad: InterstitialAd) {
                    // The failed ad is destroyed and forgotten before the failure is reported.
                    cancel()
                    onFinish(loadFailure(error))
                }

                override fun onClick(ad: InterstitialAd) {}

                override fun onDisplay(ad: InterstitialAd) {}

                override fun onDismiss(ad: InterstitialAd) {}
            })
            load()
        }
    }

    override fun cancel() {
        loadingAd?.destroy()
        loadingAd = null
    }
}

/** A loaded interstitial, shown once; the subclass tells the app's listener of each event. */
abstract class MyTargetFullscreenAd(
    private var ad: InterstitialAd?,
    val mediationAdListener: MediationAdListener,
    private val logger: MediationLogger
) : BaseAd(mediationAdListener.id) {
    /**
     * Hooks for the subclass to notify the app's listener: shown runs after the mediation
     * listener's loaded and impression, clicked before its click, dismissed after its close.
     */
    protected abstract fun shown()

    protected abstract fun clicked()

    protected abstract fun dismissed()

    private val events = object : InterstitialAd.InterstitialAdListener {
        override fun onLoad(ad: InterstitialAd) {}

        override fun onNoAd(error: AdLoadingError, ad: InterstitialAd) {}

        // The mediation listener hears of the load only at display, not when the loader delivered
        // the ad.
        override fun onDisplay(ad: InterstitialAd) {
            mediationAdListener.onAdLoaded()
            mediationAdListener.onImpression()
            shown()
        }

        override fun onClick(ad: InterstitialAd) {
            clicked()
            mediationAdListener.onAdClicked()
        }

        // After a dismiss the network ad is destroyed and the field cleared, so a later show only
        // logs a warning.
        override fun onDismiss(ad: InterstitialAd) {
            mediationAdListener.onCloseAd()
            dismissed()
            ad.destroy()
            this@MyTargetFullscreenAd.ad = null
        }
    }

    fun show(activity: Activity) {
        // Once the ad has been dismissed the field is null, so show only logs; w returns Unit,
        // which the return gives back.
        val ad = ad ?: return logger.w("The ad can only be shown once")
        // The event listener is attached at show, so the wrapper hears only events from this
        // display on.
        ad.setListener(events)
        ad.show(activity)
    }
}

class MyTargetInterstitialAd(ad: InterstitialAd?, mediationAdListener: MediationAdListener, logger: MediationLogger) :
    MyTargetFullscreenAd(ad, mediationAdListener, logger), ru.elsator.ads.interstitial.InterstitialAd {
    private var eventListener: InterstitialAdEventListener? = null

    override fun setAdEventListener(listener: InterstitialAdEventListener?) {
        eventListener = listener
    }

    /**
     * The app's listener gets null impression data, right after onAdShown.
     */
    override fun shown() {
        eventListener?.onAdShown()
        eventListener?.onImpression(null)
    }

    override fun clicked() {
        eventListener?.onAdClicked()
    }

    override fun dismissed() {
        eventListener?.onAdDismissed()
    }
}

/**
 * The same interstitial under the AppOpenAd interface, for app-open requests; its events match
 * MyTargetInterstitialAd call for call.
 */
class MyTargetAppOpenAd(ad: InterstitialAd?, mediationAdListener: MediationAdListener, logger: MediationLogger) :
    MyTargetFullscreenAd(ad, mediationAdListener, logger), AppOpenAd {
    private var eventListener: AppOpenAdEventListener? = null

    override fun setAdEventListener(listener: AppOpenAdEventListener?) {
        eventListener = listener
    }

    override fun shown() {
        eventListener?.onAdShown()
        eventListener?.onImpression(null)
    }

    override fun clicked() {
        eventListener?.onAdClicked()
    }

    override fun dismissed() {
        eventListener?.onAdDismissed()
    }
}
