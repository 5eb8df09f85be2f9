/*
 * Copies a picture from a content Uri into an app storage file, then reads the copy's EXIF
 * rotation and passes the file to native code when that rotation is nonzero.
 */
package de.priraria.scanner.core.storage

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.exifinterface.media.ExifInterface
import java.io.File

fun getRotation(cr: ContentResolver, sourceUri: Uri): Int {
    return cr.openInputStream(sourceUri)?.use { inputStream ->
        val exif = ExifInterface(inputStream)
        // This return exits getRotation itself because use is inline, and a stream that cannot be
        // opened gives 0.
        return exif.rotationDegrees % 360
    } ?: 0
}

fun savePicturesInAppStorage(app: Application, uri: Uri): Uri? {
    val cr = app.contentResolver ?: return null
    val fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri))
    val file = createFileForPicture(app, fileExtension)
    // If the source cannot be opened, the new file is left empty.
    file.outputStream().use { outputStream ->
        cr.openInputStream(uri)?.use { inputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    if (getRotation(cr, Uri.fromFile(file)) % 360 != 0) {
        file.fixRotation()
    }
    return Uri.fromFile(file)
}

external fun fixRotationFileJNI(path: String)

fun File.fixRotation() {
    fixRotationFileJNI(absolutePath)
}
