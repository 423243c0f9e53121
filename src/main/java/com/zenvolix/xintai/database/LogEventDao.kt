/*
 * Reads every stored log event at once or deletes them all, on top of BaseDao's operations.
 */
package com.zenvolix.xintai.database

import androidx.room.Dao
import androidx.room.Query
import com.zenvolix.xintai.log.LogEvent

@Dao
interface LogEventDao : BaseDao<LogEvent> {
    @Query("SELECT * FROM LogEvent")
    suspend fun getAllEvents(): List<LogEvent>

    @Query("DELETE FROM LogEvent")
    suspend fun deleteAll()

}
