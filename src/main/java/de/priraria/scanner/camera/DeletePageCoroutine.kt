/*
 * Suspending wrapper that hands a page to its own image-file deletion.
 */
package de.priraria.scanner.camera

import de.priraria.scanner.core.BuhlPage

suspend fun deletePageFiles(page: BuhlPage) {
    page.deleteAllImageFiles()
}
