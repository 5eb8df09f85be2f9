/*
 * Turns a document entry from the server into the app's Document, either by building a new one or
 * by overwriting the fields of an existing one. Both public entry points lead to
 * updateDocumentFromEntry. It picks the expert with id "Steuer" and derives each field from that
 * expert's extract values. Values are looked up by key from three sources in order: user, then
 * system, then des. Most field getters catch exceptions, log them and fall back to null, false or
 * true, so one bad value does not stop the rest of the mapping.
 */
package de.priraria.webservices.mapper

import android.content.Context
import androidx.annotation.VisibleForTesting
import de.priraria.common.AnalyseStatus
import de.priraria.common.ApiExtractValueKey
import de.priraria.common.DocumentEntryMetadataChunkMetadataExpert
import de.priraria.common.DocumentListMetadataWrap
import de.priraria.common.NOT_FOR_MY_TAX_CATEGORY
import de.priraria.common.NO_TAX_CATEGORY
import de.priraria.common.R
import de.priraria.common.ROASTER_CATEGORY
import de.priraria.common.DocumentSingleResponse
import de.priraria.domain.Category
import de.priraria.domain.Document
import de.priraria.domain.DocumentStatus
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import timber.log.Timber

/**
 * The injected Context is used only to resolve the fallback category names from string resources.
 */
class DocumentMapper(private val application: Context) : IDocumentMapper {
    /**
     * Returns null when the body or its entry is null, or when mapping throws, because
     * mapEntryToDocument catches the exception.
     */
    override fun mapSingleDocumentResponseToDocument(
        context: Context,
        body: DocumentSingleResponse?
    ): Document? {
        return body?.entry?.let { entry ->
            mapEntryToDocument(entry)
        }
    }

    /**
     * Any exception thrown while mapping is logged with the entry id and turned into null. No
     * category list is passed on this path, so category names can only come from the fixed
     * fallbacks.
     */
    private fun mapEntryToDocument(entry: DocumentListMetadataWrap): Document? {
        return try {
            parseDocumentFromEntry(entry)
        } catch (e: Exception) {
            Timber.e("Failed parsing document %s : %s", entry.id, e.localizedMessage)
            null
        }
    }

    private fun parseDocumentFromEntry(entry: DocumentListMetadataWrap): Document? {
        return updateDocumentFromEntry(entry)
    }

    /**
     * Fills the given document in place with the passed category list. This path has no try/catch,
     * so an exception not handled inside a field getter reaches the caller.
     */
    override fun parseExistingDocumentFromEntry(
        entry: DocumentListMetadataWrap,
        document: Document,
        allCategories: List<Category>?
    ): Document? {
        return updateDocumentFromEntry(entry, document, allCategories)
    }

    private fun updateDocumentFromEntry(
        entry: DocumentListMetadataWrap,
        existingDocument: Document? = null,
        allCategories: List<Category>? = null
    ): Document? {
        val modifiedDate = entry.modifiedAt
        // A dirty existing document is returned unchanged, so none of its fields are overwritten
        // from the entry.
        if (existingDocument != null && existingDocument.isDirty) {
            return existingDocument
        }

        val document: Document
        // Takes the first expert whose id is exactly "Steuer". If there is none, tax is null and
        // every getter below returns its default.
        val tax = entry.metadata.experts?.find {
            it.id == "Steuer"
        }
        val analyseStatus = entry.properties.analyseStatus?.steuer
        val thumbnailPath = entry.thumbnailPath
        val mimeType = entry.properties.mimeType ?: ""
        // A missing page count counts as one page.
        val numberOfPages = entry.metadata.base3.pageCount ?: 1

        // These constructor values are placeholders. The random UUID is replaced by entry.id right
        // below, and the other fields are overwritten further down.
        if (existingDocument == null) {
            document = Document(
                id = UUID.randomUUID().toString(),
                traceId = "",
                categoryName = "",
                numberOfPages = 0,
                modifiedDate = Date(),
                mimeType = "",
                status = DocumentStatus.IN_QUEUE,
                verifiedByUser = false
            )
        } else {
            document = existingDocument
        }

        document.id = entry.id
        // traceId is reset to an empty string, also for an existing document.
        document.traceId = ""

        document.ownerName = getOwnerName(tax)
        document.description = getDescription(tax)
        document.amount = getAmount(tax)
        document.currency = getCurrency(tax)
        document.categoryId = getCategoryNumber(tax)
        // The name lookup uses the same number as categoryId, so a user-chosen category wins here
        // too. For example, if the user category is 12 and the list holds id 12 with a name, that
        // name is used.
        document.categoryName = getCategoryNameByNumber(getCategoryNumber(tax), allCategories)

        document.numberOfPages = numberOfPages
        document.documentDate = getDocumentDate(tax)
        document.modifiedDate = modifiedDate
        document.thumbnailPath = thumbnailPath
        document.mimeType = mimeType
        // The status is computed from the user extract values and the analysis status, not from
        // the document's previous status.
        document.status = getDocumentStatus(tax, analyseStatus)
        // Any earlier upload response message is cleared on every mapping.
        document.responseMessageUpload = null
        document.verifiedByUser = isDocumentVerifiedByUser(tax)
        document.categorySuggestions = getCategorySuggestions(tax)
        document.taxYear = getTaxYear(tax)
        document.isBillType = getIsBillType(tax)
        // If the entry has no creation date, the scan date becomes the current time.
        document.scannedDate = entry.metadata.base3.created ?: Date()
        document.filename = entry.properties.filename

        return document
    }

