/*
 * Robolectric tests of the non-screen parts: the logging interceptor, tab dots and badges, the
 * count-down helpers, FlowBus, app sharing, the native preload loader, the OAID binder interface,
 * and the event uploader with its header items, block list, digests and URL helpers. Network tests
 * use serve, a local HttpServer that answers from a route table, records each request in seen and
 * gzips replies under paths starting with /gz. tearDown stops that server and clears the OAID
 * default proxy, the database and the preferences. Index-based checks on seen rely on it holding
 * only the current test's requests, which holds because the list belongs to the test instance.
 */
package com.tools.app

import android.content.Intent
import android.net.Uri
import android.os.*
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.report.*
import app.tracker.EventData
import com.bytedance.applog.InitConfig
import com.bytedance.applog.network.RangersHttpException
import com.bytedance.vcloud.preload.MediaLoadTask
import com.mi.tz.sweet1.R
import com.sun.net.httpserver.HttpServer
import com.tools.app.TestSupport.idle
import com.tools.app.base.AppPrefs
import com.tools.app.common.dpToPxF
import com.tools.app.common.shareApp
import com.tools.app.flowbus.FlowBus
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.MainActivity
import com.tools.app.ui.view.TabView
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import media.preload.*
import net.alvanex.LoggingInterceptor
import network.NetClient
import okhttp3.*
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.zip.*

/** The parts without a screen of their own. */
@RunWith(RobolectricTestRunner::class)
class PartsTest {
    // One recorded request; header is bound to that request's headers, so lookups can be made
    // after the exchange ends.
    private class Seen(val method: String, val path: String, val header: (String) -> String?, val body: String)

    // Filled from the server's handler thread, so appends are synchronized on the list.
    private val seen = mutableListOf<Seen>()
    private var server: HttpServer? = null

    @Before
    fun setUp() = TestSupport.startServer()

    @After
    fun tearDown() {
        server?.stop(0)
        MsaIdInterface.Stub.Proxy.sDefaultImpl = null
        TestSupport.clearDatabase()
        AppPrefs.clearAll()
    }

    /** A server on 127.0.0.9 answering each path with (status, body), gzipped under /gz; it records each request. */
    private fun serve(vararg routes: Pair<String, Pair<Int, String>>): String {
        // Port 0 lets the system choose a free port, which the returned base URL then includes.
        val s = HttpServer.create(InetSocketAddress("127.0.0.9", 0), 0)
        s.createContext("/") { ex ->
            var body = ex.requestBody.readBytes()
            // Request bodies whose content type contains "tt-data" are gunzipped before being
            // recorded, so tests compare plain text.
            if (ex.requestHeaders.getFirst("Content-Type")?.contains("tt-data") == true) body = GZIPInputStream(body.inputStream()).readBytes()
            synchronized(seen) { seen += Seen(ex.requestMethod, ex.requestURI.path, ex.requestHeaders::getFirst, String(body)) }
            // Any path without a route gets a 404 with an empty body.
            val (status, text) = routes.toMap()[ex.requestURI.path] ?: (404 to "")
            var reply = text.toByteArray()
            // This matches any path that starts with /gz, so /gzbytes is compressed too.
            if (ex.requestURI.path.startsWith("/gz")) {
                reply = ByteArrayOutputStream().also { GZIPOutputStream(it).use { z -> z.write(reply) } }.toByteArray()
                ex.responseHeaders.add("Content-Encoding", "gzip")
            }
            // Every reply sets cookie sid=1, which the uploader's text result is expected to
            // include.
            ex.responseHeaders.add("Set-Cookie", "sid=1")
            // A length of -1 tells HttpServer that the reply has no body.
            ex.sendResponseHeaders(status, if (reply.isEmpty()) -1 else reply.size.toLong())
            ex.responseBody.use { it.write(reply) }
        }
        s.start()
        server = s
        return "http://127.0.0.9:${s.address.port}"
    }

    @Test
    fun mainScreenLoadsBannersThroughLoggingClientAndLogHidesToken() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(main)[MainViewModel::class.java]
        assertTrue(TestSupport.waitFor { model.state.value.banners.isNotEmpty() })
        val log = { part: String -> ShadowLog.getLogsForTag("App").map { it.msg }.first { it.contains(part) } }
        // Loading banners goes through the logging client, which logs the GET under tag "App"
        // together with the response body.
        assertTrue(log("GET https://cdn.example/config/app/config.json").contains("response : {\"banner\""))

