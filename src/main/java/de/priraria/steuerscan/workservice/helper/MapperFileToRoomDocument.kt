/*
 * Converts domain Document objects into Room DocumentBill relations for a migration, logging under
 * the "RoomMigration" tag. Each result pairs a Room Document entity with a DocumentFieldsBill, and
 * both share one trace id. The private fileToRoomValue overloads translate enum values one to one
 * by constant name. Kotlin picks the overload from the static type of each argument. The nullable
 * overloads turn null, or any constant they do not list, into null.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.domain.Document
import de.priraria.domain.DocumentOcrUploadStatus
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.relations.DocumentBill
import java.util.ArrayList
import java.util.UUID
import timber.log.Timber

/**
 * Maps each old Document to a Room DocumentBill. An empty input gives an empty list. A document
 * whose mapping throws is logged and left out; the others are still mapped.
 */
fun parseOldDocumentToDocumentWithBill(userId: String, documents: List<Document>): List<DocumentBill> {
    val documentWithBillList = ArrayList<DocumentBill>()
    // The user id "anon" is stored as an empty string, and any other id is stored unchanged. For
    // example, "anon" becomes "" while "u42" stays "u42".
    val roomUserId = if(userId == "anon") "" else userId
    documents.forEach { document ->
        try {
            // A document without a trace id gets a fresh random UUID. The same value goes to both
            // the entity and the fields row, so the two stay linked even though the source had
            // none.
            val traceId = if (document.traceId.isEmpty()) {
                UUID.randomUUID().toString()
            } else {
                document.traceId
            }
            timber.log.Timber.tag("RoomMigration")
                .d("document: " + document.description + " isMarkedForUpdate: " + document.isMarkedForUpdate+ " markedDeletes: " + document.deleted )
            // The id details are logged only for documents marked for update. The logged trace id
            // is the source value, not the one generated above.
            if(document.isMarkedForUpdate){
                timber.log.Timber.tag("RoomMigration").d("userId: " + roomUserId)
                timber.log.Timber.tag("RoomMigration").d("traceid: " + document.traceId)
                timber.log.Timber.tag("RoomMigration").d("serverid " + document.id)
            }
            // The entity class is written fully qualified because the simple name Document refers
            // to the imported domain type. alteredDateDocument starts equal to dateDocument, so a
            // migrated document begins with no user edits.
            val documentRoom = de.priraria.steuerscan.db.entities.Document(
                traceId = traceId,
                userGlobalId = roomUserId,
                serverId = document.id,
                status = fileToRoomValue(document.status),
                dateDocument = document.documentDate,
                dateScanned = document.scannedDate,
                dateModified = document.modifiedDate,
                alteredDateDocument = document.documentDate,
                isBillType = document.isBillType,
                filename = document.filename,
                thumbnailPath = document.thumbnailPath,
                numberOfPages = document.numberOfPages,
                mimeType = document.mimeType,
                thumbnailUri = document.thumbnailUriPath,
                responseMessageUpload = fileToRoomValue(document.responseMessageUpload),
                verifiedByUser = document.verifiedByUser,
                deleted = document.deleted,
                isDirty = document.isDirty,
                isMarkedForUpdate = document.isMarkedForUpdate,
                documentUploadStatus = fileToRoomValue(document.ocrUploadCurrentStatus),
                webhookStatus = fileToRoomValue(document.uploadCurrentWebhookStatus),
                isRealtime = document.isRealtime
            )
            // Every altered* field is seeded from its original counterpart. For example, an amount
            // of 12.50 gives both amount and alteredAmount the value 12.50.
            val documentWithBill = DocumentBill(
                documentRoom,
                DocumentFieldsBill(
                    traceId = traceId,
                    description = document.description,
                    ownerName = document.ownerName,
                    amount = document.amount,
                    currency = document.currency,
                    categoryName = document.categoryName,
                    categoryId = document.categoryId,
                    categorySuggestions = document.categorySuggestions,
                    taxYear = document.taxYear,
                    alteredDescription = document.description,
                    alteredOwnerName = document.ownerName,
                    alteredAmount = document.amount,
                    alteredCurrency = document.currency,
                    alteredCategoryName = document.categoryName,
                    alteredCategoryId = document.categoryId,
                    alteredTaxYear = document.taxYear
                )
            )
            // The document is added only after both objects have been built, so a throw while
            // building leaves no partial entry in the list.
            documentWithBillList.add(documentWithBill)
        } catch (e: Exception) {
            // Only Exception subclasses are caught here; an Error still propagates and ends the
            // whole mapping.
            timber.log.Timber.tag("RoomMigration").e(e, "mapped Exception")
        }
    }
    // Comparing this count with the input size shows how many documents were dropped by the catch
    // above.
    timber.log.Timber.tag("RoomMigration").d("mapped return DocumentBills: " + documentWithBillList.size)
    return documentWithBillList
}

