/*
 * Fetches a customer-service contact for this app's package from a remote JSON map on a background
 * coroutine and keeps it in serviceContact, which stays empty until a fetch succeeds.
 */
package com.tools.pay

import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Request

object CustomerService {
    private val httpClient by lazy {
        HttpClientFactory.invoke()
    }
    var serviceContact = ""
        private set

    fun refreshContact() {
        MainScope().launch(Dispatchers.Default) {
            // Up to 10 attempts, 2 seconds apart, so about 20 seconds before giving up.
            var times = 10
            while (times > 0) {
                try {
                    val response = httpClient.newCall(
                        Request.Builder().url("http://assets.example/config/customer_phone.json")
                            .get().build()
                    ).execute()
                    // use closes the response; a failed status or null body gives an empty string,
                    // which counts as a failed attempt.
                    val body = response.use {
                        if (it.isSuccessful) {
                            it.body?.string() ?: ""
                        } else {
                            ""
                        }
                    }
                    if (body.isNotEmpty()) {
                        val json = GsonProvider.gson().fromJson(body, JsonObject::class.java)
                        // A missing entry for the package name throws here, and the catch turns
                        // that into a retry.
                        serviceContact = json.get(PaySdk.context.packageName).asString
                        break
                    }
                } catch (e: Throwable) {
                    // retried after the delay below
                }
                delay(2000)
                times--
            }
        }
    }
}
