/*
 * Stand-in for the myTarget SDK's banner, interstitial and rewarded ads: a load answers from its
 * slot id and custom params; a banner reports a show once attached to a window and a click on its
 * view as a click; show on a full-screen ad raises at once display, (reward,) then dismiss.
 */
package com.my.target.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.my.target.common.AdLoadingError
import com.my.target.common.CustomParams

class MyTargetView(context: Context) : FrameLayout(context) {
    val customParams = CustomParams()
    private var slotId = 0
    private var listener: MyTargetViewListener? = null
    private var loaded = false

    interface MyTargetViewListener {
        fun onLoad(view: MyTargetView)
        fun onNoAd(error: AdLoadingError, view: MyTargetView)
        fun onShow(view: MyTargetView)
        fun onClick(view: MyTargetView)
    }

    fun setSlotId(slotId: Int) {
        this.slotId = slotId
    }

    fun setListener(listener: MyTargetViewListener?) {
        this.listener = listener
    }

    /**
     * load calls back before it returns, unlike the myTarget SDK, which fetches the ad over the
     * network and calls back later.
     */
    fun load() = customParams.answer(slotId, { text ->
        loaded = true
        addView(TextView(context).apply { this.text = text })
        setOnClickListener { listener?.onClick(this) }
        listener?.onLoad(this)
    }, { listener?.onNoAd(it, this) })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loaded) listener?.onShow(this)
    }

    fun destroy() {
        listener = null
        loaded = false
        removeAllViews()
        setOnClickListener(null)
    }
}

class InterstitialAd(private val slotId: Int, context: Context) {
    val customParams = CustomParams()
    private var listener: InterstitialAdListener? = null

    interface InterstitialAdListener {
        fun onLoad(ad: InterstitialAd)
        fun onNoAd(error: AdLoadingError, ad: InterstitialAd)
        fun onClick(ad: InterstitialAd)
        fun onDisplay(ad: InterstitialAd)
        fun onDismiss(ad: InterstitialAd)
    }

    fun setListener(listener: InterstitialAdListener?) {
        this.listener = listener
    }

    fun load() = customParams.answer(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    fun show(activity: Activity) {
        listener?.run { onDisplay(this@InterstitialAd); onDismiss(this@InterstitialAd) }
    }

    fun destroy() {
        listener = null
    }
}

class Reward(val type: String)

class RewardedAd(private val slotId: Int, context: Context) {
    val customParams = CustomParams()
    private var listener: RewardedAdListener? = null

    interface RewardedAdListener {
        fun onLoad(ad: RewardedAd)
        fun onNoAd(error: AdLoadingError, ad: RewardedAd)
        fun onClick(ad: RewardedAd)
        fun onDisplay(ad: RewardedAd)
        fun onReward(reward: Reward, ad: RewardedAd)
        fun onDismiss(ad: RewardedAd)
    }

    fun setListener(listener: RewardedAdListener?) {
        this.listener = listener
    }

    fun load() = customParams.answer(slotId, { listener?.onLoad(this) }, { listener?.onNoAd(it, this) })

    fun show(activity: Activity) {
        listener?.run { onDisplay(this@RewardedAd); onReward(Reward("default"), this@RewardedAd); onDismiss(this@RewardedAd) }
    }

    fun destroy() {
        listener = null
    }
}
