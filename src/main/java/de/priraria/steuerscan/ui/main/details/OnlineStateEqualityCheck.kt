/*
 * Compares online states only by isAppOnline and ignores every other field. Two null states count
 * as equal.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.store.modules.onlinestate.OnlineState

internal object OnlineStateEqualityCheck : (OnlineState?, OnlineState?) -> Boolean {
    override fun invoke(oldOnlineState: OnlineState?, newOnlineState: OnlineState?) =
        oldOnlineState?.isAppOnline == newOnlineState?.isAppOnline
}
