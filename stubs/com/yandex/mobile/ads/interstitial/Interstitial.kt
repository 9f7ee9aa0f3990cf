/*
 * Stand-in for the Yandex Mobile Ads SDK's interstitial: a load answers from its request, and show
 * raises at once the events a shown ad would: shown, impression, then dismissed.
 */
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.FullscreenAdEventListener
import com.yandex.mobile.ads.common.FullscreenAdLoadListener
import com.yandex.mobile.ads.common.FullscreenAdLoader

interface InterstitialAdLoadListener : FullscreenAdLoadListener<InterstitialAd>

interface InterstitialAdEventListener : FullscreenAdEventListener

class InterstitialAdLoader(context: Context) : FullscreenAdLoader<InterstitialAd, InterstitialAdLoadListener>(::InterstitialAd)

class InterstitialAd internal constructor(rawData: String) : FullscreenAd<InterstitialAdEventListener>(rawData)
