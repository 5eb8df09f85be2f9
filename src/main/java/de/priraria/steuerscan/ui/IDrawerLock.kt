package de.priraria.steuerscan.ui

/**
 * Lets callers lock or unlock the drawer with one flag.
 */
interface IDrawerLock {

    /**
     * Enables/Disables the drawer.
     */
    fun setDrawerEnabled(enabled: Boolean)
}
