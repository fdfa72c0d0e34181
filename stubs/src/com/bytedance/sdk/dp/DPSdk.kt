// Stand-in for the DP content SDK (DPSdk, DPSdkConfig): init from the asset config, a drama catalogue read from stubs/resources/dp_dramas.json, a text player widget.
package com.bytedance.sdk.dp

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.kwad.sdk.api.KsTubePlayer

class DPSdkConfig private constructor(val debug: Boolean, val initListener: ((Boolean, String?) -> Unit)?) {
    class Builder {
        private var debug = false
        private var initListener: ((Boolean, String?) -> Unit)? = null

        fun debug(debug: Boolean) = apply { this.debug = debug }

        /** Accepted; the app log is not started here. */
        fun needInitAppLog(need: Boolean) = this
        fun initListener(listener: (success: Boolean, msg: String?) -> Unit) = apply { initListener = listener }
        fun build() = DPSdkConfig(debug, initListener)
    }
}

object DPSdk {
    private val factory: IDPWidgetFactory by lazy { CatalogueWidgetFactory() }

    /**
     * Reads the JSON asset [configAsset]; tells the config's listener on the main thread:
     * (true, "init success") when it is readable JSON, else (false, reason).
     */
    @JvmStatic
    fun init(context: Context, configAsset: String, config: DPSdkConfig) {
        val error = try {
            context.assets.open(configAsset).bufferedReader().use { JsonParser.parseReader(it) }
            null
        } catch (e: Exception) {
            "config $configAsset not usable: ${e.message}"
        }
        Handler(Looper.getMainLooper()).post { config.initListener?.invoke(error == null, error ?: "init success") }
    }

    /** Requests answer at once on the calling thread. */
    @JvmStatic
    fun factory(): IDPWidgetFactory = factory
}

private class CatalogueWidgetFactory : IDPWidgetFactory {
    private val dramas: List<DPDrama>? by lazy {
        javaClass.classLoader?.getResourceAsStream("dp_dramas.json")?.bufferedReader()?.use {
            Gson().fromJson(it, Array<DPDrama>::class.java).toList()
        }
    }

    override fun requestAllDrama(page: Int, count: Int, callback: IDPWidgetFactory.DramaCallback) {
        val all = dramas ?: return callback.onError(-2, "drama catalogue missing")
        if (page < 1 || count < 1) return callback.onError(-1, "bad page $page or count $count")
        callback.onSuccess(all.drop((page - 1) * count).take(count))
    }

    override fun requestDrama(ids: List<Long>, callback: IDPWidgetFactory.DramaCallback) {
        val all = dramas ?: return callback.onError(-2, "drama catalogue missing")
        callback.onSuccess(ids.mapNotNull { id -> all.firstOrNull { it.id == id } })
    }

    override fun createDramaPlayer(context: Context, dramaId: Long): IDPDramaPlayer {
        val title = dramas?.firstOrNull { it.id == dramaId }?.title ?: "短剧 $dramaId"
        return TextDramaPlayer(TextView(context), title)
    }
}

/** Shows "<title> · 第N集" once episode N plays; the KS stand-in's tube player too. */
internal class TextDramaPlayer(private val textView: TextView, private val title: String) : IDPDramaPlayer, KsTubePlayer {
    init {
        textView.text = title
        textView.gravity = Gravity.CENTER
        textView.setTextColor(Color.WHITE)
        textView.setBackgroundColor(Color.BLACK)
        textView.textSize = 18f
    }

    override fun getView(): View = textView

    override fun play(index: Int) {
        textView.text = "$title · 第${index}集"
    }
}
