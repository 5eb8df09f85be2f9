/*
 * Holds one document's metadata as a mutable, serializable value and derives from it which id to
 * use, a display filename, a thumbnail Uri and a German-labelled sharing text. A document counts
 * as known to the server once its id differs from its trace id, and both the id choice and the
 * metadata-loading check rest on that test. Pending metadata edits collect in metadataOverrides,
 * where updateMetadataOverrides merges each new batch field by field.
 */
package de.priraria.domain

import android.net.Uri
import de.priraria.common.DocumentUpdateMetadataConvenience
import de.priraria.common.MetadataBase1Page
import de.priraria.common.ROASTER_CATEGORY
import de.priraria.common.extensions.addPdfExtensionIfNecessary
import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Domain Object for the Document model
 *
 *@property id the id of the document - for locally processed documents this will be the same as the trace id
 *@property traceId the "unique" trace id of the document
 *
 */
data class Document(
    var id: String,
    var traceId: String,
    var ownerName: String? = null,
    var description: String? = null,
    var amount: BigDecimal? = null,
    var currency: String? = null,
    var categoryId: Int? = null,
    var categoryName: String,
    var numberOfPages: Int,
    var documentDate: Date? = null,
    var modifiedDate: Date,
    var thumbnailPath: String? = null,
    var mimeType: String,
    var status: DocumentStatus,
    var responseMessageUpload: DocumentUploadErrorResponseMessage? = null,
    var verifiedByUser: Boolean,
    var categorySuggestions: String? = null,
    var taxYear: String? = null,
    var isBillType: Boolean? = true,
    var deleted: Boolean = false,
    var ocrUploadCurrentStatus: DocumentOcrUploadStatus? = null,
    var uploadCurrentWebhookStatus: DocumentUploadWebhookStatus? = DocumentUploadWebhookStatus.NONE,
    var thumbnailUriPath: String? = null,
    var isDirty: Boolean = false,
    var scannedDate: Date = Date(),
    var isMarkedForUpdate: Boolean = false,
    val isRealtime: Boolean = true,
    var metadataOverrides: DocumentUpdateMetadataConvenience? = null,
    var filename: String? = null,
    var pagesMetaData: List<MetadataBase1Page> = emptyList(),
    var needsMetadataFromServer: Boolean = true
) : Serializable {


    /**
     * True only when metadata is still wanted and the document has a server id, so a locally
     * processed document, whose id equals its trace id, never asks.
     */
    val shouldLoadMetaDataFromServer: Boolean
        get() = needsMetadataFromServer && hasServerId

    /**
     * Returns id once the server assigned one, otherwise traceId; while hasServerId is false both
     * fields hold the same string anyway.
     */
    val getValidId: String
        get() = if (hasServerId) id else traceId

    val hasServerId: Boolean
        get() = id != traceId

    /**
     * Uses the stored filename with a pdf extension ensured, else builds one from the scan time; a
     * scan at 14:07:09 gives a name ending in "14-07-09.pdf", and three y letters print the full
     * year.
     */
    val fallBackFilename: String
        get() = filename?.addPdfExtensionIfNecessary()
            ?: String.format("Scan %s.pdf", SimpleDateFormat("yyy-MM-dd HH-mm-ss", Locale.GERMANY).format(scannedDate.time))

    /**
     * True when categoryId is null or any value other than ROASTER_CATEGORY.
     */
    fun isNotRoasterDocument(): Boolean {
        return !(categoryId != null && categoryId == ROASTER_CATEGORY)
    }

    /**
     * With no overrides yet, the given object itself is stored; otherwise each non-null field of
     * newOverrides overwrites the existing one and null fields keep the earlier value, so an
     * override cannot be cleared through this method.
     */
    fun updateMetadataOverrides(newOverrides: DocumentUpdateMetadataConvenience) {
        if (metadataOverrides == null) {
            metadataOverrides = newOverrides
        } else {
            val overrides = metadataOverrides
            if (newOverrides.person != null) {
                overrides!!.person = newOverrides.person
            }

            if (newOverrides.description != null) {
                overrides!!.description = newOverrides.description
            }

            if (newOverrides.amount != null) {
                overrides!!.amount = newOverrides.amount
            }

            if (newOverrides.date != null) {
                overrides!!.date = newOverrides.date
            }

            if (newOverrides.taxYears != null) {
                overrides!!.taxYears = newOverrides.taxYears
            }

            if (newOverrides.taxCategoryId != null) {
                overrides!!.taxCategoryId = newOverrides.taxCategoryId
            }
        }
    }

    /**
     * Builds six labelled lines, each followed by its value or an empty string when the value is
     * absent.
     */
    fun textForSharing(unlimitedTaxYearText: String, radioText: String): String {
        var text = "Absender: "
        text += if (ownerName != null) ownerName else ""
        text += "\nBezeichnung: "
        text += if (description != null) description else ""
        text += "\nDatum: "
        text += if (documentDate != null) SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(documentDate) else ""
        text += "\nSteuerjahr: "
        // Tax year "0" shows unlimitedTaxYearText, while a null value and the literal text "null"
        // both show nothing.
        text += if (taxYear == "0") unlimitedTaxYearText else (if (taxYear.equals("null", ignoreCase = false)) "" else taxYear ?: "")
        text += "\nKategorie: " +
                "$categoryName, $radioText"

        text += "\nBetrag: "
        // The amount is printed negated, so 12.50 becomes -12.50, followed by a euro sign; with no
        // amount only the sign remains.
        text += (if (amount != null) amount!!.negate() else "").toString() + " \u20ac \n"
        return text
    }


    /**
     * Returns null when no thumbnail path is stored, otherwise a file Uri for that path.
     */
    fun getUriToThumbnailPath(): Uri? {
        val path = thumbnailUriPath ?: return null
        return Uri.fromFile(File(path))
    }
}
