/*
 * Lists the states a PDF file can be in: usable, locked, corrupted or oversized.
 */
package de.priraria.scanner.camera

enum class PdfFileState {
    OK,
    LOCKED_OR_ENCRYPTED,
    CORRUPTED,
    EXCEEDS_FILE_SIZE,
}
