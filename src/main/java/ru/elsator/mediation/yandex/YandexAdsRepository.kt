/*
 * Factory that builds one Yandex loader per ad format and passes the caller's context and
 * callbacks straight through. Listeners and loggers arrive as functions rather than instances. The
 * banner and app-open loaders call them only once a load succeeds and an ad object is built. Every
 * call returns a new loader, so no state is shared between requests.
 */
package ru.elsator.mediation.yandex

import android.content.Context
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationAdsRepository
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationNativeAdHelper

class YandexAdsRepository: MediationAdsRepository {
    override fun getNativeLoader(context: Context, getMediationAdListener: (Int, String) -> MediationAdListener, getMediationNativeAdHelper: () -> MediationNativeAdHelper): MediationAdLoader {
        return YandexNativeAdLoader(context, getMediationAdListener, getMediationNativeAdHelper)
    }

    /**
     * The banner loader uses width and height to compute an inline ad size each time a request
     * starts.
     */
    override fun getBannerLoader(
        context: Context,
        width: Int,
        height: Int,
        getMediationAdListener: () -> MediationAdListener
    ): MediationAdLoader {
        return YandexBannerLoader(context, width, height, getMediationAdListener)
    }

    override fun getInterstitialLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader {
        return YandexInterstitialAdLoader(context,  getMediationAdListener, getLogger)
    }

    override fun getRewardedLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader {
        return YandexRewardedLoader(context, getMediationAdListener, getLogger)
    }

    override fun getAppOpenAdLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader {
        return YandexAppOpenAdLoader(context, getMediationAdListener, getLogger)
    }
}
