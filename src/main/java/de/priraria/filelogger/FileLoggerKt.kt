@file:JvmName("FileLoggerKt")

package de.priraria.filelogger

const val LOGFILE_PREFIX = "logfile_"
const val LOG_FILES_TO_KEEP = 4
/**
 * 600000 ms = 10 minutes.
 */
const val LOGFILE_EXPIRATION = 600000L // expiration time after a new log file is generated
/**
 * 1209600000 ms = 14 × 24 × 60 × 60 × 1000.
 */
const val LOGFILE_DELETION_TIME = 1209600000L // deletion of logfiles after 2 weeks
const val LOGFILE_SYMMETRIC_KEYS_FILE = "keys.txt"
/**
 * 20 characters long. getLogfileCreationTime reads exactly this many characters after the first
 * '_'.
 */
const val DATE_PATTERN = "yyyy-MM-dd__HH_mm_ss"
const val END_LINE = "\r\n"
