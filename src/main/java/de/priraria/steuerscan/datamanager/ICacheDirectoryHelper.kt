/*
 * Declares where the app's files live: the root, category and data files, plus temp, scan,
 * thumbnail, user and content-cache folders. Most lookups take a forceAnonymous flag, which
 * implementations use to choose the location.
 */
package de.priraria.steuerscan.datamanager

import java.io.File
import kotlin.Pair

interface ICacheDirectoryHelper {
    fun getRootFolder(): File

    fun getOfflineCategoryFile(): File

    fun getDataFile(forceAnonymous: Boolean): File

    fun getAnonymousDataFile(): File

    val sharedDocumentsDirectory: File

    val imageFilesTempDirectory: File

    fun getPdfFilesTempDirectory(forceAnonymous: Boolean): File

    fun getTempDirectory(forceAnonymous: Boolean): File

    fun getOcrScanFolder(forceAnonymous: Boolean): File

    fun getColorScanFolder(forceAnonymous: Boolean): File

    fun getThumbnailFolder(forceAnonymous: Boolean): File

    fun getAllFilesFromAllFolders(): List<Pair<String, File>>

    fun getUserFolder(forceAnonymous: Boolean): File

    fun getDataFolder(forceAnonymous: Boolean): File

    fun getUserFilesFolder(forceAnonymous: Boolean): File

    fun getContentCacheRootDir(forceAnonymous: Boolean): File

    /**
     * Both the id and the result may be null, so callers must handle a missing directory.
     */
    fun getDocumentContentCacheDir(documentId: String?, forceAnonymous: Boolean): File?
}
