/*
 * Robolectric tests of the categories tab, the follows tab and their feed screens, run against the
 * stub server and the real database. Category rows come from MainViewModel state. The follows tab
 * shows dramas with play set as history and dramas with follow set as follows, and both lists must
 * react to upserts while the screen is open. A long press opens DramaActionDialog, whose delete
 * button clears only the flag of the list it was opened from. Helpers read the next started
 * activity from Robolectric shadows to check which drama or feed a click opened.
 */
package com.tools.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.latestDialog
import com.tools.app.TestSupport.texts
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.mvi.Data
import com.tools.app.mvi.MainViewModel
import com.tools.app.ui.DramaDetailActivity
import com.tools.app.ui.FeedActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.dialog.DramaActionDialog
import com.tools.app.ui.view.ThreeDramaView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryFollowTest {
    private val dao get() = AppDatabase.instance.dramaDao()

    @Before
    fun setUp() = TestSupport.startServer()

    @After
    fun tearDown() {
        TestSupport.clearDatabase()
        AppPrefs.clearAll()
    }

    /**
     * Builds a Drama with 12 episodes and the given play and follow; the title "Drama $id" is what
     * the tests search the screens for.
     */
    private fun drama(id: Long, play: Int = 0, follow: Boolean = false) = Drama().apply {
        this.id = id; title = "Drama $id"; desc = "About $id"; total = 12; this.play = play; this.follow = follow
    }

    /** MainActivity with tab [index] selected, and that tab's fragment view. */
    private fun openTab(index: Int): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index).performClick()
        idle()
        // Tab fragments are tagged tab0, tab1 and so on; requireView throws if the fragment has no
        // view, so the helper idles first.
        return main to main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    /**
     * Returns the drama in the "drama" extra only if the next started activity is
     * DramaDetailActivity, else null; each call takes one intent off the shadow's queue.
     */
    private fun startedDrama(activity: Activity): Drama? = shadowOf(activity).nextStartedActivity
        ?.takeIf { it.component?.className == DramaDetailActivity::class.java.name }
        ?.getSerializableExtra("drama") as? Drama

    /**
     * Asserts the next started activity is FeedActivity and launches it with that intent, so the
     * feed gets the same extras.
     */
    private fun openFeed(from: Activity): FeedActivity {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(FeedActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(FeedActivity::class.java, intent).setup().get()
    }

    private fun grid(feed: FeedActivity) = feed.findViewById<RecyclerView>(R.id.recycler_view)

    /** Long-presses [item] (or slot 1 of a row) and returns the DramaActionDialog it opens. */
    private fun longPress(item: View): DramaActionDialog {
        (item.findViewById<View>(R.id.title1) ?: item).performLongClick()
        return latestDialog() as DramaActionDialog
    }

    /**
     * Idles after the click so the database write and list updates it starts can finish before
     * asserting.
     */
    private fun DramaActionDialog.click(button: Int) = findViewById<View>(button)!!.performClick().also { idle() }

    @Test
    fun categoriesAndFollowsOpenDramasFeedsAndRemove() {
        // initSdks runs only while dramasFlow is still empty, so the catalogue is not loaded a
        // second time.
        if (Data.dramasFlow.value.isEmpty()) App.instance.initSdks() // what App does once agreed
        // 901 goes to history only and 902 to follows only; 902's script name shows later in the
        // action dialog.
        dao.upsert(drama(901, play = 1))
        dao.upsert(drama(902, follow = true).apply { scriptName = "Book" })
        val (main, categories) = openTab(1)
        val content = categories.findViewById<ViewGroup>(R.id.content)
        // More than two children means the ad slot plus at least two category rows.
        assertTrue(waitFor { content.childCount > 2 })
        val groups = ViewModelProvider(main)[MainViewModel::class.java].state.value.categories
        val rows = (0 until content.childCount).map { content.getChildAt(it) }
        // one row per type with three or more dramas, the ad slot after the first row
        assertEquals(groups.size + 1, rows.size)
        assertFalse(rows[1] is ThreeDramaView)
        val first = rows[0] as ThreeDramaView
        val type = first.findViewById<TextView>(R.id.group_name).text.toString()
        val dramas = groups.getValue(type)
        assertTrue(dramas.size >= 3)
        // The first five texts are the group name, the all button, then the first drama's title,
        // episode count and status.
        assertEquals(listOf(type, "全部 >", dramas[0].title, "共${dramas[0].total}集", dramas[0].statusText()),
            texts(first).take(5))
        // cover2 is the second slot, so it opens dramas[1].
        first.findViewById<View>(R.id.cover2).performClick()
        assertEquals(dramas[1].id, startedDrama(main)?.id)
        first.findViewById<View>(R.id.all_button).performClick()
        val typeFeed = openFeed(main)
        assertEquals(type, typeFeed.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(dramas.size, grid(typeFeed).adapter!!.itemCount)
        // The type feed lists every drama of that type in a three-column grid.
        assertEquals(3, (grid(typeFeed).layoutManager as GridLayoutManager).spanCount)
        // a second load of the catalogue draws the rows and the ad slot afresh, without doubling
        CoroutineScope(Dispatchers.IO).launch { Data.prepareData() }
        assertTrue(waitFor { content.getChildAt(0) !== first })
        assertEquals(groups.size + 1, content.childCount)

        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(2).performClick()
        idle()
        val follows = main.supportFragmentManager.findFragmentByTag("tab2")!!.requireView()
        val history = follows.requireViewById<ThreeDramaView>(R.id.history_view)
        val followed = follows.requireViewById<ThreeDramaView>(R.id.follow_view)
        // Both lists show their heading and one drama each before the long presses.
        assertTrue(waitFor { texts(follows).containsAll(listOf("最近观看", "Drama 901", "我的追剧", "Drama 902")) })
        // Delete from history sets play to 0 in the database, and the history row hides once it
        // has no dramas left.
        longPress(history).click(R.id.delete_button)
        assertTrue(waitFor { history.visibility == View.GONE })
        assertEquals(0, dao.findById(901)!!.play)

        val dialog = longPress(followed)
        // The dialog shows title, status with the count of 12 episodes, script source and
        // description; no author was set, so the author line is not shown.
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Drama 902", "已完结  共12集", "剧本来源：Book", "About 902")))
        assertFalse(dialog.findViewById<View>(R.id.script_author)!!.isShown)
        // Play dismisses the dialog and opens the detail screen for 902.
        dialog.click(R.id.play_button)
        assertFalse(dialog.isShowing)
        assertEquals(902L, startedDrama(main)?.id)

        followed.findViewById<View>(R.id.all_button).performClick()
        val feed = openFeed(main)
        assertEquals("我的追剧", feed.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(waitFor { grid(feed).findViewHolderForAdapterPosition(0) != null })
        // Delete in the follow feed empties the grid and clears follow in the database. History is
        // already empty, so the follows tab falls back to its empty view.
        longPress(grid(feed).findViewHolderForAdapterPosition(0)!!.itemView).click(R.id.delete_button)
        assertTrue(waitFor { grid(feed).adapter!!.itemCount == 0 })
        assertFalse(dao.findById(902)!!.follow)
        assertTrue(waitFor { follows.findViewById<View>(R.id.empty_view).isShown })
        feed.findViewById<View>(R.id.back_icon).performClick()
        assertTrue(feed.isFinishing)
    }

    @Test
    fun threeDramaViewFillsSlotsFor0To3PlusDramas() {
        val view = ThreeDramaView(RuntimeEnvironment.getApplication())
        val dramas = (1L..4L).map { drama(it) }
        // Visibility of the whole view, then of slots 2 and 3.
        fun slots() = listOf(view.visibility, view.findViewById<View>(R.id.group2).visibility,
            view.findViewById<View>(R.id.group3).visibility)
        // Four dramas fill the three slots; the fourth is not shown.
        view.setData(dramas)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), slots())
        assertEquals("Drama 3", view.findViewById<TextView>(R.id.title3).text)
        val clicked = mutableListOf<Long>()
        view.setOnItemClick { clicked += it.id }
        // A click on a slot's desc, cover or title reports that slot's drama, which gives the ids
        // 3, 2 and 1 checked below.
        view.findViewById<View>(R.id.desc3).performClick()
        view.setData(dramas.take(2))
        // Missing slots become INVISIBLE, not GONE, so they still take their space and the filled
        // slots keep their positions.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.INVISIBLE), slots())
        view.findViewById<View>(R.id.cover2).performClick()
        view.setData(dramas.take(1))
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE), slots())
        view.findViewById<View>(R.id.title1).performClick()
        assertEquals(listOf(3L, 2L, 1L), clicked)
        view.setData(emptyList())
        // An empty list hides the whole view as GONE, and refilling it with three dramas shows
        // every slot again.
        assertEquals(View.GONE, view.visibility)
        view.setData(dramas.take(3))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), slots())
    }

    @Test
    fun emptyViewShowsOnlyWhenBothListsAreEmpty() {
        val (_, follows) = openTab(2)
        fun shown() = listOf(R.id.history_view, R.id.follow_view, R.id.empty_view).map { follows.findViewById<View>(it).isShown }
        // The order is history, follow, empty; with no dramas stored, only the empty view shows.
        assertTrue(waitFor { shown() == listOf(false, false, true) })
        // day mode: dark tips on the light page
        assertEquals(follows.context.getColor(R.color.black_60), follows.findViewById<TextView>(R.id.tips).currentTextColor)
        // Each upsert replaces the whole row, so drama 911 moves between lists: play alone puts it
        // in history, follow alone in follows, and neither brings back the empty view.
        dao.upsert(drama(911, play = 1))
        assertTrue(waitFor { shown() == listOf(true, false, false) })
        dao.upsert(drama(911, follow = true))
        assertTrue(waitFor { shown() == listOf(false, true, false) })
        dao.upsert(drama(911))
        assertTrue(waitFor { shown() == listOf(false, false, true) })
    }

    @Test
    fun removalChangesOnlyTheListItWasMadeFrom() {
        dao.upsert(drama(921, play = 1, follow = true))
        val (main, follows) = openTab(2)
        fun shown() = listOf(R.id.history_view, R.id.follow_view).map { follows.findViewById<View>(it).isShown }
        assertTrue(waitFor { shown() == listOf(true, true) })
        // Delete from history clears play but keeps follow.
        longPress(follows.requireViewById(R.id.history_view)).click(R.id.delete_button)
        assertTrue(waitFor { shown() == listOf(false, true) })
        dao.findById(921)!!.run { assertEquals(0, play); assertTrue(follow) }

        dao.upsert(drama(921, play = 1, follow = true))
        assertTrue(waitFor { shown() == listOf(true, true) })
        // Delete from follows clears follow but keeps play.
        longPress(follows.requireViewById(R.id.follow_view)).click(R.id.delete_button)
        assertTrue(waitFor { shown() == listOf(true, false) })
        dao.findById(921)!!.run { assertEquals(1, play); assertFalse(follow) }

        // the history feed stops the drama and keeps its row
        follows.findViewById<View>(R.id.history_view).findViewById<View>(R.id.all_button).performClick()
        val feed = openFeed(main)
        assertEquals("最近观看", feed.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(waitFor { grid(feed).findViewHolderForAdapterPosition(0) != null })
        longPress(grid(feed).findViewHolderForAdapterPosition(0)!!.itemView).click(R.id.delete_button)
        // The row leaves the feed grid, and the history view on the follows tab hides as well.
        assertTrue(waitFor { grid(feed).adapter!!.itemCount == 0 && !shown()[0] })
        assertEquals(0, dao.findById(921)!!.play)
    }
}
