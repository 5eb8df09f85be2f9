/*
 * Supplies navigation directions for the hidden settings password dialog: its own action to the
 * hidden settings screen, plus forwards to the nested login graph's shared directions so those
 * actions keep the same defaults here.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.priraria.steuerscan.NavNestedLoginDirections
import de.priraria.steuerscan.R

public class HiddenSettingsPasswordDialogFragmentDirections private constructor() {
  public companion object {
    /**
     * Takes no arguments; the dialog itself navigates with this same action id directly rather
     * than through this object.
     */
    public fun actionHiddenSettingsPasswordDialogToHiddenSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_hiddenSettingsPasswordDialog_to_hiddenSettingsFragment)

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
