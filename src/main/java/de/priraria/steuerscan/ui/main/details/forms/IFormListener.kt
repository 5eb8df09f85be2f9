/*
 * Callbacks for a changed document field value and for whether all fields are verified.
 */
package de.priraria.steuerscan.ui.main.details.forms

interface IFormListener {
    fun onFieldValueChanged(documentId: String?, documentEditField: DocumentEditField, value: String?)
    fun onAllFormFieldsVerified(allFieldsVerified: Boolean)
}
