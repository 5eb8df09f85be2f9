/*
 * Creates the NavDirections used from the overview graph. One action passes a scopeId string as
 * its only argument. The root, legal, license and global overview actions carry only their action
 * id through ActionOnlyNavDirections, so their destinations receive an empty Bundle.
 */
package de.priraria.steuerscan

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OverviewNavGraphDirections private constructor() {
  private data class ActionToCrashReportDetailFragment(
    val scopeId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_crashReportDetailFragment

    /**
     * A new Bundle is built on every read and holds scopeId under the key "scopeId"; an empty
     * string is passed on unchanged.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("scopeId", this.scopeId)
        return result
      }
  }

  companion object {
    public fun actionToRoot(): NavDirections = ActionOnlyNavDirections(R.id.action_to_root)

    public fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        ActionToCrashReportDetailFragment(scopeId)

    public fun actionFragmentOverviewToLegalFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_legalFragment)

    public fun actionFragmentOverviewToLicenseFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_licenseFragment)

    public fun actionGlobalFragmentOverview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_fragment_overview)
  }
}
