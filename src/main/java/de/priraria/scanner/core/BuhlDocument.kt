/*
 * Holds the ordered pages of one scan and turns them into upload data: parallel per-page arrays, a
 * MetadataBase1 record and the list of image Uris to send. The order of the page list is the order
 * used everywhere else, including the 1-based metadata index. Because this is a data class,
 * equality and copy only cover pages and usedLibrary. A copy shares the same mutable page list and
 * starts with pdfUri null and fileName empty.
 */
package de.priraria.scanner.core

import android.net.Uri
import androidx.core.net.toFile
import de.priraria.scanner.core.entities.MetadataBase1
import kotlinx.coroutines.runBlocking

data class BuhlDocument (
    val pages: MutableList<BuhlPage> = mutableListOf(),
    private val usedLibrary: String = "de.priraria.scanner.core:2.0.0",
) {

    var pdfUri: Uri? = null
    var fileName: String = ""

    val urisForImageUploadAndDeleteUnusedFiles: Array<Uri>
        get() {
        val uriList = mutableListOf<Uri>()
        // Blocks the calling thread until every page has finished its IO work. Each read of this
        // property deletes the page files that are not chosen for upload.
        runBlocking {
            pages.forEach { buhlPage ->
                val pageUri = buhlPage.getUriForPdfAndDeleteUnusedFiles()
                uriList.add(pageUri)
            }
        }
        return uriList.toTypedArray()
    }

    val getMetadataBase1: MetadataBase1
        get() {
        val mdPages = pages.mapIndexed { idx, page ->
            page.metaData.dippSdk = usedLibrary
            page.metaData.index = idx + 1
            page.metaData
        }
        val sdkUsed = "de.priraria.scanner.core"
        return MetadataBase1(
            appId = sdkUsed,
            docName = fileName,
            textDetected = getTextDetected(),
            pages = mdPages,
        )
    }
    fun getCroppingInformationForUpload(): Array<String> {
        return pages.map {
            it.metaData.imageCropped
        }.toTypedArray()
    }

    fun getColorInformationForUpload(): Array<String> {
        return pages.map {
            it.metaData.colourFilter
        }.toTypedArray()
    }

    fun getSizeWidthInformationForUpload(): IntArray {
        return pages.map {
            it.metaData.resolutionH
        }.toIntArray()
    }


    fun getSizeHeightInformationForUpload(): IntArray {
        return pages.map {
            it.metaData.resolutionV
        }.toIntArray()
    }

    fun getTextDetected(): Boolean? {
        // Tri-state result: true if any page found text; false if at least one page was checked
        // and none found text (for example null, false); null if no page was checked.
        return if (pages.any { it.textDetected == true }) {
            true
        } else if (pages.any { it.textDetected != null }) {
            false
        } else {
            null
        }
    }

    // Without a written PDF the size is estimated from the page images
    val sizeOnDisk: Long
        get() {
        // toFile only accepts file-scheme Uris. Two pages estimated at 500_000 each give 100_000 +
        // 1_000_000 = 1_100_000.
        return pdfUri?.toFile()?.length()?: run {
            var calcSize: Long = PDF_META_DATA_SIZE
            pages.forEach {
                calcSize += it.estimatedJpgSize
                it.height
            }
            return calcSize
        }
    }

    fun isValidPageIndex(index: Int) = (index in 0..<size)
    /**
     * Returns the new page's index, for example 0 on an empty document.
     */
    fun addPage(uri: Uri) : Int {
        addPages(listOf(uri))
        return size - 1
    }

    private fun addPages(pageUris: List<Uri>) : Int {
        pageUris.forEach { uri ->
            pages.add(BuhlPage(uri))
        }
        return size
    }

    suspend fun deleteAllImageFiles() {
        pages.forEach {
            it.deleteAllImageFiles()
        }
    }

    suspend fun deleteAllPages() {
        pages.forEach {
            it.deleteAllImageFiles()
        }
        pages.clear()
    }

    val size: Int
        get() = pages.size

    fun getPage(index: Int): BuhlPage? = pages.getOrNull(index)

    fun getLastPage(): BuhlPage? = pages.lastOrNull()

    fun isEmpty() = pages.isEmpty()

    fun isMoreThanOnePage() = size > 1
}
