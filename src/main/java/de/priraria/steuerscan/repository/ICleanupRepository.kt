/*
 * Contract for running a general cleanup and deleting files given as URIs.
 */
package de.priraria.steuerscan.repository

import android.net.Uri

interface ICleanupRepository {

    fun doCleanup()

    fun deleteFiles(uriArray: Array<Uri>)

}
