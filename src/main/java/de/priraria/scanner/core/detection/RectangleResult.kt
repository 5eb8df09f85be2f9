/*
 * Bundles an optional quadrilateral with the optional size of its source.
 */
package de.priraria.scanner.core.detection

import android.util.Size
import de.priraria.scanner.core.Quadrilateral

data class RectangleResult(val sourceSize: Size? = null, val quadrilateral: Quadrilateral? = null)
