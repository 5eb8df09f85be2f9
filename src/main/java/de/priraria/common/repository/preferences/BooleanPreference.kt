/*
 * Reads, writes and observes one Boolean setting through SettingsHelper, always with the key and
 * default fixed at construction.
 */
package de.priraria.common.repository.preferences

import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData

/**
 * One Boolean setting: key and default bound to a SettingsHelper.
 */
class BooleanPreference(private val settingsHelper: SettingsHelper, val key: String, val default: Boolean = false) {
    fun get(): Boolean = settingsHelper.getBoolean(key, default)

    fun set(value: Boolean) = settingsHelper.putBoolean(key, value)

    /**
     * Each call asks the helper for a LiveData on this key.
     */
    fun liveData(): SharedPreferenceLiveData<Boolean> = settingsHelper.booleanLiveData(key, default)
}
