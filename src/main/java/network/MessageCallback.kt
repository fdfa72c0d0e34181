package network

import com.tools.pay.GsonProvider
import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import message.MessageHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Resumes with the parsed message holder, or null on a failure or an unreadable answer. */
class MessageCallback(private val cont: CancellableContinuation<MessageHolder?>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // A network failure resumes with null, not an exception.
        cont.resume(null)
    }

    override fun onResponse(call: Call, response: Response) {
        val holder = runCatching {
            // A missing body, a read error or bad JSON gives null; the HTTP status is not checked.
            GsonProvider.gson().fromJson(response.body?.string(), MessageHolder::class.java)
        }.getOrNull()
        cont.resume(holder)
    }
}
