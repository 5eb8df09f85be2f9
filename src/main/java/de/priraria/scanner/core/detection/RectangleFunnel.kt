/*
 * Smooths noisy per-frame quadrilateral detections and decides when to show an outline and when to
 * trigger an automatic scan. Each add call appends to a bounded window, recomputes pairwise match
 * scores, takes the highest-scoring entry, averages its matched group and reports a result kind,
 * quadrilateral and progress through the callback. Two counters carry state across calls:
 * consecutive passes near the displayed rectangle drive auto-scan, and forgiven misses let the
 * previous outline persist briefly. resetDetectedRectangles clears both counters and the window.
 */
package de.priraria.scanner.core.detection

import android.graphics.Point
import de.priraria.scanner.core.AngleValidation
import de.priraria.scanner.core.Quadrilateral
import timber.log.Timber
import kotlin.math.min

const val PROGRESS_THRESHOLD_SNACKBAR = 0.3
private const val AUTO_SCAN_THRESHOLD = 30
private const val AUTO_SCAN_THRESHOLD_MIN = 10
private const val MATCHING_THRESHOLD = 65.0
private const val AUTO_SCAN_MATCHING_THRESHOLD = 30.0
private const val MIN_NUMBER_OF_RECTANGLES = 3
private const val MAX_NUMBER_OF_RECTANGLES = 20
private const val MIN_NUMBER_OF_MATCHES = 3
private const val FORGIVING_FRAMES = 3

class RectangleFunnel(var settings: FunnelSettings) {
    private var rectangles = mutableListOf<RectangleMatch>()
    /**
     * Number of forgiven misses since it was last zeroed; only shouldForgiveNoRectangleMatch and
     * resetDetectedRectangles change it.
     */
    private var noRectangleCount = 0
    /**
     * Counts qualifying frames toward settings.autoScanThreshold; it is a Double so the progress
     * division in add is not integer division.
     */
    private var currentAutoScanPassCount = 0.0

    fun resetDetectedRectangles() {
        rectangles.clear()
        noRectangleCount = 0
        currentAutoScanPassCount = 0.0
        // Restores the default of 30 frames, undoing any value set from the frame rate.
        settings.autoScanThreshold = AUTO_SCAN_THRESHOLD
    }

    fun updateAutoShotAccordingToFps(fps: Int) {
        // Example: 24 fps requires 24 passing frames, while 8 fps is raised to the floor of 10.
        settings.autoScanThreshold = if (fps <= 10) AUTO_SCAN_THRESHOLD_MIN else fps
    }

    fun add(
        newRectangle: Quadrilateral?,
        currentlyDisplayedRectangle: Quadrilateral?,
        completion: (AddResult, Quadrilateral?, Double) -> Unit
    ) {
        try {
            val invalidAngle = newRectangle?.rectAngleValid == AngleValidation.INVALID_RECTANGLE_ANGLE
            // Progress uses the count from before this frame's update, e.g. 15 of 30 gives 0.5. It
            // is capped at 1.0, and an invalid angle reports 0.
            val percentage = if (invalidAngle) { 0.0 } else { min(currentAutoScanPassCount / settings.autoScanThreshold, 1.0) }

            // No Rectangle detected => Eventually forgive
            if (newRectangle == null) {
                if (shouldForgiveNoRectangleMatch() && currentlyDisplayedRectangle != null) {
                    // Clears the angle flag on the caller's own object, so the held-over outline
                    // carries no validation state.
                    currentlyDisplayedRectangle.rectAngleValid = null
                    completion.invoke(AddResult.SHOW_ONLY,  currentlyDisplayedRectangle, percentage)
                } else {
                    completion.invoke(AddResult.SHOW_NOTHING, null, 0.0)
                }
                return
            }
            // Rectangle detected
            val match = RectangleMatch(newRectangle)
            rectangles.add(match)
            // Add more Rectangles
            if (rectangles.size < settings.minNumberOfRectangles) {
                completion.invoke(AddResult.SHOW_NOTHING, null, 0.0)
                return
            }
            // Found enough Rectangles
            if (rectangles.size > settings.maxNumberOfRectangles) {
                // Only one entry is added per call, so dropping the oldest keeps the window at no
                // more than maxNumberOfRectangles.
                rectangles.removeFirst()
            }
            updateRectangleMatches()

            // Get best Rectangle
            val bestRect = bestRectangle()
            if (bestRect == null || bestRect.matchingRectangles.size < settings.minNumberOfMatches) {
                completion.invoke(AddResult.SHOW_NOTHING, null, 0.0)
                return
            }
            // Found enough matching Rectangles close to the currently displayed Rectangle
            // NOTE: This will skip the first ever detected Rectangle
            if (currentlyDisplayedRectangle != null &&
                bestRect.rectangle.isWithinDistance(currentlyDisplayedRectangle, settings.autoScanMatchingThreshold)
            ) {
                // An invalid angle restarts the auto-scan count instead of only pausing it.
                if (invalidAngle) {
                    currentAutoScanPassCount = 0.0
                } else {
                    currentAutoScanPassCount += 1.0
                }
                Timber.tag("scanner_overlay").d("currentAutoScanPassCount $currentAutoScanPassCount")
                if (currentAutoScanPassCount >= settings.autoScanThreshold ) {
                    // This path does not copy rectAngleValid onto the average, unlike the
                    // show-only paths.
                    completion.invoke(AddResult.SHOW_AND_AUTO_SCAN, averageQuadliteral(bestRect.matchingRectangles), percentage)
                    return
                }
                val averageMatchingQuadrilateral = averageQuadliteral(bestRect.matchingRectangles)
                averageMatchingQuadrilateral.rectAngleValid =newRectangle.rectAngleValid
                completion.invoke(AddResult.SHOW_ONLY, averageMatchingQuadrilateral, percentage)
                return
            }
            // Eventually forgive
            if (shouldForgiveNoRectangleMatch()) {
                val averageMatchingQuadrilateral = averageQuadliteral(bestRect.matchingRectangles)
                averageMatchingQuadrilateral.rectAngleValid =newRectangle.rectAngleValid
                completion.invoke(AddResult.SHOW_ONLY, averageMatchingQuadrilateral, percentage)
            } else {
                completion.invoke(AddResult.SHOW_NOTHING, null, 0.0)
            }
        } catch (noSuchElement: NoSuchElementException) {
            // Any NoSuchElementException raised during processing is reported as showing nothing.
            // State changed before the throw remains.
            completion.invoke(AddResult.SHOW_NOTHING, null, 0.0)
        }
    }

