/*
 * Makes a form row whose date is picked from a DatePickerDialog instead of typed. Tapping the
 * non-focusable field clears focus on all fields and opens the dialog at the current edited date,
 * else the configured date, else today. onDateSet formats the chosen date into the field and
 * alteredValue and reports the year to the adapter.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import de.priraria.steuerscan.tools.DateHelper
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.VALID_YEAR_ABSOLUTE_MINIMUM
import java.util.Calendar

class DatePickerFieldViewHolder(itemView: View,
                                parentAdapter: FormFieldAdapter) : FieldViewHolder(itemView, parentAdapter),
                                                                   IEditField,
                                                                    DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // month is zero-based, matching Calendar.MONTH; the time of day stays at the current clock
        // time.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        parent.dateYearWasSetInDatePicker( year)
        val formatedDateAsString = DateHelper.getCreationDateAsString(cal.time)
        removeError()
        editTextField.setText(formatedDateAsString)
        alteredValue = formatedDateAsString
    }

    override fun setInitialState() {
        super.setInitialState()
        // Not focusable, so a tap opens the picker rather than a keyboard.
        editTextField.isFocusable = false
        editTextField.setOnClickListener {
            showDatePickerDialog()
        }
    }

    private fun showDatePickerDialog() {
        parent.clearFocusOnAllFields()
        val cal = Calendar.getInstance()
        // Unsaved user edits win over the configured value.
        if (alteredValue.isNullOrEmpty() == false) {
            cal.time = DateHelper.getDateFromString(alteredValue!!)
        } else if (field.config.value != null) {
            cal.time = DateHelper.getDateFromString(field.config.value.toString())
        }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            parent.context,
            this,
            year,
            month,
            day)
        val launchCal = Calendar.getInstance()
        launchCal.set(VALID_YEAR_ABSOLUTE_MINIMUM, Calendar.JANUARY, 1)
        datePickerDialog.datePicker.minDate = launchCal.timeInMillis
        val nextMaxYear = Calendar.getInstance()
        // Calendar is lenient, so month 12 rolls past December: in 2024 maxValidYear is 2025 and
        // this yields 30 January 2025.
        nextMaxYear.set(TaxYearRepository.maxValidYear - 1, 12, 30)
        datePickerDialog.datePicker.maxDate = nextMaxYear.timeInMillis
        datePickerDialog.show()
    }
}
