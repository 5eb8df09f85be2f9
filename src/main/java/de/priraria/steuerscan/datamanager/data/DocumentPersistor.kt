/*
 * Writes a string to a file through the stream that CryptoUtil wraps around it, and reads such a
 * file back through the matching input stream with the same entity. Both run on the IO dispatcher.
 * The data folder comes from the cache directory helper. Reading catches every exception and
 * returns an empty string, so callers cannot tell a missing or unreadable file from an empty one.
 */
package de.priraria.steuerscan.datamanager.data

import android.app.Application
import android.net.Uri
import de.priraria.common.CryptoUtil
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import de.priraria.steuerscan.datamanager.PersistorBase
import de.priraria.steuerscan.datamanager.files.READ_WRITE_BUFFER
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import timber.log.Timber

class DocumentPersistor(val application: Application, private val cacheDirectoryHelper: ICacheDirectoryHelper) :
    PersistorBase(application), IDocumentPersistor, KoinComponent {

    /**
     * Passes false to getDataFolder, so this persistor always uses the folder chosen for the false
     * case.
     */
    override fun getDataDir(): File {
        return cacheDirectoryHelper.getDataFolder(false)
    }

    override suspend fun writeContentToDataFile(file: File, content: String): Uri {
        return withContext(Dispatchers.IO) {
            val outputStream = CryptoUtil.getCrypt(application)
                .getCipherOutputStream(BufferedOutputStream(FileOutputStream(file)), CryptoUtil.getEntity())
            try {
                outputStream.write(content.toByteArray())
            } finally {
                outputStream.close()
            }
            Uri.fromFile(file)
        }
    }

    override suspend fun readContentFromDataFile(dataFile: File): String = withContext(Dispatchers.IO) {
        try {
            val cipherInputStream =
                CryptoUtil.getCrypt(application).getCipherInputStream(FileInputStream(dataFile), CryptoUtil.getEntity())

            val output = ByteArrayOutputStream()
            try {
                cipherInputStream.copyTo(output, READ_WRITE_BUFFER)
            } finally {
                cipherInputStream.close()
            }
            val bytes = output.toByteArray()

            val content = String(bytes, Charsets.UTF_8)
            content
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }
}
