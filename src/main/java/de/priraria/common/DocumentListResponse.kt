/*
 * Lists ready and pending document ids, grouped by state, with a status code.
 */
package de.priraria.common

class DocumentListResponse {
    var documentReadyIds: List<String>? = null
    var pendingDesIds: List<String>? = null
    var pendingIndexIds: List<String>? = null
    var statusCode: Int? = null
}
