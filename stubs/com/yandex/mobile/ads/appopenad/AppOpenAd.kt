/*
 * Stand-in for the Yandex Mobile Ads SDK's app-open ad: a load answers from its request, and show
 * raises at once the events a shown ad would: shown, impression, then dismissed.
 */
package com.yandex.mobile.ads.appopenad

import android.content.Context
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.FullscreenAdEventListener
import com.yandex.mobile.ads.common.FullscreenAdLoadListener
import com.yandex.mobile.ads.common.FullscreenAdLoader

interface AppOpenAdLoadListener : FullscreenAdLoadListener<AppOpenAd>

interface AppOpenAdEventListener : FullscreenAdEventListener

class AppOpenAdLoader(context: Context) : FullscreenAdLoader<AppOpenAd, AppOpenAdLoadListener>(::AppOpenAd)

class AppOpenAd internal constructor(rawData: String) : FullscreenAd<AppOpenAdEventListener>(rawData)
