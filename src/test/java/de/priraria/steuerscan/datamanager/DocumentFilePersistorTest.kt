/*
 * Writes a small PDF through the file persistor built by DataLayer, then checks that the stored
 * file no longer shows the PDF header and that reading it back gives the same bytes; tearDown
 * closes the database and stops the Koin that DataLayer started.
 */
package de.priraria.steuerscan.datamanager

import android.app.Application
import android.net.Uri
import de.priraria.steuerscan.testing.DataLayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentFilePersistorTest {
    private val data = DataLayer()

    @After
    fun tearDown() {
        data.db.close()
        stopKoin()
    }

    @Test
    fun pdfIsStoredEncryptedAndReadsBackTheSame() = runBlocking {
        val pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF".toByteArray()
        val scan = File(data.app.cacheDir, "scan.pdf").apply { writeBytes(pdf) }

        data.filePersistor.writeOcrFile(Uri.fromFile(scan), "doc-1", false)

        val stored = File(data.cacheDirectoryHelper.getOcrScanFolder(false), "doc-1").readBytes()
        // ISO-8859-1 maps every byte to exactly one char, so any encrypted byte sequence becomes a
        // searchable string and the check cannot trip over invalid encodings.
        assertFalse(String(stored, Charsets.ISO_8859_1).contains("%PDF"))
        assertArrayEquals(pdf, data.filePersistor.readOcrScanFile("doc-1", false))
    }
}
