package com.tools.app

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tools.app.db.AppDatabase
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

/** Shared steps of the tests and of the start runner: looper, server, screen reading. */
object TestSupport {
    fun startServer() = StubServer.start()

    /** Runs the main looper [ms] of virtual time forward. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /** Runs the main looper until [done], giving background threads (network, SDK stand-ins) real time. */
    fun waitFor(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
        // The deadline is in wall-clock time because idleFor only moves the looper's virtual
        // clock, and background threads need real time to answer.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(50)
            if (done()) return true
            // Without this real sleep the loop would spin on virtual time while background work
            // never gets to post its result.
            Thread.sleep(20)
        }
        // One last check after the deadline, so a result that arrived during the final sleep still
        // counts.
        return done()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View?): List<String> = when {
        // Hidden views and their whole subtrees are skipped, so only what the user would see is
        // listed.
        view == null || !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for the first shown TextView whose text matches [text] exactly; null when
     * there is none.
     */
    fun findText(view: View?, text: String): View? = when {
        view == null || !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The failure message lists the visible texts, so a missing label shows what was on screen
     * instead.
     */
    fun clickText(root: View, text: String) =
        requireNotNull(findText(root, text)) { "no '$text' in ${texts(root)}" }.performClick()

    /** Prints the screen (activity, its texts, a shown dialog's texts) and saves it as a PNG. */
    fun screen(activity: Activity, name: String) {
        // Pending main-thread posts run first, so the printed texts and the drawing are current.
        idle()
        val dialog = latestDialog()?.takeIf { it.isShowing }
        println("SCREEN $name: ${activity.javaClass.simpleName} ${texts(activity.window.decorView)}")
        dialog?.let { println("  DIALOG ${it.javaClass.simpleName} ${texts(it.window?.decorView)}") }
        val dir = File(System.getProperty("screenshot.dir", "target"), "screens").apply { mkdirs() }
        listOfNotNull(activity.window.decorView, dialog?.window?.decorView).forEachIndexed { i, root ->
            if (root.width <= 0 || root.height <= 0) return@forEachIndexed
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // listOfNotNull keeps order, so index 0 is always the activity and a shown dialog's
            // decor view is the second file.
            File(dir, if (i == 0) "$name.png" else "$name-dialog.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    /** Robolectric keeps statics across tests of one sandbox: empty the database between tests. */
    fun clearDatabase() = AppDatabase.instance.clearAllTables()
}
