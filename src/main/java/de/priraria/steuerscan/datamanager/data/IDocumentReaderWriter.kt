/*
 * Declares suspending reads and writes of serialized document data, with anonymous data chosen by
 * an isAnonymous flag or read by its own method, and a read from any given file.
 */
package de.priraria.steuerscan.datamanager.data

import android.net.Uri
import de.priraria.domain.Document
import java.io.File

interface IDocumentReaderWriter {
    suspend fun writeDocumentData(dataAsString: String, isAnonymous: Boolean): Uri?
    suspend fun readDocumentDataAsync(overrideDataFile: File?, isAnonymous: Boolean): ArrayList<Document>?
    suspend fun readAnonymousDocumentData(): List<Document>?
    suspend fun readDocumentFile(file: File): ArrayList<Document>?
}
