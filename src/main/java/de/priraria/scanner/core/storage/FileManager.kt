package de.priraria.scanner.core.storage

import android.content.Context
import android.net.Uri
import android.os.Environment

import de.priraria.scanner.core.BuhlDocument
import de.priraria.scanner.core.R

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID

import timber.log.Timber

/**
 * Provides File helper method to name and creating or deleting files.
 * Other methods provide helper to check availability for external storage.
 */


// Prefix identifying picture file names
private const val PIC_FILE_NAME_PRE = "buhl_"
private const val PIC_FILE_NAME_SUF_PNG = ".png"
private const val PIC_FILE_NAME_SUF_JPG = ".jpg"
private const val PIC_FILE_NAME_SUF_PDF = ".pdf"
private const val PIC_FILE_NAME_SUF_DEFAULT = PIC_FILE_NAME_SUF_JPG
/**
 * For example "buhl_%s.jpg", where %s takes the unique part.
 */
const val PIC_FILE_NAME_TEMPLATE_DEFAULT = PIC_FILE_NAME_PRE + "%s" + PIC_FILE_NAME_SUF_DEFAULT
const val PDF_FILE_NAME_TEMPLATE_DEFAULT = PIC_FILE_NAME_PRE + "%s" + PIC_FILE_NAME_SUF_PDF


//Identifying prefixes for thumbnail and cropped
const val PREFIX_THUMBNAIL = "thumb"
const val PREFIX_CROPPED = "crop"

const val FOLDER_NAME = "scanner_cache"

/**
 * Returns true if external storage is writable
 */
fun isExternalStorageWritable(): Boolean =
    Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

/**
 * Returns the [FOLDER_NAME] folder in the first external media directory of the app.
 * If it can't be created, the app's files directory will be returned.
 *
 * @param context app context
 * @return the picture directory
 */
fun getPublicPictureDirectory(context: Context): File {
    val applicationContext: Context = context.applicationContext
    // No media dir is listed when storage is missing. A failed mkdirs is caught by the exists
    // check below, which falls back to filesDir.
    var file: File? = context.externalMediaDirs.firstOrNull()?.let {
        File(it, FOLDER_NAME).apply { mkdirs() }
    }

    if (file == null || !file.exists()) {
        file = applicationContext.filesDir
    }
    return file
}

/**
 * Returns the app specific external [Environment.DIRECTORY_PICTURES] directory.

 * @param context app context
 * @param albumName not used
 * @return the directory
 */
fun getAppPictureStorageDir(context: Context, albumName: String = FOLDER_NAME): File? {
    // albumName is unused. The result is null when external storage is unavailable.
    return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
}

/**
 * Returns an external directory of the app with in public [Environment.DIRECTORY_DOCUMENTS]
 * accessible to the user.
 *
 * @param context app context
 * @param albumName name of used sub folder to store files
 * @return the directory
 */
fun getAppDocumentStorageDir(context: Context, albumName: String = FOLDER_NAME): File {
    // Get the sub folder in the app's documents directory.
    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), albumName)

    // A failure is only logged, so the returned folder may not exist.
    if (!file.exists()) {
        if (!file.mkdirs()) {
            Timber.e("Directory does not exist and could not be created")
        }
    }
    return file
}

/**
 * returns a file from the app's external cache directory.
 *
 * @param context app context
 * @param filename the name of file to get in directory system
 * @return the file object
 */
fun getAppCache(context: Context, filename: String): File {
    return File(context.externalCacheDir, filename)
}

/**
 *  Creates a name for new file in the [FOLDER_NAME] folder.
 *
 * @param extension to use
 * @param suffix to generated names as subfix
 * @return the name for file
 */
fun getFileNameForNewPicture(extension: String?, suffix: String = ""): String {
    // A blank extension falls back to the .jpg template. With extension "png" and suffix "1" the
    // name is "buhl_<uuid>1.png".
    return if (extension.isNullOrBlank()) {
        String.format(PIC_FILE_NAME_TEMPLATE_DEFAULT, UUID.randomUUID().toString() + suffix)
    } else {
        PIC_FILE_NAME_PRE + UUID.randomUUID() + suffix + "." + extension
    }
}

fun createFileForPdf(context: Context, document: BuhlDocument) {
    val instance = Calendar.getInstance(Locale.getDefault())
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault())
    val time = dateFormat.format(instance.time)
    // The timestamp has second resolution, and no existence check is made, so two calls in one
    // second give the same name.
    val fileName = context.resources.getString(R.string.bsc_processed_images_file, time, "pdf")
    document.fileName = fileName
    document.pdfUri = Uri.fromFile(File(getAppPictureStorageDir(context), fileName))
}

/**
 *  Creates a file in the [FOLDER_NAME] external  folder. It does NOT take any additional
 *  steps to grant read or write permissions to the file for other apps.
 *
 *  @param context the context
 *  @param extension the file extension
 *  @return a new file with unique name in external system
 */
fun createFileForPicture(context: Context, extension: String? = null): File {
    var file = File(getAppPictureStorageDir(context), getFileNameForNewPicture(extension))
    var i = 0
    // Each retry takes a new UUID and appends the counter, so the loop ends almost at once.
    while (file.exists()) {
        file = File(getAppPictureStorageDir(context), getFileNameForNewPicture(extension, (++i).toString()))
    }
    return file
}

/**
 * deletes files from storage
 *
 * @param uris a list of uris to delete
 */
fun deleteFiles(uris: List<Uri?>) {
    // Only the uri path is used, so this acts on file uris only. Delete results are ignored.
    uris
        .mapNotNull { it?.path }
        .forEach {
            Timber.tag("scanner_library").d("Delete: $it")
            File(it).delete()
        }
}

fun createNewFileAndGetUri(context: Context, name: String? = null, type: FileManagerFileType = FileManagerFileType.PIC): Uri {
    val newFile = createNewFile(context, name, type)
    return Uri.fromFile(newFile)
}

fun createNewFile(context: Context, name: String? = null, type: FileManagerFileType = FileManagerFileType.PIC): File {
    // Despite its name, suffix holds the whole name template.
    val suffix = if (type == FileManagerFileType.PIC) PIC_FILE_NAME_TEMPLATE_DEFAULT else PDF_FILE_NAME_TEMPLATE_DEFAULT
    // With name "scan" the result is "scan_buhl_<uuid>.jpg". A clash gives
    // "scan_1_buhl_<uuid>.jpg" with the same UUID.
    val namePartial = if (name.isNullOrBlank()) "" else "${name}_"
    val suffixPartial = UUID.randomUUID().toString()
    val newFile = "${getAppPictureStorageDir(context)}/$namePartial${String.format(suffix, suffixPartial)}"
    var file = File(newFile)
    var i = 0
    while (file.exists()) {
        file = File("${getAppPictureStorageDir(context)}/$namePartial${++i}_${String.format(suffix, suffixPartial)}")
    }
    // Only a free name is chosen; the file itself is not created here.
    Timber.tag("scanner_storage").d("createNewFile ${file.exists()}  ${file.path}")
    return file
}
