/*
 * Declares four constants that tell document edit modes apart.
 */
package de.priraria.steuerscan.db.entities

enum class DocumentEditType {
    VERIFY, VIEW, EDIT, EDIT_WHILE_BEING_PROCESSED
}
