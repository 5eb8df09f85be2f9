/*
 * Runs each camera frame through a shared pipeline and reports the outcome to registered
 * listeners. startAnalyze updates a frame-rate estimate, feeds it to the RectangleFunnel and hands
 * the frame to the subclass's analysePicture. The subclass detects a rectangle and calls
 * checkRectangleResultWithFunnel. The funnel's verdict then routes to returnEmpty or returnResult,
 * which set the snackbar hint, update documentContoursToDisplay, notify listeners and finish with
 * closeFrame. The displayed contour and the fps value are state carried from one frame to the
 * next.
 */
package de.priraria.scanner.camera.analyzer

import android.util.Size

import de.priraria.scanner.camera.ocr.TextAnalyser
import de.priraria.scanner.camera.views.BscAnalyserState
import de.priraria.scanner.core.AngleValidation
import de.priraria.scanner.core.Quadrilateral
import de.priraria.scanner.core.detection.AddResult
import de.priraria.scanner.core.detection.CameraPicture
import de.priraria.scanner.core.detection.FunnelSettings
import de.priraria.scanner.core.detection.RectangleDetection
import de.priraria.scanner.core.detection.RectangleFunnel
import de.priraria.scanner.core.detection.RectangleResult

import java.util.ArrayDeque

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The optional constructor listener is registered in init; ocrActive is only read by subclasses.
 */
