/*
 * Extends a link field row with two radio buttons that show whether the document amount counts as
 * positive or negative for the chosen category. Both the category and the sign come from the
 * injected rekotlin store's editDetailState. Radio clicks only dispatch
 * SetDocumentAmountToPositive or SetDocumentAmountToNegative. updateCategoryValue copies a newly
 * chosen category into the field.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.view.View
import android.widget.RadioButton
import de.priraria.steuerscan.R
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.DetailCategoryType
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class CategoryFieldViewHolder(itemView: View,
                              parentAdapter: FormFieldAdapter) : LinkFieldViewHolder(itemView, parentAdapter),
                                                                IEditField,
                                                                KoinComponent {
    /**
     * Resolved lazily through Koin on first access.
     */
    val store: Store<AppState> by inject()

    override fun setInitialState() {
        super.setInitialState()
        val detailCategory = store.state.editDetailState?.metaCategory

        // Without a category in state, the radio texts and checks are left untouched.
        detailCategory?.let {
            val isPositiveNumber = store.state.editDetailState?.documentAmountIsPositive
            updateRadios(it.type, isPositiveNumber)
        }
        val radio1 = itemView.findViewById<RadioButton>(R.id.radio1)
        val radio2 = itemView.findViewById<RadioButton>(R.id.radio2)
        radio1.setOnClickListener {
            store.dispatch(EditDetailStateActions.SetDocumentAmountToPositive())
        }
        radio2.setOnClickListener {
            store.dispatch(EditDetailStateActions.SetDocumentAmountToNegative())
        }
    }

    fun updateCategoryValue() {
        val detailCategory = store.state.editDetailState?.metaCategory
        // Runs only after a category change was recorded; a timestamp of 0 or null, or no
        // category, leaves the field as it is.
        if (((store.state.editDetailState?.categoryChangedTimestamp ?: 0L) > 0L) && detailCategory != null) {
            removeVerifyIcon()
            editTextField.setText(detailCategory.categoryName)
            selectedCategoryId = detailCategory.categoryId
            valueAlteredByUser = true
            alteredValue = detailCategory.categoryName
            removeError()
            // A null sign defaults to positive here, whereas setInitialState passes null through
            // and checks neither radio.
            updateRadios(detailCategory.type, store.state.editDetailState?.documentAmountIsPositive ?: true)
        }
    }

    private fun updateRadios(type: DetailCategoryType, isPositiveNumber: Boolean?) {
        changeRadiobuttonTextByCategoryType(type)
        setSelectedRadio(isPositiveNumber)
    }

    private fun setSelectedRadio(isPositiveNumber: Boolean?) {
        val radio1 = itemView.findViewById<RadioButton>(R.id.radio1)
        val radio2 = itemView.findViewById<RadioButton>(R.id.radio2)
        // true checks radio1, false checks radio2, and null clears both.
        if (isPositiveNumber != null) {
            radio1.isChecked = (isPositiveNumber == true)
            radio2.isChecked = (isPositiveNumber == false)
        } else {
            radio1.isChecked = false
            radio2.isChecked = false
        }

    }

    private fun changeRadiobuttonTextByCategoryType(type: DetailCategoryType) {
        // Safe calls skip the label when a radio is missing from the layout.
        itemView.findViewById<RadioButton>(R.id.radio1)?.text = type.textPositive(itemView.context)
        itemView.findViewById<RadioButton>(R.id.radio2)?.text = type.textNegative(itemView.context)
    }
}
