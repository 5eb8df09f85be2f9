/*
 * Enumerates four document edit types, including editing while the document is being processed.
 */
package de.priraria.domain

enum class DocumentEditType {
    VERIFY,
    VIEW,
    EDIT,
    EDIT_WHILE_BEING_PROCESSED
}
