package de.priraria.steuerscan.ui

import de.priraria.common.skipRepeats
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.documents.DocumentsState
import org.rekotlin.Subscription

/**
 * Selection Extension for getting the [DocumentsState]
 *
 * Subscriber is using [skipRepeats] to skip repeated states
 *
 */
internal fun Subscription<AppState>.onDocumentsStateUpdate(): Subscription<DocumentsState> =
    this.select(DocumentsStateSelector).skipRepeats()
