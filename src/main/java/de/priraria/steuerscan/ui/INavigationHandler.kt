package de.priraria.steuerscan.ui

/**
 * Lets a screen open the scanner through the main activity.
 */
interface INavigationHandler {
    fun navigateToCamera(withSharedImages: Boolean = false)
}
