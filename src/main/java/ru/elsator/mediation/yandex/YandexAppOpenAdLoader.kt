/*
 * Requests an app-open ad from the Yandex SDK for one mediation request. start attaches an
 * AppOpenAdLoadCallback and then sends a request built from the ad params. The callback wraps a
 * loaded ad in YandexAppOpenAd and passes it to onFinish. The SDK loader is public so that the
 * callback can detach itself from it.
 */
package ru.elsator.mediation.yandex

import android.content.Context
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdTheme
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRequest

class YandexAppOpenAdLoader(
    context: Context,
    val getMediationAdListener: () -> MediationAdListener,
    val getLogger: () -> MediationLogger
) : MediationAdLoader {
    val loader: AppOpenAdLoader = AppOpenAdLoader(context)

    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        loader.setAdLoadListener(
            AppOpenAdLoadCallback(this, onFinish)
        )

        AdRequestConfiguration.Builder(request.id).apply {
            setLocation(request.adParams.location)
            setAge(request.adParams.age?.toString())
            setGender(GenderMapper.genderName(request.adParams.gender))
            setPreferredTheme(if (request.adParams.isNightMode) AdTheme.DARK else AdTheme.LIGHT)
        }.let {
            loader.loadAd(it.build())
        }
    }

    /**
     * Detaching the listener first means a load that completes during cancellation never reaches
     * AppOpenAdLoadCallback or onFinish.
     */
    override fun cancel() {
        loader.setAdLoadListener(null)
        loader.cancelLoading()
    }
}
