/*
 * Shared intent key, permission request codes and file naming values.
 */
package de.priraria.steuerscan.tools

object Constants {
    const val OPEN_WITH_CAMERA_INTENT_KEY = "de.priraria.steuerscan.tools.openWithCamera"
    const val REQUEST_CAMERA_PERMISSION = 1
    const val REQUEST_READ_EXTERNAL_STORAGE_PERMISSION = 2
    private const val PIC_FILE_NAME_PRE = "buhl_"
    private const val PIC_FILE_NAME_SUF = ".jpg"
    /**
     * A format string with one %s between the fixed prefix and the .jpg suffix, to be filled with
     * String.format.
     */
    const val PIC_FILE_NAME_TEMPLATE = "$PIC_FILE_NAME_PRE%s$PIC_FILE_NAME_SUF"
    const val DefaultDocCornersMargin = 10
}
