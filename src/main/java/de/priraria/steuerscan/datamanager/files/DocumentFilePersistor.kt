package de.priraria.steuerscan.datamanager.files

/**
 * Package-level constants, so every user in this package shares these values.
 */
const val THUMBNAIL_WIDTH = 72
const val READ_WRITE_BUFFER: Int = 1024
