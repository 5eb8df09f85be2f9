/*
 * Tells export success or failure apart, for one item or several.
 */
package de.priraria.steuerscan.ui.main.overview

enum class ExportResult {
    MULTIPLE_SUCCESS,
    SINGLE_SUCCESS,
    MULTIPLE_FAILURE,
    SINGLE_FAILURE
}
