package de.priraria.steuerscan.ui

import com.google.android.material.snackbar.Snackbar

import de.priraria.steuerscan.ui.main.overview.OverviewFragment

interface ISnackbarOwner {
    /**
     * May return null, so callers must check before using the snackbar.
     */
    var snackbar: Snackbar?
    fun hideSnackbar()

    /**
     * A Snackbar showing the deleted count of documents.
     */
    fun showDeleteFeedbackSnackbar(
        deletedCount: Int,
    )

    /**
     * A Snackbar with a reload action, shown when the metadata could not be retrieved.
     */
    fun showMetaDataFailedSnackbar(action: OverviewFragment.SnackbarReloadListener)
}
