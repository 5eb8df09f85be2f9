/*
 * Supplies the NavDirections for leaving the help wrap screen: one action belongs to this screen,
 * while the rest delegate to OverviewNavGraphDirections so the graph's global actions are
 * reachable here too.
 */
package de.priraria.steuerscan.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R

/**
 * Private constructor; use only the companion functions.
 */
class PreferencesHelpWrapFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToLoggingFeedbackFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_settingsFragment_to_loggingFeedbackFragment)

    fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

    /**
     * scopeId is handed to OverviewNavGraphDirections unchanged.
     */
    fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

    fun actionFragmentOverviewToLegalFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

    fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

    fun actionGlobalFragmentOverview(): NavDirections =
        OverviewNavGraphDirections.actionGlobalFragmentOverview()
  }
}
