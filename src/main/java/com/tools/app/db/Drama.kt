/*
 * Room entity for one drama that holds catalog fields together with per-user state: followed flag,
 * play flag, unlocked episodes and last-write time. Unlocked episode indices are stored as a
 * comma-separated column and lazily parsed into an ignored in-memory set. unlockEpisodes merges
 * new indices into that set, writes it back sorted and persists the whole row through the DAO
 * upsert, which also refreshes the timestamp. isLocked reads the same set, but VIP status
 * overrides it.
 */
package com.tools.app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.mi.tz.sweet1.R
import com.tools.app.AppContext
import com.tools.pay.PaySdk
import java.io.Serializable

@Entity
class Drama : Serializable {

    @PrimaryKey
    var id = 0L
    var title: String? = ""
    var coverImage: String? = ""
    var status = 0 //0 已完结 1 连载中
    var total = 0 //剧集总数
    /**
     * Copied from a converted DPDrama; a converted channel keeps the default of 1.
     */
    var current = 1// 已更新
    var type: String? = ""
    var desc: String? = ""
    var scriptName: String? = ""
    var scriptAuthor: String? = ""
    var follow = false //是否追剧
    var freeIndexString: String = ""

    /**
     * The Room column default and the Kotlin default both give csj.
     */
    @ColumnInfo(name = "source", defaultValue = "csj")
    var source: String = "csj"//csj 穿山甲, ks 快手

    @ColumnInfo(name = "playIndexString", defaultValue = "")
    var playIndexString: String = ""//播放集数

    @Ignore
    private var freeIndices: MutableSet<Int> = mutableSetOf()

    /**
     * Parses only while the cache is empty, so "3,1" becomes {3, 1}, and a non-numeric entry
     * throws NumberFormatException; once the set is filled, later direct assignments to
     * freeIndexString are not reread.
     */
    private fun loadFreeIndices(): MutableSet<Int> {
        if (this.freeIndices.isEmpty()) {
            if (this.freeIndexString.isNotEmpty()) {
                this.freeIndices = this.freeIndexString.split(",").map { it.toInt() }.toMutableSet()
            }
        }
        return this.freeIndices
    }

    /**
     * Duplicates collapse in the set, so unlocking 2 on "3,1" stores "1,2,3"; the upsert then
     * writes every column, including follow and play.
     */
    fun unlockEpisodes(vararg ids: Int) {
        this.loadFreeIndices().addAll(ids.toTypedArray())
        this.freeIndexString = this.freeIndices.sorted().joinToString(",")
        AppDatabase.instance.dramaDao().upsert(this)
    }

    fun statusText() = if (status == 0) AppContext.getContext().getString(R.string.status_finish) else AppContext.getContext()
        .getString(R.string.status_updating)

    /**
     * A VIP user sees every index unlocked; otherwise the index must appear in the parsed set.
     */
    fun isLocked(index: Int): Boolean {
        return !PaySdk.isVip() && !this.loadFreeIndices().contains(index)
    }

    @Ignore
    private var extraIndices: MutableSet<Int> = mutableSetOf()

    /**
     * markPlaying and markStopped only change this field; the row changes only after an upsert.
     */
    var play = 0  //是否播放

    fun markPlaying() {
        play = 1
    }

    fun markStopped() {
        play = 0
    }

    override fun toString(): String {
        return "Drama(id=$id, title=$title, coverImage=$coverImage, status=$status, total=$total, current=$current, type=$type, desc=$desc, scriptName=$scriptName, scriptAuthor=$scriptAuthor, follow=$follow, freeIndexString='$freeIndexString', play=$play, timestamp=$timestamp)"
    }

    /**
     * Set to the current milliseconds by upsert; both DAO list queries sort on it newest first.
     */
    var timestamp = 0L
}