    /**
     * Defaults to true when there are no extract values or when reading fails. Otherwise only the
     * types "Rechnung", "Kassenbon" and "Ticket" count as bills. For example, "Kassenbon" gives
     * true, while a missing key gives null and so false.
     */
    private fun getIsBillType(tax: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
        return try {
            if (hasExtractedValues(tax)) {
                val documentType = getValueFromMetadataByKey(ApiExtractValueKey.DOCUMENT_TYPE.value, tax)

                documentType in listOf("Rechnung", "Kassenbon", "Ticket")
            }
            else {
                true
            }
        } catch (e: Exception) {
            Timber.e(e)
            true
        }
    }

    /**
     * The first category with a matching id and a non-null name wins. A match whose name is null
     * is skipped and the search goes on.
     */
    private fun getCategoryNameByNumber(
        categoryNumber: Int?,
        allCategories: List<Category>?
    ): String {
        allCategories?.forEach { category ->
            if (category.id == categoryNumber) {
                category.name?.let {
                    return it
                }
            }
        }

        var fallbackName = ""
        // A null number, -1 or any other unlisted number leaves the name empty. Only the three
        // constants map to string resources.
        when (categoryNumber) {
            -1 -> {
            }
            NOT_FOR_MY_TAX_CATEGORY -> {
                fallbackName = application.getString(R.string.not_for_my_tax_cat)
            }
            ROASTER_CATEGORY -> {
                fallbackName = application.getString(R.string.roaster_cat)
            }
            NO_TAX_CATEGORY -> {
                fallbackName = application.getString(R.string.no_tax_cat)
            }
        }
        return fallbackName
    }

