/*
 * Logs each request's method and URL with the response status code once the rest of the chain
 * returns, then passes the response on unchanged.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import util.LogUtil

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        LogUtil.log("${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
