/*
 * Narrows an AppState subscription to editDetailState through SelectEditDetailState, then applies
 * skipRepeats so that subscribers are not told about repeated values.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.common.skipRepeats
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import org.rekotlin.Subscription

internal object EditDetailStateSelector : (Subscription<AppState>) -> Subscription<EditDetailState?> {
    override fun invoke(subscription: Subscription<AppState>) =
        subscription.select(SelectEditDetailState).skipRepeats()
}
