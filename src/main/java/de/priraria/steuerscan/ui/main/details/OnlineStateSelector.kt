/*
 * Narrows an AppState subscription to onlineState and skips updates the equality check rejects, so
 * subscribers only see changes of isAppOnline.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import org.rekotlin.Subscription

internal object OnlineStateSelector : (Subscription<AppState>) -> Subscription<OnlineState?> {
    override fun invoke(subscription: Subscription<AppState>) =
        subscription.select(SelectOnlineState).skip(OnlineStateEqualityCheck)
}
