/*
 * Wraps a single document entry; reading it before assignment throws.
 */
package de.priraria.common

class DocumentSingleResponse {
    lateinit var entry: DocumentListMetadataWrap
}
