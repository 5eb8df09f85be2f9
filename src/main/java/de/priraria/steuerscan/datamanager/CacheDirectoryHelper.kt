/*
 * Lays out the app's cache under filesDir/cache with one folder per user, named by the decrypted
 * user id or "anon", and hands out subfolders in it for data, scans, thumbnails, previews and
 * temporary files. Each folder getter builds its path from getRootFolder or getUserFolder and
 * creates any missing directory on every call, so callers can write at once.
 * getAllFilesFromAllFolders walks the whole tree to find each user's data/docs2 file. The
 * forceAnonymous flag picks the anon folder whoever is signed in.
 */
package de.priraria.steuerscan.datamanager

import android.annotation.SuppressLint
import android.app.Application

import de.priraria.common.ICredentialsHelper

import java.io.File

import kotlin.Pair

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * helper class to divide the cache folder contents into one folder per user
 */
@SuppressLint("LogNotTimber")
class CacheDirectoryHelper(private val application: Application) : ICacheDirectoryHelper,
    KoinComponent {
    /**
     * Directory names that getAllFilesFromAllFolders never treats as a user folder; any other
     * directory name is taken as a user folder. The list includes cache, so the root itself is
     * skipped.
     */
    private val fileNamesNotUserFolder = listOf(
        "cache",
        "temp_images",
        "data",
        "tmp",
        "pdf",
        "files",
        "thumbs",
        "sharedDocuments",
        "bw",
        "color",
        "preview",
    )

    /**
     * Creates filesDir/cache on first use; every other path in this class derives from this
     * folder.
     */
    override fun getRootFolder(): File {
        val dir = application.filesDir
        return File(dir, "cache").also {
            if (!it.exists()) {
                it.mkdir()
            }
        }
    }

    /**
     * Looks up the credentials helper on each call, so a different signed-in user gets a different
     * folder. An empty decrypted id falls back to anon, e.g. a logged-out user and forceAnonymous
     * both give cache/anon.
     */
    override fun getUserFolder(forceAnonymous: Boolean): File {
        val credentialsHelper: ICredentialsHelper by inject()
        val decryptedUserId = credentialsHelper.getDecryptedUserId()
        return when {
            forceAnonymous -> "anon"
            decryptedUserId.isEmpty() -> "anon"
            else -> decryptedUserId
        }.let { userFolderName ->
            File(getRootFolder(), userFolderName).also { userFolder ->
                if (!userFolder.exists()) {
                    userFolder.mkdir()
                }
            }
        }
    }

    override fun getAllFilesFromAllFolders(): List<Pair<String, File>> {
        val dataFileSet = mutableListOf<Pair<String, File>>()
        // walkTopDown visits every nested file and directory, not only direct children, so the
        // checks below must filter out non-user directories at deeper levels.
        getRootFolder().walkTopDown().forEach { userFolder ->
            if (userFolder.isDirectory && !fileNamesNotUserFolder.contains(userFolder.name)) {
                // Per-document folders under preview are named by document id, so they are
                // excluded by their parent's name rather than their own.
                val isPreviewFolder = userFolder.parentFile?.name == "preview"
                if (!isPreviewFolder) {
                    val dataFile = File(userFolder, "data/docs2")
                    Timber.tag("RoomMigration").d("RootFolder dataFile: ${dataFile.name}")
                    if (dataFile.exists()) {
                        // Pairs the folder name with its data file, e.g. ("anon",
                        // cache/anon/data/docs2).
                        dataFileSet.add(Pair(userFolder.name, dataFile))
                        Timber.tag("RoomMigration").d("addPair first: ${userFolder.name} second ${dataFile.name}")
                    }
                }
            }
        }
        return dataFileSet
    }

    override fun getColorScanFolder(forceAnonymous: Boolean): File =
        File(getUserFilesFolder(forceAnonymous), "color").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    override fun getContentCacheRootDir(forceAnonymous: Boolean): File =
        File(getUserFilesFolder(forceAnonymous), "preview").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    /**
     * A null documentId gives null and creates nothing; otherwise preview/<documentId> is created
     * under the user's files folder.
     */
    override fun getDocumentContentCacheDir(
        documentId: String?,
        forceAnonymous: Boolean
    ): File? =
        documentId?.let {
            File(getContentCacheRootDir(forceAnonymous), it).also { file ->
                if (!file.exists()) {
                    file.mkdirs()
                }
            }
        }


    override fun getUserFilesFolder(forceAnonymous: Boolean): File =
        File(getUserFolder(forceAnonymous), "files").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    override fun getOcrScanFolder(forceAnonymous: Boolean): File =
        File(getUserFilesFolder(forceAnonymous), "bw").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    override fun getThumbnailFolder(forceAnonymous: Boolean): File =
        File(getUserFilesFolder(forceAnonymous), "thumbs").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    /**
     * The temp folder sits directly in the user folder, not under files, and holds the pdf folder
     * below.
     */
    override fun getTempDirectory(forceAnonymous: Boolean): File =
        File(getUserFolder(forceAnonymous), "tmp").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    /**
     * This folder and the temp images folder live in the root, outside any user folder, so all
     * users share them; being getters, they recreate the folder on each access.
     */
    override val sharedDocumentsDirectory: File get() =
        File(getRootFolder(), "sharedDocuments").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    override val imageFilesTempDirectory: File get() =
        File(getRootFolder(), "temp_images").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    override fun getPdfFilesTempDirectory(forceAnonymous: Boolean): File =
        File(getTempDirectory(forceAnonymous), "pdf").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    /**
     * Unlike the folder getters, this does not create anything; it only names categories.json in
     * the root.
     */
    override fun getOfflineCategoryFile(): File = File(getRootFolder(), "categories.json")

    override fun getDataFolder(forceAnonymous: Boolean): File =
        File(getUserFolder(forceAnonymous), "data").also {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

    /**
     * This is the path getAllFilesFromAllFolders looks for; the data folder is created, the file
     * itself is not.
     */
    override fun getDataFile(forceAnonymous: Boolean): File = File(getDataFolder(forceAnonymous), "docs2")

    /**
     * Always the anon folder's docs2, whoever is signed in.
     */
    override fun getAnonymousDataFile(): File = getDataFile(true)
}
