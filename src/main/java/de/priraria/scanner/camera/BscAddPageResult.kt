/*
 * Outcomes of adding a page: two OK routes and three errors.
 */
package de.priraria.scanner.camera

enum class BscAddPageResult {
    OK_REVIEW,
    OK_CROPPING,
    ERROR_GENERIC,
    ERROR_OOM,
    ERROR_OOM_ADD
}
