/*
 * Builds navigation targets for the registration screen. One target moves to the result
 * destination. The others forward to NavNestedLoginDirections so the nested login graph's global
 * actions can be reached from here. Callers hand the returned NavDirections to a NavController,
 * and no state is kept.
 */
package de.priraria.steuerscan.ui.login.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections
import de.priraria.steuerscan.R

/**
 * The private constructor means the companion functions are called without an instance.
 */
class RegisterFragmentDirections private constructor() {
  companion object {
    fun actionRegisterFragmentToResultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registerFragment_to_resultFragment)

    /**
     * Each page wrapper gives pageId a fixed default and passes it on unchanged, and a caller may
     * supply another.
     */
    fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

    fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

    fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

    fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

    /**
     * scopeId has no default and is passed through as given.
     */
    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
