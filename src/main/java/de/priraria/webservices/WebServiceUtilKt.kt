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

/**
 * "TLS" lets the provider negotiate any TLS version it has enabled.
 */
const val SSL_CONTEXT_PROTOCOL: String = "TLS"

/**
 * Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names. Dates arrive as
 * epoch milliseconds, so 1500 means 1.5 seconds after the epoch.
 */
val GSON: Gson = GsonBuilder()
    .setLenient()
    .registerTypeAdapter(Date::class.java, JsonDeserializer { json, _, _ -> Date(json.asJsonPrimitive.asLong) })
    .registerTypeAdapter(DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues::class.java, JsonDeserializer { json, _, _ ->
        val foo = DocumentEntryMetadataChunkMetadataExpertExtractionResponseValues()
        try {
            // This is set before parsing, so it stays 100 even when parsing fails.
            foo.detectionValue = 100
            val foundKey = json.asJsonObject.get("key").asString // if key does not exist, we want to throw this exception anyway
            foo.key = foundKey
            val datatypeValue = json.asJsonObject.get("datatype")
            if (datatypeValue.isJsonNull) {
                foo.datatype = null
            } else {
                foo.datatype = datatypeValue?.asString
            }
            // Any key containing NULL, for example "X_NULL", forces value to null whatever the
            // datatype.
            if (foundKey.contains("NULL")) {
                foo.value = null
            } else if (foo.datatype == ApiExtractType.VAL_NULL_DATE.value) {
                val v = json.asJsonObject.get("value")?.asLong
                if (foo.value == "null") {
                    foo.value = null
                }
                foo.value = v
            } else if (foo.datatype == ApiExtractType.VAL_NUM.value) {
                val v = json.asJsonObject.get("value")?.asBigDecimal
                if (foo.value == "null") {
                    foo.value = null
                }
                foo.value = v
            } else if (foo.datatype == ApiExtractType.VAL_TEXT.value) {
                if (foo.value == "null") {
                    foo.value = null
                }
                val valueValue = json.asJsonObject.get("value")
                if (valueValue.isJsonNull) {
                    foo.value = null
                } else {
                    foo.value = valueValue?.asString
                }
            } else if (foo.datatype == ApiExtractType.VAL_BOOL.value) {
                if (foo.value == "null") {
                    foo.value = null
                }
                // Only "true", ignoring case, or a JSON true gives true, and a string such as
                // "yes" becomes false.
                foo.value = json.asJsonObject.get("value")?.asBoolean
            }
        } catch (e: Exception) {
            // Any failure leaves value null, including a missing key or datatype, or a JSON null
            // date, number or bool. Fields set before the failure keep their values.
            Timber.v(e)
            foo.value = null
        }
        foo
    })
    .create()
