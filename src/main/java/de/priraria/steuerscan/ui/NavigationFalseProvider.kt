package de.priraria.steuerscan.ui

/**
 * [NavigationComparer] for the app bar configuration which always provides false
 *
 */
internal object NavigationFalseProvider : NavigationComparer {
    /**
     * Takes no parameters, so the result never depends on navigation state.
     */
    override operator fun invoke() : Boolean {
        return false
    }
}
