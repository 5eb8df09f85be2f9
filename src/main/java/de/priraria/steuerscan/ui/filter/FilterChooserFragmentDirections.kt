/*
 * Navigation actions offered from the filter chooser screen. Each one delegates to the matching
 * global action in OverviewNavGraphDirections, so the directions returned are those of the
 * overview graph.
 */
package de.priraria.steuerscan.ui.filter

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class FilterChooserFragmentDirections private constructor() {
  companion object {
    fun actionToRoot(): NavDirections = OverviewNavGraphDirections.Companion.actionToRoot()

    /**
     * scopeId is passed through unchanged as the action's argument.
     */
    fun actionToCrashReportDetailFragment(scopeId: String):
        NavDirections = OverviewNavGraphDirections.Companion.actionToCrashReportDetailFragment(scopeId)

    fun actionFragmentOverviewToLegalFragment(): NavDirections =
        OverviewNavGraphDirections.Companion.actionFragmentOverviewToLegalFragment()

    fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        OverviewNavGraphDirections.Companion.actionFragmentOverviewToLicenseFragment()

    fun actionGlobalFragmentOverview(): NavDirections =
        OverviewNavGraphDirections.Companion.actionGlobalFragmentOverview()
  }
}
