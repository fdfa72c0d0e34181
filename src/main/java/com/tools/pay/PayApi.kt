/*
 * Talks to the payment backend over one shared OkHttp client: each suspend call builds a request
 * against baseUrl(), enqueues it, and suspends until a callback resumes the coroutine with the
 * result. The three private Callback classes share one shape: read the body, parse an ApiEnvelope
 * with Gson and hand back its data field, turning network errors, non-2xx statuses, empty bodies
 * and bad JSON into null. loginSync is the one blocking call and must run off the main thread.
 */
package com.tools.pay

import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import message.MessageHolder
import app.user.PayChannelConfig
import app.user.PayRequest
import app.user.PaymentOrder
import network.ApiEnvelope
import network.Environment
import network.HeaderInterceptor
import network.LogInterceptor
import network.MessageCallback
import network.RequestBodyFactory
import network.SignInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.TlsVersion
import com.google.gson.reflect.TypeToken

internal object PayApi {
    /**
     * Built once on first use and shared by every request. The cleartext spec is what lets OkHttp
     * reach plain http URLs such as the test base URL; without it those calls fail. Interceptors
     * run in the order added: header, then sign, then log.
     */
    val client: OkHttpClient by lazy {
        val tls = ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
            .allEnabledCipherSuites()
            .build()
        val cleartext = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(tls, cleartext))
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(LogInterceptor())
            .build()
    }

    // True only when the server answers with a successful message.
    suspend fun checkVipAudit(name: String, pwd: String): Boolean {
        val holder = suspendCancellableCoroutine<MessageHolder?> { cont ->
            val url = baseUrl() + "/api/v1/vip/audit"
            // Credentials travel in the request body built by RequestBodyFactory, not in the URL.
            val body = RequestBodyFactory.create(mapOf("name" to name, "pwd" to pwd))
            val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
            client.newCall(request).enqueue(
                MessageCallback(cont)
            )
        }
        return holder?.message?.isSuccess == true
    }

    suspend fun paySku(skuId: String): PayRequest? =
        suspendCancellableCoroutine { cont ->
            val url = baseUrl() + "/api/v1/sku/payment/pay"
            // The body carries the SKU id plus a fixed payType of 1.
            val body = RequestBodyFactory.create(mapOf("skuId" to skuId, "payType" to 1))
            val request = Request.Builder()
                .url(url)
                .post(body)
                .build()
            // A null result does not tell a network failure from an HTTP error or a parse error.
            client.newCall(request).enqueue(
                PaySkuCallback(cont)
            )
        }

    suspend fun fetchChannelConfig(): PayChannelConfig? =
        suspendCancellableCoroutine { cont ->
            val url = baseUrl() + "/api/v1/payment/channel/config"
            // Plain GET with no body; the response is parsed by ChannelConfigCallback.
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).enqueue(
                ChannelConfigCallback(cont)
            )
        }

    @WorkerThread
    fun loginSync(): Boolean {
        val url = baseUrl() + "/api/v1/user/login"
        // Sends an empty JSON object along with a Register: true header.
        val body = "{}".toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder()
            .url(url)
            .header("Register", "true")
            .post(body)
            .build()
        return try {
            val response = client.newCall(request).execute()
            // use closes the response; a non-2xx status gives an empty string, which Gson parses
            // to null, so the next line throws and the catch returns false.
            val raw = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            val envelope = GsonProvider.gson().fromJson(raw, JsonObject::class.java)
            // Success means message.code equals 200, e.g. {"message":{"code":200}} gives true and
            // code 401 gives false; a missing message or code throws.
            val code = envelope.getAsJsonObject("message")
                .get("code").asInt
            code == 200
        } catch (e: Exception) {
            false
        }
    }

    suspend fun fetchPaymentOrder(orderId: String): PaymentOrder? =
        suspendCancellableCoroutine { cont ->
            val url = baseUrl() + "/api/v1/sku/payment/" + orderId
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).enqueue(
                PaymentOrderCallback(cont)
            )
        }

    /**
     * Read on every call, so a change to PaySdk's environment takes effect on the next request;
     * only TEST selects the plain-HTTP host, and anything else selects the HTTPS one.
     */
    fun baseUrl(): String =
        if (PaySdk.config().environment == Environment.TEST) "http://10.48.0.82:9977" else "https://pay-api.example"
    /**
     * OkHttp calls exactly one of onFailure or onResponse, so the continuation is resumed once,
     * with a PayRequest or null.
     */
    private class PaySkuCallback(
        private val continuation: CancellableContinuation<PayRequest?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            // Non-2xx responses become an empty string and then null below, the same as a missing
            // body.
            val raw = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            val result = if (raw.isEmpty()) null else {
                try {
                    GsonProvider.gson()
                        .fromJson<ApiEnvelope<PayRequest>>(raw, PaySkuTypeToken().type)
                        ?.data
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            continuation.resume(result)
        }

        /**
         * Subclassing TypeToken keeps the generic ApiEnvelope<PayRequest> type at runtime so Gson
         * fills data with a PayRequest rather than a map.
         */
        private class PaySkuTypeToken : TypeToken<ApiEnvelope<PayRequest>>()
    }

    /**
     * Same flow as PaySkuCallback, producing the channel config.
     */
    private class ChannelConfigCallback(
        private val continuation: CancellableContinuation<PayChannelConfig?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            val raw = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            val result = if (raw.isEmpty()) null else {
                try {
                    GsonProvider.gson()
                        .fromJson<ApiEnvelope<PayChannelConfig>>(raw, ChannelConfigTypeToken().type)
                        ?.data
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            continuation.resume(result)
        }

        private class ChannelConfigTypeToken : TypeToken<ApiEnvelope<PayChannelConfig>>()
    }

    /**
     * Same flow again, producing a single payment order.
     */
    private class PaymentOrderCallback(
        private val continuation: CancellableContinuation<PaymentOrder?>
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            continuation.resume(null)
        }

        override fun onResponse(call: Call, response: Response) {
            val raw = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            val result = if (raw.isEmpty()) null else {
                try {
                    GsonProvider.gson()
                        .fromJson<ApiEnvelope<PaymentOrder>>(raw, PaymentOrderTypeToken().type)
                        ?.data
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            continuation.resume(result)
        }

        private class PaymentOrderTypeToken : TypeToken<ApiEnvelope<PaymentOrder>>()
    }
}
