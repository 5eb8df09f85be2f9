/*
 * Defines the actions that drive online state, login, logout and the inactivity check. Each nested
 * class implements the rekotlin Action interface rather than extending the sealed class, and
 * onlineStateReducer turns most of them into updated copies of OnlineState.
 */
package de.priraria.steuerscan.store.modules.onlinestate

import de.priraria.steuerscan.repository.appconfig.AppConfig

import org.rekotlin.Action

sealed class OnlineStateActions {

    data class DeviceIsOnline(val isOnline: Boolean, val hasWifi: Boolean) : Action
    class LoadInitialOnlineState(val appConfig: AppConfig?) : Action

    /**
     * The reducer copies the last four fields; the two fingerprint flags are not stored.
     */
    data class InitialOnlineStateLoaded(
        val fingerprintDeviceSupported: Boolean,
        val fingerprintUserActivated: Boolean,
        val userCurrentMembershipIsLive: Boolean,
        val userLoggedInPreviously: Boolean,
        val isDeviceOnline: Boolean,
        val hasWifi: Boolean
    ) : Action

    class UserNeedsToLogout : Action
    class UserLoggedOut : Action

    class CheckIfUserNeedsToLogout : Action

    class ResetLogoutTimeout : Action

    class UpdateLastActivityTimestamp : Action
    data class UserCurrentMembershipChanged(val userCurrentMembershipIsLive: Boolean) : Action

    data class AppConfigChanged(val appConfig: AppConfig) : Action

    data class Login(val username : String, val password: String ) : Action

    class LoginAsAnonymous : Action
    class LoginFinishedSuccess(val username : String ) : Action
    class Logout : Action

    class UserHasDiscSpaceLeftChanged(val spaceLeft: Boolean) : Action

    /**
     * In the reducer, false also marks the logout check done, while true leaves that flag
     * unchanged.
     */
    class SkipLogoutCheck(val skipLogoutCheck: Boolean) : Action

    class ResetCheckDone : Action

}
