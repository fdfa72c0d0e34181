/*
 * Room database with one table of Drama rows, reached through DramaDao. It is built once, on first
 * access, as the file drama.db through the application context.
 */
package com.tools.app.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tools.app.AppContext

/**
 * exportSchema = false means no schema file is written when the project is built.
 */
@Database(entities = [Drama::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dramaDao(): DramaDao

    companion object {
        /** Callers query on the main thread, so main-thread queries are allowed. */
        val instance: AppDatabase by lazy {
            Room.databaseBuilder(AppContext.getContext(), AppDatabase::class.java, "drama.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
