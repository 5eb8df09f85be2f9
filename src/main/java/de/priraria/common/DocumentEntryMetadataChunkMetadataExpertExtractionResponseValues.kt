package de.priraria.common

/**
 * One extracted key/value pair. value holds a Long (date), BigDecimal (number), String or Boolean,
 * depending on datatype; GSON in webservices builds it.
 */
class DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues {
    var key: String? = null
    var value: Any? = null
    var datatype: String? = null
    var detectionValue: Int = 0
}
