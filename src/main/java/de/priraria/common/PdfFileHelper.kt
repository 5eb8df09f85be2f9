package de.priraria.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri

import com.tom_roush.pdfbox.pdmodel.PDDocument

import java.io.File

import timber.log.Timber

class PdfFileHelper {

    companion object {
        /**
         * Open a pdf file and return a PdfRenderer
         *
         * @return the renderer, or null if the file could not be opened
         */
        fun openPdfFile(context: Context, uri: Uri): PdfRenderer? {
            // Stays null when the path cannot be resolved, no descriptor opens, or anything
            // throws.
            var result: PdfRenderer?
            result = null
            try { // check if pdf is splitted or damage first by using PdfBoxAndroid
                val path = PathUtil.getPath(context, uri)
                if (path != null) {
                    // PDFBox parses the whole file first, so split or damaged files throw here and
                    // never reach PdfRenderer.
                    val pdfbox = PDDocument.load(File(path))
                    pdfbox.close()
                    // if file is ok we can open the file with android renderer
                    val contentResolver = context.contentResolver
                    val fd = contentResolver?.openFileDescriptor(uri, "r")
                    if (fd != null) {
                        // The renderer takes over the descriptor; closing the renderer releases
                        // it.
                        result = try {
                            PdfRenderer(fd)
                        } catch (e: Exception) {
                            fd.close()
                            throw e
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return result
        }

        /**
         * Render one page of a pdf
         *
         * @param pageToRender index of the page [0..size-1]
         * @param scale => 1.0f orignial size, > 1.0f enlarged pdf page, <1.0f reduced pdf
         */
        fun renderPage(pdfRenderer: PdfRenderer?, pageToRender: Int, scale: Float): Bitmap? {
            // A null renderer counts as zero pages, so nothing is rendered.
            val pages = pdfRenderer?.pageCount ?: 0
            if (pages > pageToRender) {
                var page: PdfRenderer.Page? = null
                try {
                    page = pdfRenderer?.openPage(pageToRender)
                } catch (e: Exception) {
                    Timber.tag("renderPage").e(e)
                } catch (e: Error) {
                    // Errors such as running out of memory are caught too, leaving page null.
                    Timber.tag("renderPage").e(e)
                }
                if (page == null) return null
                try {
                    // Page size times scale, truncated: a 612 by 792 page at 0.5 gives 306 by 396.
                    val bitmap = Bitmap.createBitmap(
                        (page.width * scale).toInt(),
                        (page.height * scale).toInt(),
                        Bitmap.Config.ARGB_8888
                    )
                    // Rendering keeps the bitmap's background, so it is filled white first.
                    Canvas(bitmap).drawColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    // PdfRenderer allows one open page at a time, so every path closes it.
                    page.close()
                    return bitmap
                } catch (e: Exception) {
                    Timber.tag("renderPage").e(e)
                } catch (e: Error) {
                    Timber.tag("renderPage").e(e)
                }
                page.close()
            }
            return null
        }
    }
}
