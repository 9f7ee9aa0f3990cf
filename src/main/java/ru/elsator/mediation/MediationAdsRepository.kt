/*
 * Builds a network's loader for each ad format. The listeners, logger and native helper come from
 * the ads SDK as functions, called when an ad is built.
 */
package ru.elsator.mediation

import android.content.Context

interface MediationAdsRepository {
    /**
     * getMediationAdListener takes the ad's 1-based index in the loaded batch and a key made from
     * its assets.
     */
    fun getNativeLoader(
        context: Context,
        getMediationAdListener: (Int, String) -> MediationAdListener,
        getMediationNativeAdHelper: () -> MediationNativeAdHelper
    ): MediationAdLoader

    fun getBannerLoader(
        context: Context,
        width: Int,
        height: Int,
        getMediationAdListener: () -> MediationAdListener
    ): MediationAdLoader

    fun getInterstitialLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader

    /** The listener handed in for a rewarded loader is a [MediationRewardedAdListener]. */
    fun getRewardedLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader

    fun getAppOpenAdLoader(
        context: Context,
        getMediationAdListener: () -> MediationAdListener,
        getLogger: () -> MediationLogger
    ): MediationAdLoader
}
