/*
 * Robolectric tests of the ad flow on a launch after consent. They cover native ad slots across
 * the main tabs, and reward video loading, showing and reporting. They also check how VIP status
 * empties slots and blocks loads, and the native preload queue. setUp starts the stub server,
 * stores the agreement and initialises the SDKs before any activity exists. tearDown releases
 * AdHelper, resets the pay SDK and clears the database and prefs, because all of these are static
 * and would carry state into the next test.
 */
package com.tools.app

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.milavia.report.sdk.FunReportSdk
import com.mi.tz.sweet1.R
import com.tools.app.TestSupport.findText
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.common.AdHelper
import com.tools.app.flowbus.FlowBus
import com.tools.app.ui.MainActivity
import com.tools.pay.PayApi
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import z3.AdRequest
import z3.RewardAd
import z3.SimpleAdListener

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val events get() = FunReportSdk.b().events
    /**
     * The text an ad view shows in these tests; shown() looks for it in the window to tell whether
     * a native ad is on screen.
     */
    private val adTitle get() = "广告 " + App.instance.getString(R.string.native_sid)

    @Before
    fun setUp() {
        TestSupport.startServer()
        // a launch after the privacy agreement was stored
        AppPrefs.setPrivacyAgreed(true)
        App.instance.initSdks()
        // Cleared after initSdks, so events fired during start-up do not count toward the
        // assertions on events.
        events.clear()
    }

    @After
    fun tearDown() {
        AdHelper.release()
        if (PaySdk.isPayAvailable()) PaySdk.reset()
        TestSupport.clearDatabase()
        AppPrefs.clearAll()
    }

    private fun shown(main: Activity) = findText(main.window.decorView, adTitle) != null

    /**
     * Clicks the tab bar child at index, then idles so the tab switch and the slot it brings in
     * take effect before asserting.
     */
    private fun tab(main: Activity, index: Int) {
        main.findViewById<LinearLayout>(R.id.tab_bar).getChildAt(index).performClick()
        idle()
    }

    @Test
    fun nativeSlotsRewardShowReportAndVipFromAppStart() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        assertTrue("home ad row at the first resume", waitFor { shown(main) })
        tab(main, 3)
        assertTrue("me tab", waitFor { shown(main) })
        TestSupport.clickText(main.window.decorView, App.instance.getString(R.string.ad_close_text))
        // Closing the ad removes its text from the window at once, without idling.
        assertFalse(shown(main))
        tab(main, 1)
        assertTrue("after the first category row", waitFor { shown(main) })

        // Dispatchers.Unconfined starts collecting at once on this thread, so the bus event sent
        // during show is caught before cancel.
        val busEvents = mutableListOf<Any>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            FlowBus.flow(AdEvent).collect { busEvents += it }
        }
        var ad: RewardAd? = null
        AdHelper.loadRewardVideo { ad = it }
        assertTrue(waitFor { ad != null })
        ad!!.show(main)
        collector.cancel()
        // Showing consumes the cached reward ad, so AdHelper holds none right after.
        assertNull(AdHelper.rewardAd)
        // One show reports price, then duration in milliseconds, then the first reward count rv_1,
        // in this order.
        assertEquals(listOf("ad_price_0.0", "ad_time_30000", "rv_1"), events.filter { it.startsWith("ad_") || it.startsWith("rv_") })
        assertEquals(listOf<Any>(AdEvent), busEvents)
        // No reload within the first 10 s; by 16 s a new reward ad is cached, which fits a reload
        // 15 s after the show.
        idle(10_000)
        assertNull(AdHelper.rewardAd)
        idle(6_000)
        assertNotNull("reloaded 15 s after the show", AdHelper.rewardAd)

        // VIP: a paid order at the pay server, then the user refreshed from it
        assertTrue(waitFor { PaySdk.userFlow.value != null })
        // The stub server marks the order paid, and refreshUser then makes the user VIP.
        val order = runBlocking { PayApi.paySku("vip_life_wx") }!!.payOrderId
        assertTrue(StubServer.markPaid(order))
        runBlocking { PaySdk.refreshUser() }
        assertTrue(PaySdk.isVip())
        // A pause and resume lets the screen react to VIP: the category slot empties, and the home
        // slot is empty after switching back.
        controller.pause().resume()
        idle(1000)
        assertFalse("category slot emptied", shown(main))
        tab(main, 0)
        assertFalse("home slot emptied", shown(main))
        // For a VIP user loadRewardVideo never calls back, even after a second of idling.
        var called = false
        AdHelper.loadRewardVideo { called = true }
        idle(1000)
        assertFalse(called)
    }

    @Test
    fun rewardShowReportsRvScheduleForRewardVideoOnly() {
        // A native show reports nothing, not even price or time.
        App.AdShowListener().onAdShow("Native", "n_1001_30s", "app", 1.0)
        assertEquals(emptyList<String>(), events.toList())
        // a new listener each show, as after a new launch: the count lives in AppPrefs
        repeat(50) { App.AdShowListener().onAdShow("RewardVideo", "rv_1001_15s", "app", 2.5) }
        // Counts go rv_1 to rv_15 one by one, then only at 17, 20, 25, 30, 40 and 50, so 50 shows
        // give 21 rv_ events.
        val expected = (1..15).map { "rv_$it" } + listOf(17, 20, 25, 30, 40, 50).map { "rv_$it" }
        assertEquals(expected, events.filter { it.startsWith("rv_") })
        // Unlike the scheduled rv_ events, time and price are reported on every one of the 50
        // shows.
        assertEquals(50, events.count { it == "ad_time_15000" })
        assertEquals(50, events.count { it == "ad_price_2.5" })
    }

    @Test
    fun rewardLoadGivesReusesKeepsSecondCallerOutAndReleaseClearsFlagsAndSids() {
        val got = mutableListOf<RewardAd?>()
        var second = false
        AdHelper.loadRewardVideo { got += it }
        // A second call while the first load runs is dropped: its callback never fires.
        AdHelper.loadRewardVideo { second = true }
        idle()
        assertFalse("second caller kept out while loading", second)
        val ad = got.single()!!
        AdHelper.loadRewardVideo { got += it }
        // With an ad cached, the callback runs synchronously, before any idle.
        assertSame("a loaded ad is reused at once", ad, got[1])

        // Each release also clears the loading flag, so both loads below call back. That gives
        // four entries in got, and the third is a new ad, not the released one.
        AdHelper.release()
        AdHelper.loadRewardVideo { got += it }
        AdHelper.release()
        AdHelper.loadRewardVideo { got += it }
        idle()
        assertEquals(4, got.size)
        assertNotSame(ad, got[2])
    }

    @Test
    fun nativeQueuePreloadsOneUsedOnceAndLoadBranches() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LinearLayout(activity).also { activity.setContentView(it) }
        fun slot() = FrameLayout(activity).also { root.addView(it) }
        idle() // the remote config is ready: the app preloads one native ad

        val cached = slot().also { AdHelper.loadAndShowNative(it) }
        // The preloaded ad fills the first slot synchronously.
        assertEquals("the cached ad is shown at once", 1, cached.childCount)
        val loading = slot().also { AdHelper.loadAndShowNative(it) }
        // The queue held one ad, so the second slot waits for a load and is filled only after
        // idling.
        assertEquals("the cached ad is used once", 0, loading.childCount)
        idle()
        assertEquals("loaded, then shown", 1, loading.childCount)

        AdHelper.preloadNative() // one is queued already: nothing more
        idle()
        // The refilled queue fills one slot at once; the next slot has to wait again.
        assertEquals(1, slot().also { AdHelper.loadAndShowNative(it) }.childCount)
        assertEquals(0, slot().also { AdHelper.loadAndShowNative(it) }.childCount)
        idle()

        AdHelper.release()
        assertEquals("release empties the queue", 0, slot().also { AdHelper.loadAndShowNative(it) }.childCount)
        idle()
        // After release an ad loaded straight through the manager with the native sid still fills
        // the slot at once, so the manager's held ad counts as well as the queue.
        AdHelper.release()
        val sid = App.instance.getString(R.string.native_sid)
        AdHelper.getAdManager()!!.loadAd(activity, AdRequest.AdRequestBuilder().setSid(sid).build(), SimpleAdListener())
        idle()
        assertEquals("an ad the manager holds is shown at once", 1, slot().also { AdHelper.loadAndShowNative(it) }.childCount)
    }
}
