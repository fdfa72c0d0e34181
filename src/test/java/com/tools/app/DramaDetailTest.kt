/*
 * Robolectric tests of the drama detail screen and episode locking, with privacy agreed and the
 * SDKs initialised before each test. The long test opens a drama from the home list and plays
 * episodes. It unlocks a locked episode through an AlertDialog's positive button and takes the
 * negative button to the VIP page. Then it follows the drama and resumes it from the follows tab.
 * The other tests check Drama.isLocked and unlockEpisodes, how EpisodeSelectDialog splits episodes
 * into pages, and the order of getPlayingDramas.
 */
package com.tools.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mi.tz.sweet1.R
import com.tools.app.TestSupport.idle
import com.tools.app.TestSupport.latestDialog
import com.tools.app.TestSupport.waitFor
import com.tools.app.base.AppPrefs
import com.tools.app.db.AppDatabase
import com.tools.app.db.Drama
import com.tools.app.ui.DramaDetailActivity
import com.tools.app.ui.MainActivity
import com.tools.app.ui.VipActivity
import com.tools.app.ui.dialog.EpisodeSelectDialog
import com.tools.pay.PaySpStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
class DramaDetailTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val dao get() = AppDatabase.instance.dramaDao()

    @Before
    fun setUp() {
        TestSupport.startServer()
        AppPrefs.setPrivacyAgreed(true)
        App.instance.initSdks()
    }

    @After
    fun tearDown() {
        TestSupport.clearDatabase()
        AppPrefs.clearAll()
    }

    /**
     * Takes the next activity started anywhere in the app, asserts it is the detail screen and
     * launches it with that intent.
     */
    private fun openedDetail(): DramaDetailActivity {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DramaDetailActivity::class.java.name, intent?.component?.className)
        return Robolectric.buildActivity(DramaDetailActivity::class.java, intent).setup().get()
    }

    /**
     * The player container's first child is a TextView whose text names the title and the episode
     * being played.
     */
    private fun playerText(detail: DramaDetailActivity) =
        (detail.findViewById<ViewGroup>(R.id.player_container).getChildAt(0) as TextView).text.toString()

    /**
     * Sends down, move and up events at x 100, starting at y 20 and moving down by dy.
     */
    private fun swipeDown(view: View, dy: Float) = listOf(
        MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 20f + dy, MotionEvent.ACTION_UP to 20f + dy
    ).forEach { (action, y) -> view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0)) }

    @Test
    fun openFromHomePlayUnlockByAdOfferVipFollowAndResume() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()
        val list = home.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the last adapter of the home ConcatAdapter has items, then scrolls to the
        // end and clicks the last item.
        assertTrue(waitFor { (list.adapter as ConcatAdapter).adapters.last().itemCount > 0 })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        list.getChildAt(list.childCount - 1).performClick()
        val detail = openedDetail()
        val title = detail.findViewById<TextView>(R.id.title).text.toString()
        assertEquals("$title · 第1集", playerText(detail))
        // Opening the drama stores it as the only playing drama, at episode 1.
        val stored = runBlocking { dao.getPlayingDramas().first() }.single()
        assertEquals(title to 1, stored.title to stored.current)

        val episode = detail.findViewById<View>(R.id.episode)
        episode.performClick()
        idle()
        val dialog = latestDialog() as EpisodeSelectDialog
        val page = dialog.findViewById<RadioGroup>(R.id.radio_group).getChildAt(0) as TextView
        // Pages hold 50 episodes from 150 episodes up, else 30.
        assertEquals(if (stored.total >= 150) "1-50" else "1-30", page.text.toString())
        val grid = dialog.findViewById<RecyclerView>(R.id.recycler_view)
        fun item(position: Int) = grid.findViewHolderForAdapterPosition(position)!!.itemView
        fun locked(position: Int) = item(position).findViewById<View>(R.id.lock).isVisible
        // Episodes 1 and 2 are free; episode 3 is locked.
        assertEquals(listOf(false, false, true), (0..2).map(::locked))
        item(1).performClick()
        assertEquals("$title · 第2集", playerText(detail))
        assertFalse(dialog.isShowing)

        episode.performClick()
        idle()
        item(2).performClick()
        idle()
        assertFalse(dialog.isShowing)
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { playerText(detail) == "$title · 第3集" })
        assertEquals("1,2,3" to 3, dao.findById(stored.id)!!.let { it.freeIndexString to it.current })

        episode.performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertFalse(locked(2))
        val touchLayout = dialog.findViewById<ViewGroup>(R.id.touch_layout)
        // Swiping down by half the layout's height dismisses the dialog; reopening it puts the
        // content back at translationY 0.
        swipeDown(touchLayout, touchLayout.height / 2f)
        idle()
        assertFalse(dialog.isShowing)
        episode.performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(0f, touchLayout.getChildAt(0).translationY)

        item(3).performClick()
        idle()
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        assertEquals("$title · 第3集", playerText(detail))

        val follow = detail.findViewById<TextView>(R.id.follow)
        follow.performClick()
        assertEquals(main.getString(R.string.follow_added), follow.text.toString())
        assertTrue(dao.findById(stored.id)!!.follow)
        detail.findViewById<View>(R.id.back).performClick()
        assertTrue(detail.isFinishing)

        // The follows tab lists it under recently played and under my follow; opening it resumes.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(2).performClick()
        val root = main.window.decorView
        // The title appears twice, once under recently played and once under follows.
        assertTrue(waitFor { TestSupport.texts(root).count { it == title } == 2 })
        TestSupport.clickText(root, title)
        assertEquals("$title · 第3集", playerText(openedDetail()))
    }

    @Test
    fun freeIndicesAndVipDecideLocks() {
        val drama = Drama().apply { id = 7; total = 80; freeIndexString = "3,7" }
        // freeIndexString frees episodes 3 and 7, so 1 and 5 are locked.
        assertEquals(listOf(true, false, true, false), listOf(1, 3, 5, 7).map(drama::isLocked))
        // unlockEpisodes adds 5 and 2, ignores the repeated 5, keeps the list in ascending order
        // and saves it to the database.
        drama.unlockEpisodes(5, 2, 5)
        assertEquals("2,3,5,7", drama.freeIndexString)
        assertEquals("2,3,5,7", dao.findById(7)!!.freeIndexString)
        assertFalse(drama.isLocked(5))
        assertTrue(Drama().isLocked(1))

        // VIP unlocks every episode, even on a Drama with no free indices; the finally block
        // resets VIP so later tests see a non-VIP user.
        PaySpStore.isVip = true
        try {
            assertFalse(drama.isLocked(4))
            assertFalse(Drama().isLocked(1))
        } finally {
            PaySpStore.isVip = false
        }
    }

    @Test
    fun episodePagesAndLabels() {
        fun pages(total: Int): Pair<List<String>, Int> {
            val dialog = EpisodeSelectDialog(app, Drama().apply { this.total = total }) {}
            val group = dialog.findViewById<RadioGroup>(R.id.radio_group)
            // Checks the last page, so itemCount is that page's size.
            group.check(group.getChildAt(group.childCount - 1).id)
            val labels = (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() }
            return labels to dialog.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount
        }
        // The last page holds what is left: 95 episodes end with 91-95 and 5 items, 149 end with
        // 121-149 and 29 items.
        assertEquals(listOf("1-30", "31-60", "61-90", "91-95") to 5, pages(95))
        assertEquals(listOf("1-30", "31-60", "61-90", "91-120", "121-149") to 29, pages(149))
        assertEquals(listOf("1-50", "51-100", "101-150") to 50, pages(150))
        assertEquals(listOf("1-30") to 30, pages(30))
    }

    @Test
    fun upsertOrdersByLatestSave() {
        fun playing() = runBlocking { dao.getPlayingDramas().first() }.map { it.id }
        val first = Drama().apply { id = 1; play = 1 }
        dao.upsert(first)
        // The pauses make the save times differ, so the later upsert sorts first; saving drama 1
        // again moves it back to the front.
        Thread.sleep(5)
        idle(5)
        dao.upsert(Drama().apply { id = 2; play = 1 })
        assertEquals(listOf(2L, 1L), playing())
        Thread.sleep(5)
        idle(5)
        dao.upsert(first)
        assertEquals(listOf(1L, 2L), playing())
    }
}
