/*
 * Lists the actions that editDetailStateReducer handles: setting up and resetting the state, edit
 * mode, the altered document, tax year, category, form fields, whether the form is shown, and the
 * sign of the amount. The nested classes implement Action and do not extend the sealed class, so a
 * `when` over that class cannot check that every case is handled.
 */
package de.priraria.steuerscan.store.modules.editdetail

import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearDescriptor
import de.priraria.steuerscan.ui.main.details.forms.EditFormField
import org.rekotlin.Action

sealed class EditDetailStateActions {

    /**
     * With isEmpty true, a bill starts with a null amount sign instead of one taken from its
     * amount.
     */
    data class InitializeEditDetailState(val document : IDocumentWithFields, val isEmpty : Boolean = false) : Action

    data class EditModeChange(val active : Boolean) : Action

    class ResetEditDetailState : Action

    data class DocumentWasAltered(val alteredDocument: IDocumentWithFields) : Action

    data class TaxYearChanged(val taxYear: TaxYearDescriptor) : Action

    class TaxYearNotChanged : Action

    data class CategoryChanged(val category: Category) : Action

    class RemoveCategoryVerify : Action

    class ResetCategoryChangedTimestamp : Action

    data class SetFormFields(val formFields: List<EditFormField>) : Action

    class DetailFormIsRendered : Action

    class SetDocumentAmountToPositive : Action

    class SetDocumentAmountToNegative : Action

    class DetailFormIsClosed : Action
}
