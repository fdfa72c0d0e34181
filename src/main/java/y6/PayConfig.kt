package y6

import com.tencent.mm.opensdk.modelbase.BaseResp
import network.Environment

/** Settings the host app gives PaySdk.init. */
class PayConfig(
    val isAlipayPayEnabled: Boolean,
    val emailPolicy: Boolean,
    val onLinkClick: (String) -> Unit,
    val userInfoConfig: UserInfoConfig,
    val environment: Environment = Environment.RELEASE,
    private val hooks: Hooks? = null,
) {
    /**
     * Null unless the host app passes Hooks; environment defaults to RELEASE.
     */
    fun hooks(): Hooks? = hooks

    /** Optional callbacks of the host app. */
    class Hooks(private val wxRespCallback: ((BaseResp) -> Unit)? = null) {
        /**
         * Null unless a BaseResp callback was given.
         */
        fun wxRespCallback(): ((BaseResp) -> Unit)? = wxRespCallback
    }
}