abstract class AbstractDocumentScanner(
    listener: ((cameraPicture: CameraPicture?, documentContour: Quadrilateral?, sourceSize: Size?, autoDetected: Boolean, progress: Double, fps: Double) -> Unit)? = null,
    var ocrActive: Boolean = false
) {
    /**
     * Set by returnResult and cleared by returnEmpty. It is passed back to the funnel as the
     * previously shown contour on the next frame.
     */
    var documentContoursToDisplay: Quadrilateral? = null
    private var lastAnalyzedTimestamp = 0L
    var rectangleDetection: RectangleDetection? = null
    protected val textAnalyser: TextAnalyser? = null
    /**
     * Its auto-shot settings are refreshed from the measured fps on every analysed frame.
     */
    var autoTrigger = RectangleFunnel(FunnelSettings())

    private val listeners = ArrayList<(cameraPicture: CameraPicture?, documentContour: Quadrilateral?, sourceSize: Size?, autoDetected: Boolean, stableCounter: Double, fps: Double) -> Unit>()

    /**
     * Starts at the manual hint, and returnEmpty resets it to that hint on every empty frame.
     */
    private val _snackbarStateFlow = MutableStateFlow(BscAnalyserState.START_TIMER_MANUAL_HINT)
    val snackbarStateFlow: StateFlow<BscAnalyserState> = _snackbarStateFlow

    private val frameRateWindow = 8
    private val frameTimestamps = ArrayDeque<Long>(5)
    /**
     * Stays at -1.0 until two distinct timestamps exist, so listeners and the funnel see -1 for
     * the first frame.
     */
    private var framesPerSecond = -1.0

    init {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    /**
     * Returns the result of ArrayList.add, which is true.
     */
    fun onFrameAnalyzed(listener: (cameraPicture: CameraPicture?, documentContour: Quadrilateral?, sourceSize: Size?, autoDetected: Boolean, stableCounter: Double, fps: Double) -> Unit): Boolean {
        return listeners.add(listener)
    }

    fun <A> startAnalyze(analysePicture: A) {
        // With nobody to notify, the frame is released without measuring fps or running detection.
        if (listeners.isEmpty()) {
            closeFrame(analysePicture)
            return
        }
        calculateFps()
        autoTrigger.updateAutoShotAccordingToFps(framesPerSecond.toInt())
        analysePicture(analysePicture)
    }

    protected fun <A> checkRectangleResultWithFunnel(rectangleResult: RectangleResult?, analysePicture: A) {
        // The funnel calls back with its verdict, the quadrilateral to show and the stability
        // progress.
        autoTrigger.add(rectangleResult?.quadrilateral, documentContoursToDisplay) { addResult: AddResult, quadrilateral: Quadrilateral?, progress: Double ->
            when (addResult) {
                AddResult.SHOW_NOTHING -> {
                    returnEmpty(analysePicture)
                }
                AddResult.SHOW_ONLY -> {
                    // don't take a photo, only show the rectangle
                    returnResult(analysePicture, RectangleResult(rectangleResult?.sourceSize, quadrilateral), progress, false)
                }
                AddResult.SHOW_AND_AUTO_SCAN -> {
                    // Passes the detection's own result with trigger set to true, so listeners see
                    // autoDetected true.
                    returnResult(analysePicture, rectangleResult!!, progress, true)
                }
                else -> Unit
            }
        }
    }

    protected fun <A> returnEmpty(analysedPicture: A) {
        _snackbarStateFlow.value = BscAnalyserState.START_TIMER_MANUAL_HINT
        documentContoursToDisplay = null
        listeners.forEach {
            // Frames that are not a CameraPicture, such as a CameraX ImageProxy, reach listeners
            // as null.
            it(analysedPicture as? CameraPicture, null, null, false, 0.0, framesPerSecond)
        }
        closeFrame(analysedPicture)
    }

    private fun <A> returnResult(analysedPicture: A? = null, rectangleResult: RectangleResult, progress: Double = 0.0, trigger: Boolean = false) {
        val quadRilateral = rectangleResult.quadrilateral

        // The checks run in priority order. An invalid angle always shows the angle hint.
        // Otherwise progress above 0.3 dismisses the hint, for example 0.5 even when trigger is
        // true. If no branch matches, the current hint stays.
        if (quadRilateral?.rectAngleValid == AngleValidation.INVALID_RECTANGLE_ANGLE) {
            _snackbarStateFlow.value = BscAnalyserState.ANGLE_HINT
        } else if (progress > 0.3) {
            // Dismiss hint
            _snackbarStateFlow.value = BscAnalyserState.DISMISS_HINT
        } else if (snackbarStateFlow.value == BscAnalyserState.ANGLE_HINT) {
            // Leaving the angle hint replaces it with this state rather than keeping it.
            _snackbarStateFlow.value = BscAnalyserState.STOP_TIMER_DISMISS_ANGLE
        } else if (trigger) {
            _snackbarStateFlow.value = BscAnalyserState.STOP_TIMER_DISMISS_IMMEDIATELY
        }

        documentContoursToDisplay = rectangleResult.quadrilateral
        listeners.forEach {
            it(analysedPicture as? CameraPicture, rectangleResult.quadrilateral, rectangleResult.sourceSize, trigger, progress, framesPerSecond)
        }
        closeFrame(analysedPicture)
    }

    /**
     * push adds to the front, so first is the newest timestamp and last the oldest. Seven frames
     * 100 ms apart span 600 ms. Divided by the 6 intervals that gives 100 ms per frame, or 10
     * fps.
     */
    private fun calculateFps() {
        val now = System.currentTimeMillis()
        frameTimestamps.push(now)
        while (frameTimestamps.size >= frameRateWindow) {
            frameTimestamps.removeLast()
        }

        val firstTimestamp = frameTimestamps.peekFirst() ?: now
        val lastTimestamp = frameTimestamps.peekLast() ?: now
        // If every stored timestamp falls in the same millisecond, there is no span to divide, and
        // the previous fps value is kept.
        if (frameTimestamps.size > 1 && firstTimestamp > lastTimestamp) {
            val timestampDiff = (firstTimestamp - lastTimestamp).toDouble() / (frameTimestamps.size - 1)
            framesPerSecond = (1.0 / timestampDiff) * 1000.0
        }

        // Records the newest timestamp, which push placed at the front.
        lastAnalyzedTimestamp = frameTimestamps.first
    }

    fun resetAutoTrigger() {
        // Clears the rectangles the funnel has collected, so stability counting starts over.
        autoTrigger.resetDetectedRectangles()
    }

    /**
     * Receives the frame after the fps update and the funnel's auto-shot adjustment.
     */
    abstract fun <A> analysePicture(analysePicture: A)

    /**
     * Called from startAnalyze, returnEmpty and returnResult to release the frame.
     */
    abstract fun <A> closeFrame(analysePicture: A)
}