        val base = serve("/echo" to (200 to "echoed"))
        val client = OkHttpClient.Builder().addInterceptor(LoggingInterceptor()).build()
        val request = Request.Builder().url("$base/echo").header("accessToken", "s3cret").post("a=1".toRequestBody()).build()
        assertEquals("echoed", client.newCall(request).execute().body!!.string())
        val post = log("/echo")
        // The interceptor logs the request body and the response but masks the accessToken value
        // as ***.
        assertTrue(post.contains("accessToken : ***") && post.contains("body : a=1") && post.contains("response : echoed"))
        assertFalse(post.contains("s3cret"))
    }

    @Test
    fun tabDotShowsCountBadgeReshapesAndSelectionClearsOnlyBadge() {
        val bar = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<ViewGroup>(R.id.tab_bar)
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) as TabView }
        // Returns the text of the tab's first child while it is visible, and null otherwise.
        val dot = { i: Int -> (tabs[i].getChildAt(0) as TextView).let { if (it.visibility == View.VISIBLE) it.text.toString() else null } }
        tabs[2].setDot(5)
        assertEquals("5", dot(2))
        // A count of 0 hides the dot.
        tabs[2].setDot(0)
        assertNull(dot(2))
        tabs[2].setDot(3)
        tabs[1].setBadge(R.drawable.bg_primary_corner)
        idle(100)
        // After layout, a badge reshapes the first child to 28 by 7 dp.
        assertEquals(dpToPxF(28f).toInt() to dpToPxF(7f).toInt(), tabs[1].getChildAt(0).let { it.width to it.height })
        tabs[1].performClick()
        // Selecting a tab clears its badge, while selecting the tab with a count dot keeps that
        // dot.
        assertNull(dot(1))
        tabs[2].performClick()
        assertEquals("3", dot(2))
    }

    @Test
    fun countDownTicksToTheEndAndStopsWithItsOwner() {
        val ticks = mutableListOf<Long>()
        runBlocking { runCommonCountDown(100, 40) { ticks += it } }
        // Ticks every 40 down from 100; the step after 20 would be -20, so the last tick is 0.
        assertEquals(listOf(100L, 60, 20, 0), ticks)

        ticks.clear()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val owner = controller.get()
        val listener = CountDownManager.TickListener { ticks += it }
        CountDownManager.addTickListener(listener)
        CountDownManager.start(owner, 1000, 400)
        // A start for the same owner while a count-down is running is ignored, so ticks are not
        // doubled.
        CountDownManager.start(owner, 1000, 400) // ignored while the first one runs
        idle(1100)
        assertEquals(listOf(1000L, 600, 200, 0), ticks)
        // A finished count-down removes its owner's job.
        assertFalse(CountDownManager.jobs().containsKey(owner))
        ticks.clear()
        CountDownManager.start(owner, 1000, 400)
        idle(400)
        // Destroying the owner at 400 ms stops the count-down after the ticks at 1000 and 600, and
        // its job is removed.
        controller.destroy()
        idle(1000)
        CountDownManager.removeTickListener(listener)
        assertEquals(listOf(1000L, 600), ticks)
        assertFalse(CountDownManager.jobs().containsKey(owner))
    }

    @Test
    fun flowBusDeliversEachPostToCollectorsOfItsKey() = runBlocking {
        // Undispatched starts make both collectors subscribe before the posts below are made.
        val refresh = async(start = CoroutineStart.UNDISPATCHED) { FlowBus.flow(RefreshEvent).first() }
        val ad = async(start = CoroutineStart.UNDISPATCHED) { FlowBus.flow(AdEvent).first() }
        FlowBus.post(AdEvent)
        // A key posted without a value is delivered as the key itself; RefreshEvent carries the
        // value true.
        FlowBus.post(RefreshEvent, true)
        assertEquals(true, refresh.await())
        assertSame(AdEvent, ad.await())
    }

    @Test
    fun shareAppOpensChooserWithNameAndUrl() {
        shareApp()
        val chooser = shadowOf(App.instance).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser needs a new task because it is started from the application context.
        assertTrue(chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith(App.instance.getString(R.string.app_name)) && text.endsWith(App.instance.getString(R.string.share_url)))
    }

    @Test
    fun preloadKeepsLoadErrorAndRetriesAndActionPrintsTask() {
        repeat(2) {
            // Each round clears the error first, so a second call that records the failure again
            // shows that loading is retried.
            NativeLoader.loadError = ""
            NativeLoader.loadLibrary()
            assertTrue(!NativeLoader.loaded && NativeLoader.loadError.contains("preload"))
        }
        val task = MediaLoadTask()
        assertEquals("\n MediaLoadAction: \nmTask: $task\nmAction: 2\n", MediaLoadAction(task, 2).toString())
        // With a null task, the mTask line is left out of the text.
        assertEquals("\n MediaLoadAction: \nmAction: 0\n", MediaLoadAction(null, 0).toString())
    }

    /** The remote OAID service: answers getOaid (code 1) with [oaid], or handles nothing. */
    private fun remote(oaid: String?) = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Handles only transaction code 1 and only when an oaid is given; returning false
            // marks the call as unhandled.
            if (oaid == null || code != 1) return false
            reply!!.writeNoException()
            reply.writeString(oaid)
            return true
        }
    }

    @Test
    fun oaidComesThroughLocalStubProxyOrDefault() {
        val local = object : MsaIdInterface.Stub() {
            override fun asBinder(): IBinder = this
        }
        // For a local stub, asInterface returns the stub itself; for a remote binder, it returns a
        // Proxy.
        assertSame(local, MsaIdInterface.Stub.asInterface(local))
        assertEquals("o-1", (MsaIdInterface.Stub.asInterface(remote("o-1")) as MsaIdInterface.Stub.Proxy).oaid)
        val silent = MsaIdInterface.Stub.Proxy(remote(null))
        MsaIdInterface.Stub.Proxy.sDefaultImpl = MsaIdInterface.Stub.Proxy(remote("o-2"))
        // A proxy whose remote does not answer falls back to sDefaultImpl.
        assertEquals("o-2", silent.oaid)
        // Fills a JSON object through OaidItem and returns its text, or null when fill reports
        // false.
        val item = { config: InitConfig? -> JSONObject().let { if (OaidItem(App.instance, AppState(config)).fill(it)) it.toString() else null } }
        assertEquals("""{"oaid":{"id":"o-2"}}""", item(InitConfig()))
        // With OAID disabled, fill still succeeds but adds nothing.
        assertEquals("{}", item(InitConfig().setOaidEnabled(false)))
        MsaIdInterface.Stub.Proxy.sDefaultImpl = silent // a default that does not answer must not loop
        assertNull(item(null))
        MsaIdInterface.Stub.Proxy.sDefaultImpl = null
        // Without a config, no oaid is found whether the default proxy is silent or absent.
        assertNull(item(null))
    }

    @Test
    fun headerFilterDigestAndEventDataRules() {
        val ids = object : IdProvider {
            override fun getClientUdid() = "c-1"
            override fun getOpenUdid() = ""
        }
        val header = JSONObject()
        assertTrue(DeviceInfoItem(App.instance, DeviceIds(ids)).fill(header))
        // An empty open udid is left out of the header.
        assertEquals("c-1" to false, header.getString("clientudid") to header.has("openudid"))
        val filter = BlocklistFilter(hashSetOf("ad_show"), HashMap())
        // The block-list entry is refused, other events pass, and isAllowedIn refuses a name found
        // in the given set.
        assertEquals(listOf(false, true, false), listOf(filter.isAllowed("ad_show"), filter.isAllowed("play"), filter.isAllowedIn(hashSetOf("pay"), "pay")))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HexDigests.md5Hex("abc".toByteArray()))
        // Empty or null input gives null; toHex writes each byte as two lowercase hex digits, so
        // 0x3c, -1 and 0 become "3cff00".
        assertEquals(listOf(null, null, "3cff00", null), listOf(HexDigests.md5Hex(ByteArray(0)), HexDigests.md5Hex(null), HexDigests.toHex(byteArrayOf(0x3c, -1, 0)), HexDigests.toHex(null)))
        // An event built from an id carries it as a string and has no name.
        assertEquals("42" to null, EventData.fromId(42).let { it.eventId to it.eventName })
    }

    @Test
    fun sendEventsTriesEachUrlStopsOn5xxWithCongestionControlAndMergesBlocklist() {
        // The block lists include an empty entry and a duplicate; merging keeps only the distinct
        // non-empty names.
        val ok = """{"magic_tag":"ss_app_log","message":"success","server_time":1700000000,"blocklist":{"v1":["ad_show",""],"v3":["play","play"]}}"""
        val base = serve("/ok" to (200 to ok), "/busy" to (500 to ""), "/empty" to (200 to ""), "/other" to (200 to """{"magic_tag":"x"}"""),
            "/declined" to (200 to """{"magic_tag":"ss_app_log","message":"retry","blocklist":{"v3":["pay"]}}"""))
        val uploader = EventUploader(SdkConfig(NetClient(), JSONObject()))
        val data = """{"event_v3":[{"event":"play"}]}""".toByteArray()
        val congested = AppState(InitConfig().setCongestionControlEnable(true))
        // With congestion control on, the first 500 ends the call, so /ok is never tried.
        assertEquals(500, uploader.sendEvents(arrayOf("$base/busy", "$base/ok"), data, congested))
        val state = AppState(InitConfig())
        // Without it, the 500 and the empty reply move on to the next URL, and /ok succeeds before
        // /other is reached, as the paths seen confirm.
        assertEquals(200, uploader.sendEvents(arrayOf("$base/busy", "$base/empty", "$base/ok", "$base/other"), data, state))
        assertEquals(listOf("/busy", "/busy", "/empty", "/ok"), seen.map { it.path })
        assertEquals(setOf("ad_show") to setOf("play"), state.blocklistV1 to state.blocklistV3)
        // The success reply's server_time is kept in the shared timeSync object.
        assertEquals(1700000000L, EventUploader.timeSync.getLong("server_time"))
        // A reply with the right tag but a message other than success returns 101, and its block
        // list is still merged.
        assertEquals(101, uploader.sendEvents(arrayOf("$base/declined"), data, state))
        assertEquals(setOf("play", "pay"), state.blocklistV3)
        // Neither a wrong magic tag nor a refused connection counts as success, and the call
        // returns 102.
        assertEquals(102, uploader.sendEvents(arrayOf("$base/other", "http://127.0.0.9:1/"), data, state))
    }

    @Test
    fun requestReadsGzipTextAndBytesFailsOnOtherStatusAndFeedsDataAndSimulator() {
        val base = serve("/gz" to (200 to """{"k":1}"""), "/gzbytes" to (200 to "raw"), "/data" to (200 to """{"message":"success","data":{"k":2}}"""),
            "/simulator/mobile/log" to (200 to """{"data":{"keep":false}}"""), "/off/simulator/mobile/log" to (200 to """{"data":{}}"""))
        val config = SdkConfig(NetClient(), JSONObject().put("aid", 9))
        val uploader = EventUploader(config)
        val text = uploader.request(0, "$base/gz", hashMapOf("Accept-Encoding" to "identity"), null, 0, 5000).text
        assertEquals("""{"k":1,"Set-Cookie":"sid=1"}""", text) // gzip read whatever the caller accepts; cookie folded in
        // The uploader always asks for gzip, replacing the caller's Accept-Encoding value.
        assertEquals("GET" to "gzip", seen[0].method to seen[0].header("Accept-Encoding"))
        // This request sends the body "hi" and returns the decompressed reply as bytes.
        assertEquals("raw", String(uploader.request(1, "$base/gzbytes", null, "hi".toByteArray(), 1, -1).bytes))
        assertEquals("hi", seen[1].body)
        // A non-success status throws RangersHttpException, whose a() holds the status code.
        assertEquals(404, assertThrows(RangersHttpException::class.java) { uploader.get(0, "$base/missing", null, null) }.a())

        // requestData posts the JSON and returns its data object when the message is success, and
        // null otherwise.
        assertEquals(2, uploader.requestData("$base/data", JSONObject().put("aid", 9)).getInt("k"))
        assertEquals("""{"aid":9}""", seen.last().body)
        assertNull(uploader.requestData("$base/gz", JSONObject()))

        config.encryptEnabled = true
        config.setSimulatorMode(true, "c=1")
        uploader.baseUrl = "$base/off" // a reply without keep reports false and keeps the mode
        // The call must return false and leave simulator mode on.
        assertFalse(uploader.sendSimulatorEvent(null, "c=1") || !config.simulatorMode)
        uploader.baseUrl = base
        // A reply with keep set to false returns true and switches simulator mode off.
        assertTrue(uploader.sendSimulatorEvent(JSONObject().put("event", "play"), "c=1"))
        assertFalse(config.simulatorMode)
        assertEquals("c=1", seen.last().header("Cookie"))
        // The request sends the cookie given to the call and wraps the event in a body that holds
        // the config header and an event_v3 list.
        assertEquals("""{"header":{"aid":9},"event_v3":[{"event":"play"}]}""", seen.last().body)
    }

    @Test
    fun urlHelpersKeepOnlyGivenParamsAndAppendEncoded() {
        val kept = Uri.parse(EventUploader.keepQueryParams("https://h.example/p?a=1&b=&c=3&d=4#f", arrayOf("a", "b", "c", "x")))
        // Only listed names with non-empty values are kept, so b, d and the absent x are dropped,
        // while the path and fragment are preserved.
        assertEquals(listOf(setOf("a", "c"), "1", "/p", "f"), listOf(kept.queryParameterNames, kept.getQueryParameter("a"), kept.path, kept.fragment))
        val url = StringBuilder("https://h.example/p")
        listOf("k" to "v 1", "empty" to "", "n" to "2").forEach { EventUploader.appendParam(url, it.first, it.second) }
        // appendParam adds ? before the first parameter and & before later ones, encodes a space
        // as %20, and skips empty values.
        assertEquals("https://h.example/p?k=v%201&n=2", url.toString())
    }
}
