package de.priraria.steuerscan.workservice.helper

import de.priraria.steuerscan.db.relations.IDocumentWithFields

/**
 * Listener notified when a document has been added to the queue
 */
interface OnQueueItemAddedListener {
    /**
     * A suspend function, so it must be called from a coroutine.
     */
    suspend fun onQueueItemAdded(document: IDocumentWithFields)
}
