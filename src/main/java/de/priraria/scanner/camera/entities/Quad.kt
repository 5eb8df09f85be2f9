package de.priraria.scanner.camera.entities

import android.graphics.Point
import android.util.Size
import de.priraria.scanner.core.Quadrilateral

data class Quad(
    val topLeft: Point,
    val topRight: Point,
    val bottomLeft: Point,
    val bottomRight: Point
) {
    /**
     * Order is TL, TR, BL, BR, not clockwise around the quad.
     */
    val corners: List<Point>
        get() = listOf(topLeft, topRight, bottomLeft, bottomRight)

    /**
     * True when the corners lie on the image and keep their places: left corners left of the
     * right ones, top corners above the bottom ones.
     */
    val isValid: Boolean
        get() = corners.all { it.x >= 0 && it.y >= 0 } &&
            topLeft.x < topRight.x && bottomLeft.x < bottomRight.x &&
            topLeft.y < bottomLeft.y && topRight.y < bottomRight.y

    /**
     * The review page sends the corners in the page image's pixels, as getQuadFromQuadrilateral
     * gave them, so they become the page's quadrilateral as they are; the overlay's frame size
     * plays no part in that.
     */
    @Suppress("UNUSED_PARAMETER")
    fun toBuhlQuad(frameSize: Size): Quadrilateral = Quadrilateral(corners)
}
