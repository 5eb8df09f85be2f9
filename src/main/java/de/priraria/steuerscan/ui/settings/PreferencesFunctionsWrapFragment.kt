/*
 * Shows the settings functions layout and, when the host activity implements IActionBarOwner, sets
 * the action bar title. It also opts into the options menu so that onPrepareOptionsMenu hides the
 * camera and editing actions on this screen.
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

/**
 * A simple [Fragment] subclass.
 */
class PreferencesFunctionsWrapFragment : Fragment() {

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.fragment_settings_functions, container, false)

		(activity as? IActionBarOwner)?.let {
			it.setActionBarTitle(getString(R.string.preferences_functions_title))
		}

		// Setup Callbacks
		setHasOptionsMenu(true)

		return view
	}

	override fun onPrepareOptionsMenu(menu: Menu) {
		setMenuItems(menu)
		super.onPrepareOptionsMenu(menu)
	}

	fun setMenuItems(menu: Menu?) {
		// Menus or items that are absent are skipped by the safe calls instead of failing.
		menu?.findItem(R.id.action_menu_auto_picture)?.isVisible = false
		menu?.findItem(R.id.action_menu_delete)?.isVisible = false
		menu?.findItem(R.id.action_menu_flash)?.isVisible = false
		menu?.findItem(R.id.action_menu_ok)?.isVisible = false
		menu?.findItem(R.id.action_menu_done)?.isVisible = false
	}

}
