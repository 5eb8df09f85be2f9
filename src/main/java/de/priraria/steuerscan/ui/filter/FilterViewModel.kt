/*
 * Builds the period and document-state choices offered to the user and keeps the shared selection
 * of active filters consistent as the user toggles them. setUpFilter must run first, since
 * filterApproved and filterUnapproved start as null and statsFilterChanged relies on them to drop
 * the opposite state. The selection is held by FilterHelper.instance, not by this view model, and
 * every change method edits that list directly. Period changes leave at most one period filter in
 * the selection.
 */
package de.priraria.steuerscan.ui.filter

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel

import de.priraria.steuerscan.extensions.toDate
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.tools.FilterHelper

class FilterViewModel(private val documentRepository: IDocumentRepository,
                      application: Application) : AndroidViewModel(application) {

    /**
     * Rebuilt on every setUpYearFilter call: the ninety-day entry first, then one entry per tax
     * year from the repository.
     */
    var filterYears: MutableList<PeriodFilterInformation> = mutableListOf()
    var filterUnapproved: DocumentStateFilterInformation? = null
    var filterApproved: DocumentStateFilterInformation? = null

    /**
     * The getter reads FilterHelper.instance on every access instead of caching the list.
     */
    val selectedFilterList get() = FilterHelper.instance.selectedFilterInformation

    /**
     * Clears only the shared selection; the offered choices in filterYears and the two state
     * filters stay as built.
     */
    fun resetFilter(){
        selectedFilterList.clear()
    }

    fun setUpFilter(context: Context){
        setUpYearFilter(context)
        setUpStatusFilter(context)
    }

    private fun setUpYearFilter(context: Context){
        filterYears.clear()
        // Gets the context because its label comes from a string resource; the year entries need
        // none, as their label is the second value of the tax-year pair.
        filterYears.add(PeriodFilterInformation(PeriodFilterInformation.PeriodFilterInformationType.LAST_NINETY_DAYS, context = context))
        // Each tax year's first value is the number compared with the document's year, and its
        // second is the text shown for it.
        documentRepository.getAllTaxYears().forEach {
            val dateComponent = PeriodFilterInformation.PeriodFilterDateComponent(PeriodFilterInformation.PeriodFilterDateComponent.PeriodFilterDateComponentType.YEAR, it)
            val periodInformation = PeriodFilterInformation(PeriodFilterInformation.PeriodFilterInformationType.SELECTED, dateComponents = dateComponent)
            filterYears.add(periodInformation)
        }
    }

    private fun setUpStatusFilter(context: Context){
        filterUnapproved = DocumentStateFilterInformation(context, DocumentStateFilterInformation.DocumentStateType.UNAPPROVED)
        filterApproved = DocumentStateFilterInformation(context, DocumentStateFilterInformation.DocumentStateType.APPROVED)
    }

    /**
     * Scans the whole selection and returns true only when both an approved and an unapproved
     * state filter are present, in any order.
     */
    private fun bothStatusFilterAdded(): Boolean{
        var approvedFilterExists = false
        var unapprovedFilterExists = false

        selectedFilterList.forEach {
            if(it is DocumentStateFilterInformation){
                if(it.documentStateType == DocumentStateFilterInformation.DocumentStateType.UNAPPROVED){
                    unapprovedFilterExists = true
                }
                if(it.documentStateType == DocumentStateFilterInformation.DocumentStateType.APPROVED){
                    approvedFilterExists = true
                }
            }
        }
        return unapprovedFilterExists && approvedFilterExists
    }

    /**
     * Stops at the first unapproved state filter found, so checking an already selected state does
     * not add a duplicate.
     */
    private fun unapprovedFilterIsAdded():Boolean{
        selectedFilterList.forEach{
            if(it is DocumentStateFilterInformation && it.documentStateType == DocumentStateFilterInformation.DocumentStateType.UNAPPROVED){
                return true
            }
        }
        return false
    }

    private fun approvedFilterIsAdded():Boolean{
        selectedFilterList.forEach{
            if(it is DocumentStateFilterInformation && it.documentStateType == DocumentStateFilterInformation.DocumentStateType.APPROVED){
                return true
            }
        }
        return false
    }

    fun periodFilterChanged(filter: PeriodFilterInformation, checked: Boolean){
        // Checking a filter that is already selected changes nothing; otherwise any earlier period
        // filter is replaced, so choosing a year after the last ninety days leaves only that year.
        if(checked && !selectedFilterList.contains(filter)){
            selectedFilterList.removeAll {
                it is PeriodFilterInformation
            }
            selectedFilterList.add(filter)
        }
        else if(!checked){
            // Removal goes by equals, which ignores the context, so an equal filter built
            // elsewhere is removed too.
            selectedFilterList.remove(filter)
        }
    }

    /**
     * Rebuilds the custom range with only the bound that was not cleared: with fromDateCleared the
     * string becomes the upper bound, otherwise the lower bound. Any previous period filter is
     * dropped first, even when no new range is added.
     */
    fun removePeriodFilter(fromDateCleared: Boolean, dateAsString: String?){
        selectedFilterList.removeAll{
            it is PeriodFilterInformation
        }
        val customFilter = PeriodFilterInformation(PeriodFilterInformation.PeriodFilterInformationType.CUSTOM_RANGE)
        customFilter.dateRange = if(fromDateCleared){
            Pair(null, dateAsString.toDate())
        }
        else{
            Pair(dateAsString.toDate(), null)
        }

        // If the kept bound is null as well, nothing is added and the selection ends with no
        // period filter.
        if(customFilter.dateRange.first != null || customFilter.dateRange.second != null){
            selectedFilterList.add(customFilter)
        }
    }

    fun statsFilterChanged(filter: DocumentStateFilterInformation, checked: Boolean){
        // When both state filters end up selected, the other one is dropped again
        when(filter.documentStateType){
            DocumentStateFilterInformation.DocumentStateType.UNAPPROVED -> {
                if(checked && !unapprovedFilterIsAdded()) selectedFilterList.add(filter)
                else if(!checked) selectedFilterList.remove(filter)

                // Removes the instance stored by setUpFilter, so it relies on setUpFilter having
                // run.
                if(bothStatusFilterAdded()) filterApproved?.let {
                    selectedFilterList.remove(it) }
            }
            DocumentStateFilterInformation.DocumentStateType.APPROVED -> {
                // Same handling as the unapproved branch, with the two states swapped.
                if(checked && !approvedFilterIsAdded()) selectedFilterList.add(filter)
                else if(!checked) selectedFilterList.remove(filter)
                if(bothStatusFilterAdded()) filterUnapproved?.let {
                        selectedFilterList.remove(it) }
            }
        }
    }
}
