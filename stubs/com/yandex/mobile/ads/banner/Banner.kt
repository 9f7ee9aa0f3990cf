/*
 * Stand-in for the Yandex Mobile Ads SDK's banner: the view shows the text of what it was asked
 * for, reports an impression once it is attached to a window, and a click on it as a click.
 */
package com.yandex.mobile.ads.banner

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

class BannerAdSize private constructor(val width: Int, val height: Int) {
    fun getWidthInPixels(context: Context) = (width * context.resources.displayMetrics.density).toInt()

    companion object {
        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)
    }
}

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(data: ImpressionData?)
}

interface ClosableBannerAdEventListener : BannerAdEventListener {
    fun closeBannerAd()
}

class BannerAdView(context: Context) : FrameLayout(context) {
    private var adUnitId = ""
    private var listener: BannerAdEventListener? = null
    private var rawData: String? = null

    fun setAdSize(adSize: BannerAdSize) {
        minimumHeight = (adSize.height * resources.displayMetrics.density).toInt()
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    /**
     * loadAd calls back before it returns, unlike the Yandex SDK, whose load goes over the network
     * and answers later.
     */
    fun loadAd(request: AdRequest) {
        request.builder.answer(adUnitId, { text ->
            rawData = text
            removeAllViews()
            addView(TextView(context).apply { this.text = text })
            setOnClickListener { listener?.onAdClicked() }
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rawData?.let { listener?.onImpression(ImpressionData(it)) }
    }

    fun destroy() {
        listener = null
        rawData = null
        removeAllViews()
        setOnClickListener(null)
    }
}
