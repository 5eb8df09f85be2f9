/*
 * Holds the process-wide list of selected filters in a lazily created singleton.
 * customPeriodFilterInformation is a view onto that list: reading returns the first custom-range
 * period filter, writing removes every custom-range entry and appends the new one, and writing
 * null only removes.
 */
package de.priraria.steuerscan.tools

import de.priraria.steuerscan.ui.filter.IFilterInformation
import de.priraria.steuerscan.ui.filter.PeriodFilterInformation
import de.priraria.steuerscan.ui.filter.PeriodFilterInformation.PeriodFilterInformationType.CUSTOM_RANGE

class FilterHelper private constructor() {

    var selectedFilterInformation = mutableListOf<IFilterInformation>()
    var customPeriodFilterInformation: PeriodFilterInformation?
        get() = selectedFilterInformation.filterIsInstance<PeriodFilterInformation>().firstOrNull {
            it.periodFilterInformationType == CUSTOM_RANGE
        }
        set(value) {
            // filter builds a separate list first, so removing from selectedFilterInformation
            // inside forEach does not modify the list being iterated.
            selectedFilterInformation.filterIsInstance<PeriodFilterInformation>().filter {
                it.periodFilterInformationType == CUSTOM_RANGE
            }.forEach {
                selectedFilterInformation.remove(it)
            }
            if (value != null) {
                selectedFilterInformation.add(value)
            }
        }

    companion object {
        val instance: FilterHelper by lazy { HOLDER.INSTANCE }
    }

    private object HOLDER {
        val INSTANCE = FilterHelper()
    }
}
