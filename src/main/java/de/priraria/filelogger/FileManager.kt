/*
 * Zips given files into a logs folder under the app's cache directory, and deletes single files or
 * whole folder trees. The constructor resolves that folder once into appStorageDirectory, and
 * createZipLogFiles does nothing without it. That method removes every existing .zip there, builds
 * the archive name from device, app and time details, and adds the files with deflate compression
 * at normal level. deleteFile and deleteSubFilesAndFolders call each other so that directories are
 * emptied before they are deleted.
 */
package de.priraria.filelogger

import android.app.Application
import android.os.Build
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import timber.log.Timber
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

const val LOGS_DIRECTORY = "logs"
const val SCREENSHOT_FILENAME = "screenshot.jpg"

class FileManager(private val mApplication: Application) {
    private var appStorageDirectory: File? = null

    /**
     * Gives a name like manufacturer_model_appname_versionName(versionCode)_release_timestamp.zip,
     * with every space turned into an underscore. It is null if the package lookup or any other
     * step throws. The "kk" pattern prints the hour as 1 to 24, so midnight shows as 24.
     */
    private val zipFileName: String?
        get() {
            try {
                val packageInfo = mApplication.packageManager.getPackageInfo(mApplication.packageName, 0)
                val builder = StringBuilder()
                builder.append(Build.MANUFACTURER)
                        .append("_")
                        .append(Build.MODEL)
                        .append("_")
                        .append(packageInfo.applicationInfo!!.name)
                        .append("_")
                        .append(packageInfo.versionName)
                        .append("(").append(packageInfo.versionCode).append(")")
                        .append("_")
                        .append(Build.VERSION.RELEASE.toString())
                        .append("_")
                        .append(SimpleDateFormat("yyyy-MM-dd_kk_mm_ss", Locale.getDefault())
                                .format(Date()))
                        .append(".zip")

                return builder.toString().replace(" ".toRegex(), "_")

            } catch (e: Exception) {
                Timber.e(e)
            }

            return null
        }

    init {
        try {
            val appDir = File(mApplication.cacheDir, "logs")
            // mkdirs returns false when the folder already exists, so the warning is logged only
            // when creation fails and nothing exists at that path; in every other case the folder
            // is kept.
            if (!appDir.mkdirs() && !appDir.isDirectory && !appDir.exists()) {
                Timber.w("Error while reading logs directory")
            } else {
                this.appStorageDirectory = appDir
            }

        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Assumes to be executed within an other thread.
     *
     * If the file is successfully created,
     * return the zipped file object.
     *
     * @param logFiles log files
     * @return zipped logs file or null if zip files can not be created
     */
    internal fun createZipLogFiles(logFiles: Array<File>): File? {
        var zipFileLocation: String? = null
        val fileName = zipFileName
        if (appStorageDirectory != null && fileName != null) {
            val filesToDelete = appStorageDirectory!!.listFiles(ZipFileFilter())
            // delete old zips first, because a follow up zip would contain
            // the old one too.
            if (filesToDelete != null) {
                for (fileToDelete in filesToDelete) {
                    deleteFile(fileToDelete)
                }
            }
            zipFileLocation = File(appStorageDirectory, fileName).absolutePath
            try {
                // add log files to zip
                val listOfFiles = ArrayList<File>()
                for (logFile in logFiles) {
                    listOfFiles.add(logFile)
                }

                // create the zip file
                val logsZipFile = ZipFile(zipFileLocation)
                val parameters = ZipParameters()
                parameters.compressionMethod = Zip4jConstants.COMP_DEFLATE
                parameters.compressionLevel = Zip4jConstants.DEFLATE_LEVEL_NORMAL
                logsZipFile.addFiles(listOfFiles, parameters)

                val logsZipFile2 = File(zipFileLocation)
                // The archive is returned only if it exists on disk after adding; any failure
                // falls through to null.
                if (logsZipFile2.exists()) {
                    return logsZipFile2
                }

            } catch (e: Exception) {
                Timber.e(e)
            }

        }
        return null
    }

    /**
     * For a directory, its contents are removed first, because File.delete does not remove a
     * non-empty directory. listFiles gives null for a plain file, so such a file is deleted
     * directly. The result is whether the top-level file itself was deleted.
     */
    internal fun deleteFile(fileToDelete: File?): Boolean {
        if (fileToDelete != null) {
            if (fileToDelete.exists()) {
                val filesToDelete = fileToDelete.listFiles()
                if (filesToDelete != null) {
                    deleteSubFilesAndFolders(filesToDelete)
                }
            }
            return fileToDelete.delete()
        }
        return false
    }

    /**
     * Subfolders recurse through deleteFile; plain files are deleted here, logged only on success,
     * and failures are ignored.
     */
    private fun deleteSubFilesAndFolders(filesToDelete: Array<File>) {
        for (location in filesToDelete.indices) {
            if (filesToDelete[location].isDirectory) {
                deleteFile(filesToDelete[location])
            } else {
                val isDeleted = filesToDelete[location].delete()
                if (isDeleted) {
                    Timber.i("File %s deleted", filesToDelete[location].name)
                }
            }
        }
    }

    private inner class ZipFileFilter : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            // The match ignores case, so names ending in .ZIP are removed too.
            return filename.lowercase(Locale.getDefault()).endsWith(".zip")
        }
    }
}
