/*
 * Mutable holder for an upload's document id, status code and trace id, all starting as null.
 */
package de.priraria.common

class DocumentUploadResponse {

    var docId: String? = null
    var statusCode: Int? = null
    var traceId: String? = null
}
