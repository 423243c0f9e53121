/*
 * Room access to Relative rows by familyUserId; getRelatives' LiveData emits again after each
 * table change.
 */
package com.zenvolix.xintai.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.zenvolix.xintai.entity.Relative

@Dao
interface RelativeDao : BaseDao<Relative> {
    @Query("SELECT * FROM Relative")
    fun getRelatives(): LiveData<List<Relative>>

    @Query("SELECT * FROM Relative where familyUserId = :familyUserId")
    suspend fun getRelative(familyUserId: String): Relative?

    @Query("DELETE FROM Relative where familyUserId = :familyUserId")
    suspend fun deleteRelative(familyUserId: String)

    @Query("DELETE FROM Relative")
    suspend fun deleteAll()

    /**
     * One transaction, so an insertBatch failure rolls back the deleteAll rather than leaving the
     * table empty.
     */
    @Transaction
    suspend fun updateAll(list: List<Relative>) {
        deleteAll()
        insertBatch(list)
    }
}
