/*
 * Logs HTTP exchanges through AppLogger at error level after the request has been sent unchanged.
 * Control runs from intercept to logResponse to logRequest. The log holds the request line with
 * its round-trip time, whether an accessToken header is present, the UTF-8 request body and then
 * the response body.
 */
package net.alvanex;

import android.text.TextUtils;

import com.tools.app.utils.AppLogger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        Response res = chain.proceed(req);
        return logResponse(req, res);
    }

    /** 将请求信息写入 builder */
    private Request logRequest(Request req, Response res, StringBuilder builder) {

        builder.append("=====>\n");
        // Cost is receivedResponseAtMillis minus sentRequestAtMillis; a request sent at 1000 and
        // received at 1250 gives (cost 250).
        builder.append(req.method()).append(" ").append(req.url()).append(" (cost ")
                .append(res.receivedResponseAtMillis() - res.sentRequestAtMillis()).append(")\n");
        // With no accessToken header the ternary yields a null String, which StringBuilder appends
        // as the text null.
        Headers headers = req.headers();

        // 不输出令牌原文
        builder.append("accessToken : ").append(headers.get("accessToken") != null ? "***" : null).append("\n");
        RequestBody body = req.body();
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                MediaType contentType = body.contentType();
                body.writeTo(buffer);
                String content = buffer.readUtf8();
                // With an empty body nothing is appended for the body, and the request is returned
                // as it is.
                if (TextUtils.isEmpty(content)) return req;
                builder.append("body").append(" : ").append(content).append("\n");
                RequestBody newBody = RequestBody.create(contentType, content);
                return req.newBuilder()
                        .header("Content-Length", String.valueOf(newBody.contentLength()))
                        .method(req.method(), newBody).build();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return req;
    }

    private Response logResponse(Request req, Response res) throws IOException {

        StringBuilder builder = new StringBuilder();
        logRequest(req, res, builder);

        try {

            ResponseBody body = res.body();

            if (body != null) {
                MediaType type = body.contentType();
                // string() reads the whole body into memory and closes it, so the original body
                // cannot be read again.
                String content = body.string();
                builder.append("response").append(" : ").append(content).append("\n");
                AppLogger.error(builder.toString());
                // Rebuilds the body from the saved text and media type so the caller still
                // receives a readable body.
                return res.newBuilder().body(ResponseBody.create(type, content)).build();
            }
        }
        catch (IOException e) {
            // If reading fails, the request part is still logged and the error goes to the caller,
            // as the original body is already consumed.
            AppLogger.error(builder.toString());
            e.printStackTrace();
            throw e;
        }
        // Reached only when the response has no body, and in that case nothing is logged.
        return res;
    }
}
