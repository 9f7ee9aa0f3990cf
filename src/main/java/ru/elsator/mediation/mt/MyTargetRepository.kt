/*
 * Builds one myTarget loader per ad format. myTarget has no app-open format, so the app-open loader
 * loads an interstitial and wraps it as an AppOpenAd. Every call returns a new loader.
 */
package ru.elsator.mediation.mt

import android.content.Context
import com.my.target.common.AdLoadingError
import com.my.target.common.CustomParams
import ru.elsator.ads.common.AdRequest.Gender
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationAdsRepository
import ru.elsator.mediation.MediationLogger
import ru.elsator.mediation.MediationNativeAdHelper
import ru.elsator.mediation.MediationRequest

class MyTargetRepository : MediationAdsRepository {
    override fun getNativeLoader(
        context: Context,
        getMediationAdListener: (Int, String) -> MediationAdListener,
        getMediationNativeAdHelper: () -> MediationNativeAdHelper
    ): MediationAdLoader = MyTargetNativeLoader(context, getMediationAdListener, getMediationNativeAdHelper)

    override fun getBannerLoader(
        context: Context,
        width: Int,
        height: Int,
        getMediationAdListener: () -> MediationAdListener
    ): MediationAdLoader = MyTargetBannerLoader(context, getMediationAdListener)

    override fun getInterstitialLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader = MyTargetInterstitialLoader(context, getMediationAdListener, getLogger, ::MyTargetInterstitialAd)

    override fun getRewardedLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader = MyTargetRewardedLoader(context, getMediationAdListener, getLogger)

    override fun getAppOpenAdLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader = MyTargetInterstitialLoader(context, getMediationAdListener, getLogger, ::MyTargetAppOpenAd)
}

/** The slot id of the request, or null once onFinish has been told that the id is not a number. */
internal fun slotIdOf(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit): Int? =
    request.id.toIntOrNull() ?: null.also { onFinish(Result.failure(Exception("Invalid slot id '${request.id}'"))) }

/** Puts the request's age and gender into the ad's custom params. */
internal fun CustomParams.target(request: MediationRequest) {
    request.adParams.age?.let { setAge(it) }
    setGender(
        when (request.adParams.gender) {
            Gender.MALE -> CustomParams.Gender.MALE
            Gender.FEMALE -> CustomParams.Gender.FEMALE
            null -> CustomParams.Gender.UNSPECIFIED
        }
    )
}

/** A load failure as the Yandex loaders give it: the code and the message joined by " - ". */
internal fun loadFailure(error: AdLoadingError): Result<List<BaseAd>> =
    Result.failure(Exception("${error.code} - ${error.message}"))
