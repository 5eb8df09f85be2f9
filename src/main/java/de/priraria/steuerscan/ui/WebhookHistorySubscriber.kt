package de.priraria.steuerscan.ui

import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.webhooks.WebhookState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [WebhookState]
 *
 * Subscriber is using the [StateComparerType] [WebhookHistorySizeComparer] which
 * will only update on changes for the [WebhookState] history size.
 *
 */
internal fun Subscription<AppState>.webhookStateHistoryUpdater(): Subscription<WebhookState> =
    this.select(WebhookStateSelector)
        .skip(WebhookHistorySizeComparer)
