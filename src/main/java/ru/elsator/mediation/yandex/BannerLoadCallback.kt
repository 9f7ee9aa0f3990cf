/*
 * Turns the Yandex banner load outcome into the loader's onFinish result, wrapping a success in
 * YandexBannerAd.
 */
package ru.elsator.mediation.yandex

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import ru.elsator.ads.common.BaseAd

class BannerLoadCallback(
    private val loader: YandexBannerLoader,
    private val callback: (Result<List<BaseAd>>) -> Unit
) : BannerAdEventListener {
    override fun onAdLoaded() {
        loader.bannerView.let {
            // A null bannerView, as left by cancel, means nothing is reported.
            if (it == null) return@onAdLoaded
            // The load listener is detached so later view events go nowhere until
            // YandexBannerAd.setup installs its adapter.
            it.setBannerAdEventListener(null)
            val bannerAd = YandexBannerAd(it, loader.getMediationAdListener())
            callback(Result.success(listOf(bannerAd)))
        }
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        callback(Result.failure(Exception("${error.code} - ${error.description}")))
        // cancel runs after the callback, destroying the view and clearing the loader's
        // bannerView.
        loader.cancel()
    }

    override fun onAdClicked() {}

    override fun onLeftApplication() {}

    override fun onReturnedToApplication() {}

    override fun onImpression(data: ImpressionData?) {}
}
