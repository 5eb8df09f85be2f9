package de.priraria.steuerscan.ui.main.details

/**
 * Must differ from other request codes this fragment handles, so results are not confused.
 */
private const val WRITE_REQUEST_CODE = 47
