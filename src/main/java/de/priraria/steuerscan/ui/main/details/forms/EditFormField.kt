/*
 * Wraps a field's config; MAX_CHARS is a shared 255-character limit.
 */
package de.priraria.steuerscan.ui.main.details.forms

const val MAX_CHARS = 255

class EditFormField(val config: EditFormFieldConfig)
