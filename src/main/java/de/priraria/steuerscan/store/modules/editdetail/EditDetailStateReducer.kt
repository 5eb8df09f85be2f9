/*
 * Computes the edit-detail screen state from rekotlin actions. Each handled action copies the
 * current state and changes only its own fields. The untouched originalDocument sits beside an
 * alteredDocument that changes with each edit. Category ids are turned into a DetailCategory with
 * a type by the two helper functions at the end.
 */
package de.priraria.steuerscan.store.modules.editdetail

import de.priraria.common.NOT_FOR_MY_TAX_CATEGORY
import de.priraria.common.NO_TAX_CATEGORY
import de.priraria.steuerscan.db.relations.DocumentBill
import org.rekotlin.Action

/**
 * A null state starts from a default EditDetailState. An action with no branch here returns the
 * state unchanged.
 */
fun editDetailStateReducer(action: Action, detailState: EditDetailState?): EditDetailState {

    var state = detailState ?: EditDetailState()

    when (action) {

        is EditDetailStateActions.EditModeChange -> {
            state = state.copy(
                editModeActive = action.active
            )
        }

        is EditDetailStateActions.InitializeEditDetailState -> {
            // A document that is not a DocumentBill keeps a positive sign and no meta category.
            var sign: Boolean? = true
            var category: DetailCategory? = null
            if (action.document is DocumentBill) {
                // An empty document gets no sign yet
                sign = if (action.isEmpty) {
                    null
                } else {
                    action.document.fields?.amount?.let {
                        // The sign of the amount decides, so -0.50 counts as negative.
                        // A missing amount counts as positive.
                        it.toFloat() >= 0
                    } ?: true
                }
                // Missing fields fall back to category id 0 rather than failing.
                val categoryId = action.document.fields?.categoryId ?: 0
                val categoryName = action.document.fields?.categoryName ?: ""
                category = getMetaCategoryForDocument(categoryId, categoryName)
            }

            // Both document slots start as the same instance, and later edits replace only
            // alteredDocument.
            state = state.copy(
                originalDocument = action.document,
                alteredDocument = action.document,
                metaCategory = category,
                documentAmountIsPositive = sign
            )
        }

        is EditDetailStateActions.CategoryChanged -> {
            val category = getMetaCategoryForDocument(action.category.id, action.category.name!!)
            var doc = state.alteredDocument
            // A copy of the fields object is changed, so the original document keeps its category.
            if (doc is DocumentBill) {
                doc = DocumentBill(doc.base, doc.fields?.copy(categoryId = action.category.id, categoryName = action.category.name))
            }
            // The timestamp records when the category last changed, and
            // ResetCategoryChangedTimestamp clears it to null.
            state = state.copy(
                metaCategory = category,
                alteredDocument = doc,
                categoryChangedTimestamp = System.currentTimeMillis()
            )
        }

        is EditDetailStateActions.RemoveCategoryVerify -> {
            state = state.copy(
                categoryRemoveVerify = true
            )
        }

        is EditDetailStateActions.ResetCategoryChangedTimestamp -> {
            state = state.copy(
                categoryChangedTimestamp = null
            )
        }

        is EditDetailStateActions.DocumentWasAltered -> {
            // Any document that is not a bill clears alteredDocument to null.
            val altered = when (action.alteredDocument) {
                is DocumentBill -> {
                    action.alteredDocument.copy()
                }
                else -> null
            }
            state = state.copy(
                alteredDocument = altered
            )
        }

        is EditDetailStateActions.TaxYearChanged -> {
            state = state.copy(
                changedTaxYear = action.taxYear
            )
        }

        is EditDetailStateActions.TaxYearNotChanged -> {
            state = state.copy(
                taxYearRemoveVerify = true
            )
        }

        is EditDetailStateActions.ResetEditDetailState -> {
            // This drops everything, including originalDocument and the form fields, so
            // InitializeEditDetailState must run before editing again.
            state = EditDetailState()
        }

        is EditDetailStateActions.SetFormFields -> {
            state = state.copy(
                formFields = action.formFields
            )
        }

        is EditDetailStateActions.DetailFormIsRendered -> {
            state = state.copy(
                editFormIsRendered = true
            )
        }

        is EditDetailStateActions.SetDocumentAmountToPositive -> {
            // For a document that is not a bill, this does nothing and leaves
            // documentAmountIsPositive as it was.
            if (state.alteredDocument is DocumentBill) {
                var amount = (state.alteredDocument as? DocumentBill)?.fields?.amount
                amount?.apply {
                    // Only negative amounts are flipped: -0.50 becomes 0.50, while 0 and 12.30
                    // stay as they are. A null amount stays null.
                    if (toFloat() < 0) amount = amount!!.negate()
                }
                state = state.copy(
                    documentAmountIsPositive = true,
                    alteredDocument = DocumentBill(
                        (state.alteredDocument as? DocumentBill)?.base!!,
                        (state.alteredDocument as? DocumentBill)?.fields.let {
                            // Null fields stay null, so the new bill keeps only its base.
                            it?.copy(amount = amount)
                        }
                    )
                )
            }
        }

        is EditDetailStateActions.SetDocumentAmountToNegative -> {
            // Does nothing unless alteredDocument is a DocumentBill.
            if (state.alteredDocument !is DocumentBill) return state
            var amount = (state.alteredDocument as? DocumentBill)?.fields?.amount
            amount?.apply {
                // Only positive amounts are flipped: 12.30 becomes -12.30. A zero amount stays 0
                // even though the flag says negative.
                if (toFloat() > 0) amount = amount!!.negate()
            }
            state = state.copy(
                documentAmountIsPositive = false,
                alteredDocument = DocumentBill(
                    (state.alteredDocument as? DocumentBill)?.base!!,
                    (state.alteredDocument as? DocumentBill)?.fields.let {
                        it?.copy(amount = amount)
                    }
                )
            )

        }

        is EditDetailStateActions.DetailFormIsClosed -> {
            // Only the rendered flag is cleared, so formFields and both documents survive closing
            // the form.
            state = state.copy(
                editFormIsRendered = false
            )
        }
    }


    return state
}

fun getMetaCategoryForDocument(categoryId: Int, categoryName: String) : DetailCategory {
    // The name is taken as given, and only the id decides the type.
    return DetailCategory(categoryId, categoryName, getDocumentTypeByCategoryId(categoryId))
}

// Maps a category id onto its tax-relevant type
fun getDocumentTypeByCategoryId(categoryId : Int) : DetailCategoryType {
    // The order of checks matters. The four listed ids lie inside 2000000..3000000, but they map
    // to Insurance because they are tested first. 1500000 gives Income, 2500000 gives Expense, and
    // 3000001 falls through to NoCatOrNotForTaxes.
    return when {
        categoryId == NOT_FOR_MY_TAX_CATEGORY || categoryId == NO_TAX_CATEGORY -> DetailCategoryType.NoCatOrNotForTaxes
        categoryId == 2092048 || categoryId == 2092064 || categoryId == 2092080 || categoryId == 2092560 -> DetailCategoryType.Insurance
        categoryId in 1000000..1999999 -> DetailCategoryType.Income
        categoryId in 2000000..3000000 -> DetailCategoryType.Expense
        else -> DetailCategoryType.NoCatOrNotForTaxes
    }
}
