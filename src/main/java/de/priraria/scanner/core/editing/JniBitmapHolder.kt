/*
 * Keeps a bitmap in native code behind a ByteBuffer handle from jniStoreBitmapData, and passes
 * that handle to the native read, rotate and release calls. Storing again releases the earlier
 * handle first. Once getBitmapAndFree or freeBitmap runs, the handle is null, so getBitmap returns
 * null and rotateBitmap does nothing until storeBitmap is called again.
 */
package de.priraria.scanner.core.editing

import android.graphics.Bitmap
import timber.log.Timber
import java.nio.ByteBuffer

external fun jniStoreBitmapData(bitmap: Bitmap): ByteBuffer?
external fun jniGetBitmap(jniHandler: ByteBuffer): Bitmap?
external fun jniGetBitmapAndFreeData(jniHandler: ByteBuffer): Bitmap?
external fun jniFreeBitmapData(jniHandler: ByteBuffer)
external fun jniRotateBitmap(jniHandler: ByteBuffer, rotate: Int);

class JniBitmapHolder {
    var mHandler: ByteBuffer? = null

    constructor(bitmap: Bitmap) {
        storeBitmap(bitmap)
    }

    fun storeBitmap(bitmap: Bitmap) {
        if (mHandler != null) {
            freeBitmap()
        }
        Timber.tag("scanner_cpp").d("storeBitmap")

        mHandler = jniStoreBitmapData(bitmap)
    }

    fun getBitmap(): Bitmap? {
        if (mHandler == null) {
            return null;
        }
        return jniGetBitmap(mHandler!!);
    }

    fun getBitmapAndFree(): Bitmap? {
        if (mHandler == null) {
            return null;
        }
        val bitmap = jniGetBitmapAndFreeData(mHandler!!);
        // Cleared so later calls treat the holder as empty and never pass this handle on again.
        mHandler = null;
        return bitmap;
    }

    fun freeBitmap() {
        if (mHandler != null) {
            jniFreeBitmapData(mHandler!!);
        }
        mHandler = null;
    }

    fun rotateBitmap(rotate: Int){
        if(mHandler != null){
            jniRotateBitmap(mHandler!!, rotate)
        }
        return
    }
}
