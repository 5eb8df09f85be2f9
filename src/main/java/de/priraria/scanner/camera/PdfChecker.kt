/*
 * Classifies PDFs for import: files of unknown or oversized size are rejected with their size,
 * others must load in PDFBox, and password and other failures get their own states.
 */
package de.priraria.scanner.camera

import android.content.ContentResolver
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException

/**
 * One result per URI, in input order.
 */
fun checkPdfImportState(uris: List<Uri>, maxFileSizeBytes: Long, contentResolver: ContentResolver): List<Pair<PdfFileState, Long>> {
    val result = mutableListOf<Pair<PdfFileState, Long>>()
    for (uri in uris) {
        result.add(checkPdfImportState(uri, maxFileSizeBytes, contentResolver))
    }
    return result
}

fun checkPdfImportState(uri: Uri, maxFileSizeBytes: Long, contentResolver: ContentResolver): Pair<PdfFileState, Long> {
    var descriptor: ParcelFileDescriptor? = null
    var document: PDDocument? = null
    try {
        descriptor = contentResolver.openFileDescriptor(uri, "r")
        // An unknown size, including a null descriptor, stays -1 and is reported as
        // EXCEEDS_FILE_SIZE with size -1.
        val fileSize = descriptor?.statSize ?: -1

        if (fileSize != -1L && fileSize <= maxFileSizeBytes) {
            document = contentResolver.openInputStream(uri).use { PDDocument.load(it) }
            return Pair(PdfFileState.OK, 0)
        }
        return Pair(PdfFileState.EXCEEDS_FILE_SIZE, fileSize)
    } catch (e: InvalidPasswordException) {
        // This catch comes before the generic one, which would otherwise report the file as
        // CORRUPTED.
        return Pair(PdfFileState.LOCKED_OR_ENCRYPTED, 0)
    } catch (e: Exception) {
        return Pair(PdfFileState.CORRUPTED, 0)
    } finally {
        descriptor?.close()
        document?.close()
    }
}
