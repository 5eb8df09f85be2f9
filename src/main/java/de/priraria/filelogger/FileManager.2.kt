package de.priraria.filelogger

/**
 * File and directory names shared as top-level constants in this package.
 */
const val LOGS_DIRECTORY = "logs"
const val SCREENSHOT_FILENAME = "screenshot.jpg"