    /**
     * Sums each corner into fresh zero points, then divides with integer division, which
     * truncates; e.g. x values 10 and 11 average to 10. Callers pass lists seeded with their own
     * rectangle, so the size is not zero.
     */
    private fun averageQuadliteral(rectangles: List<Quadrilateral>): Quadrilateral {
        val average = Quadrilateral(List(4) { Point(0, 0) })
        for (rectangle in rectangles) {
            for ((index, point) in average.corners.withIndex()) {
                point.x += rectangle.corners[index].x
                point.y += rectangle.corners[index].y
            }
        }
       for (point in average.corners) {
            point.x /= rectangles.size
            point.y /= rectangles.size
        }

        return average
    }

    private fun shouldForgiveNoRectangleMatch(): Boolean {
        // With FORGIVING_FRAMES at 3, calls made at counts 0 to 3 are forgiven. The fifth
        // consecutive call fails and also zeroes the auto-scan count.
        if (noRectangleCount > FORGIVING_FRAMES) {
            currentAutoScanPassCount = 0.0
            noRectangleCount = 0
            return false
        } else {
            noRectangleCount += 1
        }
        return true
    }

    private fun bestRectangle(): RectangleMatch? {
        var bestMatch: RectangleMatch? = null
        for (rectangleMatch in rectangles) {
            if (bestMatch == null) {
                bestMatch = rectangleMatch
                continue
            }
            // Strict greater-than keeps the earliest entry on ties, which also owns the longest
            // matchingRectangles list.
            if (rectangleMatch.matchingScore <= bestMatch.matchingScore) {
                continue
            }
            bestMatch = rectangleMatch
        }
        return bestMatch
    }

    private fun updateRectangleMatches() {
        resetMatchingScores()
        try {
            // Each unordered pair is checked once. Both scores rise, but only the earlier entry
            // records the later one. E.g. with three mutual matches, every entry scores 3, while
            // their lists hold 3, 2 and 1 rectangles.
            for ((i, bestMatch) in rectangles.withIndex()) {
                for ((j, otherRect) in rectangles.withIndex()) {
                    if (j <= i) continue
                    if (bestMatch.rectangleMatches(otherRect.rectangle, settings.matchingThreshold)) {
                        bestMatch.matchingScore += 1
                        bestMatch.matchingRectangles.add(otherRect.rectangle)
                        otherRect.matchingScore += 1
                    }
                }
            }
        } catch (ignored: Exception) {
            // failures are silently ignored
        }
    }

    private fun resetMatchingScores() {
        try {
            for (rectangle in rectangles) {
                // Each score starts at 1 and each list holds the entry's own rectangle, so an
                // averaged group is never empty.
                rectangle.matchingScore = 1
                rectangle.matchingRectangles.clear()
                rectangle.matchingRectangles.add(rectangle.rectangle)
            }
        } catch (ignored: NullPointerException) {
            // failures are silently ignored
        }
    }

    private fun breakTie(
        rect1: RectangleMatch,
        rect2: RectangleMatch,
        currentRectangle: Quadrilateral
    ): RectangleMatch {
        // Prefers rect1 when it is near currentRectangle, then rect2, and otherwise falls back to
        // rect1.
        return if (rect1.rectangle.isWithinDistance(
                currentRectangle,
                settings.matchingThreshold
            )
        ) {
            rect1
        } else if (rect2.rectangle.isWithinDistance(currentRectangle, settings.matchingThreshold)) {
            rect2
        } else {
            rect1
        }
    }

}
