package de.priraria.steuerscan.ui

/**
 * Fragments take over up-navigation by implementing this interface.
 */
interface IOnNavigateUpListener {
    /**
     * When defined in a fragment allows this fragment to handle navigating up.
     */
    fun onNavigateUp(): Boolean
}
