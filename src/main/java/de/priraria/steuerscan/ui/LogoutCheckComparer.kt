package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.modules.onlinestate.OnlineState

/**
 * [StateComparerType] for [OnlineState]
 * Compares [OnlineState.userNeedsToLogoutCheckDone]
 *
 */
internal object LogoutCheckComparer : StateComparerType<OnlineState> {

    /**
     * Comparison function comparing [OnlineState.userNeedsToLogoutCheckDone]
     *
     * @param old before update
     * @param new after update
     * @return [Boolean] whether both values are equal
     */
    override fun invoke(old: OnlineState?, new: OnlineState?) =
        old?.userNeedsToLogoutCheckDone == new?.userNeedsToLogoutCheckDone

}
