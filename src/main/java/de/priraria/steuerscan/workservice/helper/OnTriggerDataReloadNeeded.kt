package de.priraria.steuerscan.workservice.helper

/**
 * Listener notified when the data of documents has to be reloaded
 */
interface OnTriggerDataReloadNeeded {
    /**
     * docIds lists the documents whose data must be reloaded.
     */
    suspend fun triggerDataReload(docIds: List<String>)

}
