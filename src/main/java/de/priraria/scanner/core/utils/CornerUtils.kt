/*
 * Geometry helpers for a four-corner quadrilateral held as a list of Points: scaling between image
 * sizes, shifting in place, ordering corners and measuring edges. sortCorners orders the corners
 * top-left, top-right, bottom-left, bottom-right, and the width and height helpers index the list
 * in that order.
 */
package de.priraria.scanner.core.utils

import android.graphics.Point
import android.graphics.Rect
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

fun calculateRatioScale(oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int): Pair<Float, Float> {
    return Pair(newWidth.toFloat() / oldWidth.toFloat(), newHeight.toFloat() / oldHeight.toFloat())
}

fun calculateRatioScaleCrop(
    oldWidth: Int,
    oldHeight: Int,
    newWidth: Int,
    newHeight: Int,
): Float {

    val ratio = newWidth.toFloat() / oldWidth.toFloat()
    // Picks the larger axis scale so the scaled old size covers the new one. Example: 100x200 to
    // 50x150 has a width ratio of 0.5, which gives a height of 100 < 150, so 0.75 is returned.
    return if (oldHeight * ratio < newHeight) {
        newHeight.toFloat() / oldHeight.toFloat()
    } else {
        ratio
    }
}

fun List<Point>.getScaledCorners(ratio: Float): List<Point> {
    val result = mutableListOf<Point>()
    forEach { point ->
        result.add(Point((point.x * ratio).toInt(), (point.y * ratio).toInt()))
    }
    return result
}

fun List<Point>.getScaledCorners(ratio: Pair<Float, Float>): List<Point> {
    val result = mutableListOf<Point>()
    forEach { point ->
        result.add(
            Point((point.x * ratio.first).toInt(), (point.y * ratio.second).toInt())
        )
    }
    return result
}

/**
 * Mutates the Points in place, truncating and clamping at 0: an x of 10 moved by -15.5 becomes 0.
 */
fun List<Point>.moveOnXAxis(move: Float) {
    forEach {
        val newValue = it.x + move
        with(it) {
            if (newValue >= 0) {
                x = newValue.toInt()
            } else {
                x = 0
            }
        }
    }
}

fun List<Point>.moveOnYAxis(move: Float) {
    forEach {
        val newValue = it.y + move
        with(it) {
            if (newValue >= 0) {
                y = newValue.toInt()
            } else {
                y = 0
            }
        }
    }
}

/**
 * Sequence of the edges
 * 1   2
 *
 * 3   4
 */
fun List<Point>.sortCorners(): List<Point> {
    val result = mutableListOf<Point>()

    // The two smallest y values form the top pair, and each pair is then ordered by x. Fewer than
    // four points throws, and any points beyond four are dropped.
    val sortedList = this.sortedBy { point -> point.y }

    val topPoints = sortedList.subList(0, 2).sortedBy { it.x }
    result.add(0, topPoints[0])
    result.add(1, topPoints[1])

    val bottomPoints = sortedList.subList(2, 4).sortedBy { it.x }
    result.add(2, bottomPoints[0])
    result.add(3, bottomPoints[1])

    return result
}

fun List<Point>.getMaxWidth(): Int {
    // Compares the x gaps of the top pair (1 minus 0) and the bottom pair (3 minus 2), so the
    // input must be in sortCorners order.
    return max(this[1].x - this[0].x, this[3].x - this[2].x)
}

fun List<Point>.getMinWidth(): Int {
    return min(this[1].x - this[0].x, this[3].x - this[2].x)
}

fun List<Point>.getMaxHeight(): Int {
    // Compares the left edge (2 minus 0) and the right edge (3 minus 1) in sortCorners order.
    return max(this[2].y - this[0].y, this[3].y - this[1].y)
}

fun List<Point>.getMinHeight(): Int {
    return min(this[2].y - this[0].y, this[3].y - this[1].y)
}

fun Point.surroundingSquare(size: Double): Rect {
    // The half size is rounded, so a size of 5.0 gives 3 and a 6 pixel square.
    val deltaHalf = (size / 2.0).roundToInt()
    return Rect(
        this.x - deltaHalf,
        this.y - deltaHalf,
        this.x + deltaHalf,
        this.y + deltaHalf
    )
}
