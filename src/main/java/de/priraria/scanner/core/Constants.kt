/*
 * Shared constants: log tags grouped by area, and a fixed size allowance for PDF overhead.
 */
package de.priraria.scanner.core

const val TAG_CAMERA = "scanner_camera"
const val TAG_CAMERA_X = "scanner_camera_x"
const val TAG_CAMERA_1 = "scanner_camera_1"
const val TAG_CAMERA_1_SETUP = "scanner_setup_camera_1"
const val TAG_CPP = "scanner_cpp"
const val TAG_ENHANCE = "scanner_enhance"
const val TAG_INIT = "scanner_init"
const val TAG_TEXT = "scanner_text"
const val TAG_ANALYSE = "scanner_analyse"
const val TAG_ANALYSE_1 = "scanner_analyse_1"
const val TAG_LIBRARY = "scanner_library"
const val TAG_PERMISSION = "scanner_permission"
const val TAG_RECTANGLE = "scanner_rectangle"
const val TAG_STORAGE = "scanner_storage"
const val TAG_WEBVIEW = "scanner_webview"

const val TAG_OVERLAY = "scanner_overlay"

const val OUTPUT_AS_PDF = true
/**
 * Base value that sizeOnDisk starts from, before adding page estimates, when no PDF file exists
 * yet.
 */
const val PDF_META_DATA_SIZE: Long = 100_000 // 100 KB
