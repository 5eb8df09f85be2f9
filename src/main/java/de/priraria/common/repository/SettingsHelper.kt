/*
 * Wraps one SharedPreferences store with typed get, put and LiveData accessors keyed by string.
 * The companion picks the store: a private named file or the application's default preferences,
 * and a helper never switches store afterwards. Every write goes through edit() and apply(), so
 * later reads on the same store see the new value at once while saving to disk happens in the
 * background.
 */
package de.priraria.common.repository

import android.content.Context

import androidx.preference.PreferenceManager

import timber.log.Timber

class SettingsHelper(private val sharedPrefs: android.content.SharedPreferences) {
    
    fun getInt(key: String, defValue: Int): Int {
        return sharedPrefs.getInt(key, defValue)
    }
    
    /**
     * Despite its name, defValue is the value that gets stored here, as in the other put methods.
     */
    fun putInt(key: String, defValue: Int) {
        sharedPrefs.edit().putInt(key, defValue).apply()
    }
    
    /**
     * A new wrapper object is built on every call, over this helper's store and the given key.
     */
    fun intLiveData(key: String, defValue: Int): de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData<Int> {
        return de.priraria.common.repository.sharedpreferences.SharedPreferenceIntLiveData(sharedPrefs, key, defValue)
    }
    
    fun getString(key: String, defValue: String?): String? {
        return sharedPrefs.getString(key, defValue)
    }
    
    fun putString(key: String, defValue: String) {
        sharedPrefs.edit().putString(key, defValue).apply()
    }
    
    fun stringLiveData(key: String, defValue: String): de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData<String> {
        return de.priraria.common.repository.sharedpreferences.SharedPreferenceStringLiveData(sharedPrefs, key, defValue)
    }
    
    fun getBoolean(key: String, default: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, default)
    }
    
    fun putBoolean(key: String, defValue: Boolean) {
        sharedPrefs.edit().putBoolean(key, defValue).apply()
    }
    
    fun booleanLiveData(key: String, defValue: Boolean): de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData<Boolean> {
        return de.priraria.common.repository.sharedpreferences.SharedPreferenceBooleanLiveData(sharedPrefs, key, defValue)
    }
    
    /**
     * A key last written as an int makes getLong throw ClassCastException; the catch then reads it
     * as an int, so a stored 5 yields 5L.
     */
    fun getLong(key: String, default: Long): Long {
        return try {
            sharedPrefs.getLong(key, default)
        } catch (e: ClassCastException) {
            Timber.e("Tried to load key $key but found int instead of long")
            // The default is narrowed with toInt(), so a default outside the Int range is
            // truncated on this path.
            sharedPrefs.getInt(key, default.toInt()).toLong()
        }
    }
    
    fun putLong(key: String, defValue: Long) {
        sharedPrefs.edit().putLong(key, defValue).apply()
    }
    
    fun longLiveData(key: String, defValue: Long): de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData<Long> {
        return de.priraria.common.repository.sharedpreferences.SharedPreferenceLongLiveData(sharedPrefs, key, defValue)
    }
    
    fun getStringSet(key: String, default: Set<String>): Set<String> {
        // The elvis turns a null result into an empty set, not into the given default.
        return sharedPrefs.getStringSet(key, default) ?: emptySet()
    }
    
    fun putStringSet(key: String, defValue: Set<String>) {
        sharedPrefs.edit().putStringSet(key, defValue).apply()
    }
    
    fun addStringToStringSet(key: String, value: String) {
        // The set handed back by SharedPreferences must not be modified, so it is copied into a
        // new HashSet first; adding a value already present leaves the set unchanged but still
        // writes it.
        val currentSet = sharedPrefs.getStringSet(key, HashSet()) ?: throw Exception("SettingsHelper.getStringSet returned a null value. This is not supposed to happen!")
        val newSet = HashSet(currentSet)
        newSet.add(value)
        sharedPrefs.edit().putStringSet(key, newSet).apply()
    }
    
    fun stringSetLiveData(key: String, defValue: Set<String>): de.priraria.common.repository.sharedpreferences.SharedPreferenceLiveData<Set<String>> {
        return de.priraria.common.repository.sharedpreferences.SharedPreferenceStringSetLiveData(sharedPrefs, key, defValue)
    }
    
    fun removeKey(key: String) {
        // After removal every getter returns its default for this key again.
        sharedPrefs.edit().remove(key).apply()
    }
    
    companion object {
        fun localPrefs(application: android.app.Application): SettingsHelper {
            // Uses a private file separate from the default store used by cloudPrefs, so keys
            // written through one helper are not visible through the other.
            val sharedPrefs = application.getSharedPreferences("SharedPrefExcludeForAutoBackup", Context.MODE_PRIVATE)
            return SettingsHelper(sharedPrefs)
        }
        
        fun cloudPrefs(application: android.app.Application): SettingsHelper {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(application)
            return SettingsHelper(sharedPrefs)
        }
    }
}
