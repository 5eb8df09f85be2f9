/*
 * Defines the string keys shared between the scanner activity and its callers: extras for the
 * result intent, parameters read from the launch intent, and the local-broadcast action and extra
 * used to forward key presses.
 */
package de.priraria.scanner.camera

const val RESULT_EXCEPTION_KEY = "result_exception_key"
const val RESULT_DATA_PDF = "document_pdf"
const val RESULT_DATA_PDF_INTENT = "document_pdf_intent"
const val RESULT_DATA_IMAGES = "document_pages"
const val RESULT_DATA_STORAGE_HINT_DISMISSED = "storageHintDismissed"
const val RESULT_DATA_META_DATA = "meta_data"

const val PARAM_IMPORT_POSSIBLE = "param_import_possible"
const val PARAM_MULTIPLE_PAGES = "param_multiple_pages"
const val PARAM_CAMERA_MODE_AUTO = "param_camera_mode_auto"
const val PARAM_CAMERA_MODE_API = "param_camera_mode_api"
const val PARAM_MAX_FILE_SIZE = "param_max_file_size"
const val PARAM_SHARED_IMAGES = "param_shared_images"
const val PARAM_SHOW_STORAGE_HINT = "param_show_storage_hint"

const val KEY_EVENT_ACTION = "key_event_action"
/**
 * Holds the forwarded key code, or 99999 when back was pressed.
 */
const val KEY_EVENT_EXTRA = "key_event_extra"
