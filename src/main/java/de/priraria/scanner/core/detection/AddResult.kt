/*
 * Three result values with no behavior of their own.
 */
package de.priraria.scanner.core.detection

enum class AddResult {
    SHOW_NOTHING, SHOW_AND_AUTO_SCAN, SHOW_ONLY
}
