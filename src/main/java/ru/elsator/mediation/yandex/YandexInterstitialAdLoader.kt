/*
 * Adapts the Yandex interstitial loader to MediationAdLoader. start registers a
 * YandexInterstitialLoadListener that carries onFinish, builds a request configuration from the
 * mediation request and asks Yandex to load. The load listener and cancel both clear the
 * registration on the shared yandexLoader. The two provider lambdas are invoked only when an ad
 * arrives, inside the load listener.
 */
package ru.elsator.mediation.yandex

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdTheme
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRequest

/**
 * MediationAdLoader to wrap [com.yandex.mobile.ads.interstitial.InterstitialAdLoader]
 */
class YandexInterstitialAdLoader(
    context: Context,
    val getMediationAdListener: () -> MediationAdListener,
    val getLogger: () -> MediationLogger
) : MediationAdLoader {

    /**
     * One Yandex loader per instance; each start replaces its listener, so only the latest
     * onFinish is registered.
     */
    val yandexLoader = InterstitialAdLoader(context)

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        yandexLoader.setAdLoadListener(YandexInterstitialLoadListener(this, onFinish))

        // request.id becomes the ad unit id, a null age stays null through the safe toString, and
        // isNightMode selects DARK over LIGHT.
        val config = AdRequestConfiguration.Builder(request.id)
            .setLocation(request.adParams.location)
            .setAge(request.adParams.age?.toString())
            .setGender(GenderMapper.genderName(request.adParams.gender))
            .setPreferredTheme(if (request.adParams.isNightMode) AdTheme.DARK else AdTheme.LIGHT)
            .build()

        yandexLoader.loadAd(config)
    }

    override fun cancel() {
        yandexLoader.setAdLoadListener(null)
        yandexLoader.cancelLoading()
    }

}
