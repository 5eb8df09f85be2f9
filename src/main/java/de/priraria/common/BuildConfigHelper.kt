package de.priraria.common

/**
 * Reads the BuildConfig of package de.priraria.common, which is this module's flag.
 */
class BuildConfigHelper {
    fun isDebug(): Boolean {
        return BuildConfig.DEBUG
    }
}
