/*
 * One listed document's id, modified time, metadata, properties and thumbnail path; reading an
 * unset field throws.
 */
package de.priraria.common

import java.util.Date

class DocumentListMetadataWrap {
    lateinit var id: String
    lateinit var modifiedAt : Date
    lateinit var metadata: DocumentListMetadata
    lateinit var properties: DocumentResponseProperty
    lateinit var thumbnailPath: String
}
