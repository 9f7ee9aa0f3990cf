/*
 * Loads one inline Yandex banner for a mediation request. start creates a BannerAdView sized from
 * the constructor's width and height and stores it in bannerView with a BannerLoadCallback
 * attached. It then sends a targeted request, and the callback hands the loaded view to
 * YandexBannerAd. cancel destroys the view and clears bannerView.
 */
package ru.elsator.mediation.yandex

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdTheme
import ru.elsator.ads.common.AdRequest.Gender
import ru.elsator.ads.common.BaseAd
import ru.elsator.mediation.MediationAdListener
import ru.elsator.mediation.MediationAdLoader
import ru.elsator.mediation.MediationRequest

class YandexBannerLoader(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    val getMediationAdListener: () -> MediationAdListener
) : MediationAdLoader {
    /**
     * Holds the view from the latest start. BannerLoadCallback reads it, and the null value left
     * by cancel keeps a success from being reported.
     */
    var bannerView: BannerAdView? = null
        private set


    override fun start(request: MediationRequest, onFinish: (Result<List<BaseAd>>) -> Unit) {
        val adSize = BannerAdSize.inlineSize(context, width, height)
        val loadCallback = BannerLoadCallback(this, onFinish)

        BannerAdView(context).apply {
            // The layout width is fixed to the ad size in pixels while the height wraps content,
            // centred when the parent is a FrameLayout.
            layoutParams = FrameLayout.LayoutParams(adSize.getWidthInPixels(context), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
            setAdSize(adSize)
            setAdUnitId(request.id)
            setBannerAdEventListener(loadCallback)
        }.let {
            bannerView = it
        }

        AdRequest.Builder().apply {
            setLocation(request.adParams.location)
            setAge(request.adParams.age?.toString())
            // Gender is mapped here directly: FEMALE becomes "female", MALE becomes "male", and
            // any other or absent value becomes null.
            setGender(request.adParams.gender?.let {
                when(it) {
                    Gender.FEMALE -> "female"
                    Gender.MALE -> "male"
                    else -> null
                }
            })
            setPreferredTheme(if (request.adParams.isNightMode) AdTheme.DARK else AdTheme.LIGHT)
        }.let {
            bannerView?.loadAd(it.build())
        }



    }

    override fun cancel() {
        bannerView?.setBannerAdEventListener(null)
        bannerView?.destroy()
        bannerView = null
    }
}
