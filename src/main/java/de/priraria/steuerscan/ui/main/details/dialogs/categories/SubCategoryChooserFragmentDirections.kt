/*
 * Exposes the overview navigation graph's global actions under this fragment's directions type,
 * with each method forwarding to OverviewNavGraphDirections and returning its NavDirections
 * unchanged.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections

class SubCategoryChooserFragmentDirections private constructor() {
  companion object {
    public fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

    /**
     * The scopeId is passed through exactly as given, with no check here.
     */
    public fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

    public
        fun actionFragmentOverviewToLegalFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

    public
        fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

    public fun actionGlobalFragmentOverview(): NavDirections =
        OverviewNavGraphDirections.actionGlobalFragmentOverview()
  }
}
