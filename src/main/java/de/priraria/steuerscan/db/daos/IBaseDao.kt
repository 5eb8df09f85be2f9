package de.priraria.steuerscan.db.daos

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import androidx.room.Upsert

/**
 * With REPLACE, a conflicting row is deleted before the new one is inserted. insertAll returns row
 * ids in input order.
 */
interface IBaseDao<T> {
    /**
     * Insert an object in the database.
     *
     * @param obj the object to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T)

    /**
     * Insert a list of objects in the database.
     *
     * @param obj the objects to be inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(obj: List<T>): List<Long>

    /**
     * Update an object from the database.
     *
     * @param obj the object to be updated
     */
    @Upsert
    fun update(obj: T)

    /**
     * Only rows with an existing primary key are changed. REPLACE removes any other row that a
     * unique constraint would clash with.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAll(obj: List<T>)

    /**
     * Delete an object from the database
     *
     * @param obj the object to be deleted
     */
    @Delete
    fun delete(obj: T)
}
