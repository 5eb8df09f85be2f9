package de.priraria.scanner.camera.entities

import android.graphics.Point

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
}
