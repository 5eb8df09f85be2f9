/*
 * Exposes the global actions of the overview navigation graph for use from the tax-year chooser.
 * Each function returns the matching OverviewNavGraphDirections action unchanged.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections

/**
 * The private constructor keeps the type from being instantiated, so callers use only the
 * companion functions.
 */
class TaxYearChooserFragmentDirections private constructor() {
    companion object {
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
            OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

        fun actionFragmentOverviewToLegalFragment(): NavDirections =
            OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

        fun actionFragmentOverviewToLicenseFragment(): NavDirections =
            OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

        fun actionGlobalFragmentOverview(): NavDirections = OverviewNavGraphDirections.actionGlobalFragmentOverview()
    }
}
