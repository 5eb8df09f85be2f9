/*
 * Carries document entries with their metadata plus a status code, both nullable.
 */
package de.priraria.common

class DocumentMetaDataResponse {

    var entries: List<DocumentListMetadataWrap>? = null
    var statusCode: Int? = null
}
