/*
 * Base class for the login fragments. onCreateView leaves building the view to each subclass's
 * inflateFragment. Shared helpers navigate from the nested login graph to the legal confirmation,
 * AGB, Datenschutz and Kontakt screens. Each helper gets a nav controller from the given view and
 * does not navigate when that lookup returns null. finish closes the hosting activity, which it
 * expects to be an OnboardingActivity.
 */
package de.priraria.steuerscan.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.priraria.steuerscan.R
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.ui.OnboardingActivity

abstract class BaseFragmentLogin : Fragment() {

    /**
     * Callback for interactions in this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(title: String)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflateFragment(inflater, container, savedInstanceState)
    }

    /**
     * Returns the fragment's root view, or null for a fragment with no UI.
     */
    abstract fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    abstract fun setViewsNetworkSate(isOnline: Boolean?)

    /**
     * The fragment must be attached to an OnboardingActivity. The cast throws if it is attached to
     * another context or is detached.
     */
    fun finish() {
        (context as OnboardingActivity).finish()
    }

    /**
     * Navigates through the action that leads to the legal confirmation screen.
     */
    fun showPrivacyPolicy(view: View) {
        // The view is used only to find the nav controller.
        val navController = view.findNavControllerSafe(this)
        navController?.navigateSafe(R.id.action_nav_nested_login_to_fragment_confirm_legal)
    }

    fun navigateAGB(view: View) {
        val navController = view.findNavControllerSafe(this)
        navController?.navigateSafe(R.id.action_nav_nested_login_to_agb)
    }

    fun navigateDatenschutz(view: View) {
        val navController = view.findNavControllerSafe(this)
        navController?.navigateSafe(R.id.action_nav_nested_login_to_datenschutz)
    }

    fun navigateKontakt(view: View) {
        val navController = view.findNavControllerSafe(this)
        navController?.navigateSafe(R.id.action_nav_nested_login_to_kontakt)
    }

}
