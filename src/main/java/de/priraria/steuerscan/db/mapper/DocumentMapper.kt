/*
 * Copies document-list metadata from the API into local Document and bill-field entities, reading
 * only the expert whose id matches Experts.Steuer. Both public entry points pick that expert and
 * pass it to private getters. Each getter first checks hasExtractedValues, then reads one key
 * through getValueFromMetadataByKey, which searches the user, system and des extraction values.
 * Most getters catch exceptions, log them with Timber and fall back to null, false or true, so a
 * missing expert or a malformed value leaves a default instead of aborting the update. The mapper
 * holds no state, and every call recomputes its results from the entry passed in.
 */
package de.priraria.steuerscan.db.mapper

import de.priraria.common.AnalyseStatus
import de.priraria.common.ApiExtractValueKey
import de.priraria.common.DocumentEntryMetadataChunkMetadataExpert
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.steuerscan.db.entities.Document
import de.priraria.steuerscan.db.entities.DocumentFieldsBill
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.IDocumentFields

import java.math.BigDecimal
import java.util.Date

import timber.log.Timber

class DocumentMapper {

    /**
     * Members are called through the class name; nothing is shared between calls.
     */
    companion object {

        /**
         * Overwrites the document's fields in place from entry. With no Steuer expert,
         * steuerExpert is null and each getter returns its fallback: dateDocument becomes null,
         * verifiedByUser false and isBillType true. The status then depends only on analyseStatus.
         */
        fun updateDocumentFromMetaData(
            document: Document, entry: DocumentListMetadataWrap
        ) {
            // Get Steuer experts. We only want to set document properties according to the steuer expert.
            val experts = entry.metadata.experts
            // firstOrNull keeps the first expert with a matching id and ignores any later
            // duplicates; a null experts list also yields null.
            val steuerExpert = experts?.firstOrNull { it.id == Experts.Steuer.value }
            // When the document was last changed
            document.dateModified = entry.modifiedAt
            // Without extracted values there is no document date
            document.dateDocument = getDocumentDate(steuerExpert)
            // If apiDocument does not contain a value here, we can use the current time
            document.dateScanned = entry.metadata.base3.created ?: Date()
            // Thumbnail path and filename are copied as given, with no fallback.
            document.thumbnailPath = entry.thumbnailPath
            document.filename = entry.properties.filename
            // A null mimeType is stored as an empty string.
            document.mimeType = entry.properties.mimeType.orEmpty()
            // How many pages the document has
            document.numberOfPages = entry.metadata.base3.pageCount ?: 1
            // No upload error message here
            document.responseMessageUpload = null
            // Set the document status according to the Steuer expert's verification status
            document.status = getDocumentStatus(steuerExpert, entry.properties.analyseStatus?.steuer)
            // Set verified status according to the Steuer expert's verification status
            document.verifiedByUser = isDocumentVerifiedByUser(steuerExpert)
            // True when nothing has been extracted yet, so an unread document is treated as a bill
            // until its type is known.
            document.isBillType = getIsBillType(steuerExpert)
        }

        /**
         * Only DocumentFieldsBill is handled. Any other IDocumentFields implementation passes
         * through the when unchanged.
         */
        fun updateDocumentFieldFromMetaData(
            documentFields: IDocumentFields, entry: DocumentListMetadataWrap
        ) {
            when (documentFields) {
                is DocumentFieldsBill -> {
                    // Only update documentFieldsBill for bills
                    updateDocumentFieldsBillFromMetaData(documentFields, entry)
                }
            }
        }

        /**
         * Every field is overwritten, including with null, so a value missing from the metadata
         * clears the stored one. categorySuggestions is the exception: it becomes an empty string
         * rather than null.
         */
        private fun updateDocumentFieldsBillFromMetaData(
            documentFields: DocumentFieldsBill,
            entry: DocumentListMetadataWrap
        ) {
            // Get Steuer experts. We only want to set document properties according to the steuer expert.
            val experts = entry.metadata.experts
            val steuerExpert = experts?.firstOrNull { it.id == Experts.Steuer.value }

            documentFields.ownerName = getOwnerName(steuerExpert)
            documentFields.description = getDescription(steuerExpert)
            documentFields.amount = getAmount(steuerExpert)
            documentFields.currency = getCurrency(steuerExpert)
            // A category chosen by the user takes precedence over the first extracted suggestion.
            documentFields.categoryId = getCategoryNumber(steuerExpert)
            documentFields.categorySuggestions = getCategorySuggestions(steuerExpert)
            documentFields.taxYear = getTaxYear(steuerExpert)
        }

        /**
         * Decides whether the extracted document type counts as a bill.
         */
        private fun getIsBillType(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    val documentType = getValueFromMetadataByKey(
                        ApiExtractValueKey.DOCUMENT_TYPE.value, desiredExtractionWrapper
                    )
                    // The match is exact and case-sensitive. A missing type gives null, which is
                    // not in the list, so the result is false.
                    return listOf("Rechnung", "Kassenbon", "Ticket").contains(documentType)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            // Reached when there are no extracted values or the lookup threw.
            return true
        }

        // Get "tax year"-data from Steuer expert.
        private fun getTaxYear(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): String? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    // The raw string is returned, so an extract value whose own value is null
                    // arrives as the text "null", not as Kotlin null.
                    return getValueFromMetadataByKey(
                        ApiExtractValueKey.TAX_YEAR.value, desiredExtractionWrapper
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get all possible category Ids from Steuer expert and combine into a comma-separated string.
        private fun getCategorySuggestions(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): String {
            // Unlike most getters here, this one has no try block.
            val suggestions = mutableListOf<String>()
            if (hasExtractedValues(desiredExtractionWrapper)) {
                // Keys are the prefix followed by 1, 2 and 3. For example, values "123", "0" and a
                // missing third give [123, 0] before filtering.
                for (index in 1..3) {
                    val key = ApiExtractValueKey.CATEGORY_PREFIX.value + index.toString()
                    val valueByKey = getValueFromMetadataByKey(key, desiredExtractionWrapper)
                    if (!valueByKey.isNullOrBlank() && valueByKey != "null") {
                        suggestions.add(valueByKey)
                    }
                }
                // These three codes are dropped wherever they appear, so [123, 0] becomes "123".
                // If every entry is dropped or nothing was extracted, the result is an empty
                // string.
                if (suggestions.contains("55555")) {
                    suggestions.removeAll { it == "55555" }
                }
                if (suggestions.contains("0")) {
                    suggestions.removeAll { it == "0" }
                }
                if (suggestions.contains("90001")) {
                    suggestions.removeAll { it == "90001" }
                }
            }
            return suggestions.joinToString(",")
        }

        // Get "currency"-data from Steuer expert.
        private fun getCurrency(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): String? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    return getValueFromMetadataByKey(
                        ApiExtractValueKey.CURRENCY.value, desiredExtractionWrapper
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get "date"-data from Steuer expert, stored as epoch milliseconds.
        private fun getDocumentDate(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Date? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    val value =
                        getValueFromMetadataByKey(ApiExtractValueKey.DATE.value, desiredExtractionWrapper)
                    // The "null" text check is needed because the lookup turns null values into
                    // that string. A blank or non-numeric value makes toLong throw, which is
                    // caught and yields null. A numeric string such as "1000" gives Date(1000)
                    // milliseconds.
                    if (value != "null") {
                        val valueAsLong = value?.toLong()
                        if (value != null && valueAsLong != null) {
                            return Date(valueAsLong)
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // At this point, we want to return only 1 number (as an integer) from the first prefix we find to set the document category.
        // The user may change this category, so we have to check for that first.
        private fun getCategoryNumber(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Int? {
            try {
                // First, find out whether user chose a different category.
                isDocumentCategoryChangedByUser(desiredExtractionWrapper)?.let {
                    return it
                }
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    // Search first prefix key
                    val keyFirst = ApiExtractValueKey.CATEGORY_PREFIX.value + "1"
                    // Only the first suggestion key is used. "null" or a non-numeric value makes
                    // toInt throw NumberFormatException, which is caught below and gives null.
                    return getValueFromMetadataByKey(keyFirst, desiredExtractionWrapper)?.toInt()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get "amount"-data from Steuer expert.
        private fun getAmount(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): BigDecimal? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    val value = getValueFromMetadataByKey(
                        ApiExtractValueKey.AMOUNT.value, desiredExtractionWrapper
                    )
                    // BigDecimal needs a dot as the decimal separator. "12.50" parses, while
                    // "12,50" throws and is turned into null by the catch.
                    if (!value.isNullOrBlank() && value != "null") {
                        return BigDecimal(value)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get "description"-data from Steuer expert.
        private fun getDescription(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): String? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    val value = getValueFromMetadataByKey(
                        ApiExtractValueKey.DESCRIPTION.value, desiredExtractionWrapper
                    )
                    // Blank text and the "null" text from a null extract value both count as no
                    // description.
                    if (value.isNullOrBlank()) {
                        return null
                    }
                    if (value == "null") {
                        return null
                    }
                    return value
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get "owner name"-data from Steuer expert.
        private fun getOwnerName(desiredExtractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): String? {
            try {
                if (hasExtractedValues(desiredExtractionWrapper)) {
                    val value = getValueFromMetadataByKey(
                        ApiExtractValueKey.OWNER.value, desiredExtractionWrapper
                    )
                    // Same filtering as the description: blank or the "null" text gives no owner
                    // name.
                    if (value.isNullOrBlank()) {
                        return null
                    }
                    if (value == "null") {
                        return null
                    }
                    return value
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        // Get verified status from Steuer expert.
        private fun isDocumentVerifiedByUser(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
            try {
                if (hasExtractedValues(extractionWrapper)) {
                    val value = getValueFromMetadataByKey(
                        ApiExtractValueKey.DOCUMENT_CHECKED.value, extractionWrapper
                    )
                    if (value.isNullOrBlank()) {
                        return false
                    }
                    if (value == "null") {
                        return false
                    }
                    // toBoolean is true only for "true", ignoring case, so "yes" or "1" count as
                    // not verified.
                    return value.toBoolean()
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return false
        }

        // Get the category the user chose, from the user extraction values of the Steuer expert.
        private fun isDocumentCategoryChangedByUser(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Int? {
            try {
                if (hasExtractedValues(extractionWrapper)) {
                    // Only the user extraction values are searched, not system or des. An absent
                    // key maps to the sentinel "-1", which is then rejected together with blank
                    // and "null".
                    val valueByKey = extractionWrapper?.user?.extractionResponse?.extractValues
                        ?.firstOrNull { extractValue ->
                            extractValue.key == ApiExtractValueKey.USER_CATEGORY.value
                        }?.let { extractValue ->
                            "${extractValue.value}"
                        } ?: "-1"
                    if (valueByKey.isNotBlank() && valueByKey != "null" && valueByKey != "-1") {
                        // A non-numeric choice makes toInt throw. The exception is caught and null
                        // is returned, so the caller falls back to the first suggestion.
                        return valueByKey.toInt()
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }

        /**
         * True when any of the three lists has at least one entry; a null expert gives false. The
         * getters use this check to skip lookups and return their fallback when nothing was
         * extracted.
         */
        private fun hasExtractedValues(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
            val userExtractValues = extractionWrapper?.user?.extractionResponse?.extractValues
            val systemExtractValues = extractionWrapper?.system?.extractionResponse?.extractValues
            val desExtractValues = extractionWrapper?.des?.extractionResponse?.extractValues
            if (userExtractValues.isNullOrEmpty() && systemExtractValues.isNullOrEmpty() && desExtractValues.isNullOrEmpty()) return false
            return true
        }

        // Get document status from Steuer expert (verified by user, still being analysed, or needs verification).
        private fun getDocumentStatus(
            extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?, analyseStatus: Int?
        ): DocumentStatus {
            // A user-verified document is PROCESSED whatever its analysis status.
            val isVerified = isDocumentVerifiedByUser(extractionWrapper)
            val userExtractValues = extractionWrapper?.user?.extractionResponse?.extractValues
            if (isVerified) {
                return DocumentStatus.PROCESSED
            } else if (userExtractValues.isNullOrEmpty()) {
                // analyseStatus is compared with enum ordinals, so it must hold an AnalyseStatus
                // position. With no user values and NOT_YET_RUN's ordinal, the result is
                // READING_CONTENTS. Once any user value exists, or when analyseStatus is null, the
                // result is NEEDS_VERIFICATION.
                if (analyseStatus == AnalyseStatus.FAILED_WILL_REPEAT.ordinal) {
                    return DocumentStatus.READING_CONTENTS
                }
                if (analyseStatus == AnalyseStatus.NOT_YET_RUN.ordinal) { // analysis has not run yet
                    return DocumentStatus.READING_CONTENTS
                }
            }
            return DocumentStatus.NEEDS_VERIFICATION
        }

        // Look up the value for a key in the user, system and des extraction values, in that order.
        private fun getValueFromMetadataByKey(
            metadataKey: String, extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?
        ): String? {
            // Within each list, the first entry with the key wins. The string template turns a
            // null value into the text "null", which is why callers compare against "null".
            val userExtractValues = extractionWrapper?.user?.extractionResponse?.extractValues
            val systemExtractValues = extractionWrapper?.system?.extractionResponse?.extractValues
            val desExtractValues = extractionWrapper?.des?.extractionResponse?.extractValues
            // When value could be found!
            userExtractValues?.firstOrNull { extractValue ->
                extractValue.key == metadataKey
            }?.let { extractValue ->
                return "${extractValue.value}"
            }
            systemExtractValues?.firstOrNull { extractValue ->
                extractValue.key == metadataKey
            }?.let { extractValue ->
                return "${extractValue.value}"
            }
            desExtractValues?.firstOrNull { extractValue ->
                extractValue.key == metadataKey
            }?.let { extractValue ->
                return "${extractValue.value}"
            }
            // Value could not be found!
            return null
        }

        // Expert ids in the document metadata
        enum class Experts(val value: String) {
            /**
             * The value is compared with each expert's id to select the Steuer expert.
             */
            Steuer("Steuer")
        }
    }
}
