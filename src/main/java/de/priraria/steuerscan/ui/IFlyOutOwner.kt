package de.priraria.steuerscan.ui

/**
 * Implemented by owners that can show the login fly-out.
 */
interface IFlyOutOwner {
    /**
     * Takes no arguments, so the owner decides what the fly-out shows.
     */
    fun flyOutLoginShow()
}
