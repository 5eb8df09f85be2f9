/*
 * Wraps a stored Document and its optional bill fields as an IDocumentWithFields for overviews,
 * sharing and server updates. Edits are staged in the altered properties of base and fields.
 * checkIfChangesWereDone compares the staged values with the current ones. applyChanges copies
 * each non-null staged value over its current value and flags the document. resetAlteredData
 * clears the staged values and both flags. getMetaDataForApiUpdate packs the staged values for the
 * API update.
 */
package de.priraria.steuerscan.db.relations

import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.common.ROASTER_CATEGORY
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import java.text.SimpleDateFormat
import java.util.Locale

data class DocumentBill(
    override val base: Document,
    override val fields: DocumentFieldsBill?
) : IDocumentWithFields {
    override val id = base.serverId
    /**
     * A document whose serverId still equals its traceId counts as having no server id.
     */
    override val hasServerId = base.serverId != base.traceId
    override val overviewStatus = base.status
    override val overviewDate = base.dateDocument
    override val overviewScannedDate = base.dateScanned
    override val overviewModifiedDate = base.dateModified
    override val overviewAmount = fields?.amount
    override val overviewCategoryId = fields?.categoryId
    override val overviewCategoryName = fields?.categoryName ?: ""
    /**
     * A name from the upload response takes precedence over the owner name here and over the
     * description in the subtitle; without either, the value is null.
     */
    override val overviewTitle = base.responseMessageUpload?.name ?: fields?.ownerName
    override val overviewSubtitle = base.responseMessageUpload?.name ?: fields?.description
    override val overviewNumberOfPages = base.numberOfPages
    override val overviewIsMarkedForUpdate = base.isMarkedForUpdate
    override val overviewThumbnailUriPath = base.thumbnailUri
    // Category 90001 marks roaster documents
    override val isNotRoasterDocument = fields?.categoryId != ROASTER_CATEGORY
    /**
     * Built once when the object is created, so edits staged later are missing here; call
     * getMetaDataForApiUpdate for the current values.
     */
    override val metaData = getMetaDataForApiUpdate()

    override fun textForSharing(unlimitedTaxYearText: String, radioText: String): String {
        val ownerName = fields?.ownerName ?: ""
        val description = fields?.description ?: ""
        val date = base.dateDocument?.let { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(it) } ?: ""
        // A tax year of "0" is shared as the unlimited tax year text
        val taxYear = if (fields?.taxYear != "0") {
            if (fields?.taxYear != "null") fields?.taxYear ?: "" else ""
        } else {
            unlimitedTaxYearText
        }
        // Typed as Any so it can hold either the negated BigDecimal or the empty string, so a
        // stored -12.50 is shared as 12.50.
        val amount: Any = fields?.amount?.negate() ?: ""
        return "Absender: $ownerName\nBezeichnung: $description\nDatum: $date\nSteuerjahr: $taxYear" +
                "\nKategorie: ${fields?.categoryName}, $radioText\nBetrag: $amount \u20ac \n"
    }

    /**
     * Passes the staged values and the date as epoch milliseconds, so fields that were never
     * edited arrive as null.
     */
    override fun getMetaDataForApiUpdate(): DocumentUpdateMetadataConvenience {
        return DocumentUpdateMetadataConvenience(
            base.alteredDateDocument?.time,
            fields?.alteredAmount,
            fields?.alteredCategoryId,
            fields?.alteredOwnerName,
            fields?.alteredDescription,
            base.verifiedByUser,
            fields?.getTaxYearAsListList()
        )
    }

    override fun checkIfChangesWereDone(): Boolean {
        // A null staged value next to a set current value also counts as a change.
        return base.alteredDateDocument != base.dateDocument
                || fields?.alteredAmount != fields?.amount
                || fields?.alteredOwnerName != fields?.ownerName
                || fields?.alteredDescription != fields?.description
                || fields?.alteredCurrency != fields?.currency
                || fields?.alteredCategoryId != fields?.categoryId
                || fields?.alteredTaxYear != fields?.taxYear
    }

    override fun applyChanges() {
        // Both flags are set even when nothing is staged, and a null staged value never clears a
        // field; the staged values stay until resetAlteredData.
        base.isMarkedForUpdate = true
        base.isDirty = true
        base.alteredDateDocument?.let { base.dateDocument = it }
        fields?.alteredAmount?.let { fields.amount = it }
        fields?.alteredOwnerName?.let { fields.ownerName = it }
        fields?.alteredDescription?.let { fields.description = it }
        fields?.alteredCurrency?.let { fields.currency = it }
        fields?.alteredCategoryId?.let { fields.categoryId = it }
        fields?.alteredCategoryName?.let { fields.categoryName = it }
        fields?.alteredTaxYear?.let { fields.taxYear = it }
    }

    /**
     * Besides dropping every staged value, this clears both flags that applyChanges set.
     */
    override fun resetAlteredData() {
        base.alteredDateDocument = null
        fields?.alteredAmount = null
        fields?.alteredOwnerName = null
        fields?.alteredDescription = null
        fields?.alteredCurrency = null
        fields?.alteredCategoryId = null
        fields?.alteredCategoryName = null
        fields?.alteredTaxYear = null
        base.isMarkedForUpdate = false
        base.isDirty = false
    }
}
