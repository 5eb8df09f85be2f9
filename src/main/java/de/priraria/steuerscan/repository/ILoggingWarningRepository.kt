package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData

/**
 * Controls when the warning dialog about active logging is shown.
 * Observe "whenShowDialog" and show the dialog when this emits "true"
 */
interface ILoggingWarningRepository {
    /**
     * Starts the countdown; resetDialogShowTimer cancels a pending countdown.
     */
    fun startDialogShowTimer()
    fun resetDialogShowTimer()
    val whenShowDialog: LiveData<Boolean>
}
