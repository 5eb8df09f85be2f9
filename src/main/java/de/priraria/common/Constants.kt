/*
 * Shared constants: tax category codes, log tag variants, file-name regexes, paging sizes and
 * suffixes for encrypted and decrypted files.
 */
package de.priraria.common

const val NOT_FOR_MY_TAX_CATEGORY = 0
const val ROASTER_CATEGORY = 90001
const val NO_TAX_CATEGORY = 55555

const val BUHL_OPLOG = "BHLOP"
const val BUHL_OPLOG_WM = "$BUHL_OPLOG (WM)"
const val BUHL_OPLOG_CM = "$BUHL_OPLOG (CM)"
const val BUHL_OPLOG_UI = "$BUHL_OPLOG (UI)"

const val PDF_FILE_NAME_REGEX_PATTERN = ".*\\.pdf"
/**
 * Matches names ending in _dec, the same text as DECRYPTED_SUFFIX.
 */
const val PIC_FILE_NAME_REGEX_PATTERN = ".*_dec"

const val METADATA_PACKAGE_SIZE = 500
const val METADATA_OFFSET_TO_LOAD = 100

const val THUMBNAIL_PACKAGE_SIZE = 15
const val THUMBNAIL_OFFSET_TO_LOAD = 5

const val DECRYPTED_SUFFIX = "_dec"
const val ENCRYPTED_SUFFIX = "_enc"
