/*
 * Holds mutable tuning values for rectangle matching and auto scan; reset sets each one back to
 * the same default the constructor uses.
 */
package de.priraria.scanner.core.detection

data class FunnelSettings(var maxNumberOfRectangles: Int = 20, var minNumberOfRectangles: Int = 3,var  matchingThreshold: Double = 65.0,var minNumberOfMatches: Int = 3,var  autoScanThreshold: Int = 30, var autoScanMatchingThreshold: Double = 30.0) {
    fun reset() {
        this.maxNumberOfRectangles = 20
        this.minNumberOfRectangles = 3
        this.matchingThreshold = 65.0
        this.minNumberOfMatches = 3
        this.autoScanThreshold = 30
        this.autoScanMatchingThreshold = 30.0
    }
}
