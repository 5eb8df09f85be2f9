/*
 * Turns a scanned document's pages into a PDF on a background coroutine. The public entry calls
 * createFileForPdf with the context, then passes the content resolver to the private overload,
 * which does the conversion. For each page, the conversion downscales the image and rewrites it in
 * place as a JPEG. It records the new pixel size in the page metadata and draws the image centred
 * on an A4 page. The PDF is saved to the document's pdfUri path, and completion reports the
 * outcome on the main thread; progress is only invoked when there are no pages.
 */
package de.priraria.scanner.camera

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.net.toFile
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import de.priraria.scanner.core.BuhlDocument
import de.priraria.scanner.core.storage.createFileForPdf
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class PdfCreationHelper {
    companion object {
        fun createPDFFromBuhlDocument(
            document: BuhlDocument,
            context: Context,
            progress: ((
                progress: Float
            ) -> Unit)? = null,
            completion: (isSuccess: Boolean) -> Unit,
        ) {
            // Runs on the caller's thread before any conversion work is started.
            createFileForPdf(context, document)
            createPDFFromBuhlDocument(document, context.contentResolver, progress) { ret ->
                completion(ret)
            }
        }

        private fun createPDFFromBuhlDocument(
            buhlDocument: BuhlDocument,
            contentResolver: ContentResolver,
            progress: ((
                progress: Float
            ) -> Unit)? = null,
            completion: (isSuccess: Boolean) -> Unit,
        ) {
            // With no pages, full progress and failure are reported right away on the caller's
            // thread, and no coroutine is launched.
            if (buhlDocument.pages.isEmpty()) {
                progress?.invoke(1f)
                completion(false)
                Timber.tag("PDFHelper").e("imageUris is empty")
                return
            }

            // Any exception from decoding, rewriting, drawing or saving is caught by runCatching
            // and turned into completion(false) on Main.
            CoroutineScope(Dispatchers.IO).launch {
                runCatching {
                    val pdfDocument = PDDocument()
                    try {

                    buhlDocument.pages.forEach { buhlPage ->
                        val uri = buhlPage.uriCropped ?: buhlPage.uriOriginal

                        val tag = "BuhlScaling"
                        Timber.tag(tag).d("file before: ${uri.toFile().length()}")
                        var currentBitmap = BitmapFactory.decodeFile(uri.toFile().toString())
                        // The downscaled bitmap replaces the decoded one, so the metadata and the
                        // rewritten file below both reflect the reduced size.
                        currentBitmap = currentBitmap.scaledDownBitmapToOptimalAnalyzeValues

                        // set the resolution of the page
                        buhlPage.metaData.resolutionH = currentBitmap.width
                        buhlPage.metaData.resolutionV = currentBitmap.height
                        // Overwrites the source image file at JPEG quality 80, so the stream
                        // opened below reads this re-encoded file, not the original capture.
                        FileOutputStream(uri.toFile()).use { out: FileOutputStream ->
                            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                        }
                        Timber.tag(tag).d("file after: ${uri.toFile().length()}")
                        // Frees the bitmap's pixel memory before the next page is decoded; it is
                        // not used again.
                        currentBitmap.recycle()

                        // If no stream can be opened, the page is skipped without adding a PDF
                        // page or failing.
                        contentResolver.openInputStream(uri)?.use { inputStream ->
                            val image = JPEGFactory.createFromStream(
                                pdfDocument,
                                inputStream,
                            )
                            // A4 page size in points
                            val rect = PDRectangle(595f, 842f)
                            val page = PDPage(rect)
                            pdfDocument.addPage(page)

                            val contentStream = PDPageContentStream(pdfDocument, page)
                            try {

                            var scaledWidth: Float
                            var scaledHeight: Float
                            var offsetX: Float
                            var offsetY: Float

                            // Fits the image inside 595x842 while keeping its aspect ratio. For
                            // example, a 1000x2000 image (ratio 0.5 < 0.707) gets width 421,
                            // offsetX 87 and height 842. A 2000x1000 image gets height 297.5,
                            // offsetY 272.25 and width 595.
                            if ((image.width.toFloat() / image.height) < (595f / 842f)) {
                                // limited by Y axis
                                scaledWidth = image.width.toFloat() / image.height * 842f
                                offsetX =
                                    (595f - scaledWidth) / 2
                                offsetY = 0f
                                scaledHeight = 842f
                            } else {
                                // limited by X axis
                                scaledHeight = image.height.toFloat() / image.width * 595f
                                offsetY = (842f - scaledHeight) / 2
                                offsetX = 0f
                                scaledWidth = 595f
                            }

                            contentStream.drawImage(
                                image,
                                offsetX,
                                offsetY,
                                scaledWidth,
                                scaledHeight,
                            )
                            } finally {
                                // Closing in finally writes out the page content even if drawImage
                                // throws.
                                contentStream.close()
                            }
                        }
                    }
                    // Nothing is written when pdfUri or its path is null, yet completion still
                    // receives true.
                    buhlDocument.pdfUri?.path?.let { pdfDocument.save(it) }
                    } finally {
                        // Releases the document's resources whether saving succeeded or an
                        // exception is propagating to onFailure.
                        pdfDocument.close()
                    }
                    withContext(Dispatchers.Main) {
                        completion(true)
                    }
                }.onFailure { exception ->
                    Timber.tag("scanner_library").e(exception.localizedMessage)
                    withContext(Dispatchers.Main) {
                        completion(false)
                    }
                }
            }
        }
    }
}
