/*
 * Wraps one optional extraction response, adding one level of nesting.
 */
package de.priraria.common

class DocumentEntryMetadataChunkMetadataExpertExtractionResponseWrap {
    var extractionResponse: DocumentEntryMetadataChunkMetadataExpertExtractionResponse? =
        null
}
