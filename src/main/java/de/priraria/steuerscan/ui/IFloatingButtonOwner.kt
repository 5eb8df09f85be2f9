package de.priraria.steuerscan.ui

import android.view.View

/**
 * Shows, hides, wires up and animates the owner's floating action button.
 */
interface IFloatingButtonOwner {
    fun showFloatingButton()

    /**
     * Set the click listener of the FAB to a given click listener.
     */
    fun setFloatingOnClickListener(clickListener: View.OnClickListener)
    fun hideFloatingButton()
    fun startFloatingAnimation()
    fun stopFloatingAnimation()
}
