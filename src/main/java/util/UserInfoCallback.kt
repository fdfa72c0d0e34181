/*
 * Resumes a suspended caller from an OkHttp callback. A network failure, a non-success status,
 * unparsable JSON or an envelope without data all resume it with null; otherwise it resumes with
 * the user.
 */
package util

import app.user.UserInfo
import com.tools.pay.GsonProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import network.ApiEnvelope
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.google.gson.reflect.TypeToken

/** Resumes with the user of the answer, or null on a failure or an answer without one. */
class UserInfoCallback(private val cont: CancellableContinuation<UserInfo?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        cont.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val info = runCatching {
            // use closes the response on every path, and the body is read only for a 2xx status.
            val raw = response.use { if (it.isSuccessful) it.body?.string() else null }
            GsonProvider.gson().fromJson<ApiEnvelope<UserInfo>>(raw, UserInfoTypeToken().type)?.data
        }.getOrNull()
        cont.resume(info)
    }

    private class UserInfoTypeToken : TypeToken<ApiEnvelope<UserInfo>>()
}
