package de.priraria.scanner.camera.oldapi

/**
 * Any angle as 0 until 360, e.g. -90 gives 270 and 450 gives 90.
 */
internal fun normalizeDegreeTo360(degree: Int): Int = ((degree % 360) + 360) % 360

/**
 * Snaps an angle to the nearest multiple of step: an angle within tolerance above a multiple
 * belongs to it, e.g. with step 90 and tolerance 45, 44 gives 0, 46 gives 90 and 350 gives 0.
 */
internal fun quantizeDegreeTo360(degree: Int, step: Int, tolerance: Int): Int =
    normalizeDegreeTo360(Math.floorDiv(degree + tolerance, step) * step)
