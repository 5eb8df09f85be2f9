/*
 * Gives DebugFragment static navigation helpers, each forwarding to the matching
 * OverviewNavGraphDirections action so the graph's shared actions can be used under this
 * fragment's name. The private constructor means only the companion functions are used.
 */
package de.priraria.steuerscan.ui.debug

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections

class DebugFragmentDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

        /**
         * scopeId is handed on unchanged as the destination's argument.
         */
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
                OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

        fun actionFragmentOverviewToLegalFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

        fun actionFragmentOverviewToLicenseFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

        fun actionGlobalFragmentOverview(): NavDirections = OverviewNavGraphDirections.actionGlobalFragmentOverview()
    }
}
