/*
 * Turns a form row into a link that opens a picker instead of taking typed input, and writes
 * tax-year choices back into the row. Taps on the text go to the listener given by
 * setOnClickedListener, while the arrow, error and verify icons go to the adapter. Each tax-year
 * update sets valueAlteredByUser before alteredValue, so the change is marked as the user's and
 * forwarded.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.view.View

import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearDescriptor
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.VALID_YEAR_ABSOLUTE_MINIMUM
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.VALID_YEAR_MINIMUM

open class LinkFieldViewHolder(itemView: View, parentAdapter: FormFieldAdapter) : FieldViewHolder(itemView, parentAdapter), IEditField {
    var selectedTaxYearValue: Int? = null
    var selectedCategoryId: Int? = null

    private var emitter: IOnLinkClickedListener? = null

    override fun setInitialState() {
        super.setInitialState()
        editTextField.isFocusable = false
        activateRightLinkArrow()

        // With no listener registered, the tap does nothing.
        editTextField.setOnClickListener {
            emitter?.onLinkClicked(field)
        }
    }

    override fun hideStatusIcon() {
        // GONE, unlike the base class, frees the icon's space.
        statusIconWrapper.visibility = View.GONE
        statusIconImage.visibility = View.GONE
        statusIconImage.setImageResource(android.R.color.transparent)
        statusIconImage.setOnClickListener {}
    }

    fun setOnClickedListener(clickListener: IOnLinkClickedListener) {
        emitter = clickListener
    }

    fun updateTaxYearValue(taxYear: TaxYearDescriptor?) {
        removeVerifyIcon()
        // A null descriptor clears the text and sends null as the altered value.
        editTextField.setText(taxYear?.title)
        selectedTaxYearValue = taxYear?.yearValue
        valueAlteredByUser = true
        alteredValue = taxYear?.title
        removeError()
    }

    fun updateTaxYearValueIfNotSetByUser(year: Int, taxYearWasAlreadyChangedByUser: Boolean) {

        if (taxYearWasAlreadyChangedByUser) {
            return
        }

        removeVerifyIcon()

        // Years at or below the absolute minimum leave the text untouched, yet the year is still
        // stored and forwarded.
        if (year > VALID_YEAR_ABSOLUTE_MINIMUM) {
            if (year >= VALID_YEAR_MINIMUM && year <= TaxYearRepository.maxValidYear) {
                // valid tax year
                editTextField.setText(year.toString())
            } else {
                // Years outside the valid range show the all-years title, while alteredValue still
                // carries the digits.
                editTextField.setText(itemView.context.getString(R.string.tax_year_all_title))
            }
        }

        selectedTaxYearValue = year
        valueAlteredByUser = true
        alteredValue = year.toString()
        removeError()
    }
}
