/*
 * Data record pairing a Long id with a serverId string and a name, and equality compares all
 * three.
 */
package de.priraria.steuerscan.db.entities

data class DocumentType(
    val id: Long,
    val serverId: String,
    val name: String
)
