package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.modules.webhooks.WebhookState

/**
 * [StateComparerType] for [WebhookState]
 * Compares [WebhookState.aDocumentGotDeleted]
 *
 */
internal object DeletedDocumentComparer : StateComparerType<WebhookState> {

    /**
     * Comparison function comparing [WebhookState.aDocumentGotDeleted]
     *
     * @param old before update
     * @param new after update
     * @return [Boolean] whether both values are equal
     */
    override fun invoke(old: WebhookState?, new: WebhookState?) =
        old?.aDocumentGotDeleted == new?.aDocumentGotDeleted

}
