/*
 * Builds the edit form for a bill document and hands its fields to the shared app store. On the
 * first setup call it creates a FormState and builds six field configurations from the bill's data
 * and localized labels. It adds them to the state in a fixed order, then dispatches SetFormFields
 * with the state's form fields. Later setup calls are ignored, so the form reflects only the first
 * document passed in.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.extensions.getGermanBigDecimalString
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import de.priraria.steuerscan.tools.DateHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class EditFormViewModel(application: Application) : AndroidViewModel(application),
    KoinComponent {
    /**
     * The shared store is resolved lazily through Koin, and the field list is published to it.
     */
    private val store: Store<AppState> by inject()

    /**
     * Stays null until the first setupViewModel call creates it.
     */
    private var formState: FormState? = null
    /**
     * Once true, later setup calls skip rebuilding, so passing a different document afterwards
     * changes nothing.
     */
    private var setupDone = false

    fun setupViewModel(context: Context, document: IDocumentWithFields) {
        if (!setupDone) {
            formState = FormState()
            setupFormFields(context, document)
        }
        // Set after the branch, so the guard closes on the first call whatever the document held.
        setupDone = true
    }

    private fun setupFormFields(context: Context, document: IDocumentWithFields) {
        // Fields are added in the order getFields returns them.
        getFields(context, document).forEach {
            formState?.addField(it)
        }
        // The null check skips the dispatch if no state exists; setupViewModel always creates one
        // before calling here.
        formState?.let {
            store.dispatch(EditDetailStateActions.SetFormFields(it.formFields))
        }
    }

    private fun getFields(context: Context, document: IDocumentWithFields): List<EditFormField> {
        // Precondition: the document must be a DocumentBill, or the cast throws
        // ClassCastException.
        val bill = document as DocumentBill

        // Owner and description are required free-text fields the user can edit in place; their
        // value is null when the bill has no fields.
        val ownerConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.TEXT)
                .key("OWNER")
                .fieldToEdit(DocumentEditField.OWNER)
                .placeholder("")
                .value(bill.fields?.ownerName)
                .title(context.getString(R.string.verify_label_owner))
                .isRequired(true)
                .isEditable(true)
                .build()
        val owner = EditFormField(ownerConfig)

        val descriptionConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.TEXT)
                .key("DESCRIPTION")
                .fieldToEdit(DocumentEditField.DESCRIPTION)
                .placeholder("")
                .value(bill.fields?.description)
                .title(context.getString(R.string.verify_label_description))
                .isRequired(true)
                .isEditable(true)
                .build()
        val description = EditFormField(descriptionConfig)

        // The date comes from the document's base record rather than the bill fields, and is
        // chosen through a picker instead of typed.
        val dateConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.DATE_PICKER)
                .key("DATE")
                .fieldToEdit(DocumentEditField.DATE)
                .placeholder(context.getString(R.string.verify_label_date_preview))
                .value(DateHelper.getCreationDateAsString(document.base.dateDocument))
                .title(context.getString(R.string.verify_label_date))
                .isRequired(true)
                .isEditable(false)
                .build()
        val date = EditFormField(dateConfig)

        // The tax year is shown as a link and cannot be edited inline.
        val taxYearConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.LINK)
                .key("TAX_YEAR")
                .fieldToEdit(DocumentEditField.TAX_YEAR)
                .placeholder(context.getString(R.string.verify_label_tax_year_preview))
                .value(bill.fields?.taxYear)
                .title(context.getString(R.string.verify_label_tax_year))
                .isRequired(true)
                .isEditable(false)
                .build()
        val taxYear = EditFormField(taxYearConfig)

        val categoryConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.CATEGORY)
                .key("CATEGORY")
                .fieldToEdit(DocumentEditField.CATEGORY)
                .placeholder(context.getString(R.string.verify_label_category_preview))
                .value(bill.fields?.categoryName)
                .title(context.getString(R.string.verify_label_category))
                .isRequired(true)
                .isEditable(false)
                .build()
        val category = EditFormField(categoryConfig)

        // The amount is formatted with getGermanBigDecimalString, which is called even when
        // bill.fields is null.
        val amountConfig =
            EditFormFieldConfig.Builder()
                .type(EditFieldType.AMOUNT)
                .key("AMOUNT")
                .fieldToEdit(DocumentEditField.AMOUNT)
                .placeholder(context.getString(R.string.verify_label_amount_preview))
                .value(bill.fields?.amountToDisplay.getGermanBigDecimalString())
                .title(context.getString(R.string.verify_label_amount))
                .isRequired(true)
                .isEditable(true)
                .build()
        val amount = EditFormField(amountConfig)

        // This order sets the order in which fields are added to the state and dispatched.
        return listOf(owner, description, date, taxYear, category, amount)
    }
}
