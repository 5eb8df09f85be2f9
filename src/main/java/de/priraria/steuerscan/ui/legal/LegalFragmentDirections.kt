/*
 * Offers the nested login graph's navigation actions from this fragment by passing each call on to
 * NavNestedLoginDirections. The private constructor leaves only the companion functions usable.
 */
package de.priraria.steuerscan.ui.legal

import androidx.navigation.NavDirections
import de.priraria.steuerscan.NavNestedLoginDirections

class LegalFragmentDirections private constructor() {
  companion object {
    /**
     * The default page ids equal LEGAL_PAGE_AGB, LEGAL_PAGE_DATENSCHUTZ and LEGAL_PAGE_KONTAKT, so
     * a caller that omits pageId reaches the matching page.
     */
    fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

    fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

    fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

    fun actionToNavNestedLogin(): NavDirections =
        NavNestedLoginDirections.actionToNavNestedLogin()

    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
