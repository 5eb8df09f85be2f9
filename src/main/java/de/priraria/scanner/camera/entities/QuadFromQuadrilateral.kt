package de.priraria.scanner.camera.entities

import android.graphics.Point
import de.priraria.scanner.core.Quadrilateral

/**
 * The page's corners in its image pixels. Without a quadrilateral the whole image is the page.
 */
fun getQuadFromQuadrilateral(quadrilateral: Quadrilateral?, width: Int, height: Int): Quad =
    quadrilateral?.let { Quad(it.getTopLeft(), it.getTopRight(), it.getBottomLeft(), it.getBottomRight()) }
        ?: Quad(Point(0, 0), Point(width, 0), Point(0, height), Point(width, height))
