package de.priraria.steuerscan.store.modules.editdetail

import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearDescriptor
import de.priraria.steuerscan.ui.main.details.forms.EditFormField

/**
 * Represents the state of the Components selected and editable for the details screen
 */
data class EditDetailState(
    /**
     * If true, the editing mode of the details screen is active. Otherwise not.
     */
    val editModeActive: Boolean = false,

    /**
     * The original document from the database.
     */
    val originalDocument: IDocumentWithFields? = null,

    /**
     * The altered document that is currently be displayed.
     */
    val alteredDocument: IDocumentWithFields? = null,

    /**
     * The category of the document.
     */
    val metaCategory: DetailCategory? = null,

    /**
     * A timestamp that is set when [metaCategory] was changed.
     */
    val categoryChangedTimestamp: Long? = null,

    /**
     * An action state that indicates the additional verification for removing a category.
     */
    val categoryRemoveVerify: Boolean = false,

    /**
     * The altered document tax year that is currently be displayed.
     */
    val changedTaxYear: TaxYearDescriptor? = null,

    /**
     * An action state that indicates the additional verification for removing a tax year.
     */
    val taxYearRemoveVerify: Boolean = false,

    // form fields
    val formFields: List<EditFormField> = emptyList(),
    val editFormIsRendered: Boolean = false,

    // amount
    val documentAmountIsPositive: Boolean? = true
)
