/*
 * Turns a parameter map into a UTF-8 JSON request body through the shared Gson. For example, a map
 * of code to abc becomes {"code":"abc"}.
 */
package network

import com.tools.pay.GsonProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyFactory {
    /** The params as a JSON object body. */
    fun create(params: Map<String, Any>): RequestBody =
        GsonProvider.gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
}
