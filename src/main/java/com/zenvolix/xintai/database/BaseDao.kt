/*
 * Generic suspend Room operations that every entity DAO inherits: insert, update and delete, for
 * one row or a list.
 */
package com.zenvolix.xintai.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<T> {
    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(element: T)

    @Update
    suspend fun update(element: T)

    @Delete
    suspend fun delete(element: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBatch(list: List<@JvmSuppressWildcards T>)

    @Delete
    suspend fun deleteList(elements: List<@JvmSuppressWildcards T>)
}
