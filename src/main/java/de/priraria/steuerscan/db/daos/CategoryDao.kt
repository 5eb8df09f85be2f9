/*
 * Reads category rows in three forms: observable LiveData, blocking list and suspend list. It also
 * clears the table. Single-row insert, update and delete come from IBaseDao.
 */
package de.priraria.steuerscan.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.priraria.steuerscan.db.entities.Category

@Dao
abstract class CategoryDao : IBaseDao<Category>{
    /**
     * LIMIT 1 keeps a single name even if more rows matched.
     */
    @Query("SELECT name FROM category WHERE id = :id LIMIT 1")
    abstract fun getNameToId(id: Int): String
    @Query("SELECT * FROM category")
    abstract fun getAllLiveData(): LiveData<List<Category>>
    @Query("SELECT * FROM category")
    abstract fun getAll(): List<Category>
    @Query("SELECT * FROM category")
    abstract suspend fun getAllSuspend(): List<Category>


    @Query("DELETE FROM category")
    abstract fun deleteAll()
}
