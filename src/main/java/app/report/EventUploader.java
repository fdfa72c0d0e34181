/*
 * Sends analytics data over HTTP and interprets the server replies. sendEvents posts a batch to
 * each candidate URL through the configured network client until one answers with success or
 * congestion control stops it, then feeds the last parsed reply to the app state and merges any
 * returned blocklists into it. request is the low-level HttpURLConnection path that get and
 * sendSimulatorEvent use, while requestData posts an encrypted header through the network client.
 * Replies parsed by sendEvents and requestData pass through syncServerTime, which updates the
 * static timeSync shared by all instances.
 */
package app.report;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.applog.network.RangersHttpException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventUploader {
    public final SdkConfig config;
    public final Encryptor encryptor;
    /**
     * Indexed by request's method argument: 0 selects GET and 1 selects POST.
     */
    public static final String[] httpMethods = {"GET", "POST"};
    /**
     * Latest server/local clock pair, static so every uploader instance shares and overwrites the
     * same value.
     */
    public static JSONObject timeSync;
    /**
     * Prefix for the simulator log endpoint used by sendSimulatorEvent; it is a mutable field.
     */
    public String baseUrl = "https://databyterangers.com.cn";

    /**
     * Carries a response body: text is filled for type 0 requests and bytes for the others,
     * leaving the other field null.
     */
    public static class HttpResult {
        public String text;
        public byte[] bytes;

        public HttpResult(int type) {
        }
    }

    public EventUploader(SdkConfig config) {
        super();
        this.config = config;
        encryptor = new Encryptor(config);
    }

    // Rebuilds the url keeping only the given non-empty query parameters.
    public static String keepQueryParams(String url, String[] keys) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        else {
            Uri uri = Uri.parse(url);
            // Example: for a url whose query is a=1&b=&c=3 and keys {a, b}, a is kept, b is
            // dropped as empty and c is not listed, so the rebuilt query is just a=1. Kept
            // parameters come out in HashMap order, not in key order.
            HashMap hashmap = new HashMap(keys.length);
            for (String item: keys)
            {
                String value = uri.getQueryParameter(item);
                if (!TextUtils.isEmpty(value)) {
                    hashmap.put(item, value);
                }
            }
            Uri.Builder builder = uri.buildUpon();
            // Clearing first drops every original parameter so that only the filtered ones are
            // re-added.
            builder.clearQuery();
            Iterator iter = hashmap.keySet().iterator();
            while (iter.hasNext()) {
                String k = (String) iter.next();
                String v = (String) hashmap.get(k);
                builder.appendQueryParameter(k, v);
            }
            return builder.build().toString();
        }
    }

    /**
     * Appends key=value only when the builder is not null and both strings are non-empty; the
     * value is percent-encoded, so "a b" becomes a%20b.
     */
    public static void appendParam(StringBuilder src, String key, String value) {
        if (src != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // The first parameter opens the query with '?' and later ones are joined with '&'.
            src.append(src.toString().indexOf('?') < 0 ? "?" : "&");
            src.append(key);
            src.append("=");
            src.append(Uri.encode(value));
        }
    }

    /**
     * Records server_time from a reply together with the local clock in seconds at the moment of
     * receipt; a missing or non-positive server_time leaves the previous pair in place, and any
     * JSON failure is swallowed.
     */
    public static void syncServerTime(JSONObject responseBody){
        try {
            long server_time = responseBody.optLong("server_time");
            if (server_time > 0) {
                JSONObject objectTime = new JSONObject();
                objectTime.put("server_time", server_time);
                objectTime.put("local_time", System.currentTimeMillis() / 1000);
                timeSync = objectTime;
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Covers the 5xx range only: 503 gives true, 499 and 600 give false.
     */
    public static boolean isServerError(int status_code) {
        return status_code >= 500 && status_code < 600;
    }

    /**
     * Tries each URL in order and returns a status: 200 once a reply has magic_tag ss_app_log and
     * message success, 101 when the tag matches but the message differs, 102 when the tag is
     * absent, or the code carried by a RangersHttpException. The value reflects the last URL that
     * changed it, so a later failure overwrites an earlier 101.
     */
    public int sendEvents(String[] url_list, byte [] data, AppState appState) {
        HashMap<String,String> headers=this.buildHeaders();
        String reply;
        // 102 stays the result when every URL returns an empty reply or fails with a non-HTTP
        // exception.
        int result = 102;
        JSONObject responseBody = null;
        for (String url : url_list) {
            try {
                reply = this.config.getNetClient().post(url, data, headers);
                // An empty reply moves on to the next URL without changing result or responseBody.
                if (TextUtils.isEmpty(reply)){
                    continue;
                }
                responseBody = new JSONObject(reply);
                syncServerTime(responseBody);
                if ("ss_app_log".equals(responseBody.optString("magic_tag"))) {
                    if ("success".equals(responseBody.optString("message"))) {
                        result = 200;
                        // Success stops the loop, so later URLs are not contacted.
                        break;
                    } else {
                        result = 101;
                    }
                } else {
                    result = 102;
                }
            } catch (Exception e) {
                if (e instanceof RangersHttpException) {
                    result = ((RangersHttpException) e).a();
                    // With congestion control enabled a 5xx stops the loop so the remaining URLs
                    // are not tried; other HTTP codes move on to the next URL.
                    if (appState.initConfig.isCongestionControlEnable() && isServerError(result)) {
                        break;
                    }
                } else {
                    ReportLog.error("U SHALL NOT PASS!", e);
                }
            }
        }
        // responseBody holds the last reply that parsed, even if a later URL then failed. Example:
        // URL A answers with message fail (101), then URL B throws a 503 with congestion control
        // on; the result is 503, yet A's reply still reaches onServerResponse and its blocklist is
        // merged.
        if (responseBody != null) {
            appState.onServerResponse(responseBody);
            JSONObject blocklist = responseBody.optJSONObject("blocklist");
            if (blocklist != null) {
                // v1 and v3 are read the same way: a missing array counts as empty, and null or
                // empty entries are skipped.
                JSONArray v1 = blocklist.optJSONArray("v1");
                int v1Length = v1 != null ? v1.length() : 0;
                HashSet v1_set = new HashSet(v1Length);
                for (int index = 0; index < v1Length; index++) {
                    String event = v1.optString(index, null);
                    if (!TextUtils.isEmpty(event)) {
                        v1_set.add(event);
                    }
                }
                JSONArray v3 = blocklist.optJSONArray("v3");
                int v3Length = v3 != null ? v3.length() : 0;
                HashSet v3_set = new HashSet(v3Length);
                for (int index = 0; index < v3Length; index++) {
                    String event = v3.optString(index, null);
                    if (!TextUtils.isEmpty(event)) {
                        v3_set.add(event);
                    }
                }
                // The new entries are added with addAll, so events blocklisted by earlier replies
                // are kept.
                appState.blocklistV1.addAll(v1_set);
                appState.blocklistV3.addAll(v3_set);
            }
        }
        return result;
    }

    // type 0 reads the body as JSON text, any other type reads it as raw bytes.
    public final HttpResult request(int method, String url, HashMap<String, String> headers, byte[] data, int type, int connectTimeout)
            throws RangersHttpException {
        // Non-200 answers are thrown as RangersHttpException after logging and cleanup; any other
        // failure is logged and the partly filled result is returned instead, with its fields null
        // unless a text body was already read.
        HttpResult httpResponse;
        ReportLog.debug("Start request http url: " + url);
        // Header and length logging runs only in debug mode, and Cookie values are masked as ***.
        if (ReportLog.debugEnabled) {
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                        ReportLog.debug("http headers key:" + entry.getKey() + " value:"
                                + ("Cookie".equalsIgnoreCase(entry.getKey()) ? "***" : entry.getValue()));
                    }
                }
            }
            if (data != null) {
                ReportLog.debug("http data length:" + data.length);
            }
        }
        httpResponse=new HttpResult(type);
        HttpURLConnection connection = null;
        DataOutputStream dos = null;
        BufferedReader reader = null;
        InputStream is = null;
        ByteArrayOutputStream byteStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A timeout of zero or less leaves the connection's default in place; get passes -1.
            if (connectTimeout > 0) {
                connection.setConnectTimeout(connectTimeout);
            }
            if (method == 0) {
                connection.setDoOutput(false);
            } else if (method == 1) {
                connection.setDoOutput(true);
            } else {
                ReportLog.error("U SHALL NOT PASS!", null);
            }
            connection.setRequestMethod(httpMethods[method]);
            // Entries with an empty key or value are logged and skipped rather than sent.
            if (!(headers == null || headers.isEmpty())) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                        ReportLog.error("U SHALL NOT PASS!", null);
                    } else {
                        connection.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
            // Set after the caller's headers, so it replaces any Accept-Encoding they supplied.
            connection.setRequestProperty("Accept-Encoding", "gzip");
            // The body is written only when data holds at least one byte.
            if (!(data == null || data.length <= 0)) {
                dos = new DataOutputStream(connection.getOutputStream());
                dos.write(data);
                dos.flush();
            }
            int responseCode = connection.getResponseCode();
            if (ReportLog.debugEnabled) {
                ReportLog.debug("http response message:" + responseCode + " " + connection.getResponseMessage());
            }
            if (responseCode == 200) {
                if (type == 0) {
                    // Only bodies declared under 10240 bytes are read as text; an unknown length
                    // reports -1 and also passes. Larger bodies are not read, so text stays null
                    // in the returned result.
                    if (connection.getContentLength() < 1024 * 10) {
                        is = connection.getInputStream();
                        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(is)));
                        } else {
                            reader = new BufferedReader(new InputStreamReader(is));
                        }
                        StringBuilder b = new StringBuilder(is.available());
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            // Each line is re-terminated with a newline, so the text ends with
                            // one; the JSON parse below ignores it.
                            b.append(line).append("\n");
                        }
                        httpResponse.text = b.toString();
                        // The body is parsed and re-serialized with the Set-Cookie header added;
                        // when the header is absent, org.json's put with null leaves the key out.
                        // A body that is not JSON throws here, and the catch returns the raw text
                        // already stored.
                        JSONObject json = new JSONObject(httpResponse.text);
                        json.put("Set-Cookie", connection.getHeaderField("Set-Cookie"));
                        httpResponse.text = json.toString();
                    } else {
                        ReportLog.error("U SHALL NOT PASS!", null);
                        connection.disconnect();
                    }
                } else {
                    InputStream rawStream = connection.getInputStream();
                    if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                        is = new GZIPInputStream(rawStream);
                    } else {
                        is = rawStream;
                    }
                    byteStream = new ByteArrayOutputStream();
                    // Binary bodies are copied in 1024-byte chunks, inflated first when
                    // gzip-encoded.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = is.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        byteStream.write(buffer, 0, read);
                    }
                    httpResponse.bytes = byteStream.toByteArray();
                }
                IoUtils.closeQuietly(dos);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(byteStream);
                ReportLog.debug("http responseBody: " + httpResponse.text);
                return httpResponse;
            }
            // Any status other than 200 lands here and is rethrown by the catch after cleanup.
            throw new RangersHttpException(responseCode, connection.getResponseMessage());
        } catch (Throwable ex) {
            try {
                ReportLog.error("U SHALL NOT PASS!", ex);
                // Only RangersHttpException escapes; the finally still closes the streams and
                // disconnects before it propagates.
                if (ex instanceof RangersHttpException) {
                    throw ((RangersHttpException) ex);
                }
            } finally {
                IoUtils.closeQuietly(dos);
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(byteStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // Reached for any other Throwable, including JSON and IO failures.
            ReportLog.debug("http responseBody: " + httpResponse.text);
            return httpResponse;
        }
    }

    /**
     * Content-Type follows config.encryptEnabled: an octet-stream type when encrypted, JSON
     * otherwise; callers may add more entries such as Cookie.
     */
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>(2);
        headers.put("Content-Type", this.config.encryptEnabled ? "application/octet-stream;tt-data=a" : "application/json; charset=utf-8");
        return headers;
    }

    public String get(int method, String url, HashMap<String, String> extraHeaders, byte[] data)
            throws RangersHttpException {
        // Uses the text path with the default connect timeout; the returned text may be null when
        // the body was too large or a non-HTTP failure occurred.
        return this.request(method, url, extraHeaders, data, 0, -1).text;
    }

    /**
     * Posts the encrypted header through the network client and returns the reply's data object
     * only when message equals success; a network error, an unparseable reply, another message or
     * a missing data object all yield null.
     */
    public JSONObject requestData(String url, JSONObject header) {
        String reply;
        try {
            reply = this.config.getNetClient().post(url, this.encryptor.encrypt(header.toString()), "application/json; charset=utf-8");
        } catch (Exception ex) {
            ReportLog.logException(ex);
            reply = null;
        }
        JSONObject responseBody = null;
        if (reply != null) {
            try {
                responseBody = new JSONObject(reply);
                syncServerTime(responseBody);
            } catch (JSONException e) {
                ReportLog.logException(e);
            }
        }

        String message = null;
        if (responseBody != null) {
            message = responseBody.optString("message", "");
        }
        boolean success = "success".equals(message);
        JSONObject json = null;
        if (success) {
            json = responseBody.optJSONObject("data");
        }
        return json;
    }

    /**
     * Posts one event wrapped as {header, event_v3: [event]} with the given cookie. Returns false
     * on any failure, including a reply without data.keep; a reply with keep false turns simulator
     * mode off but still returns true.
     */
    public boolean sendSimulatorEvent(JSONObject event, String cookie)
    {
        JSONObject json = new JSONObject();
        JSONArray events = new JSONArray();
        try
        {
            json.put("header", this.config.getHeader());

            // A null event is left out, sending an empty event_v3 array.
            if (event != null) {
                events.put(event);
            }
            json.put("event_v3", events);
        }
        catch (JSONException jsonEx)
        {
        }
        HashMap<String, String> extraHeaders = buildHeaders();
        extraHeaders.put("Cookie", cookie);
        boolean keep;
        try
        {
            // Method 1 selects POST, and the JSON is encrypted before sending.
            String responseBody = this.get(1, this.baseUrl + "/simulator/mobile/log", extraHeaders, this.encryptor.encrypt(json.toString()));
            JSONObject jsonRes = new JSONObject(responseBody);
            JSONObject dataObject = jsonRes.getJSONObject("data");
            keep = dataObject.getBoolean("keep");
        }
        catch (Exception ex)
        {
            return false;
        }
        if (!keep) {
            this.config.setSimulatorMode(false, cookie);
        }
        return true;
    }
}
