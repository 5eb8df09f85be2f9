/*
 * Callback for text analysis on a page's detected quadrilateral. When the text lies in a larger
 * area, the quadrilateral is cleared, a thumbnail is made and review is reported on the main
 * thread. Otherwise the text flag is set, the page is cropped and enhanced on the IO dispatcher
 * with the given quadrilateral, and the completion then runs on the main thread.
 */
package de.priraria.scanner.camera

import androidx.lifecycle.viewModelScope
import de.priraria.scanner.camera.ocr.TextAnalyserQuadResult
import de.priraria.scanner.core.BuhlPage
import de.priraria.scanner.core.Quadrilateral
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProcessPageTextAnalyserCallback(
    private val newPage: BuhlPage,
    private val model: ScannerViewModel,
    private val completion: (BscAddPageResult) -> Unit,
    private val quadNonNull: Quadrilateral,
    private val fromImport: Boolean,
    private val documentWasDetected: Boolean
) : (TextAnalyserQuadResult) -> Unit {
    override operator fun invoke(textAnalyserResult: TextAnalyserQuadResult) {
        if (textAnalyserResult == TextAnalyserQuadResult.PART_OF_BIGGER_RECT) {
            newPage.quadrilateral = null
            newPage.textDetected = true
            newPage.createThumbnail(model.app)
            model.viewModelScope.launch(Dispatchers.Main) {
                completion(BscAddPageResult.OK_REVIEW)
            }
        } else {
            // hq is true for ERROR and TEXT_IN_RECT and false for any other result; it goes in as
            // the last argument of the crop-and-enhance call.
            val hq = when (textAnalyserResult) {
                TextAnalyserQuadResult.ERROR -> {
                    newPage.textDetected = null
                    true
                }
                TextAnalyserQuadResult.TEXT_IN_RECT -> {
                    newPage.textDetected = true
                    true
                }
                else -> {
                    newPage.textDetected = false
                    false
                }
            }
            // crop and enhance the image in the background
            model.viewModelScope.launch(Dispatchers.IO) {
                newPage.createCroppedEnhancedImage(model.app, quadNonNull, false, hq)
                model.viewModelScope.launch(Dispatchers.Main) {
                    completion(
                        if (fromImport || documentWasDetected) { BscAddPageResult.OK_REVIEW }
                        else BscAddPageResult.OK_CROPPING)
                }
            }
        }
    }

}
