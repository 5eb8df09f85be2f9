package de.priraria.steuerscan.ui.main.details.forms

/**
 * View holders read the value and settings through field.config.
 */
class EditFormField(val config: EditFormFieldConfig)
