/*
 * Stand-in for the myTarget SDK's native ads: a loader for N gives N ads whose title carries the
 * slot id and whose description the custom params; a registered view reports a show, and a click
 * on it as a click.
 */
package com.my.target.nativeads

import android.content.Context
import android.view.View
import com.my.target.common.AdLoadingError
import com.my.target.common.CustomParams

class NativePromoBanner internal constructor(val title: String, val description: String) {
    val ctaText = "Open"
    val advertisingLabel = "Ad"
    val navigationType = "web"
}

class NativeAdLoader(private val slotId: Int, private val count: Int, context: Context) {
    val customParams = CustomParams()
    private var listener: Listener? = null

    interface Listener {
        fun onLoad(ads: List<NativeAd>)
        fun onNoAd(error: AdLoadingError)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load() = customParams.answer(slotId, { text ->
        listener?.onLoad((1..count).map { NativeAd(NativePromoBanner("slot $slotId #$it", text)) })
    }, { listener?.onNoAd(it) })
}

class NativeAd internal constructor(val banner: NativePromoBanner) {
    private var listener: NativeAdListener? = null
    private var view: View? = null

    interface NativeAdListener {
        fun onShow(ad: NativeAd)
        fun onClick(ad: NativeAd)
    }

    fun setListener(listener: NativeAdListener?) {
        this.listener = listener
    }

    fun registerView(view: View) {
        this.view = view
        view.setOnClickListener { listener?.onClick(this) }
        listener?.onShow(this)
    }

    fun unregisterView() {
        view?.setOnClickListener(null)
        view = null
    }
}
