package de.priraria.steuerscan.ui.login.hiddensettings.repository

/**
 * The hidden settings' password: its stored SHA-256 hash, and whether it was entered correctly.
 */
interface IHiddenSettingsPasswordRepository {
    var isPasswordConfirmed: Boolean

    fun getPasswordHashSHA256(): String
}
