/*
 * Holds a page of document entries together with its pagination details.
 */
package de.priraria.common

@Deprecated(message = "Needs to be deleted after we get a usable traceId from the server")
class DocumentListResponseOld {
    lateinit var entries : List<DocumentListMetadataWrap>
    lateinit var pagination : Pagination
}
