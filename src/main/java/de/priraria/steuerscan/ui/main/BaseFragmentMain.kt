/*
 * Base for main-screen fragments. Subclasses supply the view through inflateFragment and fill the
 * options menu in setMenuItems. onCreateView inflates the view, then opts into the options menu.
 * It asks an IActionBarOwner activity to rebuild that menu and an IKeyboardOwner activity to hide
 * the keyboard. onPrepareOptionsMenu passes the menu to setMenuItems before the default handling
 * runs.
 */
package de.priraria.steuerscan.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IKeyboardOwner

abstract class BaseFragmentMain : Fragment() {
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(title: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? = inflateFragment(inflater, container, savedInstanceState)
        // Without this call, onPrepareOptionsMenu and so setMenuItems are never called for this
        // fragment.
        setHasOptionsMenu(true)
        val activity = activity as? IActionBarOwner
        activity?.invalidateActionbarOptionsMenu()
        (getActivity() as? IKeyboardOwner)?.hideKeyboard()
        return view
    }

    abstract fun inflateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    abstract fun setMenuItems(menu: Menu)

    fun setActionBarTitle(title: String) {
        (activity as? IActionBarOwner)?.setActionBarTitle(title = title)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuItems(menu)
        super.onPrepareOptionsMenu(menu)
    }
}
