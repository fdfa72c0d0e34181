package sdk

import okhttp3.Interceptor
import okhttp3.Response
import util.LogUtil

/** Logs the config requests of the pay module. */
class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Logged only after a response arrives; a failing call throws here and logs nothing.
        val response = chain.proceed(chain.request())
        LogUtil.log("${chain.request().url} -> ${response.code}")
        return response
    }
}
