/*
 * Holds the app's single Room database for Relative and LogEvent rows and hands out their DAOs.
 * The companion builds it on first request and then reuses it.
 */
package com.zenvolix.xintai.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.log.LogEvent

@Database(entities = [Relative::class, LogEvent::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun relativeDao(): RelativeDao
    abstract fun logEventDao(): LogEventDao

    companion object {
        private var database: AppDatabase? = null

        /** The same database under the names its callers use. */
        val instance get() = getDatabase()
        @JvmName("database") fun getInstance() = getDatabase()

        /**
         * Synchronized so that concurrent first calls build only one database; destructive
         * fallback means a version change without a migration wipes the stored data.
         */
        @Synchronized
        fun getDatabase(): AppDatabase {
            if (database == null) {
                database = Room.databaseBuilder(
                    CommonApp.getInstance2(),
                    AppDatabase::class.java,
                    "app_data_database.db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return database as AppDatabase
        }
    }
}
