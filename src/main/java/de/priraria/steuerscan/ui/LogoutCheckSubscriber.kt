package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [OnlineState]
 *
 * Subscriber is using the [StateComparerType] [LogoutCheckComparer] which
 * will only update on changes for [OnlineState.userNeedsToLogoutCheckDone].
 *
 */
internal fun Subscription<AppState>.onLogoutCheckUpdate(): Subscription<OnlineState> =
    this.select(LogoutCheckStateSelector).skip(LogoutCheckComparer)
