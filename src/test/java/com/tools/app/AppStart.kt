package com.tools.app

import android.content.Intent
import com.mi.tz.sweet1.R
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.screen
import com.tools.app.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=AppStart).
 * Launches the app the way Android does — the App from the manifest, then the launcher activity —
 * accepts the consent dialog and walks the main screen's tabs, printing and saving each screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        TestSupport.startServer()
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity from the manifest, else SplashActivity directly.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        screen(splash, "01-splash-consent")
        // Accepts only if a consent dialog is showing; with a stored agreement there is none.
        TestSupport.latestDialog()?.takeIf { it.isShowing }?.findViewById<android.view.View>(R.id.accept)?.performClick()
        // The splash opens the next screen between 1000 and 1600 ms after consent.
        idle(1600)
        val next = shadowOf(splash).nextStartedActivity ?: error("the splash opened nothing")
        // Builds whichever activity the splash started, with its intent.
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next)
            .setup().get()
        // A never-true condition makes waitFor run its full 8000 ms, giving loads and ads time.
        TestSupport.waitFor(8_000) { false }
        screen(main, "02-${main.javaClass.simpleName}")
        // Without a tab bar, only the main screen is saved.
        val tabBar = main.findViewById<android.view.ViewGroup?>(R.id.tab_bar) ?: return
        // Tab 0 is already shown; tab screens are numbered from 03.
        for (i in 1 until tabBar.childCount) {
            tabBar.getChildAt(i).performClick()
            TestSupport.waitFor(2_000) { false }
            screen(main, "0${i + 2}-tab$i")
        }
    }
}
