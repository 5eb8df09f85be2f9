/*
 * Declares one call, setUploadTimeStamp, taking no arguments and returning nothing.
 */
package de.priraria.steuerscan.ui

interface IUploadPdf {
    fun setUploadTimeStamp()
}
