/*
 * Forwards the nested login graph's global actions to NavNestedLoginDirections for the result
 * screen. It offers the same targets as RegisterFragmentDirections except the move to the result
 * destination. The page defaults match that class, and the private constructor limits use to the
 * companion.
 */
package de.priraria.steuerscan.ui.login.register

import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections

class RegisterResultFragmentDirections private constructor() {
  companion object {
    fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

    fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

    fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

    fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
