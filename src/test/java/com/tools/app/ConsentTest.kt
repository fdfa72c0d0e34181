/*
 * Tests the two-step privacy consent on the splash screen. Rejecting the first dialog opens a
 * confirm dialog, which can reopen the first step or exit the app. Only accept stores the
 * agreement and starts the app, and MainActivity opens after a delay.
 */
package com.tools.app

import android.view.View
import com.mi.tz.sweet1.R
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.latestDialog
import com.tools.app.base.AppPrefs
import com.tools.app.ui.MainActivity
import com.tools.app.ui.SplashActivity
import com.tools.app.ui.dialog.PrivacyConfirmDialog
import com.tools.app.ui.dialog.PrivacyStep1Dialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    @Before
    fun setUp() = TestSupport.startServer()

    @After
    fun tearDown() = AppPrefs.clearAll()

    /**
     * Class name of the next activity the splash started, or null; reading it takes the intent off
     * the queue.
     */
    private fun nextActivity(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun rejectReviewThenAcceptStoresAgreementAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val step1 = latestDialog() as PrivacyStep1Dialog
        step1.findViewById<View>(R.id.reject).performClick()
        val step2 = latestDialog() as PrivacyConfirmDialog
        assertTrue(step2.isShowing)
        step2.findViewById<View>(R.id.review_again).performClick()
        val again = latestDialog() as PrivacyStep1Dialog
        // Review again builds a new step-one dialog rather than showing the old one again, and
        // nothing is stored yet.
        assertNotSame(step1, again)
        assertFalse(AppPrefs.isPrivacyAgreed())

        again.findViewById<View>(R.id.accept).performClick()
        assertTrue(AppPrefs.isPrivacyAgreed())
        assertTrue(App.instance.started())
        // No MainActivity after 1000 ms but one by 1600 ms, so the splash waits somewhere between
        // those before opening it.
        idle(1000)
        assertNull(nextActivity(splash))
        idle(600)
        assertEquals(MainActivity::class.java.name, nextActivity(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rejectThenExitFinishesWithoutAgreement() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        latestDialog()!!.findViewById<View>(R.id.reject).performClick()
        latestDialog()!!.findViewById<View>(R.id.exit_app).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(AppPrefs.isPrivacyAgreed())
        // Even after 2 s of idling nothing starts once the user exits.
        idle(2000)
        assertNull(nextActivity(splash))
    }

    @Test
    fun secondLaunchWithStoredAgreementSkipsDialogs() {
        // what App.onCreate does on a launch after the agreement was stored
        AppPrefs.setPrivacyAgreed(true)
        App.instance.initSdks()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With the agreement stored, no dialog appears at all.
        assertNull(latestDialog())
        idle(1600)
        assertEquals(MainActivity::class.java.name, nextActivity(splash))
    }
}
