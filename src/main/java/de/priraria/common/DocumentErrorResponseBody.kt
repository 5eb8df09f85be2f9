/*
 * Carries a document API error's type, code, text, method, API and nested upload response.
 */
package de.priraria.common

data class DocumentErrorResponseBody(
    var errorType: String? = null,
    var errorCode: Int? = null,
    var errorText: String? = null,
    var method: String? = null,
    var api: String? = null,
    var errorResponse: DocumentUploadResponse? = null
)
