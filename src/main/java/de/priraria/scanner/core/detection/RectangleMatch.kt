/*
 * Pairs one detected quadrilateral with its agreement score and the rectangles found within
 * matching distance of it.
 */
package de.priraria.scanner.core.detection

import de.priraria.scanner.core.Quadrilateral

class RectangleMatch(var rectangle: Quadrilateral) {
    val matchingRectangles = mutableListOf<Quadrilateral>()
    var matchingScore = 0

    fun rectangleMatches(comparableRectangle: Quadrilateral, matchingThreshold: Double): Boolean {
        return rectangle.isWithinDistance(comparableRectangle, matchingThreshold)
    }
}
