package de.priraria.steuerscan.ui.login.hiddensettings.di

import de.priraria.steuerscan.ui.login.hiddensettings.HiddenSettingsPasswordViewModel
import de.priraria.steuerscan.ui.login.hiddensettings.HiddenSettingsViewModel
import de.priraria.steuerscan.ui.login.hiddensettings.repository.HiddenSettingsPasswordRepository
import de.priraria.steuerscan.ui.login.hiddensettings.repository.IHiddenSettingsPasswordRepository

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The hidden settings: the password check and the settings screen. A single repository keeps a
 * confirmed password for the rest of the app's run.
 */
val hiddenSettingsModule = module {
    single<IHiddenSettingsPasswordRepository> { HiddenSettingsPasswordRepository(get()) }
    viewModel { HiddenSettingsPasswordViewModel(get()) }
    viewModel { HiddenSettingsViewModel(get(), get(), get()) }
}
