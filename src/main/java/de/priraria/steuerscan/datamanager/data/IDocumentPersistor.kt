/*
 * Contract for writing a string to a file and getting its Uri, reading it back, and giving the
 * data folder.
 */
package de.priraria.steuerscan.datamanager.data

import android.net.Uri
import java.io.File

interface IDocumentPersistor {
    fun getDataDir(): File?
    suspend fun writeContentToDataFile(file: File, content: String): Uri
    suspend fun readContentFromDataFile(dataFile: File): String
}
