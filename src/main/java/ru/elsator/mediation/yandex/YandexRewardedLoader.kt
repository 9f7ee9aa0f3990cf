/*
 * Requests a rewarded ad from the Yandex SDK for one mediation request and hands the result to
 * onFinish through a YandexRewardedLoadListener. start installs a fresh load listener and then
 * builds and sends the request. cancel detaches that listener before stopping the load.
 */
package ru.elsator.mediation.yandex

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdTheme
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationRequest

class YandexRewardedLoader(
    context: Context,
    val getMediationAdListener: () -> MediationAdListener,
    val getLogger: () -> MediationLogger
) : MediationAdLoader {
    val loader: RewardedAdLoader = RewardedAdLoader(context)

    /**
     * The listener is attached before loadAd so that even a quick result finds it; calling start
     * again replaces the previous listener.
     */
    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        loader.setAdLoadListener(
            YandexRewardedLoadListener(this, onFinish)
        )

        // Targeting comes from the request's ad params. A null age stays null rather than becoming
        // text, and night mode selects the dark theme.
        AdRequestConfiguration.Builder(request.id).apply {
            setLocation(request.adParams.location)
            setAge(request.adParams.age?.toString())
            setGender(GenderMapper.genderName(request.adParams.gender))
            setPreferredTheme(if (request.adParams.isNightMode) AdTheme.DARK else AdTheme.LIGHT)
        }.let {
            loader.loadAd(it.build())
        }
    }

    override fun cancel() {
        loader.setAdLoadListener(null)
        loader.cancelLoading()
    }
}
