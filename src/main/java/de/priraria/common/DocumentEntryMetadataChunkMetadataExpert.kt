/*
 * Holds a document id plus three optional extraction results, des, system and user, each in its
 * own wrapper.
 */
package de.priraria.common

class DocumentEntryMetadataChunkMetadataExpert {
    var id: String? = null
    var des: DocumentEntryMetadataChunkMetadataExpertExtractionResponseWrap? = null
    var system: DocumentEntryMetadataChunkMetadataExpertExtractionResponseWrap? = null
    var user: DocumentEntryMetadataChunkMetadataExpertExtractionResponseWrap? = null
}
