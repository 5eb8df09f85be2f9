/*
 * Reads rows of document_fields_bill, keyed by trace_id: all rows, observed or suspended, or rows
 * for one or several trace ids. Writes come from IBaseDao.
 */
package de.priraria.steuerscan.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.priraria.steuerscan.db.entities.DocumentFieldsBill

@Dao
abstract class DocumentFieldsBillDao : IBaseDao<DocumentFieldsBill> {
    @Query("SELECT * FROM document_fields_bill")
    abstract fun getAll(): LiveData<List<DocumentFieldsBill>>
    @Query("SELECT * FROM document_fields_bill")
    abstract suspend fun getAllSuspend(): List<DocumentFieldsBill>

    /**
     * Returns null when no row has that trace id.
     */
    @Query("SELECT * FROM document_fields_bill WHERE trace_id =:traceId")
    abstract fun getByTraceId(traceId: String): DocumentFieldsBill?
    @Query("SELECT * FROM document_fields_bill WHERE trace_id IN(:traceIds)")
    abstract fun getByTraceIdsForMetaDataUpdate(traceIds: List<String>): List<DocumentFieldsBill>
}
