/*
 * Holds four corner points in the order sortCorners gives them, read back by index through
 * getTopLeft, getTopRight, getBottomLeft and getBottomRight, and caches extreme x and y values
 * taken from those corners. Scaling and rotation replace the stored corner list and then recompute
 * the cached extremes, so isRectInside tests against the current points. The getScaled and display
 * methods return new lists and leave the stored corners alone. isWithinDistance compares two
 * instances corner by corner, and rectAngleValid is filled in by detection code after
 * construction.
 */
package de.priraria.scanner.core

import android.graphics.Point
import android.graphics.Rect

import de.priraria.scanner.core.utils.calculateRatioScale
import de.priraria.scanner.core.utils.calculateRatioScaleCrop
import de.priraria.scanner.core.utils.getMaxHeight
import de.priraria.scanner.core.utils.getMaxWidth
import de.priraria.scanner.core.utils.getMinHeight
import de.priraria.scanner.core.utils.getMinWidth
import de.priraria.scanner.core.utils.getScaledCorners
import de.priraria.scanner.core.utils.moveOnXAxis
import de.priraria.scanner.core.utils.moveOnYAxis
import de.priraria.scanner.core.utils.sortCorners
import de.priraria.scanner.core.utils.surroundingSquare

import java.security.InvalidParameterException

import kotlin.math.abs

/**
 * Represents a quadrilateral with four corner points.
 * Provides methods for manipulating its [corners].
 */
class Quadrilateral(corners: List<Point>) {

    var corners: List<Point> = emptyList()
        private set
    /**
     * Each bound looks at only two corners: left takes the x of 0 and 2, right the x of 1 and 3,
     * top the y of 0 and 1, bottom the y of 2 and 3. Example: corners (10,5), (90,8), (12,70),
     * (95,75) give left 10, right 95, top 5, bottom 75.
     */
    var mostLeftPoint: Int = 0
        private set
    var mostRightPoint: Int = 0
        private set
    var mostTopPoint: Int = 0
        private set
    var mostBottomPoint: Int = 0
        private set

    /**
     * Results that tells if it can be a rect
     */
    var rectAngleValid : AngleValidation? = null

    init {
        // Any count other than four throws before anything is stored.
        if (corners.size != 4) {
            throw InvalidParameterException("A Quadrilateral must have exactly four corner Points")
        }
        // Sorting first fixes which index is which corner, and the extreme-point selection below
        // depends on that.
        this.corners = corners.sortCorners()

        mostLeftPoint = (if (this.corners[0].x < this.corners[2].x) this.corners[0] else this.corners[2]).x
        mostRightPoint = (if (this.corners[1].x > this.corners[3].x) this.corners[1] else this.corners[3]).x
        mostTopPoint = (if (this.corners[0].y < this.corners[1].y) this.corners[0] else this.corners[1]).y
        mostBottomPoint = (if (this.corners[2].y > this.corners[3].y) this.corners[2] else this.corners[3]).y
    }

    /**
     * Reorders to top-left, top-right, bottom-right, bottom-left, so the points trace the outline
     * without crossing.
     */
    val clockwiseCorners: List<Point>
        get() = listOf(corners[0], corners[1], corners[3], corners[2])

    /**
     * Same clockwise order as clockwiseCorners, flattened to [x, y] int pairs for the JNI side.
     */
    val clockwiseCornersJni: Array<IntArray>
        get() = arrayOf(intArrayOf(corners[0].x, corners[0].y), intArrayOf(corners[1].x, corners[1].y), intArrayOf(corners[3].x, corners[3].y), intArrayOf(corners[2].x, corners[2].y))

    fun getTopLeft(): Point {
        return corners[0]
    }

    fun getTopRight(): Point {
        return corners[1]
    }

    fun getBottomLeft(): Point {
        return corners[2]
    }

    fun getBottomRight(): Point {
        return corners[3]
    }

    /**
     * Midpoint of getMaxWidth and getMinWidth; integer division drops the half, so 101 and 98 give
     * 99.
     */
    fun getWidth() : Int{
        return (corners.getMaxWidth() + corners.getMinWidth()) / 2
    }
    fun getHeight() : Int{
        return (corners.getMaxHeight() + corners.getMinHeight()) / 2
    }

    /**
     * Checks the rect against the cached bounds, not against the slanted edges between corners.
     */
    fun isRectInside(rect: Rect): Boolean {
        return (rect.left >= mostLeftPoint
                && rect.right <= mostRightPoint
                && rect.top >= mostTopPoint
                && rect.bottom <= mostBottomPoint)
    }

    /**
     * Any null dimension makes this a no-op; otherwise the corners are replaced by the scaled
     * list, which is not re-sorted, and the bounds are recomputed.
     */
    fun scaleCorners(oldWidth: Int?, oldHeight: Int?, newWidth: Int?, newHeight: Int?) {
        if (oldWidth != null && oldHeight != null && newWidth != null && newHeight != null) {
            corners = getScaledCorners(oldWidth, oldHeight, newWidth, newHeight)
            updateExtremePoints()
        }
    }

