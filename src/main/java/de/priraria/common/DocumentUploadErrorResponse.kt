/*
 * Groups optional upload error details: code, info, nested error body, reference and message.
 */
package de.priraria.common

data class DocumentUploadErrorResponse(var code: Int? = null, var info: String? = null, var error: DocumentErrorResponseBody? = null, var errorReference: String? = null, var message: String? = null)
