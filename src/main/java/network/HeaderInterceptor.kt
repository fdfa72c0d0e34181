package network

import com.tools.pay.PaySdk
import okhttp3.Interceptor
import okhttp3.Response

/** Names the device and the app on every pay API request. */
class HeaderInterceptor : Interceptor {
    /**
     * PaySdk.init must run before any pay request, or reading context throws; the first request
     * may create the device id.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Device-Id", PaySdk.deviceId())
                .header("Package", PaySdk.context.packageName)
                .build()
        )
}
