/*
 * Groups accepted Uris, rejected names and a mutable count of unimportable files.
 */
package de.priraria.scanner.core.storage

import android.net.Uri

data class ImportFilesValidationResult(
    val validImportFiles: List<Uri>,
    val invalidImportFileNames: List<String>,
    var notImportableFiles: Int
)
