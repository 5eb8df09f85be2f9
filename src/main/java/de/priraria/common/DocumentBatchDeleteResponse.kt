/*
 * Holds the ids of deleted documents; the list defaults to null.
 */
package de.priraria.common

data class DocumentBatchDeleteResponse(
    var deletedDocumentIds: List<String>? = null,
)
