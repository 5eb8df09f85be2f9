/*
 * Holds the TLS protocol name and the shared Gson instance that the Retrofit builders use. This
 * Gson parses leniently and reads Date from epoch-millisecond numbers. It also builds extraction
 * response values by hand from key, datatype and value, choosing the value's type from the
 * datatype.
 */
@file:JvmName("WebServiceUtilKt")

package de.priraria.webservices

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer

import de.priraria.common.ApiExtractType
import de.priraria.common.DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues

import java.math.BigDecimal
import java.util.Date

import timber.log.Timber

const val SSL_CONTEXT_PROTOCOL: String = "TLS"

/**
 * Date fields must be JSON numbers; for example, 0 becomes the epoch, while a string date fails
 * asLong.
 */
val GSON: Gson = GsonBuilder()
    .setLenient()
    .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asJsonPrimitive.asLong) })
    .registerTypeAdapter(DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues::class.java, JsonDeserializer { json, _, _ ->
        val values = DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues()
        // Any failure, including a missing key, is logged at verbose level and leaves value null.
        // detectionValue stays 100, and key stays set if it was read before the failure.
        try {
            values.detectionValue = 100
            val foundKey = json.asJsonObject.get("key").asString // if key does not exist, we want to throw this exception anyway
            values.key = foundKey
            // A missing datatype field gives null here, so isJsonNull throws into the catch; an
            // explicit JSON null instead sets datatype to null.
            val datatypeValue = json.asJsonObject.get("datatype")
            if (datatypeValue.isJsonNull) {
                values.datatype = null
            } else {
                values.datatype = datatypeValue?.asString
            }
            // A key containing NULL, such as "DATE_NULL", forces value to null whatever the
            // datatype.
            if (foundKey.contains("NULL")) {
                values.value = null
            } else if (values.datatype == ApiExtractType.VAL_NULL_DATE.value) {
                if (values.value == "null") {
                    values.value = null
                }
                // The datatype picks the conversion: VAL_NULL_DATE gives Long, VAL_NUM BigDecimal,
                // VAL_TEXT String and VAL_BOOL Boolean. A JSON null in the first, second or fourth
                // case throws into the catch, and an unknown datatype leaves value unset.
                values.value = json.asJsonObject.get("value")?.asLong
            } else if (values.datatype == ApiExtractType.VAL_NUM.value) {
                if (values.value == "null") {
                    values.value = null
                }
                values.value = json.asJsonObject.get("value")?.asBigDecimal
            } else if (values.datatype == ApiExtractType.VAL_TEXT.value) {
                if (values.value == "null") {
                    values.value = null
                }
                val valueValue = json.asJsonObject.get("value")
                if (valueValue.isJsonNull) {
                    values.value = null
                } else {
                    values.value = valueValue?.asString
                }
            } else if (values.datatype == ApiExtractType.VAL_BOOL.value) {
                if (values.value == "null") {
                    values.value = null
                }
                values.value = json.asJsonObject.get("value")?.asBoolean
            }
        } catch (e: Exception) {
            Timber.v(e)
            values.value = null
        }
        values
    })
    .create()
