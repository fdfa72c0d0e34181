// Stand-in for the KS content SDK's tube page parameters; the settings are accepted and have no effect on the stand-in tube page.
package com.kwad.sdk.api.tube

class KSTubeParam private constructor() {
    fun setFreeEpisodeCount(count: Int) = this
    fun setUnlockEpisodeCount(count: Int) = this
    fun setShowTitleBar(show: Boolean) = this
    fun setUserId(userId: String?) = this
    fun setUserName(userName: String?) = this
    fun setDisableShowTubePanelEntry(disable: Boolean) = this
    fun setDisableUnLockTipDialog(disable: Boolean) = this

    companion object {
        @JvmStatic
        fun obtain() = KSTubeParam()
    }
}
