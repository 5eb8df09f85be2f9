/*
 * Builds the navigation directions used from the login screen. The password, register and hidden
 * settings factories wrap the login fragment's own action ids in argument-free
 * ActionOnlyNavDirections. The remaining factories delegate to NavNestedLoginDirections, so those
 * actions belong to the nested login graph.
 */
package de.priraria.steuerscan.ui.login.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections
import de.priraria.steuerscan.R

/**
 * Private constructor: only the companion factories are used, never an instance.
 */
class LoginFragmentDirections private constructor() {
  companion object {
    fun actionLoginFragmentToPasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_passwordFragment)

    fun actionLoginFragmentToRegisterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment)

    fun actionLoginFragmentToHiddenSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_hiddenSettingsFragment)

    /**
     * Each page factory passes its default page id through unchanged, and a caller may supply a
     * different id.
     */
    fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

    fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

    fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

    fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

    /**
     * scopeId has no default, so every caller has to supply the id of the report to show.
     */
    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
