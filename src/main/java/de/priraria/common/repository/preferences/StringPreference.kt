/*
 * Reads, writes and observes one String setting through SettingsHelper, always with the key and
 * default fixed at construction.
 */
package de.priraria.common.repository.preferences

import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData

/**
 * One String setting: key and default bound to a SettingsHelper.
 */
class StringPreference(private val settingsHelper: SettingsHelper, val key: String, val default: String = "") {
    /**
     * A null from the helper falls back to default, so get never returns null.
     */
    fun get(): String = settingsHelper.getString(key, default) ?: default

    fun set(value: String) = settingsHelper.putString(key, value)

    fun liveData(): SharedPreferenceLiveData<String> = settingsHelper.stringLiveData(key, default)
}
