/*
 * Reads, writes and observes one Long setting through SettingsHelper, always with the key and
 * default fixed at construction.
 */
package de.priraria.common.repository.preferences

import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData

/**
 * One Long setting: key and default bound to a SettingsHelper.
 */
class LongPreference(private val settingsHelper: SettingsHelper, val key: String, val default: Long = 0L) {
    fun get(): Long = settingsHelper.getLong(key, default)

    fun set(value: Long) = settingsHelper.putLong(key, value)

    /**
     * Each call asks the helper for a LiveData on this key.
     */
    fun liveData(): SharedPreferenceLiveData<Long> = settingsHelper.longLiveData(key, default)
}
