package de.priraria.scanner.core.storage

/**
 * Identify which file type should be created by [createNewFile]
 */
enum class FileManagerFileType {
    /**
     * Selects the .jpg or .pdf name template in createNewFile.
     */
    PIC,
    PDF
}
