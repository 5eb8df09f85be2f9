/*
 * Narrows the app-state subscription to the online state, skipping updates whose userNeedsToLogout
 * flag is unchanged.
 */
package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

class OnlineStateSubscriptionSelector : (Subscription<AppState>) -> Subscription<OnlineState?> {
    override fun invoke(subscribe: Subscription<AppState>): Subscription<OnlineState?> {
        // A null state counts as a null flag, so going from null to a state with the flag false
        // still passes.
        return subscribe.select { it.onlineState }
            .skip { old,new ->
                old?.userNeedsToLogout == new?.userNeedsToLogout
            }
    }
}
