/*
 * Holds an optional list of extracted values; it defaults to null.
 */
package de.priraria.common

class DocumentEntryMetadataChunkMetadataExpertExtractionResponse {
    var extractValues: List<DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues>? =
        null
}
