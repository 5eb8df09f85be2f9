package de.priraria.steuerscan.workservice

/**
 * Listener type passed to IWorkService.registerForUpdates; T is the delivered result type.
 */
interface WorkServiceStatusListener<T> {
    /**
     * This method is called when there is a new result.
     */
    fun onStatusChanged(result: T)
}
