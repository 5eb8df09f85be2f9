package de.priraria.scanner.camera.oldapi

import androidx.exifinterface.media.ExifInterface
import de.priraria.scanner.core.detection.CameraPicture
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Small helper that saves a camera-captured picture to disk using Android's ExifInterface for
 * orientation correction. Only valid for the old API.
 */
@Suppress("DEPRECATION", "OldTargetApi")
class ImageSaver(private val cameraPicture: CameraPicture, private val file: File) {
  companion object {
    const val COMPRESSION = 80

    @Throws(IOException::class)
    fun ensureExifRotation(pictureFile: File, rotation: Int) {
      Timber.d("Checking image rotation $rotation")
      val ei = ExifInterface(pictureFile.path)
      val orientation = ei.rotationDegrees
      Timber.d("File rotation is $orientation")
      // rotationDegrees is in degrees like rotation, so a picture whose stored rotation already
      // matches is never rewritten.
      if (orientation != rotation) {
        // Any value other than 0, 90, 180 or 270 (for example -90 or 360) is written as
        // ORIENTATION_UNDEFINED.
        val newOrientation = when (rotation) {
          0 ->
            ExifInterface.ORIENTATION_NORMAL

          90 ->
            ExifInterface.ORIENTATION_ROTATE_90

          180 ->
            ExifInterface.ORIENTATION_ROTATE_180

          270 ->
            ExifInterface.ORIENTATION_ROTATE_270

          else ->
            ExifInterface.ORIENTATION_UNDEFINED
        }
        Timber.d("Setting exif orientation to $newOrientation")
        ei.setAttribute(ExifInterface.TAG_ORIENTATION, newOrientation.toString())
        // This rewrites the file. Its IOException propagates to the caller, and saveImage logs it.
        ei.saveAttributes()
        Timber.d("Successfully set exif orientation to $newOrientation")
      }
    }
  }

  /**
   * IOException, OutOfMemoryError and other exceptions are only logged here, never rethrown to the
   * caller.
   */
  suspend fun saveImage() = withContext(Dispatchers.IO) {
    var output: FileOutputStream? = null
    try {
      val jpegBytes = cameraPicture.getPictureBytes(COMPRESSION)
      // a failed write is rethrown, so the exif rotation is only checked on a written file
      runCatching {
        output = FileOutputStream(file)
        output?.write(jpegBytes)
      }.getOrThrow()
      ensureExifRotation(file, cameraPicture.rotation)
    } catch (e: IOException) {
      Timber.e(e)
    } catch (e: OutOfMemoryError) {
      // a large picture can run out of memory here
      Timber.e(e, "OEM while saving picture from camera")
    } catch (e: Exception) {
      Timber.e(e, "Exception writing exif orientation to image file")
    } finally {
      try {
        // This runs whether or not saving succeeded, and runCatching swallows close failures.
        output?.let { runCatching { it.close() } }
      } catch (e: IOException) {
        Timber.e(e)
      }
    }
  }

}