/**
 * The when has no else branch, so adding a constant to the domain DocumentStatus stops compilation
 * until it is mapped here.
 */
private fun fileToRoomValue(status: de.priraria.domain.DocumentStatus): de.priraria.steuerscan.db.entities.DocumentStatus {
    return when (status) {
        de.priraria.domain.DocumentStatus.MESSAGE -> de.priraria.steuerscan.db.entities.DocumentStatus.MESSAGE
        de.priraria.domain.DocumentStatus.IN_QUEUE -> de.priraria.steuerscan.db.entities.DocumentStatus.IN_QUEUE
        de.priraria.domain.DocumentStatus.UPLOADING -> de.priraria.steuerscan.db.entities.DocumentStatus.UPLOADING
        de.priraria.domain.DocumentStatus.READING_CONTENTS -> de.priraria.steuerscan.db.entities.DocumentStatus.READING_CONTENTS
        de.priraria.domain.DocumentStatus.UPLOAD_FAILED -> de.priraria.steuerscan.db.entities.DocumentStatus.UPLOAD_FAILED
        de.priraria.domain.DocumentStatus.NEEDS_VERIFICATION -> de.priraria.steuerscan.db.entities.DocumentStatus.NEEDS_VERIFICATION
        de.priraria.domain.DocumentStatus.PROCESSED -> de.priraria.steuerscan.db.entities.DocumentStatus.PROCESSED
        de.priraria.domain.DocumentStatus.NO_METADATA -> de.priraria.steuerscan.db.entities.DocumentStatus.NO_METADATA
    }
}

/**
 * This overload can return null, and the fields it feeds are nullable. A null message, or any
 * constant not listed, falls through to else and yields null.
 */
private fun fileToRoomValue(responseMessageUpload: de.priraria.domain.DocumentUploadErrorResponseMessage?): de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage? {
    return when (responseMessageUpload) {
        de.priraria.domain.DocumentUploadErrorResponseMessage.GENERIC -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.GENERIC
        de.priraria.domain.DocumentUploadErrorResponseMessage.INFECTED -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.INFECTED
        de.priraria.domain.DocumentUploadErrorResponseMessage.USER_DISK_SPACE -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.USER_DISK_SPACE
        de.priraria.domain.DocumentUploadErrorResponseMessage.FILE_TOO_BIG -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.FILE_TOO_BIG
        de.priraria.domain.DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.UNKNOWN_FILE_TYPE
        de.priraria.domain.DocumentUploadErrorResponseMessage.USER_BLOCKED -> de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage.USER_BLOCKED
        else -> null
    }
}

/**
 * Works like the message overload: null or an unlisted webhook status yields null.
 */
private fun fileToRoomValue(uploadCurrentWebhookStatus: de.priraria.domain.DocumentUploadWebhookStatus?): de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus? {
    return when (uploadCurrentWebhookStatus) {
        de.priraria.domain.DocumentUploadWebhookStatus.NONE -> de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus.NONE
        de.priraria.domain.DocumentUploadWebhookStatus.SUCCESS_ANALYSING -> de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus.SUCCESS_ANALYSING
        de.priraria.domain.DocumentUploadWebhookStatus.SUCCESS_PROCESSED -> de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus.SUCCESS_PROCESSED
        de.priraria.domain.DocumentUploadWebhookStatus.ERROR -> de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus.ERROR
        de.priraria.domain.DocumentUploadWebhookStatus.ERROR_RETRY -> de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus.ERROR_RETRY
        else -> null
    }
}

/**
 * Maps the OCR upload status onto the Room DocumentUploadStatus; null or an unlisted value yields
 * null.
 */
private fun fileToRoomValue(ocrUploadCurrentStatus: DocumentOcrUploadStatus?): de.priraria.steuerscan.db.entities.DocumentUploadStatus? {
    return when (ocrUploadCurrentStatus) {
        DocumentOcrUploadStatus.NOT_STARTED -> de.priraria.steuerscan.db.entities.DocumentUploadStatus.NOT_STARTED
        DocumentOcrUploadStatus.STARTED -> de.priraria.steuerscan.db.entities.DocumentUploadStatus.STARTED
        DocumentOcrUploadStatus.RUNNING -> de.priraria.steuerscan.db.entities.DocumentUploadStatus.RUNNING
        DocumentOcrUploadStatus.SUCCESS -> de.priraria.steuerscan.db.entities.DocumentUploadStatus.SUCCESS
        DocumentOcrUploadStatus.FAIL -> de.priraria.steuerscan.db.entities.DocumentUploadStatus.FAIL
        else -> null
    }
}
