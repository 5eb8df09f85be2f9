package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [OnlineState]
 *
 * Subscriber is using the [StateComparerType] [WifiComparer] which
 * will only update on changes for [OnlineState.hasAppWifi].
 *
 */
internal fun Subscription<AppState>.onWifiUpdate(): Subscription<OnlineState> =
    this.select(WifiOnlineStateSelector).skip(WifiComparer)
