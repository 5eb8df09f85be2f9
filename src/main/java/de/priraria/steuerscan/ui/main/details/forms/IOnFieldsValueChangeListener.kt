/*
 * Callbacks for a field value change of a document and for a change in the all-verified state.
 */
package de.priraria.steuerscan.ui.main.details.forms

interface IOnFieldsValueChangeListener {
    fun onFieldValueChanged(documentId: String?, field: DocumentEditField, value: String?)
    fun onAllVerifyItemsVerifiedChanged(allFieldsVerified : Boolean)
}
