/*
 * Shows a document's editable form fields in a RecyclerView and turns user edits into updates of a
 * working copy of that document. setDocument stores the original and a copy, and setFields
 * supplies the rows. Each bound view holder is registered in viewHolderList, so the dialog
 * callbacks, validation, focus clearing and verification checks can reach it later.
 * handleFieldChanged records each edit in overrideHash, notifies the value listener, writes the
 * edit into the copy and dispatches DocumentWasAltered to the Koin-injected store. setDocument
 * must run before any tax-year row is bound and before any edit arrives, because both read its
 * lateinit documents.
 */
package de.priraria.steuerscan.ui.main.details.forms

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.DocumentBill
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailStateActions
import de.priraria.steuerscan.tools.DateHelper
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearDescriptor
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.VALID_YEAR_MINIMUM
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store
import java.util.Calendar
import java.util.UUID

/**
 * isVerifyMode and alreadyVerifiedFieldsList are only read together in getIsVerifyModeActive,
 * which decides per field whether it is shown in verify mode.
 */
class FormFieldAdapter(
    internal val context: Context, private val isVerifyMode: Boolean = false, private val alreadyVerifiedFieldsList: List<DocumentEditField>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), IOnLinkClickedListener, KoinComponent {
    /**
     * Builds a name-based UUID from the bytes of the field's config key and keeps its upper 64
     * bits, so a field keeps the same id when its position changes.
     */
    override fun getItemId(position: Int): Long {
        return UUID.nameUUIDFromBytes(fieldsList[position].config.key.toByteArray())
            .mostSignificantBits
    }
    /**
     * The row type is the ordinal of the field's EditFieldType, and both onCreateViewHolder and
     * onBindViewHolder compare against these ordinals.
     */
    override fun getItemViewType(position: Int): Int {
        return fieldsList[position].config.type.ordinal
    }

    private val store by inject<Store<AppState>>()
    /**
     * Assigned only in setDocument, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalDocument: IDocumentWithFields
    lateinit var alteredDocument: IDocumentWithFields
    /**
     * Holds the latest non-null value entered for each field and is passed to holders as their
     * override on binding, so a rebound row shows the edited text instead of the configured value.
     */
    var overrideHash: HashMap<DocumentEditField, String> = HashMap()
    private var fieldsList = listOf<EditFormField>()
    val inflater: LayoutInflater
    /**
     * Every bound holder is appended here, and the lookup helpers below take the first entry whose
     * current field matches.
     */
    private val viewHolderList = ArrayList<IEditField>()
    val settingsRepository: ISettingsRepository by inject<ISettingsRepository>()



    /**
     * TEXT, DATE_PICKER and LINK rows share control_form, while AMOUNT and CATEGORY use their own
     * layouts; any other ordinal throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder : RecyclerView.ViewHolder
        if (viewType == EditFieldType.TEXT.ordinal) {
            val view = this.inflater
                .inflate(R.layout.control_form, parent, false)
            holder = TextFieldViewHolder(view, this)

        } else if (viewType == EditFieldType.DATE_PICKER.ordinal) {

            val view = this.inflater
                .inflate(R.layout.control_form, parent, false)
            holder = DatePickerFieldViewHolder(view, this)

        } else if (viewType == EditFieldType.AMOUNT.ordinal) {

            val view = this.inflater
                .inflate(R.layout.control_form_amount, parent, false)
            holder = AmountFieldViewHolder(view, this)

        } else if (viewType == EditFieldType.LINK.ordinal) {

            val view = this.inflater
                .inflate(R.layout.control_form, parent, false)
            holder = LinkFieldViewHolder(view, this)

        } else if (viewType == EditFieldType.CATEGORY.ordinal) {

            val view = this.inflater
                .inflate(R.layout.control_form_category, parent, false)
            holder = CategoryFieldViewHolder(view, this)

        } else {
            throw Exception("NOT POSSIBLE")
        }



        return holder
    }


    /**
     * Binds the row's field, its override value and its verify flag, then registers the holder and
     * re-emits the all-verified state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val field = this.fieldsList[position]

        if (getItemViewType(position) == EditFieldType.TEXT.ordinal) {
            val validHolder = holder as TextFieldViewHolder
            validHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
        } else if (getItemViewType(position) == EditFieldType.DATE_PICKER.ordinal) {
            val validHolder = holder as DatePickerFieldViewHolder
            validHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
        } else if (getItemViewType(position) == EditFieldType.AMOUNT.ordinal) {
            val validHolder = holder as AmountFieldViewHolder
            validHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
        } else if (getItemViewType(position) == EditFieldType.LINK.ordinal) {
            val validHolder = holder as LinkFieldViewHolder

            // The tax-year row takes its label from handleTaxYearInitialState instead of binding
            // with the override directly.
            if (field.config.fieldToEdit == DocumentEditField.TAX_YEAR) {
                // Handle Tax year default label
               handleTaxYearInitialState(validHolder, field)
            } else {
                validHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
            }
            validHolder.setOnClickedListener(this)
        } else if (getItemViewType(position) == EditFieldType.CATEGORY.ordinal) {
            val validHolder = holder as LinkFieldViewHolder
            validHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
            validHolder.setOnClickedListener(this)
        } else {
            throw Exception("NOT POSSIBLE")
        }


        // Casting requires every holder type created above to implement IEditField.
        viewHolderList.add(holder as IEditField)
        checkAllVerifyFieldsVerifiedChanged()
    }

    /**
     * Picks the tax-year label from the configured value. A null value becomes -1. A value of 0
     * shows the "all" title, and a positive year binds normally. A negative value with a document
     * dated 2019 shows "2019" if 2019 lies between VALID_YEAR_MINIMUM and
     * TaxYearRepository.maxValidYear; otherwise it shows the "all" title.
     */
    private fun handleTaxYearInitialState(
        linkHolder: LinkFieldViewHolder,
        field: EditFormField
    ) {
        try {
            // A null value turns into the text "null" inside a template, so that text is checked
            // first. Any other non-numeric text makes toInt throw, which the catch below handles.
            val taxYearFromDocument =
                if (field.config.value.toString() == "null") -1 else "${field.config.value}".toInt()
            if (taxYearFromDocument == 0) {
                linkHolder.bindViews(
                    field,
                    overrideValue = context.getString(R.string.tax_year_all_title),
                    isVerifyMode = getIsVerifyModeActive(field)
                )
            } else if (taxYearFromDocument > 0) {
                linkHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
            } else {
                val date = this.originalDocument.base.dateDocument
                if (date != null) {
                    // Show the year of the document date as label
                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    val year = calendar[Calendar.YEAR]
                    linkHolder.bindViews(
                        field,
                        overrideValue = if (year >= VALID_YEAR_MINIMUM && year <= TaxYearRepository.maxValidYear) "$year" else context.getString(
                            R.string.tax_year_all_title
                        ), isVerifyMode = getIsVerifyModeActive(field)
                    )
                } else {
                    if (taxYearFromDocument == -1) {
                        // -1 only stands for a missing value, so the config value is put back to
                        // null before binding.
                        field.config.value = null
                        // handle default template state
                        linkHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
                    } else {
                        // handle default template state
                        linkHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
                    }
                }
            }
        } catch (ex: Exception) {
            // Unparseable tax-year values fall back to the ordinary binding with the stored
            // override.
            linkHolder.bindViews(field, overrideHash[field.config.fieldToEdit], isVerifyMode = getIsVerifyModeActive(field))
        }
    }

    /**
     * A field is in verify mode only when the adapter is and the field is not already listed as
     * verified.
     */
    private fun getIsVerifyModeActive(field: EditFormField): Boolean {
        return !this.alreadyVerifiedFieldsList.contains(field.config.fieldToEdit) && this.isVerifyMode
    }


    override fun getItemCount(): Int {
        return this.fieldsList.size;
    }


    /**
     * Casting to DocumentBill throws ClassCastException for any other IDocumentWithFields
     * implementation.
     */
    fun setDocument(document: IDocumentWithFields) {
        this.originalDocument = document
        this.alteredDocument = (document as DocumentBill).copy()
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    internal fun setFields(fields: List<EditFormField>) {
        this.fieldsList = fields;
        notifyDataSetChanged()
    }


    /**
     * map calls validate on every registered holder instead of stopping at the first failure. The
     * form is valid only when no holder returns anything but true.
     */
    fun validateForm(): Boolean {
        this.clearFocusOnAllFields()
        val results = this.viewHolderList.map { holder -> holder.validate() }.filter { result -> result != true }
        return results.isEmpty()
    }

    /**
     * Recording the document id in documentsUserChangedTaxYear marks the year as chosen by the
     * user, and dateYearWasSetInDatePicker later reads that mark.
     */
    fun handleTaxYearChosenFromDialog(taxYear: TaxYearDescriptor) {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.TAX_YEAR}.map { holder ->  holder as LinkFieldViewHolder }.firstOrNull()
        holder?.updateTaxYearValue(taxYear)
        // The contains check keeps the id from being added twice.
        if(!this.settingsRepository.documentsUserChangedTaxYear.get().contains(originalDocument.id)) {
            this.settingsRepository.documentsUserChangedTaxYear.add(originalDocument.id)
        }
    }

    /**
     * Does nothing when no tax-year holder has been bound yet.
     */
    fun handleRemoveTaxYearVerify() {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.TAX_YEAR}.map { holder ->  holder as LinkFieldViewHolder }.firstOrNull()
        holder?.removeVerifyIcon()
    }

    fun handleCategoryChosenFromDialog() {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.CATEGORY}.map { holder ->  holder as CategoryFieldViewHolder }.firstOrNull()
        holder?.updateCategoryValue()
    }

    fun handleRemoveCategoryVerify() {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.CATEGORY}.map { holder ->  holder as CategoryFieldViewHolder }.firstOrNull()
        holder?.removeVerifyIcon()
    }

    /**
     * Returns 0 when no category holder is registered, and handleFieldChanged stores that as the
     * category id.
     */
    private fun getCategoryIdFromViewHolder(): Int {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.CATEGORY}.map { holder ->  holder as CategoryFieldViewHolder }.firstOrNull()
        return (holder?.selectedCategoryId ?: 0)
    }

    /**
     * Forwards the picked year together with whether the user already chose a tax year, and the
     * holder decides whether to take it.
     */
    fun dateYearWasSetInDatePicker(year: Int) {
        this.clearFocusOnAllFields()
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.TAX_YEAR}.map { holder ->  holder as LinkFieldViewHolder }.firstOrNull()
        if(holder != null) {
            val wasSetByUser = this.settingsRepository.documentsUserChangedTaxYear.get().contains(originalDocument.id)
            holder.updateTaxYearValueIfNotSetByUser(year, wasSetByUser)
        }
    }


    fun clearFocusOnAllFields() {
        // The input method manager is fetched on each call and handed to every holder's
        // clearFocus.
        val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        this.viewHolderList.forEach { holder -> holder.clearFocus(imm) }
    }



    /**
     * Null values are ignored. For other values the override and listener come first, then the
     * copy is updated: a TAX_YEAR of "abc" is stored as "0", and an AMOUNT of " 12,50 " becomes
     * 12.50. Fields without a branch are only recorded in overrideHash and still dispatched.
     */
    fun handleFieldChanged(value: String?, field: DocumentEditField) {

        if (value != null) {
            this.overrideHash[field] = value
            valueChangeEmitter?.onFieldValueChanged(this.alteredDocument.id, field, value)
            when (field) {
                DocumentEditField.OWNER -> {
                    (this.alteredDocument as DocumentBill).fields?.alteredOwnerName = value
                }
                DocumentEditField.DESCRIPTION -> {
                    (this.alteredDocument as DocumentBill).fields?.alteredDescription = value
                }
                DocumentEditField.CATEGORY -> {
                    (this.alteredDocument as DocumentBill).fields?.alteredCategoryId = getCategoryIdFromViewHolder()
                    (this.alteredDocument as DocumentBill).fields?.alteredCategoryName = value
                }

                DocumentEditField.TAX_YEAR -> {
                    (this.alteredDocument as DocumentBill).fields?.alteredTaxYear = (value.toIntOrNull() ?: 0).toString()
                }

                DocumentEditField.AMOUNT -> {
                    val trimmed = value.trim().replace(",", ".")
                    // Blank input clears the amount, while unparseable input such as "1.2.3"
                    // leaves the previous amount unchanged.
                    if (trimmed == "") {
                        (this.alteredDocument as DocumentBill).fields?.alteredAmount = null
                    } else if (trimmed.toBigDecimalOrNull() != null) {
                        (this.alteredDocument as DocumentBill).fields?.alteredAmount = trimmed.toBigDecimal()
                    }
                }

                DocumentEditField.DATE -> {
                    // The date text is converted by DateHelper.getDateFromString.
                    this.alteredDocument.base.alteredDateDocument = DateHelper.getDateFromString(value)
                }

                else -> {}
            }

            // The whole altered copy is dispatched after every non-null change, whatever the
            // field.
            this.store.dispatch(EditDetailStateActions.DocumentWasAltered(this.alteredDocument))
        }

    }

    /**
     * Focus is cleared before the listener handles the click.
     */
    override fun onLinkClicked(formField: EditFormField) {
        this.clearFocusOnAllFields()
        this.clickEmitter?.onAdapterLinkClicked(formField)
    }

    fun setOnLinkClickedListener(listener: IOnAdapterLinkClickedListener) {
        this.clickEmitter = listener
    }

    fun setOnFieldValueChangeListener(listenerValue: IOnFieldsValueChangeListener) {
        this.valueChangeEmitter = listenerValue
    }

    /**
     * Forwards to the first registered amount holder and does nothing if none is bound.
     */
    fun changeAmountToPositivePrefix() {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.AMOUNT}.map { holder ->  holder as AmountFieldViewHolder }.firstOrNull()
        holder?.changeAmountToPositivePrefix()
    }

    fun changeAmountToNegativePrefix() {
        val holder = this.viewHolderList.filter { holder -> holder.currentField.config.fieldToEdit == DocumentEditField.AMOUNT}.map { holder ->  holder as AmountFieldViewHolder }.firstOrNull()
        holder?.changeAmountToNegativePrefix()
    }

    /**
     * Both listeners stay null until their setters run, and every call on them uses a safe call,
     * so events are dropped until then.
     */
    private var clickEmitter: IOnAdapterLinkClickedListener? = null
    private var valueChangeEmitter: IOnFieldsValueChangeListener? = null

    /**
     * all returns true on an empty list, so the listener hears true before any row is bound.
     */
    fun checkAllVerifyFieldsVerifiedChanged() {
        this.valueChangeEmitter?.onAllVerifyItemsVerifiedChanged(this.viewHolderList.all { it.isVerified() })

    }

    init {
        // The inflater is created once here and reused by onCreateViewHolder.
        this.inflater = LayoutInflater.from(context)
    }
}
