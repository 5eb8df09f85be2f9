package de.priraria.scanner.camera.utils

/** Standardized references for camera aspect ratios */
enum class Ratio {
    /**
     * Names read width to height, e.g. RATIO_16_9 is 16:9.
     */
    RATIO_4_3,
    RATIO_16_9
}
