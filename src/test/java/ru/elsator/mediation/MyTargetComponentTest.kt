/*
 * Runs the myTarget mediation component against the SDK stubs and checks, for each ad format, the
 * exact order of events that one Recorder collects from the SDK-side listener and from the app's
 * listeners. Each test loads through the component's repository with the load helper, sets
 * recorder.app, and then shows, attaches or binds the ad. The expected strings echo the stub's
 * load answer, which spells back the slot id and custom params, so they also check how AdRequest
 * targeting is mapped.
 */
package ru.elsator.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.elsator.ads.appopenad.AppOpenAd
import ru.elsator.ads.banner.BannerAd
import ru.elsator.ads.common.AdRequest
import ru.elsator.ads.common.AdRequest.Gender
import ru.elsator.ads.interstitial.InterstitialAd
import ru.elsator.ads.nativeads.NativeAd
import ru.elsator.ads.nativeads.view.NativeAdView
import ru.elsator.ads.rewarded.RewardedAd

@RunWith(RobolectricTestRunner::class)
class MyTargetComponentTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Recorder()
    private val component = MyTargetComponent("mytarget")
    private val repository = component.repository
    /**
     * This is the trace for both interstitial and app open; there is no app loaded entry because
     * recorder.app is set only after load, and reordering the component's calls breaks both tests.
     */
    private val fullscreenEvents = listOf(
        "loaded", "impression", "app shown", "app impression null", "closed", "app dismissed"
    )

    @Test
    fun initCallsBackAndKeepsOneRepository() {
        // init must call back before it returns and must leave repository as the same instance.
        var done = false
        component.init(activity) { done = true }
        assertTrue(done)
        assertSame(repository, component.repository)
    }

    @Test
    fun bannerCarriesTheTargetingAndReportsImpressionAndClick() {
        val ad = repository.getBannerLoader(activity, 320, 50) { recorder }
            .load("7", params = AdRequest(age = 30, gender = Gender.FEMALE)).getOrThrow().single() as BannerAd
        ad.setAdEventListener(recorder.app)
        ad.setup()
        activity.setContentView(ad.getBanner())
        ad.getBanner().performClick()
        // The stub answers "slot 7 age=30 gender=2", so age 30 and FEMALE, which is 2 in
        // CustomParams.Gender, must reach the banner's customParams.
        assertEquals("slot 7 age=30 gender=2", ((ad.getBanner() as ViewGroup).getChildAt(0) as TextView).text)
        // app loaded is listed before loaded even though recorder.app is set only after load, so
        // the SDK side hears of the load no earlier than setAdEventListener or setup; the
        // impression comes from attaching the view in setContentView.
        assertEquals(
            listOf("app loaded", "loaded", "impression", "app impression null", "clicked", "app clicked"),
            recorder.events
        )
    }

    @Test
    fun interstitialShowsOnceThenWarns() {
        val ad = repository.getInterstitialLoader(activity, { recorder }, { recorder }).load("7").getOrThrow().single() as InterstitialAd
        ad.setAdEventListener(recorder.app)
        ad.show(activity)
        ad.show(activity)
        // A second show must add only the logger's warning and no other event.
        assertEquals(fullscreenEvents + "warn The ad can only be shown once", recorder.events)
    }

    @Test
    fun rewardedReportsTheRewardAndShowsOnce() {
        val ad = repository.getRewardedLoader(activity, { recorder }, { recorder }).load("7").getOrThrow().single() as RewardedAd
        ad.setAdEventListener(recorder.app)
        ad.show(activity)
        ad.show(activity)
        // Here app shown comes before impression and closed comes last; the stub's Reward has only
        // the type default, so the amount 1 comes from the component.
        assertEquals(
            listOf("loaded", "app shown", "impression", "app impression null", "reward", "app reward default 1",
                "app dismissed", "closed", "warn The ad can only be shown once"),
            recorder.events
        )
    }

    @Test
    fun appOpenIsAShownInterstitial() {
        val ad = repository.getAppOpenAdLoader(activity, { recorder }, { recorder }).load("7").getOrThrow().single() as AppOpenAd
        ad.setAdEventListener(recorder.app)
        ad.show(activity)
        assertEquals(fullscreenEvents, recorder.events)
    }

    @Test
    fun nativeAdsBindTheCallersViewUntilUnbound() {
        val keys = mutableListOf<String>()
        val ads = repository.getNativeLoader(activity, { index, key -> recorder.also { keys += "$index $key" } }, { recorder })
            .load("7", 2, AdRequest(gender = Gender.MALE)).getOrThrow()
        // Each key pairs a 1-based index with the stub's title, slot 7 #N; the body below carries
        // age 0, the stub's default, and MALE as 1.
        assertEquals(listOf("1 slot 7 #1", "2 slot 7 #2"), keys)

        val ad = ads[0] as NativeAd
        assertEquals("slot 7 age=0 gender=1", ad.assets.body)
        val view = NativeAdView(activity)
        ad.setAdEventListener(recorder.app)
        ad.bindAd(view)
        view.performClick()
        // Running the cleanups that the recorder held back unregisters the view, so the second
        // click adds nothing.
        recorder.cleanups.forEach { it() }
        view.performClick()
        assertEquals(
            listOf("app impression null", "impression", "loaded", "app loaded", "app clicked", "clicked"),
            recorder.events
        )
    }

    @Test
    fun everyFormatFailsOnABadSlotId() {
        repository.allLoaders(activity, recorder).forEach {
            // Each of the five loaders must reject a non-numeric id itself and pass 0 on to the
            // SDK, whose failure with code 1 comes back as "code - message".
            assertEquals("Invalid slot id 'abc'", it.load("abc").exceptionOrNull()?.message)
            assertEquals("1 - Slot id is not set", it.load("0").exceptionOrNull()?.message)
        }
    }
}
