/*
 * Robolectric tests of the home screen and the catalogue and config data behind it. Each test runs
 * against the stub HTTPS server that TestSupport starts, drives MainActivity or MainViewModel, and
 * then uses waitFor or idle until asynchronous loading settles. Data.dramasFlow, AppPrefs, the
 * database and system properties are shared across tests, so setUp drains leftover
 * started-activity intents and tearDown clears the property, the preferences and the database. The
 * banner-config test replaces the stub with its own HTTPS server and restarts the stub when it
 * finishes.
 */
package com.tools.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.mvi.BannerData
import com.tools.app.mvi.Data
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.DramaDetailActivity
import com.tools.app.ui.MainActivity
import com.youth.banner.Banner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * A getter rather than a stored value, so each use asks Robolectric for the application of the
     * test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.startServer()
        // nextStartedActivity removes the intent it returns, so this empty loop discards every
        // queued start and openedDrama only sees starts made by the current test.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    @After
    fun tearDown() {
        // Set only by the hume-channel test, but cleared after every test so it cannot leak into
        // another one.
        System.clearProperty("hume.channel")
        AppPrefs.clearAll()
        TestSupport.clearDatabase()
    }

    /** The drama of the next DramaDetailActivity started, if any. */
    private fun openedDrama(): Drama? = shadowOf(app).nextStartedActivity
        ?.takeIf { it.component?.className == DramaDetailActivity::class.java.name }
        ?.getSerializableExtra("drama") as? Drama

    /**
     * Depth-first search that returns null as soon as a view is not shown, so the children of
     * hidden views are never visited and the click below lands on a visible banner image.
     */
    private fun shownImage(view: View): ImageView? = when {
        !view.isShown -> null
        view is ImageView -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownImage(view.getChildAt(it)) }
        else -> null
    }

    /**
     * setup() runs the activity through create, start, resume and visible, so its views exist
     * before the test looks them up.
     */
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun homeTabFromStartShowsBannersPicksRecentDramaAndPagedGrid() {
        // Emptied so the catalogue must come from initSdks; the wait then expects dramas from both
        // the "csj" and "ks" sources.
        Data.dramasFlow.value = emptyList() // no catalogue yet, as in a fresh process
        AppPrefs.setPrivacyAgreed(true)
        App.instance.initSdks() // what App.onCreate does once the user has agreed
        assertTrue(waitFor { Data.dramasFlow.value.map { it.source }.toSet() == setOf("csj", "ks") })
        val main = startMain()
        val viewModel = ViewModelProvider(main)[MainViewModel::class.java]
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        // The fourth adapter of the concatenated list is the paged grid; its count grows by 24 for
        // each page loaded.
        val grid = (list.adapter as ConcatAdapter).adapters[3]
        assertTrue(waitFor { grid.itemCount == 24 && main.findViewById<Banner<*, *>>(R.id.banner).realCount == 3 })
        shownImage(main.findViewById(R.id.banner))!!.performClick()
        // The banner click must open a drama whose id is among the view model's banners.
        assertTrue(openedDrama()!!.id in viewModel.state.value.banners.map { it.id })

        fun picks() = listOf(R.id.item1, R.id.item2, R.id.item3)
            .map { main.findViewById<View>(it).findViewById<TextView>(R.id.title).text.toString() }
        val first = picks()
        assertTrue(first.all { it.isNotEmpty() })
        val icon = main.findViewById<View>(R.id.refresh_icon)
        // The recommendations do not change on the click itself, which the assertion after this
        // line checks.
        main.findViewById<View>(R.id.refresh_button).performClick()
        // the new pick waits for the delay (the spin runs through it as the looper idles)
        assertEquals(first, viewModel.state.value.recommendations.map { it.title })
        // After 600 ms the refresh icon has made one full 360-degree turn and the three pick
        // titles have changed.
        idle(600)
        assertEquals(360f, icon.rotation, 0f)
        assertNotEquals(first, picks())

        // Scrolling first and then letting the looper run 50 ms makes the view holder at position
        // 3 bound, so it can be found and clicked.
        list.scrollToPosition(3)
        idle(50)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val drama = openedDrama()!!
        // The first grid drama opened here has episodes 1 and 2 marked free.
        assertEquals("1,2", drama.freeIndexString)
        // Saving playing progress to the database is what makes the home screen fill its
        // recent-drama section.
        drama.current = 5 // as if watched up to episode 5
        drama.markPlaying()
        AppDatabase.instance.dramaDao().upsert(drama)
        list.scrollToPosition(0)
        // The lookup is nullable because the recent section may not be bound yet; the wait ends
        // when its title is shown and matches the saved drama.
        assertTrue(waitFor { main.findViewById<TextView?>(R.id.recent_title)?.takeIf { it.isShown }?.text == drama.title })
        val recentTitle = main.findViewById<TextView>(R.id.recent_title)
        assertEquals(main.getString(R.string.drama_count, drama.total) + " | " + drama.statusText(),
            main.findViewById<TextView>(R.id.recent_info).text.toString())
        assertEquals(main.getString(R.string.recently_index, 5), main.findViewById<TextView>(R.id.recent_index).text)
        recentTitle.performClick()
        assertEquals(drama.id, openedDrama()!!.id)
        list.scrollToPosition(3)
        idle(50)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Reopening the same grid item now carries the stored progress of episode 5.
        assertEquals(5, openedDrama()!!.current)

        // One very large scroll reaches the end of the list, which loads the second page and
        // brings the grid to 48 items.
        list.scrollBy(0, 100_000)
        assertTrue(waitFor { grid.itemCount == 48 })
    }

    @Test
    fun gridAppendsPagesUntilTheCatalogueEnds() {
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        val grid = (list.adapter as ConcatAdapter).adapters[3]
        // Fetching both sources with a page size of 1000 gives the size of the whole catalogue to
        // compare against.
        val total = runBlocking { Data.fetchDpDramas(1, 1000).size + Data.fetchKsTubeDramas(1, 1000).size }
        assertTrue(waitFor { grid.itemCount == 24 })
        val counts = List(5) {
            list.scrollBy(0, 100_000)
            idle()
            grid.itemCount
        }
        // Each scroll appends one page of 24 until the third scroll reaches the end of the
        // catalogue; after that, the count stays at total.
        assertEquals(listOf(48, 72, total, total, total), counts)
        assertEquals(5, ViewModelProvider(main)[MainViewModel::class.java].state.value.page)
    }

    @Test
    fun typeGroupsKeepOnlyTypesWithThreeOrMoreDramas() {
        runBlocking { Data.prepareData() }
        // Running the preparation a second time must not duplicate rows, so the group sizes below
        // stay the same.
        runBlocking { Data.prepareData() } // a second run adds no duplicates
        // Dramas without a type are grouped under the empty-string key.
        val byType = Data.dramasFlow.value.groupBy { it.type ?: "" }
        assertEquals(listOf(2, 1), listOf(byType.getValue("科幻").size, byType.getValue("").size))
        // The type with two dramas and the untyped group both fall below the threshold of three.
        assertEquals(byType.filterValues { it.size >= 3 }, Data.typeGroupsWithAtLeastThree())
    }

    @Test
    fun bannerConfigParsesTheBannerArrayAndIgnoresFailedOrBadAnswers() {
        // Answers are served in order, one for each request: a valid config, a 500 with a banner,
        // and a body that is not JSON.
        val answers = ArrayDeque(listOf(
            200 to """{"version":2,"banner":[{"id":1002,"image":"https://assets.example/banner/9.png"}]}""",
            500 to """{"banner":[{"id":1001}]}""",
            200 to "<html>busy</html>"))
        val password = "changeit".toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        FileInputStream(System.getProperty("stub.keystore")).use { store.load(it, password) }
        // The replacement server uses a key store read from the file named by the stub.keystore
        // property.
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        StubServer.stop()
        val server = HttpsServer.create(InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"),
            Integer.getInteger("stub.httpsPort", 443)), 0)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        server.createContext("/config/app/config.json") { exchange ->
            val (code, body) = answers.removeFirst()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        try {
            val banners = List(3) { served ->
                val viewModel = MainViewModel().apply { initialize() }
                // Each new view model consumes one answer; after the request numbered served
                // (counting from zero), 2 - served answers remain.
                assertTrue(waitFor { answers.size == 2 - served })
                // The result is ignored: for the failed answers this simply waits up to 3 s, and
                // the banners are then expected to be empty.
                waitFor(3_000) { viewModel.state.value.banners.isNotEmpty() }
                viewModel.state.value.banners
            }
            assertEquals(listOf(listOf(BannerData(1002, "https://assets.example/banner/9.png")), emptyList(), emptyList()), banners)
        } finally {
            // The stub is restarted in finally so later tests still have it even when an assertion
            // fails.
            server.stop(0)
            TestSupport.startServer()
        }
    }

    @Test
    fun humeChannelOpensItsDramaOnceAndOnlyInTheDramaIdForm() {
        // The channel value in the form drama_id followed by a number must open that drama and
        // mark the channel as read.
        System.setProperty("hume.channel", "drama_id_1002")
        MainViewModel().readHumeChannel()
        var opened: Drama? = null
        assertTrue(waitFor { opened = openedDrama(); opened != null })
        assertEquals(1002L, opened!!.id)
        assertTrue(waitFor { AppPrefs.humeChannelRead })
        MainViewModel().readHumeChannel()
        // A wait that never succeeds simply lets 500 ms pass, so a second, unwanted start would
        // have time to show up.
        waitFor(500) { false }
        assertNull(openedDrama())

        // With the flag reset, an id that is not a number still marks the channel as read but
        // opens nothing.
        AppPrefs.humeChannelRead = false
        System.setProperty("hume.channel", "drama_id_x")
        MainViewModel().readHumeChannel()
        assertTrue(waitFor { AppPrefs.humeChannelRead })
        assertNull(openedDrama())
    }
}
