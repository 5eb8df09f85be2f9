/*
 * Collects form fields in insertion order and exposes the live list as read-only.
 */
package de.priraria.steuerscan.ui.main.details.forms

class FormState {
    private val _formFields: MutableList<EditFormField> = mutableListOf()
    val formFields: List<EditFormField>
        get() = _formFields


    fun addField(field: EditFormField) {
        _formFields.add(field)
    }
}