    /**
     * The raw string is returned without filtering, so a stored "null" text passes through
     * unchanged.
     */
    private fun getTaxYear(tax: DocumentEntryMetadataChunkMetadataExpert?): String? {
        return try {
            if (hasExtractedValues(tax)) {
                getValueFromMetadataByKey(ApiExtractValueKey.TAX_YEAR.value, tax)
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Not wrapped in try/catch, unlike the other getters.
     */
    private fun getCategorySuggestions(tax: DocumentEntryMetadataChunkMetadataExpert?): String {
        val suggestions = mutableListOf<String>()
        if (!hasExtractedValues(tax)) return ""

        var suggestionIndex = 1
        // The do-while reads the keys with suffixes 1, 2 and 3. The index is incremented after it
        // is appended to the key.
        do {
            val suggestion = getValueFromMetadataByKey(
                ApiExtractValueKey.CATEGORY_PREFIX.value + suggestionIndex++,
                tax
            )
            if (!suggestion.isNullOrBlank() && suggestion != "null") {
                suggestions.add(suggestion)
            }
        } while (suggestionIndex < 4)

        // remove drops only the first occurrence of each of these three values. For example, the
        // suggestions "12", "0" and "34" give "12,34".
        if (suggestions.contains("55555")) {
            suggestions.remove("55555")
        }
        if (suggestions.contains("0")) {
            suggestions.remove("0")
        }
        if (suggestions.contains("90001")) {
            suggestions.remove("90001")
        }

        return suggestions.joinToString(",")
    }

    /**
     * Returns the raw currency string when extract values exist, and null otherwise or on error.
     */
    private fun getCurrency(tax: DocumentEntryMetadataChunkMetadataExpert?): String? {
        return try {
            if (hasExtractedValues(tax)) {
                getValueFromMetadataByKey(ApiExtractValueKey.CURRENCY.value, tax)
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun getDocumentDate(tax: DocumentEntryMetadataChunkMetadataExpert?): Date? {
        return try {
            if (hasExtractedValues(tax)) {
                val dateString = getValueFromMetadataByKey(ApiExtractValueKey.DATE.value, tax)
                // The value is read as epoch milliseconds through Date(Long). A non-numeric string
                // throws NumberFormatException, which the catch turns into null.
                return if (dateString != null && dateString != "null") Date(dateString.toLong()) else null
            }
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * A category set by the user takes precedence. Otherwise the first suggestion key (suffix "1")
     * is parsed as an Int, and a non-numeric value ends in null through the catch.
     */
    private fun getCategoryNumber(tax: DocumentEntryMetadataChunkMetadataExpert?): Int? {
        return try {
            val userCategory = isDocumentCategoryChangedByUser(tax)
            if (userCategory != null) {
                return userCategory
            }

            return if (hasExtractedValues(tax)) {
                val category = getValueFromMetadataByKey(
                    ApiExtractValueKey.CATEGORY_PREFIX.value + "1",
                    tax
                )
                category?.toInt()
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun getAmount(tax: DocumentEntryMetadataChunkMetadataExpert?): BigDecimal? {
        return try {
            if (hasExtractedValues(tax)) {
                val amountString = getValueFromMetadataByKey(ApiExtractValueKey.AMOUNT.value, tax)
                return if (!amountString.isNullOrBlank() && amountString != "null") {
                    // BigDecimal needs a dot as the decimal separator. "12.50" parses, but "12,50"
                    // throws and becomes null.
                    BigDecimal(amountString)
                } else {
                    null
                }
            }
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Get the document description from the metadata.
     *
     * @param tax The metadata to get the description from.
     * @return Document's description, or null if no description is present.
     */
    private fun getDescription(tax: DocumentEntryMetadataChunkMetadataExpert?): String? {
        return try {
            if (hasExtractedValues(tax)) {
                getValueFromMetadataByKey(ApiExtractValueKey.DESCRIPTION.value, tax).let {
                    // This return leaves the whole function, so the null after this block is
                    // reached only when no source has extract values.
                    return if (it.isNullOrBlank() || it == "null") null else it
                }
            }
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Get the owner name from the metadata.
     *
     * @param tax The metadata to get the owner from.
     * @return Owner's name, or null if the owner is not valid.
     */
    private fun getOwnerName(tax: DocumentEntryMetadataChunkMetadataExpert?): String? {
        return try {
            if (hasExtractedValues(tax)) {
                getValueFromMetadataByKey(ApiExtractValueKey.OWNER.value, tax).let {
                    // Blank values and the text "null" are both treated as no owner.
                    return if (it.isNullOrBlank() || it == "null") null else it
                }
            }
            null
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Check if the document is verified by the user.
     *
     * @param extractionWrapper The metadata extraction wrapper.
     * @return True if the document is verified by the user, false otherwise.
     */
    private fun isDocumentVerifiedByUser(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
        return try {
            if (hasExtractedValues(extractionWrapper)) {
                getValueFromMetadataByKey(ApiExtractValueKey.DOCUMENT_CHECKED.value, extractionWrapper).let {
                    // toBoolean gives true only for "true" in any letter case. Any other text,
                    // such as "yes", gives false.
                    return if (it.isNullOrBlank() || it == "null") false else
                        it.toBoolean()
                }
            }
            return false
        } catch (e: Exception) {
            Timber.e(e)
            false
        }
    }

    /**
     * Get the category the user has set for the document.
     *
     * @param extractionWrapper metadata extraction wrapper
     * @return the user's category, or null if the user has not set one
     */
    private fun isDocumentCategoryChangedByUser(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Int? {
        return try {
            if (hasExtractedValues(extractionWrapper)) {
                // Only the user source is searched for the user category, although the guard above
                // accepts extract values from any source.
                val userExtractionValues = extractionWrapper?.user?.extractionResponse?.extractValues
                // "-1" stands for "not set" and becomes null below, just like a blank value or
                // "null".
                var userValue = "-1"
                if (!userExtractionValues.isNullOrEmpty()) {
                    userExtractionValues.find {
                        it.key.equals(ApiExtractValueKey.USER_CATEGORY.value, false)
                    }?.let {
                        userValue = it.value.toString()
                    }
                }

                when {
                    userValue.isNullOrBlank() || userValue == "null" || userValue == "-1" -> null
                    else -> userValue.toInt()
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Check if the document has extract values.
     *
     * @param extractionWrapper metadata extraction wrapper
     * @return true if any metadata source has extract values, false otherwise
     */
    private fun hasExtractedValues(extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?): Boolean {
        // Returns false only when all three sources are null or empty.
        val userExtractionValues = extractionWrapper?.user?.extractionResponse?.extractValues
        val systemExtractionValues = extractionWrapper?.system?.extractionResponse?.extractValues
        val desExtractionValues = extractionWrapper?.des?.extractionResponse?.extractValues
        return !(userExtractionValues.isNullOrEmpty() && systemExtractionValues.isNullOrEmpty() && desExtractionValues.isNullOrEmpty())
    }

    /**
     * Get the document status.
     *
     * @param extractionWrapper metadata extraction wrapper
     * @param analyseStatus status of analysis
     * @return the current document status
     */
    private fun getDocumentStatus(
        extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?,
        analyseStatus: Int?
    ): DocumentStatus {
        // A user check mark overrides everything else and yields PROCESSED.
        val isVerifiedByUser = isDocumentVerifiedByUser(extractionWrapper)
        // Only the user's extract values are considered here
        val hasExtractValues = !extractionWrapper?.user?.extractionResponse?.extractValues.isNullOrEmpty()

        return when {
            isVerifiedByUser -> {
                DocumentStatus.PROCESSED
            }

            !hasExtractValues -> {
                when {
                    analyseStatus != null -> {
                        when (analyseStatus) {
                            // analyseStatus is compared with enum ordinals, so the declaration
                            // order of AnalyseStatus must match the server's numbers.
                            AnalyseStatus.FAILED_WILL_REPEAT.ordinal -> DocumentStatus.READING_CONTENTS

                            AnalyseStatus.NOT_YET_RUN.ordinal -> DocumentStatus.READING_CONTENTS

                            else -> DocumentStatus.NEEDS_VERIFICATION
                        }
                    }

                    else -> {
                        // With no analysis status and no user values, the document still needs
                        // verification.
                        DocumentStatus.NEEDS_VERIFICATION
                    }
                }
            }

            else -> {
                // When the user source has values but the document is not checked, it needs
                // verification, whatever the analysis status.
                DocumentStatus.NEEDS_VERIFICATION
            }
        }
    }

    /**
     * Priority of metadata values.
     * - user has the highest priority
     * - system has a lower priority than user
     * - des has the lowest priority
     *
     * @param metadataKey The key of the metadata value to get.
     * @param extractionWrapper The extraction wrapper holding the different metadata sources.
     * @return The metadata value by the specified key.
     */
    private fun getValueFromMetadataByKey(
        metadataKey: String,
        extractionWrapper: DocumentEntryMetadataChunkMetadataExpert?
    ): String? {
        val userExtractionValues = extractionWrapper?.user?.extractionResponse?.extractValues
        val systemExtractionValues = extractionWrapper?.system?.extractionResponse?.extractValues
        val desExtractionValues = extractionWrapper?.des?.extractionResponse?.extractValues

        // A source is used only if it holds the key. A user list without this key falls through to
        // system, then to des.
        if (!userExtractionValues.isNullOrEmpty()) {
            userExtractionValues.find {
                // The key comparison is case-sensitive, and the first matching entry in a list
                // wins.
                it.key.equals(metadataKey, false)
            }?.let {
                // Values are turned into text with toString, which is why callers treat the text
                // "null" like a missing value.
                return it.value.toString()
            }
        }

        if (!systemExtractionValues.isNullOrEmpty()) {
            systemExtractionValues.find {
                it.key.equals(metadataKey, false)
            }?.let {
                return it.value.toString()
            }
        }

        // Unlike the other two sources, des needs no emptiness check, because find on an empty
        // list returns null anyway.
        desExtractionValues?.find {
            it.key.equals(metadataKey, false)
        }?.let {
            return it.value.toString()
        }
        return null
    }

    /**
     * Gives tests access to the private mapping path, including its catch-and-log behaviour.
     */
    @VisibleForTesting
    fun testMapEntryToDocument(entry: DocumentListMetadataWrap): Document? {
        return mapEntryToDocument(entry)
    }

    /**
     * Calls the uncaught parse path, so tests see any exception it throws.
     */
    @VisibleForTesting
    fun testParseDocumentFromEntry(entry: DocumentListMetadataWrap): Document? {
        return parseDocumentFromEntry(entry)
    }
}
