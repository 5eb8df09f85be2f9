/*
 * Collects documents handed to the app through import or share intents and copies each one into
 * the shared-documents cache directory under a random UUID name. The file Uris of those copies go
 * into two lists, one for PDFs and one for everything else. A single process-wide instance holds
 * this state: callers fill it with the set methods and later drain it with the consume methods,
 * which return a snapshot and clear it. Every copy attempt ends by pruning old files from the
 * directory. Each failed copy raises a counter that consumeNumberOfNotImportedFiles reads and
 * resets.
 */
package de.priraria.steuerscan.tools

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.webkit.MimeTypeMap
import de.priraria.scanner.core.storage.getPdfUriOfIntent
import de.priraria.steuerscan.datamanager.ICacheDirectoryHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

class SharedDocumentsHelper private constructor() : KoinComponent {
    companion object {
        /**
         * The holder object is created on first access, so every caller gets the same instance.
         */
        val instance: SharedDocumentsHelper by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = SharedDocumentsHelper()
    }

    /**
     * Both dependencies are resolved from Koin lazily on first use, so Koin must be started before
     * any copy or cleanup runs.
     */
    private val cacheDirectoryHelper: ICacheDirectoryHelper by inject()
    private val context: Context by inject()

    /**
     * Both lists hold file Uris of the cached copies, not the source Uris. They are public and
     * mutable, so other code can change them between a fill and a consume.
     */
    var sharedImages: MutableList<Uri> = mutableListOf()
    var sharedPDFs: MutableList<Uri> = mutableListOf()

    private var numberOfNotImportedFiles = 0

    val hasSharedImages
        get() = sharedImages.size > 0
    val hasSharedPDFs
        get() = sharedPDFs.size > 0
    val hasSharedDocuments: Boolean
        get() = hasSharedImages || hasSharedPDFs
    val hasNotImportableFiles: Boolean
        get() = numberOfNotImportedFiles > 0

    /**
     * Copies every Uri that getPdfUriOfIntent returns, with no MIME filter here. A copy whose type
     * maps to pdf ends up in sharedPDFs, and anything else ends up in sharedImages.
     */
    fun setDocumentsForImportIntent(intent: Intent?, contentResolver: ContentResolver) {
        Timber.tag("scanner_library").d("setDocumentsForImportIntent")
        val documentList = getPdfUriOfIntent(intent)
        for (document in documentList) {
            copyDocumentToCacheDirectory(document, contentResolver)
        }
    }

    fun setDocumentForShareIntent(intent: Intent?, contentResolver: ContentResolver): Boolean {
        if (intent?.type?.startsWith("image/") == true || intent?.type == "application/pdf" || intent?.type == "*/*") {
            Timber.tag("scanner_library").d("setDocumentForShareIntent")
            val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            if (uri != null) {
                copyDocumentToCacheDirectory(uri, contentResolver)
            }
        }

        Timber.tag("scanner_library").d("setDocumentForShareIntent $hasSharedDocuments")
        return hasSharedDocuments
    }

    fun setDocumentsForShareIntent(intent: Intent?, contentResolver: ContentResolver): Boolean {
        if (intent?.type?.startsWith("image/") == true || intent?.type == "application/pdf" || intent?.type == "*/*") {
            Timber.tag("scanner_library").d("setDocumentsForShareIntent")
            val streamExtra = intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
            if (streamExtra != null) {
                for (parcelable in streamExtra) {
                    // Entries of EXTRA_STREAM that are not Uris are skipped without counting as
                    // failures.
                    val uri = parcelable as? Uri ?: continue
                    copyDocumentToCacheDirectory(uri, contentResolver)
                }
            }
        }

        Timber.tag("scanner_library").d("setDocumentsForShareIntent $hasSharedDocuments")
        return hasSharedDocuments
    }

