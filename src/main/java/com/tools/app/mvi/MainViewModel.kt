/*
 * Keeps the home screen's UI state in one state flow and fills it from several independent
 * sources. initialize starts coroutines that copy the drama data flow and two database queries
 * into the state. It also fetches a remote JSON config whose "banner" array becomes the banner
 * list. loadHomeData pages through two drama sources, changeRecommend picks new recommendations,
 * and readHumeChannel reads an install channel once, saving a flag so later calls return early.
 * Every writer goes through update with copy, so each changes only its own fields and leaves the
 * others intact.
 */
package com.tools.app.mvi

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.app.App
import com.tools.app.base.AppPrefs
import com.tools.app.common.ListParameterizedType
import com.tools.app.common.gson
import com.tools.app.common.openDramaById
import com.tools.app.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.alvanex.LoggingInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.TlsVersion
import org.json.JSONObject
import hume.HumeSdk
import java.io.IOException
import java.util.concurrent.TimeUnit

class MainViewModel : ViewModel() {
    /**
     * Built lazily, so the client is created the first time initialize uses it, not when the view
     * model is constructed.
     */
    private val okHttpClient by lazy {
        val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        val cleartextSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
            .build()
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(LoggingInterceptor())
            .connectionSpecs(listOf(tlsSpec, cleartextSpec))
            .build()
    }

    private val mutableState = MutableStateFlow(MainUiState())
    val state = mutableState.asStateFlow()
    /**
     * Current page number, reset to 1 by a refresh and raised by one on each other load.
     */
    private var page = 1

    fun initialize() {
        viewModelScope.launch {
            // On each emission both recommendations and categories are recomputed from Data; the
            // emitted value itself is not read.
            Data.dramasFlow.collectLatest { loaded ->
                mutableState.update {
                    it.copy(
                        recommendations = Data.randomRecommendations(),
                        categories = Data.typeGroupsWithAtLeastThree()
                    )
                }
            }
        }
        viewModelScope.launch {
            AppDatabase.instance.dramaDao().getFollowedDramas()
                .collectLatest { favorites -> mutableState.update { it.copy(followData = favorites) } }
        }
        viewModelScope.launch {
            AppDatabase.instance.dramaDao().getPlayingDramas()
                .collectLatest { recent -> mutableState.update { it.copy(recentlyData = recent) } }
        }
        viewModelScope.launch {
            // enqueue runs the call on OkHttp's own threads, so the launch only schedules it. A
            // failed call does nothing, leaving banners as they were.
            okHttpClient.newCall(
                Request.Builder()
                    .url("https://cdn.example/config/app/config.json")
                    .get()
                    .build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {}

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response; a non-success status or a null body gives an empty
                    // string, which skips parsing.
                    val json = response.use {
                        if (it.isSuccessful) it.body?.string()
                            ?: "" else ""
                    }

                    if (json.isNotEmpty()) {
                        // Malformed JSON or a Gson error is caught here, leaving banners
                        // unchanged. A missing "banner" key makes bannerJson null, which Gson
                        // turns into null, giving an empty list.
                        runCatching {
                            val bannerData = JSONObject(json).optJSONArray("banner")
                            val bannerJson = bannerData?.toString()
                            val list: List<BannerData> = gson().fromJson(
                                bannerJson,
                                ListParameterizedType(BannerData::class.java)
                            ) ?: emptyList()
                            // update retries its compare-and-set, so writing from the OkHttp
                            // thread does not drop fields set at the same time by the collectors.
                            mutableState.update {
                                it.copy(
                                    banners = list
                                )
                            }
                        }
                    }
                }
            })
        }
    }

    fun loadHomeData(refresh: Boolean) {
        viewModelScope.launch {
            // For example, page 2 followed by loadHomeData(false) gives 3, while
            // loadHomeData(true) gives 1.
            page = if (refresh) 1 else page + 1
            // Takes up to 12 dramas from each source, so up to 24 per page. The result replaces
            // homeDramas in shuffled order instead of being appended.
            val homeDramas = Data.fetchDpDramas(page, 12) + Data.fetchKsTubeDramas(page, 12)

            mutableState.update { it.copy(page = page, homeDramas = homeDramas.shuffled()) }
        }
    }

    fun readHumeChannel() {
        if (AppPrefs.humeChannelRead) return

        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val context = App.instance
                val channel = HumeSdk.channel(context)
                Log.e("Drama", "HumeSDK getChannel : $channel")
                // The flag is set only for a non-empty channel, so a null or empty channel, or an
                // exception, lets the next call try again. A suffix that is not a number still
                // sets the flag without opening anything.
                if (!channel.isNullOrEmpty()) {
                    // A channel of the form "drama_id_<id>" opens that drama
                    channel.removePrefix("drama_id_").toLongOrNull()
                        ?.let { openDramaById(context, it) }
                    AppPrefs.humeChannelRead = true
                }
            }
        }
    }

    fun changeRecommend() {
        viewModelScope.launch {
            // Each call launches its own delayed update, so several quick calls each replace the
            // list in turn.
            delay(500)
            mutableState.update { it.copy(recommendations = Data.randomRecommendations()) }
        }
    }
}
