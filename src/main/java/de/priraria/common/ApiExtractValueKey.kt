/*
 * Maps each extracted document field to its API key string and to the type tag from
 * ApiExtractType, so key and type travel together.
 */
package de.priraria.common

enum class ApiExtractValueKey(val value: String, val type: String) {
    OWNER("Absender", ApiExtractType.VAL_TEXT.value),
    DESCRIPTION("Bezeichnung", ApiExtractType.VAL_TEXT.value),
    AMOUNT("Zahlungsbetrag", ApiExtractType.VAL_NUM.value),
    DATE("Belegdatum", ApiExtractType.VAL_NULL_DATE.value),
    CURRENCY("Waehrung", ApiExtractType.VAL_TEXT.value),
    /**
     * CATEGORY_PREFIX and CATEGORY_SUGGESTION_SUFFIX are key fragments rather than whole keys.
     */
    CATEGORY_PREFIX("TaxCatID_", ApiExtractType.VAL_TEXT.value),
    CATEGORY_SUGGESTION_SUFFIX("_CONFIDENCE", ApiExtractType.VAL_TEXT.value),
    DOCUMENT_HIDDEN("DocumentHidden", ApiExtractType.VAL_BOOL.value),
    DOCUMENT_CHECKED("DocumentChecked",ApiExtractType.VAL_BOOL.value),
    /**
     * This key is exactly CATEGORY_PREFIX followed by 1.
     */
    USER_CATEGORY("TaxCatID_1", ApiExtractType.VAL_TEXT.value),
    TAX_YEAR("Veranlagungszeitraum", ApiExtractType.VAL_TEXT.value),
    DOCUMENT_TYPE("Dokumenttyp", ApiExtractType.VAL_TEXT.value)
}
