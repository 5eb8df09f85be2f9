/*
 * Builds navigation targets under the PreferencesDocumentsByMail name by passing each call on to
 * the action of the same name in OverviewNavGraphDirections, so these moves are the overview
 * graph's shared actions.
 */
package de.priraria.steuerscan.ui.settings

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections

/**
 * The private constructor leaves the companion functions as the only way to use the class.
 */
class PreferencesDocumentsByMailDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections {
            return OverviewNavGraphDirections.actionToRoot()
        }

        /**
         * The scope id is passed through unchanged.
         */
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