    fun getScaledCorners(
        oldWidth: Int,
        oldHeight: Int,
        newWidth: Int,
        newHeight: Int
    ): List<Point> {
        // The target sides are matched to the old orientation: old 300x400 with new 1920x1080
        // gives lower 1080 and higher 1920, so the ratio is computed against 1080x1920, while old
        // 400x300 would use 1920x1080.
        val lowerNewSide =
            when {
                newHeight < newWidth -> newHeight
                else -> newWidth
            }
        val higherNewSide =
            when {
                newHeight >= newWidth -> newHeight
                else -> newWidth
            }
        return corners.getScaledCorners(
            calculateRatioScale(
                oldWidth, oldHeight,
                if (oldWidth < oldHeight) lowerNewSide else higherNewSide,
                if (oldWidth < oldHeight) higherNewSide else lowerNewSide
            )
        )
    }

    fun getScaledCorners(ratio: Pair<Float, Float>): List<Point> {
        return corners.getScaledCorners(ratio)
    }

    fun getScaledCorners(ratio: Float): List<Point> {
        return corners.getScaledCorners(ratio)
    }

    /**
     * Returns clockwise corners in display space. After scaling by the crop ratio, half of the
     * leftover difference is applied as an offset along the axis where it is larger. Example:
     * picture 1000x2000, display 1080x1920 and ratio 1.08 give xDelta 0 and yDelta -240, so the
     * corners move by -120 on Y.
     */
    fun getScaleCornersForDisplay(
        cornerPictureWidth: Int,
        cornerPictureHeight: Int,
        displayWidth: Int,
        displayHeight: Int
    ): List<Point> {
        val ratio = calculateRatioScaleCrop(
            cornerPictureWidth, cornerPictureHeight,
            displayWidth,
            displayHeight
        )
        val scaledCorners = clockwiseCorners.getScaledCorners(ratio)
        val yDelta = displayHeight - (ratio * cornerPictureHeight)
        val xDelta = displayWidth - (ratio * cornerPictureWidth)
        if (abs(xDelta) > abs(yDelta)) {
            scaledCorners.moveOnXAxis(xDelta / 2)
        } else {
            scaledCorners.moveOnYAxis(yDelta / 2)
        }
        return scaledCorners
    }

    /**
     * Corners are paired by index, so both quadrilaterals need the same corner order; the first
     * corner of the other one outside the surroundingSquare of this one's matching corner returns
     * false.
     */
    fun isWithinDistance(otherQuadrilateral: Quadrilateral, distance: Double): Boolean {
        for ((index, corner) in corners.withIndex()) {
            if (!corner.surroundingSquare(distance)
                    .contains(otherQuadrilateral.corners[index].x, otherQuadrilateral.corners[index].y)
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Height comes first. Coordinates are mirrored against the last pixel index, size minus 1. At
     * 90 each (x, y) becomes (oldHeight-1-y, x); with oldHeight 50, top-left (10,5) becomes
     * (44,10) in slot 1. At 180 both axes are reflected and the order is reversed, and at 270 each
     * point becomes (y, oldWidth-1-x). Other values keep the points unchanged.
     */
    fun rotateCorners(oldHeight: Int, oldWidth: Int, rotation: Int) {
        val oHeight = oldHeight - 1
        val oWidth = oldWidth - 1
        val newCorners = mutableListOf<android.graphics.Point>()
        if (rotation == 90) {
            newCorners.add(android.graphics.Point(oHeight - corners[2].y, corners[2].x))
            newCorners.add(android.graphics.Point(oHeight - corners[0].y, corners[0].x))
            newCorners.add(android.graphics.Point(oHeight - corners[3].y, corners[3].x))
            newCorners.add(android.graphics.Point(oHeight - corners[1].y, corners[1].x))
        } else if (rotation == 180) {
            newCorners.add(android.graphics.Point(oWidth - corners[3].x, oHeight - corners[3].y))
            newCorners.add(android.graphics.Point(oWidth - corners[2].x, oHeight - corners[2].y))
            newCorners.add(android.graphics.Point(oWidth - corners[1].x, oHeight - corners[1].y))
            newCorners.add(android.graphics.Point(oWidth - corners[0].x, oHeight - corners[0].y))
        } else if (rotation == 270) {
            newCorners.add(android.graphics.Point(corners[1].y, oWidth - corners[1].x))
            newCorners.add(android.graphics.Point(corners[3].y, oWidth - corners[3].x))
            newCorners.add(android.graphics.Point(corners[0].y, oWidth - corners[0].x))
            newCorners.add(android.graphics.Point(corners[2].y, oWidth - corners[2].x))
        } else {
            newCorners.addAll(corners)
        }
        corners = newCorners
        updateExtremePoints()
    }

    /**
     * Same selection as in init, run again after the corners change so the cached bounds follow
     * the new points.
     */
    private fun updateExtremePoints() {
        mostLeftPoint = minOf(corners[0].x, corners[2].x)
        mostRightPoint = maxOf(corners[1].x, corners[3].x)
        mostTopPoint = minOf(corners[0].y, corners[1].y)
        mostBottomPoint = maxOf(corners[2].y, corners[3].y)
    }
}
