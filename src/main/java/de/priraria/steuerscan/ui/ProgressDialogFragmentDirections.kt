/*
 * Exposes navigation actions for the progress dialog by forwarding each call to the matching
 * action of OverviewNavGraphDirections, so callers reach the shared overview graph's destinations
 * without defining their own.
 */
package de.priraria.steuerscan.ui

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections

/**
 * The private constructor keeps the class from being instantiated, so every action is reached
 * through the companion object.
 */
class ProgressDialogFragmentDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections {
            return OverviewNavGraphDirections.actionToRoot()
        }

        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections {
            return OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
        }

        fun actionFragmentOverviewToLegalFragment(): NavDirections {
            return OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()
        }

        fun actionFragmentOverviewToLicenseFragment(): NavDirections {
            return OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()
        }

        fun actionGlobalFragmentOverview(): NavDirections {
            return OverviewNavGraphDirections.actionGlobalFragmentOverview()
        }
    }
}
