/*
 * Lists extracted value types; each tag matches its name except VAL_NULL_DATE, tagged VAL_DATE.
 */
package de.priraria.common

enum class ApiExtractType(val value: String) {
    VAL_TEXT("VAL_TEXT"),
    VAL_NUM("VAL_NUM"),
    VAL_NULL_DATE("VAL_DATE"),
    VAL_BOOL("VAL_BOOL")
}
