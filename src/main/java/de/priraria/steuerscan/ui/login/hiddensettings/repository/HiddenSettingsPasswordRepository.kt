package de.priraria.steuerscan.ui.login.hiddensettings.repository

import android.app.Application

import de.priraria.steuerscan.R

/**
 * The hash comes from the app's resources (R.string.hidden_settings_password_hash). The
 * confirmation is kept for as long as this instance lives.
 */
class HiddenSettingsPasswordRepository(private val application: Application) : IHiddenSettingsPasswordRepository {
    override var isPasswordConfirmed: Boolean = false

    override fun getPasswordHashSHA256(): String = application.getString(R.string.hidden_settings_password_hash)
}
