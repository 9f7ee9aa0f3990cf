/*
 * Loads one myTarget banner view and wraps it as a BannerAd. setup reports the load and then
 * forwards the view's show and click events to the mediation listener and the app's listener.
 */
package ru.elsator.mediation.mt

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.my.target.ads.MyTargetView
import com.my.target.common.AdLoadingError
import ru.elsator.ads.banner.BannerAd
import ru.elsator.ads.banner.BannerAdEventListener
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationRequest

class MyTargetBannerLoader(
    private val context: Context,
    val getMediationAdListener: () -> MediationAdListener
) : MediationAdLoader {
    /** The view still loading; cleared once it is delivered, so cancel never destroys a delivered ad. */
    private var loadingView: MyTargetView? = null

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        val slotId = slotIdOf(request, onFinish) ?: return
        loadingView = MyTargetView(context).apply {
            setSlotId(slotId)
            customParams.target(request)
            setListener(object : MyTargetView.MyTargetViewListener {
                override fun onLoad(view: MyTargetView) {
                    view.setListener(null)
                    loadingView = null
                    onFinish(Result.success(listOf(MyTargetBannerAd(view, getMediationAdListener()))))
                }

                override fun onNoAd(error: AdLoadingError, view: MyTargetView) {
                    onFinish(loadFailure(error))
                    cancel()
                }

                override fun onShow(view: MyTargetView) {}

                override fun onClick(view: MyTargetView) {}
            })
            load()
        }
    }

    override fun cancel() {
        loadingView?.destroy()
        loadingView = null
    }
}

class MyTargetBannerAd(
    val bannerView: MyTargetView,
    val mediationAdListener: MediationAdListener
) : BaseAd(mediationAdListener.id), BannerAd {
    private var eventListener: BannerAdEventListener? = null

    override fun setAdEventListener(listener: BannerAdEventListener?) {
        eventListener = listener
    }

    /** As for Yandex, the app listener hears of the load only if it is set before setup. */
    override fun setup() {
        eventListener?.onAdLoaded()
        mediationAdListener.onAdLoaded()
        bannerView.setListener(object : MyTargetView.MyTargetViewListener {
            override fun onLoad(view: MyTargetView) {}

            override fun onNoAd(error: AdLoadingError, view: MyTargetView) {}

            override fun onShow(view: MyTargetView) {
                mediationAdListener.onImpression()
                eventListener?.onImpression(null)
            }

            override fun onClick(view: MyTargetView) {
                mediationAdListener.onAdClicked()
                eventListener?.onAdClicked()
            }
        })
    }

    override fun destroy() {
        eventListener = null
        (bannerView.parent as? ViewGroup)?.removeView(bannerView)
        bannerView.destroy()
    }

    override fun getBanner(): View = bannerView
}
