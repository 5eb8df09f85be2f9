/*
 * Registers the documents of an incoming import intent with the shared helper, starts the import
 * if the overview screen is current, then hides the progress overlay.
 */
package de.priraria.steuerscan.ui

import android.content.Intent
import de.priraria.steuerscan.tools.SharedDocumentsHelper
import de.priraria.steuerscan.ui.main.overview.OverviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun importPdfIntent(activity: MainActivity, pdfImportIntent: Intent) {
    SharedDocumentsHelper.instance
        .setDocumentsForImportIntent(pdfImportIntent, activity.contentResolver)
    val currentFragment = activity.currentFragment
    // If another fragment is current, the documents stay registered but no import is started here.
    if (currentFragment is OverviewFragment)
        currentFragment.startPdfImport()

    // The UI call is switched to the main thread because this suspend function may run elsewhere.
    withContext(Dispatchers.Main) {
        activity.hideProgressOpacity()
    }
}
