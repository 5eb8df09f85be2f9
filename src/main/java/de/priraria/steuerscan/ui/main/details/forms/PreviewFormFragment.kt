/*
 * Shows a read-only preview of a bill document's fields. The caller must set document before the
 * view is created, because it is read only once, in onViewCreated, after onCreateView has inflated
 * the binding. A document assigned later is not shown. A null document, or one that is not a
 * DocumentBill, leaves every text view untouched.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentDetailsPreviewBinding
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.toStringGermanLocaleWithEuro
import de.priraria.steuerscan.store.modules.editdetail.DetailCategoryType
import de.priraria.steuerscan.store.modules.editdetail.getDocumentTypeByCategoryId
import de.priraria.steuerscan.tools.DateHelper

class PreviewFormFragment : Fragment() {
    var document: IDocumentWithFields? = null

    lateinit var binding : FragmentDetailsPreviewBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDetailsPreviewBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializePreviewFields(document)
    }

    private fun initializePreviewFields(document: IDocumentWithFields?) {
        if (document is DocumentBill) {
            val form = document
            // expenses and uncategorized documents are shown as negative amounts
            var amount = form.fields?.categoryId?.let {
                // amount stays null when either categoryId or amount is null, and that null is
                // still passed to the formatter. An expense with amount 12.50 would be shown as
                // -12.50.
                form.fields?.amount?.let { amount ->
                    val type = getDocumentTypeByCategoryId(it)

                    if(type == DetailCategoryType.Expense || type == DetailCategoryType.NoCatOrNotForTaxes) {
                        amount.negate()
                    }else{
                        amount
                    }
                }
            }

            binding.run {
                txtDetailOwnerPreview.text = form.fields?.ownerName
                txtDetailDescriptionPreview.text = form.fields?.description
                txtDetailDatePreview.text = DateHelper.getCreationDateAsString(form.base.dateDocument)
                txtDetailCategoryPreview.text = form.fields?.categoryName
                txtDetailTaxYearPreview.text = getTaxYearFromValue(form.fields?.taxYear)
                txtDetailAmountPreview.text = amount.toStringGermanLocaleWithEuro()
            }
        }
    }

    /**
     * Returns an empty string for a null tax year and the tax_year_all_title string for the value
     * "0". Any other value is shown unchanged.
     */
    private fun getTaxYearFromValue(value: String?): String {
        var year = ""
        if (value != null) {
            year = if(value == "0") {
                getString(R.string.tax_year_all_title)
            }else{
                value
            }
        }
        return year
    }
}
