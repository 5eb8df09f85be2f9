/*
 * Gives this fragment its navigation actions by forwarding each call to the graph-wide
 * OverviewNavGraphDirections. The private constructor leaves the companion functions as the only
 * way to use it.
 */
package de.priraria.steuerscan.ui.feedback

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections

class LoggingFeedbackFragmentDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()
        /**
         * scopeId is passed through unchanged to the graph action.
         */
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections = OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

        fun actionFragmentOverviewToLegalFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

        fun actionFragmentOverviewToLicenseFragment(): NavDirections = OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

        fun actionGlobalFragmentOverview(): NavDirections = OverviewNavGraphDirections.actionGlobalFragmentOverview()
    }
}
