/*
 * Builds a new OkHttpClient on each invoke, with 30-second connect, read and write timeouts and
 * retry on connection failure. It adds HttpInterceptor, allows TLS 1.2 down to 1.0 with all cipher
 * suites, and allows plain HTTP.
 */
package com.tools.pay

import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import sdk.HttpInterceptor

object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val tlsConnectionSpec =
            ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).tlsVersions(
                TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0
            ).allEnabledCipherSuites().build()
        val cleartextConnectionSpec = ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT).build()
        return OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .connectionSpecs(listOf(tlsConnectionSpec, cleartextConnectionSpec))
            .addInterceptor(
                HttpInterceptor()
            ).build()
    }
}
