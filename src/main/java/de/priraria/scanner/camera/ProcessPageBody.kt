/*
 * Runs document detection on a new page, then starts text analysis. If detection left a
 * quadrilateral on the page, a quad-based check runs; otherwise plain OCR runs. Either way the
 * result reaches the given completion through the matching callback object.
 */
package de.priraria.scanner.camera

import androidx.lifecycle.viewModelScope
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun processPageBody(
    newPage: BuhlPage,
    model: ScannerViewModel,
    lastAutoDetectedQuadrilateral: Quadrilateral?,
    fromImport: Boolean,
    completion: (BscAddPageResult) -> Unit
) {
    // detectDocument also sets newPage.quadrilateral, which is read on the next line.
    val isManual = newPage.detectDocument(model.app, lastAutoDetectedQuadrilateral)
    val quadrilateral = newPage.quadrilateral
    if (quadrilateral != null) {
        model.textAnalyser.checkUriForTextWithQuad(
            model.app,
            newPage.uriOriginal, quadrilateral,
            fromImport,
            ProcessPageTextAnalyserCallback(
                newPage,
                model,
                completion,
                quadrilateral,
                fromImport,
                isManual
            )
        )
    } else {
        // The OCR check is launched on the main dispatcher, so this function does not wait for it.
        model.viewModelScope.launch(Dispatchers.Main) {
            model.textAnalyser.checkUriForText(
                model.app,
                newPage.uriOriginal,
                ProcessPageOcrCallback(newPage, completion)
            )
        }
    }
}
