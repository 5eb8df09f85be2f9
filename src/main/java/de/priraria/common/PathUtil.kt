package de.priraria.common

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import timber.log.Timber

/**
 * Resolves a file or content Uri to a file system path. A content Uri without a readable file
 * behind it is copied into defaultPath (a directory, or the target file) when one is given.
 */
object PathUtil {
    fun getPath(context: Context, uri: Uri, defaultPath: String? = null): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        val dataPath = queryColumn(context, uri, MediaStore.MediaColumns.DATA)
        if (dataPath != null && File(dataPath).canRead()) return dataPath
        defaultPath ?: return null
        return try {
            val name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME) ?: "${System.currentTimeMillis()}.pdf"
            val target = File(defaultPath).let { if (it.isDirectory) File(it, File(name).name) else it }
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.path
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun queryColumn(context: Context, uri: Uri, column: String): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
