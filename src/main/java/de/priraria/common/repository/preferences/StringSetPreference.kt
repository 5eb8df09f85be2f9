/*
 * Reads, replaces, extends and observes one string set setting through SettingsHelper, always with
 * the key and default fixed at construction.
 */
package de.priraria.common.repository.preferences

import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData

/**
 * One string set setting: key and default bound to a SettingsHelper.
 */
class StringSetPreference(private val settingsHelper: SettingsHelper, val key: String, val default: Set<String> = emptySet()) {
    fun get(): Set<String> = settingsHelper.getStringSet(key, default)

    fun set(value: Set<String>) = settingsHelper.putStringSet(key, value)

    /**
     * Adds one string to the stored set in a single helper call rather than through get followed
     * by set.
     */
    fun add(value: String) = settingsHelper.addStringToStringSet(key, value)

    fun liveData(): SharedPreferenceLiveData<Set<String>> = settingsHelper.stringSetLiveData(key, default)
}
