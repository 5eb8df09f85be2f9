/*
 * Holds a scanned document's local state, such as identifiers, dates, upload and webhook statuses,
 * sync flags and page metadata, and can be serialized as one object. Two derived values are
 * computed once, when the object is constructed, from the constructor values. Changing filename,
 * serverId or needsMetadataFromServer afterwards does not update them.
 */
package de.priraria.steuerscan.db.entities

import de.priraria.common.extensions.addPdfExtensionIfNecessary
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.scanner.core.entities.MetadataBase1Page
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * As a data class, equals, hashCode and copy use only the constructor properties, so the two
 * derived values are left out of equality, and copy recomputes them from the copied values.
 */
data class Document(
        val traceId: String,
        var userGlobalId: String,
        var docType: Long? = null,
        var serverId: String,
        var dateDocument: Date? = null,
        var dateModified: Date? = null,
        var dateScanned: Date = Date(),
        var thumbnailPath: String? = null,
        var filename: String? = null,
        var mimeType: String? = null,
        var verifiedByUser: Boolean = false,
        var status: DocumentStatus,
        var responseMessageUpload: DocumentUploadErrorResponseMessage? = null,
        var webhookStatus: DocumentUploadWebhookStatus? = null,
        var numberOfPages: Int = 0,
        var isBillType: Boolean? = null,
        var deleted: Boolean = false,
        var thumbnailUri: String? = null,
        var isDirty: Boolean = false,
        var isMarkedForUpdate: Boolean = false,
        var needsMetadataFromServer: Boolean = true,
        var documentUploadStatus: DocumentUploadStatus? = null,
        var isRealtime: Boolean = true,
        var pagesMetaData: MetadataBase1Page? = null,
        var metadataBase1: MetadataBase1? = null,
        val pagesMetaDataList: List<MetadataBase1Page>? = null,
        val textDetected: Boolean? = null,
        var isDuplicate: Boolean = false,
        var alteredDateDocument: Date? = null
) : Serializable {
    /**
     * True only when metadata is still needed and serverId differs from traceId; if serverId
     * equals traceId, the result is false even when needsMetadataFromServer is true.
     */
    val shouldLoadMetaDataFromServer = needsMetadataFromServer && serverId != traceId

    /**
     * Computed during construction, so a filename assigned later is not reflected here.
     */
    val fallBackFilename = getFileNameToDisplay()

    // Without a stored filename, the name is derived from the scan date.
    private fun getFileNameToDisplay(): String {
        // "HH" is a 24-hour clock, so a scan at 13:05:09 reads "13-05-09",
        // distinct from one at 01:05:09.
        return filename?.addPdfExtensionIfNecessary() ?: String.format(
                "Scan %s.pdf",
                SimpleDateFormat("yyy-MM-dd HH-mm-ss", Locale.GERMANY).format(dateScanned.time)
        )
    }
}
