package de.priraria.scanner.camera.fragments

import android.graphics.Point
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral

/**
 * The corners found for a page: its own quadrilateral, else the one last detected in the preview,
 * else none.
 */
internal fun getCornerPoints(page: BuhlPage?, lastDetectedQuadrilateral: Quadrilateral?): List<Point> =
    (page?.quadrilateral ?: lastDetectedQuadrilateral)?.corners ?: emptyList()
