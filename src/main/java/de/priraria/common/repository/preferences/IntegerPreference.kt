/*
 * Reads, writes and observes one Int setting through SettingsHelper, always with the key and
 * default fixed at construction.
 */
package de.priraria.common.repository.preferences

import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData

/**
 * One Int setting: key and default bound to a SettingsHelper.
 */
class IntegerPreference(private val settingsHelper: SettingsHelper, val key: String, val default: Int = 0) {
    fun get(): Int = settingsHelper.getInt(key, default)

    fun set(value: Int) = settingsHelper.putInt(key, value)

    /**
     * Each call asks the helper for a LiveData on this key.
     */
    fun liveData(): SharedPreferenceLiveData<Int> = settingsHelper.intLiveData(key, default)
}
