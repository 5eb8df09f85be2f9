/*
 * Holds optional metadata for a document update, with each field mapped by Gson to the JSON key in
 * its annotation. Every field defaults to null.
 */
package de.priraria.common

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * All fields except documentType are vars, so they can be changed after construction.
 */
data class DocumentUpdateMetadataConvenience(
    @SerializedName("date") var date: Long? = null,
    @SerializedName("amount") var amount: BigDecimal? = null,
    @SerializedName("taxCategoryId") var taxCategoryId: Int? = null,
    @SerializedName("person") var person: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("documentChecked") var documentChecked: Boolean? = null,
    @SerializedName("taxYears") var taxYears: List<Int>? = null,
    @SerializedName("documentType") val documentType: String? = null
) : Serializable
