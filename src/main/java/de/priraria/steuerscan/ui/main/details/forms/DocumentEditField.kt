/*
 * Names the six document properties that the edit form can edit.
 */
package de.priraria.steuerscan.ui.main.details.forms

enum class DocumentEditField {
    OWNER,
    DESCRIPTION,
    AMOUNT,
    DATE,
    CATEGORY,
    TAX_YEAR
}
