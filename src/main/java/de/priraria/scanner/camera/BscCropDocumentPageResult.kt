package de.priraria.scanner.camera

/**
 * Outcome of cropping the current page to its corners. ERROR_OOM_EDIT is kept apart from ERROR.
 */
enum class BscCropDocumentPageResult {
    OK,
    ERROR,
    ERROR_OOM_EDIT
}
