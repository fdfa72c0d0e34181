/*
 * Opens a page in an in-app WebView: start packs the title and URL into intent extras, and
 * onCreate reads them back to set the title bar and load the page.
 */
package com.tools.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mi.tz.sweet1.R
import com.tools.app.base.BaseActivity
import com.tools.app.view.TitleBar

/**
 * Shows a web page (agreements, policies) under a title bar.
 */
class WebViewActivity : BaseActivity() {
    companion object {
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewActivity::class.java)
                .putExtra("title", title)
                .putExtra("url", url)
            // A non-Activity context has no task to join.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // A missing extra becomes an empty string, so setTitle and loadUrl never receive null.
        requireViewById<TitleBar>(R.id.title_bar).setTitle(intent.getStringExtra("title").orEmpty())
        requireViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url").orEmpty())
        }
    }
}
