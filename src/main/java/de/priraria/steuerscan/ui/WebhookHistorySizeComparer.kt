package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.modules.webhooks.WebhookState

/**
 * [StateComparerType] for [WebhookState]
 * Compares the size of the [WebhookState] history
 *
 */
internal object WebhookHistorySizeComparer : StateComparerType<WebhookState> {

    /**
     * Comparison function comparing the size([WebhookState.history])
     *
     * @param old before update
     * @param new after update
     * @return [Boolean] whether both values are equal
     */
    override fun invoke(old: WebhookState?, new: WebhookState?) =
        old?.history?.size == new?.history?.size

}
