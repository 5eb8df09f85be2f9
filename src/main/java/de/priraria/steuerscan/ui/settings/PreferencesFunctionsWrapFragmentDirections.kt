/*
 * Provides navigation directions for the settings functions screen. Each function delegates
 * unchanged to OverviewNavGraphDirections, and the private constructor leaves the companion object
 * as the only way to reach them.
 */
package de.priraria.steuerscan.ui.settings

import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections

public class PreferencesFunctionsWrapFragmentDirections private constructor() {
  public companion object {
    public fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

    /**
     * scopeId is passed through unchanged as the argument of the crash report destination.
     */
    public fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

    public fun actionFragmentOverviewToLegalFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

    public fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

    public fun actionGlobalFragmentOverview(): NavDirections =
        OverviewNavGraphDirections.actionGlobalFragmentOverview()
  }
}
