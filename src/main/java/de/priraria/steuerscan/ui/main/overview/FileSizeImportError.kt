/*
 * Shows an alert when a PDF is too large to import, with the file size and the server limit filled
 * in, and then continues or stops the import check based on the user's answer.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.scanner.camera.PdfFileState
import de.priraria.steuerscan.R
import de.priraria.steuerscan.tools.StringHelper

internal fun OverviewFragment.showPdfFileSizeError(fileState: Pair<PdfFileState?, Long>) {
    // A size of -1 stands for an unknown file size and selects the other message text; FILESIZE
    // and SERVERSIZE are replaced in either text.
    val message = (if (fileState.second == -1L) {
        getString(R.string.pdf_import_not_possible_file_size_not_given)
    } else {
        getString(R.string.pdf_import_not_possible_file_size)
    })
        .replace("FILESIZE", StringHelper.formatBytes(fileState.second))
        .replace("SERVERSIZE", StringHelper.formatBytes(viewModel.getMaxFileSizeBytes()))
    showPdfImportErrorAlert(
        getString(R.string.pdf_import_not_possible_title),
        message
    ) { if (it == true) tryToImportNextPossiblePDFData() else viewModel.isCheckingDatas = false }
}
