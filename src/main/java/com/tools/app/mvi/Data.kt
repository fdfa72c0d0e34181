/*
 * Loads drama listings from two SDK sources and keeps them in memory. Each source's callback
 * request is wrapped in a suspend function that returns an empty list when the request fails.
 * prepareData fills the first-page and tube lists, regroups them by type, and publishes the
 * combined list to dramasFlow. typeGroupsWithAtLeastThree and randomRecommendations read that
 * shared state, so they return empty results until prepareData has run. Favorites live only in an
 * in-memory set.
 */
package com.tools.app.mvi

import android.util.Log
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene
import com.kwad.sdk.api.KsTubePage
import com.kwad.sdk.api.tube.KSTubeParam
import com.kwad.sdk.api.tube.request.KSTubeLoadListener
import com.kwad.sdk.api.tube.request.KSTubeResult
import com.mi.tz.sweet1.R
import com.tools.app.AppContext
import com.tools.app.db.Drama
import com.tools.app.db.fromDpDrama
import com.tools.app.db.fromKsTubeChannel
import com.tools.pay.PaySdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow

object Data {
    private val favoriteIds = mutableSetOf<Long>()
    private val firstPageDramas = mutableListOf<Drama>()
    private val tubeDramas = mutableListOf<Drama>()
    /**
     * Each list holds dramas of one type in combined order: DP dramas first, then tube dramas.
     */
    private val dramasByType = mutableMapOf<String, MutableList<Drama>>()

    fun typeGroupsWithAtLeastThree(): Map<String, List<Drama>> {
        // Groups with fewer than three dramas are dropped. For example, {A: 3 items, B: 2 items}
        // yields only A.
        return dramasByType.filter { it.value.size >= 3 }
    }

    /**
     * An error and a null list both resume with an empty list, so a caller cannot tell a failure
     * from a page with no results.
     */
    suspend fun fetchDpDramas(page: Int, pageSize: Int): List<Drama> {
        return suspendCancellableCoroutine { cont ->
            val callback = object : IDPWidgetFactory.DramaCallback {
                override fun onSuccess(dramas: List<DPDrama>?) {
                    if (dramas != null) {
                        val list = dramas.map { it.fromDpDrama() }
                        cont.resume(list)
                    } else {
                        cont.resume(emptyList())
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    cont.resume(emptyList())
                }
            }
            DPSdk.factory().requestAllDrama(page, pageSize, callback)
        }
    }

    suspend fun fetchKsTubeDramas(page: Int, pageSize: Int): List<Drama> {
        return suspendCancellableCoroutine { cont ->
            val tubePage = getKsTubePage()
            if (tubePage != null) {
                val loadListener = object : KSTubeLoadListener {
                    override fun onError(code: Int, msg: String?) {
                        Log.e("ks", "requestTube onError $code $msg")
                        cont.resume(emptyList())
                    }

                    override fun onSuccess(result: KSTubeResult?) {
                        // A null result or a null tubeList falls through to an empty list.
                        val dramas = result?.tubeList
                            ?.map { channel -> channel.fromKsTubeChannel() }
                        cont.resume(dramas ?: emptyList())
                    }
                }
                tubePage.requestTube(page, pageSize, loadListener)
            } else {
                cont.resume(emptyList())
            }
        }
    }

    suspend fun prepareData() {
        // One DP page of up to 200 dramas.
        val dpList = fetchDpDramas(1, 200)
        firstPageDramas.clear()
        firstPageDramas.addAll(dpList)

        tubeDramas.clear()
        // Pages 1 to 5 are requested one after another, 30 each, for up to 150 tube dramas. A
        // failed page adds nothing, and the later pages are still requested.
        repeat(5) { idx ->
            tubeDramas.addAll(fetchKsTubeDramas(idx + 1, 30))
        }
        // Each call rebuilds both lists and the type map, so a second call adds no duplicates.
        dramasByType.clear()
        val allDramas = firstPageDramas + tubeDramas
        // Dramas without a type are grouped under the empty key
        allDramas.forEach { drama ->
            val type = drama.type ?: ""
            // The first drama of a type creates its list, so the add below always finds one.
            dramasByType.putIfAbsent(type, mutableListOf())
            dramasByType[type]?.add(drama)
        }
        // StateFlow skips a value equal to the current one, so reloading identical data does not
        // notify collectors again.
        dramasFlow.emit(allDramas)
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        // Removing an id that is not in the set does nothing.
        if (favorite) favoriteIds.add(id) else favoriteIds.remove(id)
    }

    fun isFavorite(id: Long): Boolean = favoriteIds.contains(id)

    /**
     * Built once, on the first getKsTubePage call. A null result is cached as well, so a missing
     * id is never retried. The user id and name are read only at that moment.
     */
    private val ksTubePageLazy: KsTubePage? by lazy {
        val adCodeKsTubeId = AppContext.getContext().getString(R.string.ks_tube_id)
        if (adCodeKsTubeId.isEmpty()) {
            return@lazy null
        }
        val param = KSTubeParam.obtain()
            .setFreeEpisodeCount(2)
            .setUnlockEpisodeCount(1)
            .setShowTitleBar(false)
            .setUserId(PaySdk.userFlow.value?.userId())
            .setUserName(PaySdk.userFlow.value?.userName())
            .setDisableShowTubePanelEntry(true) // 隐藏底部浮窗
            .setDisableUnLockTipDialog(true) // 隐藏tips

        // A non-numeric id becomes scene id 0.
        return@lazy KsAdSDK.getLoadManager()
            ?.loadTubePage(KsScene.Builder(adCodeKsTubeId.toLongOrNull() ?: 0L).build(), param)
    }

    private fun getKsTubePage(): KsTubePage? {
        return ksTubePageLazy
    }

    val dramasFlow = MutableStateFlow<List<Drama>>(emptyList())

    fun randomRecommendations(): List<Drama> {
        val recommendations = mutableListOf<Drama>()
        val dramas = firstPageDramas + tubeDramas
        // Returns up to three random dramas, and fewer if the combined list is shorter.
        recommendations.addAll(dramas.shuffled().take(3))
        return recommendations
    }
}
