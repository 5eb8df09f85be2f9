/*
 * Builds navigation directions for the password reset screen. The action to the result screen
 * carries no arguments, while the other actions delegate to NavNestedLoginDirections and supply
 * default page ids. The private constructor leaves the companion functions as the only entry
 * points.
 */
package de.priraria.steuerscan.ui.login.passwordreset

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections
import de.priraria.steuerscan.R

class PasswordResetFragmentDirections private constructor() {
    @Suppress("FunctionName")
    companion object {
        fun actionPasswordFragmentToResultFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_passwordFragment_to_resultFragment)

        /**
         * Each page id has a default, so callers may omit it or pass another string.
         */
        fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

        fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

        fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

        fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

        /**
         * scopeId has no default and must always be given.
         */
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections = NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
    }
}
