package com.tools.app.mvi

import com.tools.app.db.Drama

/** State of the main screen's tabs; [page] is the last home page loaded (0 = none yet). */
data class MainUiState(
    val categories: Map<String, List<Drama>> = emptyMap(),
    val recentlyData: List<Drama> = emptyList(),
    val followData: List<Drama> = emptyList(),
    val recommendations: List<Drama> = emptyList(),
    val banners: List<BannerData> = emptyList(),
    val page: Int = 0,
    val homeDramas: List<Drama> = emptyList(),
)

/** One banner of the app config: the image and the drama it opens. */
data class BannerData(val id: Long = 0L, val image: String? = null)
