/*
 * Supplies the onboarding graph's two global NavDirections: one passes a required scopeId string
 * under the key "scopeId", and the other carries only an action id.
 */
package de.priraria.steuerscan

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class OnboardingNavGraphDirections private constructor() {
  private data class ActionToCrashReportDetailFragment(
    val scopeId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_crashReportDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("scopeId", this.scopeId)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections holds just the id and gives an empty argument Bundle.
     */
    public fun actionToNavNestedLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_nav_nested_login)

    public
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        ActionToCrashReportDetailFragment(scopeId)
  }
}
