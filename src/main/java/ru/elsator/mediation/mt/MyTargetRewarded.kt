/*
 * Loads one myTarget rewarded ad and wraps it as a RewardedAd, shown once, whose display, click,
 * reward and dismiss go to the mediation listener and the app's listener.
 */
package ru.elsator.mediation.mt

import android.app.Activity
import android.content.Context
import com.my.target.ads.Reward
import com.my.target.ads.RewardedAd
import com.my.target.common.AdLoadingError
import ru.elsator.ads.common.BaseAd
import ru.elsator.ads.rewarded.RewardedAdEventListener
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRequest
import ru.elsator.mediation.MediationRewardedAdListener

/**
 * Unlike the interstitial loader, this one builds MyTargetRewardedAd directly and needs a rewarded
 * mediation listener.
 */
class MyTargetRewardedLoader(
    private val context: Context,
    val getMediationAdListener: () -> MediationAdListener,
    val getLogger: () -> MediationLogger
) : MediationAdLoader {
    /**
     * The ad still loading, so cancel can destroy it; cleared on delivery, so a delivered ad
     * outlives cancel.
     */
    private var loadingAd: RewardedAd? = null

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        val slotId = slotIdOf(request, onFinish) ?: return
        loadingAd = RewardedAd(slotId, context).apply {
            customParams.target(request)
            setListener(object : RewardedAd.RewardedAdListener {
                override fun onLoad(ad: RewardedAd) {
                    ad.setListener(null)
                    loadingAd = null
                    // The provider must return a MediationRewardedAdListener, as the repository
                    // requires for rewarded loaders; any other listener makes this cast throw
                    // inside onLoad, before onFinish is called.
                    val listener = getMediationAdListener() as MediationRewardedAdListener
                    onFinish(Result.success(listOf(MyTargetRewardedAd(ad, listener, getLogger()))))
                }

                override fun onNoAd(error: AdLoadingError, ad: RewardedAd) {
                    // On failure the ad is destroyed and the field cleared before the failure is
                    // reported.
                    cancel()
                    onFinish(loadFailure(error))
                }

                // Events before delivery go nowhere; the wrapper's own listener takes over at
                // show.
                override fun onClick(ad: RewardedAd) {}

                override fun onDisplay(ad: RewardedAd) {}

                override fun onReward(reward: Reward, ad: RewardedAd) {}

                override fun onDismiss(ad: RewardedAd) {}
            })
            load()
        }
    }

    override fun cancel() {
        loadingAd?.destroy()
        loadingAd = null
    }
}

class MyTargetRewardedAd(
    private var ad: RewardedAd?,
    val mediationAdListener: MediationRewardedAdListener,
    private val logger: MediationLogger
) : BaseAd(mediationAdListener.id), ru.elsator.ads.rewarded.RewardedAd {
    private var eventListener: RewardedAdEventListener? = null

    /**
     * Attached only at show, so the wrapper reports no event before the ad is displayed.
     */
    private val events = object : RewardedAd.RewardedAdListener {
        override fun onLoad(ad: RewardedAd) {}

        override fun onNoAd(error: AdLoadingError, ad: RewardedAd) {}

        // Mediation and app calls alternate: a display gives loaded, shown, impression, then the
        // app's impression with null data.
        override fun onDisplay(ad: RewardedAd) {
            mediationAdListener.onAdLoaded()
            eventListener?.onAdShown()
            mediationAdListener.onImpression()
            eventListener?.onImpression(null)
        }

        // The app's listener hears of the click before the mediation listener.
        override fun onClick(ad: RewardedAd) {
            eventListener?.onAdClicked()
            mediationAdListener.onAdClicked()
        }

        /** myTarget's reward has a type only: the app hears of one of that type. */
        override fun onReward(reward: Reward, ad: RewardedAd) {
            mediationAdListener.onReward()
            eventListener?.onReward(ru.elsator.ads.rewarded.Reward(reward.type, 1))
        }

        // App dismiss comes before mediation close, the reverse of the interstitial; then the ad
        // is destroyed and the field cleared, so a later show only logs a warning.
        override fun onDismiss(ad: RewardedAd) {
            eventListener?.onAdDismissed()
            mediationAdListener.onCloseAd()
            ad.destroy()
            this@MyTargetRewardedAd.ad = null
        }
    }

    override fun show(activity: Activity) {
        // With the field null after a dismiss, show logs the warning and returns, since w returns
        // Unit.
        val ad = ad ?: return logger.w("The ad can only be shown once")
        ad.setListener(events)
        ad.show(activity)
    }

    /**
     * Events read the listener when they fire, so it can be set or replaced at any time; null
     * silences the app side.
     */
    override fun setAdEventListener(rewardedAdEventListener: RewardedAdEventListener?) {
        eventListener = rewardedAdEventListener
    }
}
