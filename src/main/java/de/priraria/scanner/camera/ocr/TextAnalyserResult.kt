/*
 * Outcomes of TextAnalyser.checkUriForText: recognition failed, no text, or some text found.
 */
package de.priraria.scanner.camera.ocr

enum class TextAnalyserResult {
    ERROR, NO_TEXT, TEXT
}
