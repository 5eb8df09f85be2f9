/*
 * Builds the NavDirections that the nested login destination hands to a NavController. Three
 * actions open legal or contact pages, and each carries one "pageId" string. Two more actions are
 * passed straight through to OnboardingNavGraphDirections. Callers can only reach these through
 * the companion factories, because the constructor and the data classes are private.
 */
package de.priraria.steuerscan

import android.os.Bundle

import androidx.navigation.NavDirections

class NavNestedLoginDirections private constructor() {
  /**
   * As a data class, two instances with the same pageId compare equal.
   */
  private data class ActionNavNestedLoginToAgb(
    val pageId: String = "nutzungsbedingungen-scan"
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_nested_login_to_agb

    /**
     * Each read builds a fresh Bundle that holds only pageId, so changes made to a returned Bundle
     * are not kept.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        return result
      }
  }

  private data class ActionNavNestedLoginToDatenschutz(
    val pageId: String = "datenschutz-scan"
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_nested_login_to_datenschutz

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        return result
      }
  }

  private data class ActionNavNestedLoginToKontakt(
    val pageId: String = "kontakt-scan"
  ) : NavDirections {
    override val actionId: Int = R.id.action_nav_nested_login_to_kontakt

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        return result
      }
  }

  companion object {
    /**
     * Each factory default repeats its data class default, so a call with no argument gives that
     * page, for example "nutzungsbedingungen-scan" for the terms action.
     */
    public fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"):
        NavDirections = ActionNavNestedLoginToAgb(pageId)

    public fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections
        = ActionNavNestedLoginToDatenschutz(pageId)

    public fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        ActionNavNestedLoginToKontakt(pageId)

    /**
     * These two forward to OnboardingNavGraphDirections, so their action ids and the scopeId
     * argument are the ones that class builds.
     */
    public fun actionToNavNestedLogin(): NavDirections =
        OnboardingNavGraphDirections.actionToNavNestedLogin()

    public
        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        OnboardingNavGraphDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
