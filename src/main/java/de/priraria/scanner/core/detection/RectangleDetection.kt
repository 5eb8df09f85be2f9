/*
 * Wraps the native rectangle detector: construction initializes it for sourceSize, and release
 * frees it. Each frame becomes one byte array passed to detectQuadJNI, and the corner data that
 * comes back becomes a Quadrilateral inside a RectangleResult whose size is swapped for 90 or 270
 * degree rotations. An empty RectangleResult stands for unsupported input or no detection.
 */
package de.priraria.scanner.core.detection

import android.graphics.ImageFormat
import android.graphics.Point
import android.media.Image
import android.util.Size

import de.priraria.scanner.core.AngleValidation
import de.priraria.scanner.core.Quadrilateral

import java.nio.ByteBuffer

import kotlin.math.abs

import timber.log.Timber

class RectangleDetection(val sourceSize: Size) {


    init {
        initialize()
    }

    fun initialize() {
        Timber.tag("RectangleDetectionKt").d("initialize size: " + sourceSize.width + " x " + sourceSize.height)
        initRectangleDetectionJNI(sourceSize.width, sourceSize.height)
    }

    fun release() {
        releaseRectangleDetectionJNI()
    }

    fun detectRectangle(camera2Image: Image, rotationDegrees: Int) : RectangleResult {
        // Only YUV_420_888 frames are handled; anything else gives an empty result.
        if (camera2Image.format != ImageFormat.YUV_420_888) {
            return RectangleResult()
        }

        val yBuffer: ByteBuffer = camera2Image.planes[0].buffer
        val uBuffer: ByteBuffer = camera2Image.planes[1].buffer
        val vBuffer: ByteBuffer = camera2Image.planes[2].buffer

        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()

        // Holds the Y plane, then the V plane, then the U plane, each sized by its buffer's
        // remaining byte count; reading advances the buffer positions.
        val nv21 = ByteArray(ySize + uSize + vSize)

        //U and V are swapped
        yBuffer.get(nv21, 0, ySize)
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)
        return detectRectangle(this.findQuadNative(nv21, camera2Image.width, camera2Image.height, rotationDegrees), rotationDegrees)
    }

    fun detectRectangle(camera1Image: CameraPicture) : RectangleResult {
        val imageBytes = camera1Image.imageBytes
        // Without bytes, no native call is made and an empty result is returned.
        if(imageBytes==null) return detectRectangle(null, 0)
        return detectRectangle(this.findQuadNative(imageBytes, camera1Image.pictureSize.width,camera1Image.pictureSize.height,camera1Image.rotation), camera1Image.rotation)
    }

    private fun detectRectangle(quad: Quadrilateral?, rotation: Int) : RectangleResult {
        // Quarter turns swap the reported size: sourceSize 1280x720 with rotation 90 or -270 gives
        // 720x1280.
        return if(quad==null) RectangleResult() else RectangleResult(Size(if(abs(rotation) == 90 || abs(rotation) == 270) sourceSize.height else sourceSize.width,if(abs(rotation) == 90 || abs(rotation) == 270) sourceSize.width else sourceSize.height),quad)
    }


    private fun findQuadNative(byteArray: ByteArray, width: Int, height: Int,rotation: Int): Quadrilateral? {
        val pointsBytes = detectQuadJNI(byteArray, width, height, rotation)?:return null
        // The native result must have five entries, four [x, y] corners followed by one whose
        // first value indexes AngleValidation; any other length counts as no quad.
        if(pointsBytes.size != 5)
            //Error
            return null
        val points=ArrayList<Point>()
        pointsBytes.filterIndexed { index, _ -> index!=4}.forEach {
            points.add(Point(it[0], it[1]))
        }
        val quadrilateral=Quadrilateral(points)
        quadrilateral.rectAngleValid = AngleValidation.values()[pointsBytes[4][0]]
        return quadrilateral
    }
}
