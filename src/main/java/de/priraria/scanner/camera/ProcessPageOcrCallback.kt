/*
 * Callback that stores a text-analysis result on a page as a three-state flag and then reports the
 * page ready for review.
 */
package de.priraria.scanner.camera

import de.priraria.scanner.camera.ocr.TextAnalyserResult
import de.priraria.scanner.core.BuhlPage

class ProcessPageOcrCallback(
    private val newPage: BuhlPage,
    private val completion: (BscAddPageResult) -> Unit,
) : (TextAnalyserResult) -> Unit {
    override operator fun invoke(textAnalyserResult: TextAnalyserResult) {
        when (textAnalyserResult) {
            // Null marks an analysis error, which is kept apart from false for no text found.
            TextAnalyserResult.ERROR -> newPage.textDetected = null
            TextAnalyserResult.NO_TEXT -> newPage.textDetected = false
            TextAnalyserResult.TEXT -> newPage.textDetected = true
            else -> {}
        }
        // Review is reported whatever the outcome, unlisted results included.
        completion(BscAddPageResult.OK_REVIEW)
    }
}
