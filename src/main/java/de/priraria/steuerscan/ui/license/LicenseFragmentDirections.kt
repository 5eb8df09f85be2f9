/*
 * Provides navigation directions for the license screen. Each function passes the call on to
 * OverviewNavGraphDirections, so this screen offers the same global actions as the overview graph.
 * The private constructor leaves only the companion functions usable.
 */
package de.priraria.steuerscan.ui.license

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections

class LicenseFragmentDirections private constructor() {
  companion object {
    fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

    /**
     * scopeId is passed unchanged as the argument of the returned direction.
     */
    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

    fun actionFragmentOverviewToLegalFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

    fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

    fun actionGlobalFragmentOverview(): NavDirections = OverviewNavGraphDirections.actionGlobalFragmentOverview()
  }
}
