/*
 * Acts as a CameraX ImageAnalysis.Analyzer that pushes each ImageProxy through the shared
 * pipeline. analysePicture runs rectangle detection on the proxy's media image with its rotation.
 * It can gate the result behind a text check before the funnel sees it. closeFrame closes the
 * proxy once the outcome has been reported.
 */
package de.priraria.scanner.camera.analyzer

import android.util.Size

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import de.priraria.scanner.camera.ocr.TextAnalyserQuadResult
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.detection.CameraPicture

class DocumentScannerX(listener: ((cameraPicture: CameraPicture?, documentContour: Quadrilateral?, sourceSize: Size?, autoDetected: Boolean, progress: Double, fps: Double) -> Unit)? = null,
    ocrActive: Boolean = false)
    : AbstractDocumentScanner(listener, ocrActive), ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        startAnalyze(imageProxy)
    }

    override fun <A> analysePicture(analysePicture: A) {
        if (analysePicture is ImageProxy) {
            val image = analysePicture.image
            // Detection runs only when the proxy carries a media image.
            if (image != null) {
                val rectangleResult = rectangleDetection?.detectRectangle(image, analysePicture.imageInfo.rotationDegrees)

                rectangleResult?.let { rectangleResult2 ->
                    @Suppress("KotlinConstantConditions")
                    val checkText = rectangleResult2.quadrilateral?.let { quad: Quadrilateral ->
                        // Check whether there is any text inside the quadrilateral
                        if (documentContoursToDisplay == null && ocrActive && textAnalyser != null) {textAnalyser?.checkImageForTextWithQuad(image,
                            analysePicture.imageInfo.rotationDegrees, quad) { result: TextAnalyserQuadResult ->
                            when (result) {
                                // Text found, or a failed text analysis, both let the rectangle
                                // proceed. Any other outcome is reported as an empty frame.
                                TextAnalyserQuadResult.TEXT_IN_RECT, TextAnalyserQuadResult.ERROR -> {
                                    checkRectangleResultWithFunnel(rectangleResult2, analysePicture)
                                }

                                else -> {
                                    returnEmpty(analysePicture)
                                }
                            }
                        }} else {
                            checkRectangleResultWithFunnel(rectangleResult2, analysePicture)
                            Unit
                        }
                    } ?: checkRectangleResultWithFunnel(rectangleResult, analysePicture)
                } ?: checkRectangleResultWithFunnel(rectangleResult, analysePicture)
            }
        }
    }

    override fun <A> closeFrame(analysePicture: A) {
        if (analysePicture is ImageProxy) {
            // Closing the proxy releases the image back to CameraX.
            analysePicture.close()
        }
    }
}
