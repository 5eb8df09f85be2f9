/*
 * Turns document lists to and from JSON files through an IDocumentPersistor, with the cache
 * directory helper choosing the file by the anonymous flag. Writing returns the file's Uri, or
 * null when the helper gives no file. Reading parses the text with Gson into an ArrayList of
 * Document. Blank content gives an empty list, and anything that throws gives null.
 */
package de.priraria.steuerscan.datamanager.data

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.priraria.domain.Document
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class DocumentReaderWriter(
    private val fileReaderIO: IDocumentPersistor,
    private val cacheDirectoryHelper: ICacheDirectoryHelper
) : IDocumentReaderWriter {
    override suspend fun writeDocumentData(dataAsString: String, isAnonymous: Boolean): Uri? = withContext(Dispatchers.IO) {
        @Suppress("BlockingMethodInNonBlockingContext")
        val dataFile = cacheDirectoryHelper.getDataFile(isAnonymous)
        Timber.tag("FalscheBelege").d("writeDocumentData (anon: " + isAnonymous + ") dataFile: " + dataFile?.path)
        if (null == dataFile) Timber.e("Datafile does not exist ")
        // let yields null when dataFile is null, so after logging the error the method returns
        // null.
        dataFile?.let {
            fileReaderIO.writeContentToDataFile(it, dataAsString)
        }
    }

    override suspend fun readDocumentDataAsync(overrideDataFile: File?, isAnonymous: Boolean): ArrayList<Document>? {
        // An explicit file takes priority, and otherwise the file for the anonymous flag is used.
        // If both are null, the !! below throws, and the catch turns that into a null result.
        val dataFile = overrideDataFile ?: cacheDirectoryHelper.getDataFile(isAnonymous)
        Timber.tag("FalscheBelege").d("readDocumentDataAsync " + dataFile?.absolutePath)
        Timber.tag("SavingTheData").d("readDocumentDataAsync dataFile: ${dataFile?.path}")

        val content: String

        try {
            content = fileReaderIO.readContentFromDataFile(dataFile!!)
            // The persistor returns an empty string when a read fails, so an unreadable file also
            // ends here as an empty list rather than null.
            if (content.isBlank()) return arrayListOf()
            val documentsListType = object : TypeToken<ArrayList<Document?>?>() {}.type
            val newDocumentsList: ArrayList<Document>? = Gson().fromJson(content, documentsListType)
            // A JSON null literal parses to null and becomes an empty list, while malformed JSON
            // throws and yields null.
            return newDocumentsList ?: ArrayList()
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            return null
        }
    }

    override suspend fun readDocumentFile(file: File): ArrayList<Document>? {
        val content: String
        try {
            content = fileReaderIO.readContentFromDataFile(file)
            if (content.isBlank()) return arrayListOf()
            val documentsListType = object : TypeToken<ArrayList<Document?>?>() {}.type
            val newDocumentsList: ArrayList<Document>? = Gson().fromJson(content, documentsListType)
            return newDocumentsList ?: ArrayList()
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            return null
        }
    }

    override suspend fun readAnonymousDocumentData(): List<Document>? {
        return readDocumentDataAsync(cacheDirectoryHelper.getAnonymousDataFile(), true)
    }

}
