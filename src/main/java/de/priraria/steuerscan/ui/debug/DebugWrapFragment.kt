/*
 * Hosts the debug layout in a fragment that sets the action bar title to "Debug" when the activity
 * implements IActionBarOwner. It also hides five menu items while this screen is shown.
 */
package de.priraria.steuerscan.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.IActionBarOwner

class DebugWrapFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_debug_wrap, container, false)
        (activity as? IActionBarOwner)?.setActionBarTitle("Debug")
        // Take part in the options menu
        setHasOptionsMenu(true)
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Items are hidden before super runs, on every menu preparation and not just once.
        setMenuItems(menu)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * A null menu or an id missing from the current menu is skipped by the `?.` calls.
     */
    fun setMenuItems(menu: Menu?) {
        menu?.findItem(R.id.action_menu_auto_picture)?.isVisible = false
        menu?.findItem(R.id.action_menu_delete)?.isVisible = false
        menu?.findItem(R.id.action_menu_flash)?.isVisible = false
        menu?.findItem(R.id.action_menu_ok)?.isVisible = false
        menu?.findItem(R.id.action_menu_done)?.isVisible = false
    }
}
