/*
 * Callback that hands over one EditFormField when its form link is clicked.
 */
package de.priraria.steuerscan.ui.main.details

import de.priraria.steuerscan.ui.main.details.forms.EditFormField

interface IOnFormLinkClickedListener {
    fun onFormLinkClicked(formField: EditFormField)
}
