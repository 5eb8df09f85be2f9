/*
 * Narrows an app-state subscription to the online state through OnlineStateSelector, then applies
 * skipRepeats so that consecutive equal values are not passed on.
 */
package de.priraria.steuerscan.ui.main.overview

import de.priraria.common.skipRepeats
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

internal object OnlineStateSkipRepeats : (Subscription<AppState>) -> Subscription<OnlineState?> {
    override fun invoke(appStateSubscription: Subscription<AppState>): Subscription<OnlineState?> {
        return appStateSubscription.select(OnlineStateSelector).skipRepeats()
    }
}
