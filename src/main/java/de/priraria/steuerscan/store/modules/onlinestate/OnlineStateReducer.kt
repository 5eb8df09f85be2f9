/*
 * Reduces OnlineStateActions into an immutable OnlineState by copying it with only the changed
 * fields, tracking connectivity, membership and login flags and an inactivity logout check.
 * UpdateLastActivityTimestamp records the time, and CheckIfUserNeedsToLogout compares it with
 * System.currentTimeMillis against INACTIVITY_TIMEOUT_MS. The check, SkipLogoutCheck and
 * ResetCheckDone together set userNeedsToLogoutCheckDone.
 */
package de.priraria.steuerscan.store.modules.onlinestate

import de.priraria.common.logOpInfo

import org.rekotlin.Action

fun onlineStateReducer(action: Action, onlineState: OnlineState?): OnlineState {
    // A null state, as on the first dispatch, starts from the OnlineState defaults; actions
    // without a branch return the state unchanged.
    var state = onlineState ?: OnlineState()
    when (action) {
        is OnlineStateActions.InitialOnlineStateLoaded -> {
            logOpInfo("OnlineStateSearch", "onlineStateReducer InitialOnlineStateLoaded: ${action.isDeviceOnline}")
            with(action) {
                state = state.copy(
                    isDeviceOnline = isDeviceOnline,
                    hasDeviceWifi = hasWifi,
                    userCurrentMembershipIsLive = userCurrentMembershipIsLive,
                    userLoggedInPreviously = userLoggedInPreviously
                )
            }
        }
        is OnlineStateActions.DeviceIsOnline -> {
            logOpInfo("OnlineStateSearch", "onlineStateReducer DeviceIsOnline: ${action.isOnline}")
            state = state.copy(isDeviceOnline = action.isOnline, hasDeviceWifi = action.hasWifi)
        }
        is OnlineStateActions.LoginFinishedSuccess -> {
            state = state.copy(
                isLoggedInAnonymously = false,
                loggedInUsername = action.username,
                isUserLoggedIn = true,
                userNeedsToLogout = false,
                skipLogoutCheck = true
            )
        }
        is OnlineStateActions.Logout -> {
            state = state.copy(isUserLoggedIn = false)
        }
        is OnlineStateActions.UserCurrentMembershipChanged -> {
            state = state.copy(userCurrentMembershipIsLive = action.userCurrentMembershipIsLive)
        }
        is OnlineStateActions.AppConfigChanged -> {
            state = state.copy(appConfig = action.appConfig)
        }

        is OnlineStateActions.LoginAsAnonymous -> {
            state = state.copy(isLoggedInAnonymously = true)
        }
        is OnlineStateActions.UserNeedsToLogout -> {
            state = state.copy(userNeedsToLogout = true)
        }

        is OnlineStateActions.UserLoggedOut -> {
            // The user fields are reset to null rather than false, so the next
            // CheckIfUserNeedsToLogout takes the anonymous branch, because null is not false.
            state = state.copy(
                lastActivityTimestamp = null,
                userNeedsToLogout = null,
                isUserLoggedIn = false,
                isLoggedInAnonymously = null,
                loggedInUsername = null
            )
        }
        is OnlineStateActions.CheckIfUserNeedsToLogout -> {
            // Only an explicit false runs the timeout; true and null, as after UserLoggedOut, just
            // mark the check done.
            if (state.isLoggedInAnonymously == false) {
                val current = getCurrentTimestamp()
                // With no recorded activity the difference is 0, so a missing timestamp never
                // triggers a logout.
                val oldTimestamp = state.lastActivityTimestamp ?: current
                //sollte current gleich 06:02 Uhr sein und oldTimestamp gleich 06:00 Uhr und INACTIVITY_TIMEOUT_MS 1 Minute ist, dann
                //wird überprüft ob 06:02 - 06:00 > 1 Minute. Wenn es größer ist, wird ausgeloggt, sonst nicht.
                val userNeedsToLogout = current - oldTimestamp > getInactivityTime()
                state = state.copy(
                    userNeedsToLogout = if (userNeedsToLogout) true else null,
                    userNeedsToLogoutCheckDone = true
                )
            } else {
                //bei anonymen logins muss nie ausgeloggt werden. checkDone wird trotzdem auf true gesetzt
                state = state.copy(userNeedsToLogoutCheckDone = true)
            }
        }
        is OnlineStateActions.UpdateLastActivityTimestamp -> {
            state = state.copy(lastActivityTimestamp = getCurrentTimestamp())
        }
        is OnlineStateActions.ResetLogoutTimeout -> {
            //der Zeitstempel der letzten Aktivität wird zurückgesetzt
            state = state.copy(lastActivityTimestamp = null)
        }
        is OnlineStateActions.UserHasDiscSpaceLeftChanged -> {
            state = state.copy(userHasDiscSpaceLeft = action.spaceLeft)
        }
        is OnlineStateActions.SkipLogoutCheck -> {
            //wird die Prüfung nicht übersprungen, gilt sie als erledigt
            state = action.let {
                state.copy(
                    skipLogoutCheck = it.skipLogoutCheck,
                    userNeedsToLogoutCheckDone = if (!it.skipLogoutCheck) true else state.userNeedsToLogoutCheckDone
                )
            }
        }
        is OnlineStateActions.ResetCheckDone -> {
            // Clears the done flag so that a later CheckIfUserNeedsToLogout or
            // SkipLogoutCheck(false) must set it again.
            state = state.copy(userNeedsToLogoutCheckDone = false)
        }
    }
    return state
}

fun getCurrentTimestamp(): Long {

    return System.currentTimeMillis()
}

fun getInactivityTime(): Int{
    // This Int is compared against the Long difference of two millisecond timestamps in the check
    // above.
    return INACTIVITY_TIMEOUT_MS
}


//ab diesem Zeitpunkt, 10 Minuten in der App ohne Aktionen, muss der Nutzer ausgeloggt werden
const val INACTIVITY_TIMEOUT_MS = 10 * 60000 //Min * 60000
