/*
 * Tests FileLogger's storage. A written entry lands in exactly one file in filesDir whose name
 * starts with LOGFILE_PREFIX. That file does not hold the entry as plain text, but CryptUtil,
 * keyed by the file's name, decrypts it back. getZippedLogFiles returns a zip that contains that
 * log file under its own name.
 */
package de.priraria.filelogger

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import de.priraria.common.BuildConfigHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileLoggerTest {
    @Test
    fun writtenEntryIsStoredEncryptedAndReadsBack() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val logger = FileLogger(app, BuildConfigHelper())
        logger.writeToLogFile("upload started")

        // single() fails if there is no log file or more than one.
        val logFile = app.filesDir.listFiles { _, name -> name.startsWith(LOGFILE_PREFIX) }!!.single()
        val stored = logFile.readText().trim()
        assertFalse(stored.contains("upload started"))
        // The CryptUtil instance is obtained with the log file's name, the same name the entry was
        // written under.
        assertEquals("upload started", CryptUtil.getInstance(logFile.name, logger).decryptString(stored))
    }

    @Test
    fun entriesAreZippedForSending() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val logger = FileLogger(app, BuildConfigHelper())
        logger.writeToLogFile("upload started")
        val logFile = app.filesDir.listFiles { _, name -> name.startsWith(LOGFILE_PREFIX) }!!.single()

        // The zip file is the first element of the returned pair.
        val zip = logger.getZippedLogFiles()!!.first
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        // The list of entry names is the failure message, so a failing run shows what the zip
        // actually held.
        assertTrue(names.toString(), names.contains(logFile.name))
    }
}
