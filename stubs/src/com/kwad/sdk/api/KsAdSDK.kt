// Stand-in for the KS content SDK (KsAdSDK, KsLoadManager, KsScene, KsTubePage): tube pages from stubs/resources/ks_tubes.json and the DP stand-in's text player.
package com.kwad.sdk.api

import android.content.Context
import android.widget.TextView
import com.bytedance.sdk.dp.TextDramaPlayer
import com.google.gson.Gson
import com.kwad.sdk.api.tube.KSTubeChannelData
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult

object KsAdSDK {
    private val manager by lazy { KsLoadManager() }

    @JvmStatic
    fun getLoadManager(): KsLoadManager? = manager
}

class KsScene private constructor(val posId: Long) {
    class Builder(private val posId: Long) {
        fun build() = KsScene(posId)
    }
}

class KsLoadManager internal constructor() {
    internal val tubes: List<KSTubeChannelData>? by lazy {
        javaClass.classLoader?.getResourceAsStream("ks_tubes.json")?.bufferedReader()?.use {
            Gson().fromJson(it, Array<KSTubeChannelData>::class.java).toList()
        }
    }

    /** The tube page of the scene, or null for a scene without a position id (<= 0). */
    fun loadTubePage(scene: KsScene, param: KSTubeParam): KsTubePage? =
        if (scene.posId > 0) KsTubePage(this) else null

    fun createTubePlayer(context: Context, tubeId: Long): KsTubePlayer {
        val name = tubes?.firstOrNull { it.tubeId == tubeId }?.tubeName ?: "短剧 $tubeId"
        return TextDramaPlayer(TextView(context), name)
    }
}

/** Requests answer at once on the calling thread. */
class KsTubePage internal constructor(private val manager: KsLoadManager) {
    /** Page [page] (1-based) of [count] tubes of the catalogue. */
    fun requestTube(page: Int, count: Int, listener: KSTubeLoadListener) {
        val all = manager.tubes ?: return listener.onError(-2, "tube catalogue missing")
        if (page < 1 || count < 1) return listener.onError(-1, "bad page $page or count $count")
        listener.onSuccess(KSTubeResult(all.drop((page - 1) * count).take(count)))
    }
}
