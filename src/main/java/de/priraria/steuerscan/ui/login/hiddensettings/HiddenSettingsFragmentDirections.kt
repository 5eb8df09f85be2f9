/*
 * Supplies navigation directions for the hidden settings screen by forwarding each call to the
 * nested login graph's directions, so actions shared across that graph keep the same arguments and
 * defaults from here.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import androidx.navigation.NavDirections

import de.priraria.steuerscan.NavNestedLoginDirections

public class HiddenSettingsFragmentDirections private constructor() {
  public companion object {
    /**
     * Callers that omit pageId get the fixed page identifier shown as the default, which is passed
     * through unchanged.
     */
    public fun actionNavNestedLoginToAgb(pageId: String = "nutzungsbedingungen-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToAgb(pageId)

    public fun actionNavNestedLoginToDatenschutz(pageId: String = "datenschutz-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToDatenschutz(pageId)

    public fun actionNavNestedLoginToKontakt(pageId: String = "kontakt-scan"): NavDirections =
        NavNestedLoginDirections.actionNavNestedLoginToKontakt(pageId)

    public fun actionToNavNestedLogin(): NavDirections = NavNestedLoginDirections.actionToNavNestedLogin()

    public fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
        NavNestedLoginDirections.actionToCrashReportDetailFragment(scopeId)
  }
}
