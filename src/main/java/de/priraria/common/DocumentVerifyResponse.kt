/*
 * Bundles a verification result: metadata entry, code, error body and message, each defaulting to
 * null.
 */
package de.priraria.common

data class DocumentVerifyResponse(
    var entry: DocumentListMetadataWrap? = null,
    var code: Int? = null,
    var error: DocumentErrorResponseBody? = null,
    var message: String? = null
)
