/*
 * Outcomes of TextAnalyser's quadrilateral check; each call delivers one of them through its
 * completion callback.
 */
package de.priraria.scanner.camera.ocr

enum class TextAnalyserQuadResult {
    ERROR, NO_TEXT, NO_TEXT_IN_RECT, TEXT_IN_RECT, PART_OF_BIGGER_RECT
}
