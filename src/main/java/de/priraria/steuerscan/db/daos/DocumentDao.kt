/*
 * Reads and flags rows of the document table. The bulk updates by server id build their SQL as
 * text and run it through RawQuery. The other updates are fixed Room queries, some returning the
 * number of rows changed. Flags such as deleted and needs_metadata_from_server are set here and
 * are read by the bill queries in DocumentFieldsDao.
 */
package de.priraria.steuerscan.db.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import de.priraria.steuerscan.db.entities.Document

@Dao
abstract class DocumentDao : IBaseDao<Document> {

    @Query("SELECT * FROM document")
    abstract fun getAll(): LiveData<List<Document>>

    @Query("SELECT * FROM document")
    abstract suspend fun getAllSuspend(): List<Document>

    @Query("SELECT count(*) FROM document")
    abstract fun getNumberOfDocuments(): Int

    @RawQuery
    abstract fun markAsDeletedRaw(query: SimpleSQLiteQuery): Int
    /**
     * Each id is wrapped in single quotes and its own quotes are doubled. For example, ["a",
     * "b'c"] gives IN ('a','b''c'). The row count from the raw call is dropped.
     */
    fun markAsDeleted(serverIds: List<String>) {
        val query = "UPDATE document SET deleted = 1 WHERE server_id IN (${serverIds.joinToString(prefix = "'", postfix = "'", separator = "','") { it.replace("'", "''") }})"
        markAsDeletedRaw(SimpleSQLiteQuery(query))
    }
    /**
     * Applies to every document of the user: updated_at becomes created_at and both sync flags are
     * cleared.
     */
    @Query("UPDATE document SET updated_at = created_at, needs_update_on_server = 0, needs_metadata_from_server = 0 WHERE user_id = :userId")
    abstract fun fixDocumentStatus(userId: String)

    /**
     * Moves every row owned by 'guest' to userId and returns how many rows moved.
     */
    @Query("UPDATE Document SET user_id = :userId WHERE user_id = 'guest'")
    abstract fun transferAnonDocumentsToUser(userId: String): Int

    @Query("SELECT * FROM document WHERE file_name=:serverId")
    abstract fun getByServerId(serverId: String): Document?
    @Query("SELECT EXISTS(SELECT 1 FROM document WHERE file_name =:serverId)")
    abstract fun serverIdExist(serverId: String): Boolean

    @Query("UPDATE document SET is_folder = 0, meta_data_is_considered_for_tax = 3, meta_data_text_detected = 0 WHERE server_id =:serverId")
    abstract fun markAsClean(serverId: String)

    /**
     * Room expands the list into one bound parameter per id. Only rows still flagged for metadata
     * are returned.
     */
    @Query("SELECT * FROM document WHERE server_id IN(:serverIds) AND needs_metadata_from_server = 1")
    abstract fun getByServerIdsForMetaDataUpdate(serverIds: List<String>): List<Document>

    @RawQuery
    abstract fun needMetaDataUpdateRaw(query: SimpleSQLiteQuery): Int
    /**
     * Builds its SQL the same way as markAsDeleted, quoting each id and doubling inner quotes.
     */
    fun needMetaDataUpdate(serverIds: List<String>) {
        val query = "UPDATE document SET needs_metadata_from_server = 1 WHERE server_id IN (${serverIds.joinToString(prefix = "'", postfix = "'", separator = "','") { it.replace("'", "''") }})"
        needMetaDataUpdateRaw(SimpleSQLiteQuery(query))
    }

    /**
     * Returns the number of rows changed; 0 means that no document of that user has that file
     * name.
     */
    @Query("UPDATE document SET server_id = :serverId WHERE user_id = :userId AND file_name = :fileName")
    abstract fun updateServerIdByDocName(userId: String, fileName: String, serverId: String): Int

    @Query("SELECT EXISTS(SELECT 1 FROM document WHERE trace_id = :traceId)")
    abstract fun documentDoesExist(traceId: String): Boolean
}
