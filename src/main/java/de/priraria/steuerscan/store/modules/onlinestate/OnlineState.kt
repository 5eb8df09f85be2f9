/*
 * Holds nullable connectivity, login and session flags, where null means not yet known, and
 * derives from them whether the app counts as online or on wifi.
 */
package de.priraria.steuerscan.store.modules.onlinestate

import de.priraria.steuerscan.repository.appconfig.AppConfig

data class OnlineState(
    val isDeviceOnline: Boolean? = null,
    val hasDeviceWifi: Boolean? = null,
    val lastActivityTimestamp: Long? = null,
    val userNeedsToLogout: Boolean? = null,
    val userNeedsToLogoutCheckDone: Boolean? = null,
    val isUserLoggedIn: Boolean? = null,
    val isLoggedInAnonymously: Boolean? = null,
    val loggedInUsername: String? = "",
    val userCurrentMembershipIsLive: Boolean? = null,
    val appConfig: AppConfig? = null,
    val userLoggedInPreviously: Boolean? = null,
    val userHasDiscSpaceLeft: Boolean? = null,
    val skipLogoutCheck: Boolean? = null,

    ) {
    /**
     * Null counts as false: with isLoggedInAnonymously still null, this yields false even when the
     * device is online.
     */
    val isAppOnline get() = isDeviceOnline == true && isLoggedInAnonymously == false
    /**
     * Follows the same rule as isAppOnline, with the wifi flag in place of the online flag.
     */
    val hasAppWifi get() = hasDeviceWifi == true && isLoggedInAnonymously == false

    // Anonymous if no username is set or the session is explicitly anonymous.
    fun isAnonForReal(): Boolean {
        return loggedInUsername.isNullOrBlank() || isLoggedInAnonymously == true
    }
}
