/*
 * Gives DebugWrapFragment the same forwarding navigation helpers, each returning the matching
 * OverviewNavGraphDirections action under this fragment's name. The private constructor leaves
 * only the companion functions in use.
 */
package de.priraria.steuerscan.ui.debug

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections

class DebugWrapFragmentDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

        /**
         * scopeId is passed through unchanged to the crash report detail destination.
         */
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
                OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

        fun actionFragmentOverviewToLegalFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

        fun actionFragmentOverviewToLicenseFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

        fun actionGlobalFragmentOverview(): NavDirections = OverviewNavGraphDirections.actionGlobalFragmentOverview()
    }
}
