/*
 * Runs the Yandex mediation component against the Yandex SDK stubs and asserts the ordered trace a
 * Recorder collects from the SDK-side listener and the app's listeners for each ad format. Ads are
 * loaded through the component's repository and given recorder.app, then shown, attached, closed
 * or bound. The expected impression text is the stub's answer, the ad unit id followed by age,
 * gender and theme, so it also checks how AdRequest targeting is mapped. The native tests build
 * their own NativeAdView whose children carry the R ids that binding looks up.
 */
package ru.elsator.mediation

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.elsator.R
import ru.elsator.ads.appopenad.AppOpenAd
import ru.elsator.ads.banner.BannerAd
import ru.elsator.ads.common.AdRequest
import ru.elsator.ads.common.AdRequest.Gender
import ru.elsator.ads.interstitial.InterstitialAd
import ru.elsator.ads.nativeads.NativeAd
import ru.elsator.ads.nativeads.view.MediaAdView
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.ads.rewarded.RewardedAd
import ru.elsator.mediation.yandex.ClosableBannerEventAdapter
import ru.elsator.mediation.yandex.YandexBannerAd

@RunWith(RobolectricTestRunner::class)
class YandexComponentTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Recorder()
    private val component = YandexComponent("yandex")
    private val repository = component.repository
    /**
     * The stub answer for this request reads age=30 gender=female theme=DARK, so night mode must
     * select the dark theme.
     */
    private val femaleAtNight = AdRequest(age = 30, gender = Gender.FEMALE, isNightMode = true)

    private fun loadBanner() = repository.getBannerLoader(activity, 320, 50) { recorder }
        .load("demo", params = femaleAtNight).getOrThrow().single() as BannerAd

    @Test
    fun initCallsBackAndKeepsOneRepository() {
        var done = false
        // The init callback must run before init returns.
        component.init(activity) { done = true }
        assertTrue(done)
        assertSame(repository, component.repository)
    }

    @Test
    fun bannerReportsLoadImpressionAndClick() {
        val ad = loadBanner()
        ad.setAdEventListener(recorder.app)
        ad.setup()
        activity.setContentView(ad.getBanner())
        ad.getBanner().performClick()
        // As with myTarget, app loaded precedes loaded, so the SDK side learns of the load only
        // once the app listener is set.
        assertEquals(
            listOf("app loaded", "loaded", "impression", "app impression demo age=30 gender=female theme=DARK", "clicked", "app clicked"),
            recorder.events
        )
    }

    @Test
    fun closingBannerEmptiesItsContainerAndTellsTheApp() {
        val ad = loadBanner() as YandexBannerAd
        ad.setAdEventListener(recorder.app)
        // The container holds the banner and one other view, and closing must empty it completely.
        val container = FrameLayout(activity).apply { addView(ad.getBanner()); addView(TextView(activity)) }
        ClosableBannerEventAdapter(ad, ad.bannerView).closeBannerAd()
        assertEquals(0, container.childCount)
        // A close reaches only the app listener and adds nothing on the SDK side.
        assertEquals(listOf("app closed"), recorder.events)
    }

    @Test
    fun interstitialShowsOnceThenWarns() {
        val ad = repository.getInterstitialLoader(activity, { recorder }, { recorder })
            .load("demo", params = AdRequest(gender = Gender.MALE)).getOrThrow().single() as InterstitialAd
        ad.setAdEventListener(recorder.app)
        ad.show(activity)
        ad.show(activity)
        // With no age and isNightMode unset, the answer carries age=null and theme=LIGHT; the
        // second show turns into a logger warning.
        assertEquals(
            listOf("loaded", "app shown", "impression", "app impression demo age=null gender=male theme=LIGHT",
                "closed", "app dismissed", "warn The ad can only be shown once"),
            recorder.events
        )
    }

    @Test
    fun rewardedReportsTheReward() {
        val ad = repository.getRewardedLoader(activity, { recorder }, { recorder }).load("demo").getOrThrow().single() as RewardedAd
        ad.setAdEventListener(recorder.app)
        ad.show(activity)
        // Unlike the interstitial trace, app dismissed comes before closed here.
        assertEquals(
            listOf("loaded", "app shown", "impression", "app impression demo age=null gender=null theme=LIGHT",
                "reward", "app reward reward 1", "app dismissed", "closed"),
            recorder.events
        )
    }

    @Test
    fun appOpenShowFailureReachesOnlyTheAppAndLeavesTheAdToShow() {
        val ad = repository.getAppOpenAdLoader(activity, { recorder }, { recorder }).load("demo").getOrThrow().single() as AppOpenAd
        ad.setAdEventListener(recorder.app)
        val finishing = Robolectric.buildActivity(Activity::class.java).setup().get().apply { finish() }
        // The stub refuses a finishing activity through onAdFailedToShow; this must reach only the
        // app and must not use up the single show, so the next show runs the full trace.
        ad.show(finishing)
        ad.show(activity)
        assertEquals(
            listOf("app failed The activity is finishing", "loaded", "app shown", "impression",
                "app impression demo age=null gender=null theme=LIGHT", "closed", "app dismissed"),
            recorder.events
        )
    }

    @Test
    fun nativeAdsBindTheirViewsAndReportTheImageColour() {
        val keys = mutableListOf<String>()
        val ads = repository.getNativeLoader(activity, { index, key -> recorder.also { keys += "$index $key" } }, { recorder })
            .load("demo", 2, femaleAtNight).getOrThrow()
        // Each key pairs a 1-based index with the key of that ad.
        assertEquals(listOf("1 null_demo #1", "2 null_demo #2"), keys)

        val ad = ads[0] as NativeAd
        val title = TextView(activity).apply { id = R.id.adTitle }
        val media = MediaAdView(activity).apply { id = R.id.adMedia }
        // The title and media views carry the ids that binding looks up, so bindAd fills the title
        // and sets the media background.
        val view = NativeAdView(activity).apply { addView(title); addView(media) }
        ad.setAdEventListener(recorder.app)
        ad.setImageLoadingListener(recorder.app)
        ad.bindAd(view)
        // Child 0 is the title view, and a click on it must count as a click on the ad.
        view.getChildAt(0).performClick()

        // The colour set as media background must equal the one in the app image entry, which
        // Recorder takes from the image's top-left pixel.
        val color = (media.background as ColorDrawable).color
        assertEquals("demo #1", title.text)
        assertNotNull(ad.assets.image?.bitmap)
        assertEquals(
            listOf("app impression demo age=30 gender=female theme=DARK", "impression", "app image $color",
                "loaded", "app loaded", "app clicked", "clicked"),
            recorder.events
        )
    }

    @Test
    fun nativeBindToAViewOfTheWrongKindHidesItAndFails() {
        val ad = repository.getNativeLoader(activity, { _, _ -> recorder }, { recorder }).load("demo").getOrThrow().single() as NativeAd
        // An ImageView under the title id is the wrong kind of view: bindAd must hide the ad view
        // and report exactly one app failure.
        val view = NativeAdView(activity).apply { addView(ImageView(activity).apply { id = R.id.adTitle }) }
        ad.setAdEventListener(recorder.app)
        ad.bindAd(view)
        assertEquals(View.GONE, view.visibility)
        assertEquals(1, recorder.events.size)
        assertTrue(recorder.events[0].startsWith("app failed"))
    }

    @Test
    fun everyFormatReportsAnEmptyAdUnitAsCodeAndDescription() {
        repository.allLoaders(activity, recorder).forEach {
            // The stub rejects a blank ad unit id with code 2, and each loader reports it as "code
            // - description", the same format as in the myTarget test.
            assertEquals("2 - Ad unit id is empty", it.load("").exceptionOrNull()?.message)
        }
    }
}
