/*
 * Room data access for the Drama table: the followed and playing lists are exposed as Flows
 * ordered newest first, alongside single-row lookups and writes. The upsert default method stamps
 * the entity before choosing update or insert.
 */
package com.tools.app.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DramaDao {
    @Query("select * from Drama where follow = 1 order by timestamp desc")
    fun getFollowedDramas(): Flow<List<Drama>>

    @Query("select * from Drama where id = :id")
    fun existsById(id: Long): Boolean

    @Query("select * from Drama where id = :id")
    fun findById(id: Long): Drama?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(drama: Drama)

    @Delete
    fun delete(drama: Drama)

    @Update
    fun update(drama: Drama): Int

    @Query("select * from Drama where play = 1 order by timestamp desc")
    fun getPlayingDramas(): Flow<List<Drama>>

    /**
     * Stamping before the write moves the row to the top of whichever Flow lists include it;
     * existsById decides between update and insert, both of which replace every column.
     */
    fun upsert(drama: Drama) {
        drama.timestamp = System.currentTimeMillis()
        if (existsById(drama.id)) {
            update(drama)
        } else {
            insert(drama)
        }
    }
}
