/*
 * Turns on any menu item passed in by setting isEnabled to true.
 */
package de.priraria.steuerscan.ui.main.details

import android.view.MenuItem

internal object EnableMenuItemOne : (MenuItem) -> Unit {
    override fun invoke(menuItem: MenuItem) {
        menuItem.isEnabled = true
    }
}
