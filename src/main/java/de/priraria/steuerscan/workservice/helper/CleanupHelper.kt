/*
 * Deletes temporary files from the image and PDF cache directories. doCleanup collects each
 * available directory with a filename regex, and deleteFilesInFoldersByPattern pairs the two by
 * index before deleting matches. Any exception is logged and returned as an error result.
 */
package de.priraria.steuerscan.workservice.helper

import de.priraria.common.Resource
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import timber.log.Timber
import java.io.File

class CleanupHelper constructor(private val cacheDirectoryHelper: ICacheDirectoryHelper) :
    ICleanupHelper {

    override suspend fun doCleanup(): Resource<Boolean> {
        return try {
            val folders = mutableListOf<File>()
            val folderFilePatterns = mutableListOf<String>()
            val imageFilesDh = cacheDirectoryHelper.imageFilesTempDirectory?.path
            val pdfFilesDh = cacheDirectoryHelper.getPdfFilesTempDirectory(false)?.path

            // add pattern for image files
            if (imageFilesDh != null) {
                // The folder and its pattern are added together so that index i of both lists
                // stays paired.
                folders.add(File(imageFilesDh))
                folderFilePatterns.add(".*_dec")
            }
            // add pattern for pdf files
            if (pdfFilesDh != null) {
                folders.add(File(pdfFilesDh))
                folderFilePatterns.add(".*\\.pdf")
            }
            // delete files
            if (folders.isNotEmpty()) {
                deleteFilesInFoldersByPattern(folders, folderFilePatterns)
            }
            // Success is returned even when neither directory path was available.
            Resource.success(true)
        } catch (e: Exception) {
            Timber.e(e)
            // Falls back to toString() when the exception has no localized message.
            e.localizedMessage?.let { Resource.error(false, it) }
                ?: Resource.error(false, e.toString())
        }
    }

    fun deleteFilesInFoldersByPattern(
        folders: List<File>,
        folderFilePatterns: List<String>
    ): Boolean {
        if (folders.size != folderFilePatterns.size) {
            // number of folders and patterns needs to match
            Timber.e("Folders and patterns should have the same number")
            return false
        }
        folders.forEachIndexed { index, file ->
            if (file.isDirectory) {
                val regex = Regex(folderFilePatterns[index])
                // matches needs the whole name to fit, so "scan.pdf" matches ".*\\.pdf" but
                // "scan.pdf.bak" does not.
                file.listFiles()!!.filter { it.name.matches(regex) }
                    .forEach { file -> file.delete() }
            }
        }
        return true
    }
}
