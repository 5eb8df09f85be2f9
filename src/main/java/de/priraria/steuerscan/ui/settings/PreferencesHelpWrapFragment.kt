/*
 * Shows the help settings screen: it inflates the wrap layout, sets the action bar title when the
 * hosting activity implements IActionBarOwner, and turns on the options menu so
 * onPrepareOptionsMenu can hide the shared menu actions.
 */
package de.priraria.steuerscan.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.IActionBarOwner

class PreferencesHelpWrapFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_settings_wrap, container, false)

        val mainActivity = activity
        // Hosts not implementing IActionBarOwner keep their current title.
        if (mainActivity is IActionBarOwner) {
            mainActivity.setActionBarTitle(getString(R.string.preferences_help_title))
        }
        // Without this the fragment's onPrepareOptionsMenu is not called, so setMenuItems would
        // not run.
        setHasOptionsMenu(true)

        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuItems(menu)
        super.onPrepareOptionsMenu(menu)
    }

    // Hides all actions; this screen offers none
    fun setMenuItems(menu: Menu?) {
        menu?.findItem(R.id.action_menu_auto_picture)?.isVisible = false
        menu?.findItem(R.id.action_menu_delete)?.isVisible = false
        menu?.findItem(R.id.action_menu_flash)?.isVisible = false
        menu?.findItem(R.id.action_menu_ok)?.isVisible = false
        menu?.findItem(R.id.action_menu_done)?.isVisible = false
    }

}
