/*
 * Backs the debug screen; resetNoBillDialog sets the repository's bill warning dialog flag back to
 * true.
 */
package de.priraria.steuerscan.ui.debug

import androidx.lifecycle.ViewModel

import de.priraria.common.repository.ISettingsRepository

class DebugViewModel(private val settingsRepository: ISettingsRepository) : ViewModel() {

    fun resetNoBillDialog() {
        settingsRepository.billWarningDialogEnabled.set(true)
    }

}
