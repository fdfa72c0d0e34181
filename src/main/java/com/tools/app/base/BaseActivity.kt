package com.tools.app.base

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Base of the app's activities; subclasses turn the window options on or off by overriding the
 * hooks, which onCreate applies.
 */
open class BaseActivity : AppCompatActivity() {
    /** True draws the screen without the status bar. */
    open fun isFullscreenAllowed(): Boolean = false

    /** Whether the screen may be closed with a swipe; this build has no swipe-back layout. */
    open fun enableSwipeBack(): Boolean = true

    /** True keeps the display on while the screen is shown. */
    open fun keepScreenOn(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the window exists. The hooks are read only here, so a later
        // change in their result has no effect.
        if (isFullscreenAllowed()) {
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
        }
        if (keepScreenOn()) {
            // The flag belongs to this window only.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
