/*
 * Adds a millisecond timestamp header and a SHA-256 signature header to each request before
 * passing it on.
 */
package network

import java.security.MessageDigest
import okhttp3.Interceptor
import okhttp3.Response

/** Signs a request: Sign = SHA-256 hex of "path|timestamp|deviceId". */
class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val timestamp = System.currentTimeMillis().toString()
        // Device-Id must already be on the request from earlier in the chain. When it is absent,
        // the hashed text ends in "|".
        val text = "${request.url.encodedPath}|$timestamp|${request.header("Device-Id").orEmpty()}"
        val sign = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return chain.proceed(
            request.newBuilder().header("Timestamp", timestamp).header("Sign", sign).build()
        )
    }
}
