/*
 * Turns one Yandex rewarded load result into either a one-element success list or a failure. The
 * mediation listener and the logger come from the YandexRewardedLoader passed in.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import ru.elsator.mediation.MediationRewardedAdListener

internal class YandexRewardedLoadListener(
    @Suppress("PropertyName") private val source: YandexRewardedLoader,
    private val callback: (Result<List<YandexRewardedAd>>) -> Unit
) : RewardedAdLoadListener {

    override fun onAdLoaded(rewarded: RewardedAd) {
        val yandexRewardedAd = YandexRewardedAd(
            rewarded,
            source.getMediationAdListener() as MediationRewardedAdListener,
            source.getLogger()
        )
        // In both outcomes the load listener is detached before the callback runs, so the loader
        // stops referencing this instance.
        source.loader.setAdLoadListener(null)
        callback.invoke(Result.success(listOf(yandexRewardedAd)))
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        source.loader.setAdLoadListener(null)
        callback.invoke(Result.failure(Exception("${error.code} - ${error.description}")))
    }
}
