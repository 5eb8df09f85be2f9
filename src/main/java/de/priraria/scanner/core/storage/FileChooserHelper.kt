package de.priraria.scanner.core.storage

import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import java.io.File
import java.util.Locale

/**
 * Methods to handle subchooser
 */

/**
 * Defines the mime type for picture and pdf file chooser
 */
const val MIME_TYPE_PICTURE = "image/*"
const val MIME_TYPE_PDF = "application/pdf"

/**
 * Defines intent extra parameters to transfer metadata to and from the chooser activities
 */
const val EXTRA_NAME_FILE_URI = "FILE_URI"
const val EXTRA_NAME_FILE = "FILE"
const val EXTRA_NAME_CONTENT_TYPE = "CONTENT_TYPE"

/**
 * file chooser
 */
const val FILE_PACKAGE_SAMSUNG = "com.sec.android.app.myfiles.PICK_DATA_MULTIPLE"

/**
 * App provided list or valid image extensions
 */
val validImageExtensions = arrayListOf("jpg", "jpeg", "png", "tif", "tiff", "bmp", "gif")

/**
 * Returns the chooser intent to start a intent dialog to get a pdf file.
 * The chooser query on one hand the OS pdf chooser and on the other hand known supported file managers
 *
 * @param packageManager to retrieve package info
 * @param title for the chooser dialog
 * @param multiplePdf if is allow to select multiple pdf at the same time in the chooser
 * @return the intent to start then
 */
fun getIntentPdfChooser(
    packageManager: PackageManager,
    title: String,
    multiplePdf: Boolean = true
): Intent {
    // CATEGORY_OPENABLE limits results to URIs that can be opened as a stream, which the later
    // import relies on.
    val intentGoogleFileProvider = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        type = MIME_TYPE_PDF
        addCategory(Intent.CATEGORY_OPENABLE)
    }

    // Samsung file manager pick intent
    val intentFileChooser = Intent(FILE_PACKAGE_SAMSUNG).apply {
        // The Samsung picker gets the mime type through this extra instead of the intent type.
        putExtra(EXTRA_NAME_CONTENT_TYPE, MIME_TYPE_PDF)
        addCategory(Intent.CATEGORY_DEFAULT)
    }
    // The Samsung picker is used only when it resolves and the SDK is 28 or lower. In that branch
    // multiplePdf is ignored and the document picker is offered only as an extra choice.
    val intent = if (packageManager.resolveActivity(
            intentFileChooser,
            0
        ) != null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
    ) {
        // Samsung file manager is available up to sdk 28, offer the document picker as additional choice
        Intent.createChooser(intentFileChooser, title).putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf(intentGoogleFileProvider)
        )
    } else {
        // EXTRA_ALLOW_MULTIPLE is set only on the document picker path.
        intentGoogleFileProvider.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiplePdf)
        Intent.createChooser(intentGoogleFileProvider, title)
    }

    return intent
}

/**
 * Returns the chooser intent to start a chooser dialog to get a picture file, mostly common services to provide files
 *
 * @param multiplePicture if  is allow to select multiple picture at the same time in the chooser
 * @return the intent to start
 */
fun getIntentPictureChooser(multiplePicture: Boolean = true): Intent {
    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = MIME_TYPE_PICTURE
    }
    // The receiver must read both clipData and data, because a multiple pick can arrive in either.
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiplePicture)
    return intent
}

/**
 * Checks the provided uri list if the uri point to picture app can process
 *
 * @param uris the list of Uri to check if app can handle then
 * @param contentResolver to provide file access
 * @return the valid image uris, the names of the files without valid picture extension
 * and the number of uris that could not be accessed
 */
