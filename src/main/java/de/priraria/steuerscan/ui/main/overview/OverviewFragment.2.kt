package de.priraria.steuerscan.ui.main.overview

/**
 * Marks the write-folder request so its result can be told apart when it returns.
 */
private const val WRITE_FOLDER_REQUEST_CODE = 49
