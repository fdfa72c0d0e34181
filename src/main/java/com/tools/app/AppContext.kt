package com.tools.app

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Application-wide context holder, set up by [App] in attachBaseContext and onCreate.
 */
object AppContext {
    /**
     * Calling getContext before init throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    /**
     * Created on first use; what it posts runs on the main thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Application) {
        application = app
    }

    fun getContext(): Context = application

    fun mainHandler(): Handler = mainHandler
}