fun checkAndFilterPictureUris(
    uris: List<Uri>,
    contentResolver: ContentResolver
): ImportFilesValidationResult {
    val validImagesFilePath = mutableListOf<Uri>()
    val invalidImagesFilePath = mutableListOf<String>()
    var iooExceptionCounter = 0

    uris.forEach {
        // open the stream once to check that the file can be read
        try {
            // The stream is opened and closed at once only to prove it is readable. A null stream
            // counts as readable; any exception counts as inaccessible and skips the uri.
            contentResolver.openInputStream(it)?.use { _ -> }
        } catch (e: Exception) {
            iooExceptionCounter++
            return@forEach
        }

        // get mime type,change to extension and check if valid
        var mime: String?
        try {
            // From here on mime holds a file extension, not a mime type. Example: "image/jpeg"
            // becomes "jpg".
            mime = contentResolver.getType(it)
            mime = if (mime == null) {
                // Without a provider type the extension comes from the uri text. It is empty when
                // there is none, so the uri ends up invalid.
                MimeTypeMap.getFileExtensionFromUrl(it.toString())
                    .lowercase(Locale.getDefault())
            } else {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                    ?.lowercase(Locale.getDefault())
            }
        } catch (e: Exception) {
            iooExceptionCounter++
            return@forEach
        }

        // A null extension is never in the list, so unknown types fall to the invalid branch.
        if (mime in validImageExtensions) {
            validImagesFilePath.add(it)
        } else {
            // Invalid entries are reported by display name where possible, else by last path
            // segment, else by the full uri.
            val cursor: Cursor? = try {
                contentResolver.query(it, null, null, null, null)
            } catch (e: Exception) {
                invalidImagesFilePath.add(it.lastPathSegment ?: it.toString())
                return@forEach
            }

            if (cursor == null) {
                invalidImagesFilePath.add(it.lastPathSegment ?: it.toString())
            } else {
                try {
                    cursor.use { _ ->
                        cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME).also { index ->
                            cursor.moveToFirst()
                            val displayName = cursor.getString(index)
                            if (displayName != null) {
                                invalidImagesFilePath.add(displayName)
                            } else if (it.lastPathSegment != null) {
                                invalidImagesFilePath.add(it.lastPathSegment!!)
                            } else {
                                invalidImagesFilePath.add(it.toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure reading the display name falls back to the last path segment or
                    // the uri string.
                    invalidImagesFilePath.add(it.lastPathSegment ?: it.toString())
                }
            }
        }
    }
    // The valid list is copied; the invalid list is handed over as is.
    return ImportFilesValidationResult(
        validImagesFilePath.toList(),
        invalidImagesFilePath,
        iooExceptionCounter
    )
}

/**
 * retrieves picture uri's from data intent of "pick file" action
 *
 * @param intent data intent form startActivityForResult()
 * @return a list of uris
 */
fun getPictureUriOfIntent(intent: Intent): MutableList<Uri> {
    val uriListForUpload: MutableList<Uri> = arrayListOf()
    // clipData wins over data, because a single pick usually arrives only in data.
    if (intent.clipData != null) {
        handleClipData(intent.clipData, uriListForUpload)
    } else if (intent.data != null) {
        uriListForUpload.add(intent.data!!)
    }
    return uriListForUpload
}

/**
 * retrieves pdf uri's from data intent of "pick file" action
 *
 * @param intent intent data from startActivityForResult()
 * @return a list of uris
 */
fun getPdfUriOfIntent(intent: Intent?): MutableList<Uri> {
    val uriListForUpload: MutableList<Uri> = arrayListOf()
    if (intent != null) {
        // Order of precedence: clipData, then uri strings in FILE_URI, then plain paths in FILE,
        // then data.
        if (intent.clipData != null) {
            handleClipData(intent.clipData, uriListForUpload)
        } else if (intent.getStringArrayExtra(EXTRA_NAME_FILE_URI) != null) {
            intent.getStringArrayExtra(EXTRA_NAME_FILE_URI)?.forEach {
                val uri = Uri.parse(it)
                uriListForUpload.add(uri)
            }
        } else if (intent.getStringArrayExtra(EXTRA_NAME_FILE) != null) {
            intent.getStringArrayExtra(EXTRA_NAME_FILE)?.forEach {
                // FILE holds file system paths, so each one is wrapped as a file uri.
                val uri = Uri.fromFile(File(it))
                uriListForUpload.add(uri)
            }
        } else if (intent.data != null) {
            uriListForUpload.add(intent.data!!)
        }
    }

    return uriListForUpload
}

/**
 * Split uri to list holds in clipdata and add to param
 * @param clipData the sdk provided data object
 * @param uriListForUpload the list to add gains from clipData
 */
private fun handleClipData(clipData: ClipData?, uriListForUpload: MutableList<Uri>) {
    if (clipData != null) {
        // Items without a uri, such as text items, are skipped.
        for (i in 0 until clipData.itemCount) {
            val item = clipData.getItemAt(i)
            val uri = item.uri
            if (uri != null) {
                uriListForUpload.add(uri)
            }
        }
    }
}
