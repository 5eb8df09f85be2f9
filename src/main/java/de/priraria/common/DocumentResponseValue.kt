/*
 * Maps document response outcomes to status ints: zero for OK, negative values for failures.
 */
package de.priraria.common

enum class DocumentResponseValue(val status : Int) {
    OK(0),
    DOCUMENT_NOT_FOUND(-5),
    UNAUTHORIZED(-8),
    UNEXPECTED_ERROR(-100)
}
