/*
 * Builds the year choices for a tax-year dialog and tracks the chosen year. getTaxYears builds the
 * list once and caches it. setSelectedYear records a choice, sets taxYearChanged and posts the
 * choice to whenTaxYearSelection. Until a choice is made, getSelectedYear falls back to the
 * initial year.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import androidx.lifecycle.MutableLiveData
import de.priraria.common.Resource
import java.io.Serializable
import java.util.Calendar

class TaxYearRepository(val allYearTitle: String? = null,
                        val allYearSubtitle: String? = null,
                        private val minValidYear: Int = VALID_YEAR_MINIMUM,
                        val initialYear: Int = UNDEFINED_YEAR
):
    Serializable {

    private var _taxYears: ArrayList<TaxYearDescriptor>? = null
    private var selectedYear: TaxYearDescriptor? = null
    private val allYearsEntry = TaxYearDescriptor(ALL_TAX_YEARS_VALUE, allYearTitle, allYearSubtitle)

    @Transient
    val whenTaxYearSelection: MutableLiveData<Resource<TaxYearDescriptor>> = MutableLiveData()
    var taxYearChanged: Boolean = false

    init {
        // setValue acts at once, so observers see null before the initial selection, posted next,
        // reaches the main thread.
        whenTaxYearSelection.value = null
        whenTaxYearSelection.postValue(Resource.success(getInitialSelectedYear()))
    }

    fun getTaxYears(): ArrayList<TaxYearDescriptor> {
        if(_taxYears == null) {
            val entries = ArrayList<TaxYearDescriptor>()
            entries.add(allYearsEntry)
            for (i in minValidYear .. maxValidYear) {
                entries.add(TaxYearDescriptor(i))
            }
            // With an initial year of 2010 and a span of 2017 to 2025, the sorted list is 0, 2010,
            // 2017 … 2025, and the all-years value 0 still sorts first. UNDEFINED_YEAR fails the
            // positive check and is left out.
            if (getInitialSelectedYear() != null && !((minValidYear..maxValidYear).contains(getInitialSelectedYear()?.yearValue))) {
                if (getInitialSelectedYear()?.yearValue!! > 0) {
                    getInitialSelectedYear()?.let { entries.add(it) }
                    if (entries.size > 1) {
                        entries.sortBy { it.yearValue }
                    }
                }
            }
            _taxYears = entries
        }
        return _taxYears!!
    }

    fun getSelectedYear(): TaxYearDescriptor? {
        return selectedYear ?: getInitialSelectedYear()
    }

    fun setSelectedYear(value: TaxYearDescriptor?) {
        taxYearChanged = true
        whenTaxYearSelection.postValue(Resource.success(value))
        selectedYear = value
    }

    fun getInitialSelectedYear(): TaxYearDescriptor? {
        // Never returns null: UNDEFINED_YEAR yields a descriptor with yearValue -1.
        return when {
            (initialYear == ALL_TAX_YEARS_VALUE) -> allYearsEntry
            else -> TaxYearDescriptor(initialYear)
        }
    }

    companion object {
        /**
         * Recomputed on each read: in 2024 it is 2025.
         */
        val maxValidYear get() = Calendar.getInstance().get(Calendar.YEAR) + 1
    }
}
