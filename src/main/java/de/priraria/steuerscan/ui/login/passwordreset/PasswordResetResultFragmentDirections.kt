/*
 * Builds navigation directions for the reset result screen. Unlike the reset form's directions, it
 * has no action of its own and only delegates to the shared NavNestedLoginDirections actions, with
 * the same default page ids.
 */
package de.priraria.steuerscan.ui.login.passwordreset

import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections

class PasswordResetResultFragmentDirections private constructor() {
    @Suppress("FunctionName")
    companion object {
        fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

        fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

        fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections = NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

        fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

        /**
         * scopeId is required here, while the page-id actions fall back to defaults.
         */
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections = NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
    }
}
