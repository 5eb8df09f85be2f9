package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [OnlineState]
 *
 * Subscriber is using the [StateComparerType] [AppOnlineComparer] which
 * will only update on changes for [OnlineState.isAppOnline].
 *
 */
internal fun Subscription<AppState>.onAppOnlineUpdate(): Subscription<OnlineState> =
    this.select(AppOnlineStateSelector).skip(AppOnlineComparer)
