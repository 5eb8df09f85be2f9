/*
 * Contract requiring an Int rowid and a nullable traceId, which DocumentFieldsBill implements.
 */
package de.priraria.steuerscan.db.entities

interface IDocumentFields {
    val rowid: Int
    val traceId: String?
}
