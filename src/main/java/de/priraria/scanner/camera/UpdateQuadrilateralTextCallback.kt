/*
 * Handles a quad text-analysis result for a page. It records whether text was found and chooses
 * whether to deskew. It then rebuilds the page's cropped, enhanced image with the new
 * quadrilateral on the IO dispatcher. Afterwards it reports completion on the main dispatcher.
 */
package de.priraria.scanner.camera

import androidx.lifecycle.viewModelScope
import de.priraria.scanner.camera.ocr.TextAnalyserQuadResult
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class UpdateQuadrilateralTextCallback(
    private val page: BuhlPage,
    private val model: ScannerViewModel,
    private val newQuad: Quadrilateral,
    private val completion: (Boolean) -> Unit,
) :
    (TextAnalyserQuadResult) -> Unit {

    override fun invoke(textAnalyserResult: TextAnalyserQuadResult) {
        val deskew: Boolean
        // NO_TEXT and NO_TEXT_IN_RECT turn deskew off and set textDetected false. ERROR still
        // deskews but sets textDetected to null. Any other result deskews and sets it true.
        when (textAnalyserResult) {
            TextAnalyserQuadResult.NO_TEXT -> {
                deskew = false
                page.textDetected = false
            }

            TextAnalyserQuadResult.NO_TEXT_IN_RECT -> {
                deskew = false
                page.textDetected = false
            }

            TextAnalyserQuadResult.ERROR -> {
                deskew = true
                page.textDetected = null
            }

            else -> {
                deskew = true
                page.textDetected = true
            }
        }
        // Image work runs on IO. Completion is launched on Main only after
        // createCroppedEnhancedImage returns, and it always receives true.
        model.viewModelScope.launch(Dispatchers.IO) {
            Timber.tag("scanner_text")
                .d("has text: $deskew")
            page.createCroppedEnhancedImage(
                model.app,
                newQuad,
                true,
                deskew,
            )
            model.viewModelScope.launch(
                Dispatchers.Main,
            ) {
                completion(true)
            }
        }
    }

}
