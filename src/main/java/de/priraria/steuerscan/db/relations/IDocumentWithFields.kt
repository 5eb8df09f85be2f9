/*
 * Describes a stored Document joined with its type-specific fields, as read by overview lists,
 * text sharing and server updates. Implementations derive the overview values from base and
 * fields. Edits go through a staged cycle: check for changes, apply them, then reset.
 */
package de.priraria.steuerscan.db.relations

import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.IDocumentFields
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date

/**
 * Extends java.io.Serializable, so every implementation and the values it holds must be
 * serializable as well.
 */
interface IDocumentWithFields : Serializable {
    val base: Document
    val fields: IDocumentFields?
    val id: String
    val hasServerId: Boolean
    val overviewStatus: DocumentStatus
    val overviewDate: Date?
    val overviewScannedDate: Date?
    val overviewModifiedDate: Date?
    val overviewAmount: BigDecimal?
    val overviewCategoryId: Int?
    val overviewCategoryName: String?
    val isNotRoasterDocument: Boolean
    val overviewTitle: String?
    val overviewSubtitle: String?
    val overviewNumberOfPages: Int
    val overviewIsMarkedForUpdate: Boolean
    val overviewThumbnailUriPath: String?
    val metaData: DocumentUpdateMetadataConvenience

    fun textForSharing(unlimitedTaxYearText: String, radioText: String): String
    fun getMetaDataForApiUpdate(): DocumentUpdateMetadataConvenience
    /**
     * True when any staged edit differs from the stored value.
     */
    fun checkIfChangesWereDone(): Boolean
    fun applyChanges()
    fun resetAlteredData()
}
