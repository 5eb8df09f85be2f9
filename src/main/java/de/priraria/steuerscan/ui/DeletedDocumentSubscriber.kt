package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.webhooks.WebhookState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [WebhookState]
 *
 * Subscriber is using the [StateComparerType] [DeletedDocumentComparer] which
 * will only update on changes for [WebhookState.aDocumentGotDeleted].
 *
 */
internal fun Subscription<AppState>.onDocumentDeleteUpdate(): Subscription<WebhookState> =
    this.select(DeletedDocumentStateSelector)
        .skip(DeletedDocumentComparer)