    /**
     * Any exception in the check, the type lookup or the copy is caught and counted, so one bad
     * Uri never stops a batch.
     */
    private fun copyDocumentToCacheDirectory(uri: Uri, cr: ContentResolver) {
        Timber.tag("scanner_library").d("copyDocumentToCacheDirectory")
        // canonicalPath resolves .. segments and symlinks before the prefix test. The appended
        // separator keeps a sibling such as /data/data/app2 from matching a data directory of
        // /data/data/app.
        try {
            // A file Uri into this app's own data directory is refused and counted as not imported.
            require(uri.scheme != ContentResolver.SCHEME_FILE || !File(uri.path ?: "").canonicalPath
                .startsWith(File(context.applicationInfo.dataDir).canonicalPath + File.separator)) { "Private file" }
            val mimeType = cr.getType(uri)
            // getExtensionFromMimeType gives null for a null or unknown type. The name then ends
            // in .null, and the copy is filed with the images.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
            val target = cacheDirectoryHelper.sharedDocumentsDirectory?.let { destinationFolder ->
                val fileName = "${UUID.randomUUID()}.${extension}"
                File(destinationFolder, fileName)
            }
            // A null shared directory leaves target null, which makes the FileOutputStream
            // constructor throw into the catch. A null input stream leaves an empty file that is
            // still recorded below.
            FileOutputStream(target).use { output ->
                cr.openInputStream(uri).use { input ->
                    input?.copyTo(output)
                }
            }
            if (target != null) {
                Timber.tag("scanner_library").d("filling shared")
                if (extension == "pdf")
                    sharedPDFs.add(Uri.fromFile(target))
                else
                    sharedImages.add(Uri.fromFile(target))
            }
        } catch (e: Exception) {
            // Only consumeNumberOfNotImportedFiles resets this counter.
            numberOfNotImportedFiles++
        }
        // Runs after successful and failed attempts alike.
        clearOldDocuments()
    }

    /**
     * removes all shared images (PDF remain separately)
     */
    fun clearSharedImages(contentResolver: ContentResolver) {
        // Only files on disk are deleted; the sharedImages list keeps its Uris.
        clearSharedDocuments(contentResolver)
    }

    /**
     * clears all shared images which are not PDF
     */
    private fun clearSharedDocuments(cr: ContentResolver) {
        // When the resolver gives no type, the extension is taken from the file name instead. A
        // file whose extension comes out empty or null is deleted too, because only pdf is kept.
        cacheDirectoryHelper.sharedDocumentsDirectory?.listFiles()?.forEach {
            val uri = Uri.fromFile(it)
            val mimetype = cr.getType(uri)
            var ext = if (mimetype == null) {
                MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(it).toString()).lowercase(Locale.getDefault())
            } else {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype)?.lowercase(Locale.getDefault())
            }
            ext = ext?.lowercase(Locale.getDefault())
            if (ext != "pdf")
                it.delete()
        }

    }

    /**
     * removes all shared documents older than 7 days
     */
    private fun clearOldDocuments() {
        cacheDirectoryHelper.sharedDocumentsDirectory?.listFiles()?.forEach {
            val diff = Date().time - it.lastModified()

            // toDays truncates, so a file 7 days and 23 hours old gives 7 and is kept; deletion
            // starts at 8 full days.
            val daysDifference = TimeUnit.MILLISECONDS.toDays(diff)
            if (daysDifference > 7) {
                it.delete()
            }
        }
    }

    /**
     * Returns the shared images and removes them from the internal list
     */
    fun consumeSharedImages(): List<Uri> {
        // toList copies before clear, so the returned list keeps its entries.
        val result = sharedImages.toList()
        sharedImages.clear()
        return result
    }

    /**
     * Returns the shared PDFs and removes them from the internal list
     */
    fun consumeSharedPDFs(): List<Uri> {
        val result = sharedPDFs.toList()
        sharedPDFs.clear()
        return result
    }

    /**
     * Returns the failures since the last call and resets the count to zero.
     */
    fun consumeNumberOfNotImportedFiles(): Int {
        val result = numberOfNotImportedFiles
        numberOfNotImportedFiles = 0
        return result
    }
}
