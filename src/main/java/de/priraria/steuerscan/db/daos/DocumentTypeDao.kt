/*
 * Gives read access to the document_type table, as LiveData or as a suspend list. Writes come from
 * IBaseDao.
 */
package de.priraria.steuerscan.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.priraria.steuerscan.db.entities.DocumentType

@Dao
abstract class DocumentTypeDao : IBaseDao<DocumentType> {
    @Query("SELECT * FROM document_type")
    abstract fun getAll(): LiveData<List<DocumentType>>
    @Query("SELECT * FROM document_type")
    abstract suspend fun getAllSuspend(): List<DocumentType>;
}
