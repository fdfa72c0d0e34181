/*
 * Sends a POST over HttpURLConnection with 15-second connect and read timeouts, copying headers
 * and writing the body only when it has bytes. A status other than 200 is thrown with its code and
 * message. Otherwise the response is read whole, unzipped when gzip-encoded, and decoded as UTF-8.
 * The Content-Type overload wraps its value in a one-entry header map and calls the main post.
 */
package network;

import com.bytedance.applog.network.RangersHttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * HTTP client of the report uploader (HttpURLConnection): POSTs a body and returns the response
 * text; any status other than 200 is thrown as RangersHttpException(code, message).
 */
public class NetClient {
    public static final int TIMEOUT_MILLIS = 15000;

    /** POSTs data with the given headers. */
    public String post(String url, byte[] data, HashMap<String, String> headers)
            throws IOException, RangersHttpException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Entries with a null key or value are skipped rather than sent.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Output is enabled only for a non-empty body; a null or empty body sends a POST with
            // no content.
            if (data != null && data.length > 0) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            // Reading the status sends the request. Only 200 passes, so for example 204 and 500
            // both throw.
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new RangersHttpException(code, connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            // The stream is unzipped only when the server labels the body gzip.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                // Reads in 4 KB chunks until the end of the stream. For example, a 10240-byte body
                // takes reads of 4096, 4096 and 2048 bytes.
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            // The connection is released on every path, including a thrown status error.
            connection.disconnect();
        }
    }

    /** POSTs data with the given Content-Type. */
    public String post(String url, byte[] data, String contentType)
            throws IOException, RangersHttpException {
        HashMap<String, String> headers = new HashMap<String, String>(1);
        headers.put("Content-Type", contentType);
        return post(url, data, headers);
    }
}
