package com.tools.app.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.`milavia`.ad.sdk.FunNativeAd2
import com.mi.tz.sweet1.R
import com.tools.app.common.AdEventListener

/**
 * Native ad card: image placeholder, title and a close view ([R.id.ad_close]) that empties the
 * container the card was added to.
 */
class NativeAdView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.native_ad_view, this)
    }

    /**
     * Shows the ad's title and returns this view, ready to be added to the container; show, click
     * and close are reported to [listener].
     */
    fun bindAd(ad: FunNativeAd2, sid: String, listener: AdEventListener): View {
        findViewById<TextView>(R.id.ad_title).text = ad.title
        // The whole card reports a click, but the close view has its own listener and reports only
        // a close.
        setOnClickListener { listener.onAdClick(sid) }
        findViewById<View>(R.id.ad_close).setOnClickListener {
            // This removes every view in the container, not just this card.
            listener.onAdClose(sid)
            (parent as? ViewGroup)?.removeAllViews()
        }
        // The show is reported while binding, before the card is added to the container.
        listener.onAdShow(sid)
        return this
    }
}
