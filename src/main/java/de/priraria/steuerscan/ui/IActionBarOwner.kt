/*
 * Declares what a screen can ask of the action bar's owner: title, elevation, visibility, icon,
 * options menu and navigating up.
 */
package de.priraria.steuerscan.ui

interface IActionBarOwner {
    fun setActionBarTitle(title: String)
    fun setActionbarElevation(elevation: Float)
    fun setActionBarVisibility(visibility: Int)
    fun navigateUp()
    fun setActionbarClearIcon()
    fun resetActionbarIcon()
    fun setActionbarBurgerIcon()

    /**
     * Set the actionbar icon to a disabled clear icon.
     */
    fun setActionbarClearIconDisabled()

    fun invalidateActionbarOptionsMenu()
    fun navigateUpAppBarConfiguration()
}
