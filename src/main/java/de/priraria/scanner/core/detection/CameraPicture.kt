/*
 * Wraps raw camera bytes with their format, size and rotation, and converts them on demand, either
 * to JPEG bytes at a chosen quality or to a Bitmap through an intermediate JPEG.
 */
package de.priraria.scanner.core.detection

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.YuvImage
import android.util.Size

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

import timber.log.Timber

class CameraPicture(val imageBytes: ByteArray?, private val imageFormat: Int, val pictureSize : Size, val rotation : Int) {

    /**
     * Quality 100 or above returns imageBytes untouched, null included; lower values decode the
     * bytes and re-encode them as JPEG at that quality. Any Exception or Error, such as running
     * out of memory while decoding, is logged and yields null.
     */
    fun getPictureBytes(compression: Int) : ByteArray? {
        try {
            if(compression>=100) {
                return imageBytes
            } else if (imageBytes != null) {
                val bitmap = BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.size)
                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, compression, stream)
                bitmap.recycle()
                val jpegCompressedSize = stream.toByteArray()
                stream.close()
                return jpegCompressedSize
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e, "Exception while converting image.")
        } catch (e: java.lang.Error) {
            Timber.e(e, "Error while converting image.")
        }
        return null
    }

    fun getPictureBitmap() : Bitmap? {
        // YuvImage accepts only NV21 and YUY2, so any other format returns null before
        // construction.
        if(imageFormat !=ImageFormat.NV21 && imageFormat != ImageFormat.YUY2) {
            Timber.w("Image format "+imageFormat+" not supported")
            return null
        }
        val image = YuvImage(imageBytes, imageFormat, pictureSize.width, pictureSize.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Compresses the whole frame at quality 100 before it is decoded back into a Bitmap.
        image.compressToJpeg(android.graphics.Rect(0, 0, pictureSize.width, pictureSize.height), 100, byteArrayOutputStream)
        val jpegCompressedSize = byteArrayOutputStream.toByteArray()
        byteArrayOutputStream.close()
        val imageStream = ByteArrayInputStream(jpegCompressedSize)
        return BitmapFactory.decodeStream(imageStream)
    }
}
