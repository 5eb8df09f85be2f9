/*
 * Drives the shared pipeline with CameraPicture frames. frameIsAnalyzed is set in analyze and
 * cleared when closeFrame runs, which lets callers see whether a frame is still being processed.
 */
package de.priraria.scanner.camera.analyzer

import android.util.Size

import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.detection.CameraPicture

class DocumentScanner1(listener: ((cameraPicture: CameraPicture?, documentContour: Quadrilateral?, sourceSize: Size?, autoDetected: Boolean, progress: Double, fps: Double) -> Unit)? = null)
    : AbstractDocumentScanner(listener, false) {
    var frameIsAnalyzed = false
        private set

    fun analyze(cameraPicture: CameraPicture) {
        frameIsAnalyzed = true
        startAnalyze(cameraPicture)
    }

    override fun <A> analysePicture(analysePicture: A) {
        if (analysePicture is CameraPicture) {
            // When rectangleDetection is null, a null result still goes to the funnel, which
            // decides what to show.
            checkRectangleResultWithFunnel(rectangleDetection?.detectRectangle(analysePicture), analysePicture)
        }
    }

    override fun <A> closeFrame(analysePicture: A) {
        frameIsAnalyzed = false
    }
}
