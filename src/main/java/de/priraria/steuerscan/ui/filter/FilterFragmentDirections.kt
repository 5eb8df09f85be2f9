/*
 * Navigation actions available from the filter screen. One leads to the filter chooser and is
 * built from its action id; the rest are the overview graph's global actions, passed through
 * unchanged.
 */
package de.priraria.steuerscan.ui.filter

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R

class FilterFragmentDirections private constructor() {
  companion object {
    fun actionFragmentFilterToFilterChooserFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_fragment_filter_to_filterChooserFragment)

    fun actionToRoot(): NavDirections = OverviewNavGraphDirections.Companion.actionToRoot()

    /**
     * scopeId is forwarded as is to the global crash report action.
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
