package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.webhooks.WebhookState

/**
 * [StateSelectorType] for [WebhookState]
 *
 */
internal object WebhookStateSelector : StateSelectorType<WebhookState> {

    /**
     * Select the [WebhookState] from the [AppState]
     *
     * @param state [AppState]
     * @return [WebhookState]
     */
    override fun invoke(state: AppState) = state.webhookState!!

}
