/*
 * Lists the five kinds of input a form field can use.
 */
package de.priraria.steuerscan.ui.main.details.forms

enum class EditFieldType {
    TEXT,
    AMOUNT,
    DATE_PICKER,
    LINK,
    CATEGORY
}
