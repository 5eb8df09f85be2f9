package de.priraria.steuerscan.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.priraria.scanner.core.entities.MetadataBase1
import de.priraria.scanner.core.entities.MetadataBase1Page
import de.priraria.steuerscan.db.entities.DocumentStatus
import de.priraria.steuerscan.db.entities.DocumentUploadErrorResponseMessage
import de.priraria.steuerscan.db.entities.DocumentUploadStatus
import de.priraria.steuerscan.db.entities.DocumentUploadWebhookStatus
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.Date

class Converters {
    @TypeConverter
    fun timestampToDate(value: Long?) = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?) = date?.time

    @TypeConverter
    fun doubleToBigDecimal(value: Double?): BigDecimal? {
        if (value == null) {
            return null
        }
        // valueOf goes through Double.toString, so 0.1 becomes 0.1 rather than its long binary
        // expansion.
        return BigDecimal.valueOf(value)
    }

    @TypeConverter
    fun bigDecimalToDouble(value: BigDecimal?): Double? {
        // Digits beyond what a double holds, about 15 to 17 significant ones, are lost on write.
        return value?.toDouble()
    }

    /**
     * As we are using the ordinal here, the order of enum DocumentStatus entries may not be changed!
     * Otherwise old data will be mapped wrongly.
     */
    @TypeConverter
    fun intToDocumentStatus(ordinal: Int?): DocumentStatus? {
        if (ordinal == null) return null
        // An ordinal outside the current entries throws ArrayIndexOutOfBoundsException, e.g. a
        // stored 4 when only 4 entries remain. New entries may only be appended.
        return DocumentStatus.values()[ordinal]
    }

    @TypeConverter
    fun documentStatusToInt(value: DocumentStatus?): Int? = value?.ordinal

    /**
     * As we are using the ordinal here, the order of enum DocumentUploadErrorResponseMessage entries may not be changed!
     * Otherwise, old data will be mapped wrongly.
     */
    @TypeConverter
    fun intToDocumentUploadErrorResponseMessage(ordinal: Int?): DocumentUploadErrorResponseMessage? {
        if (ordinal == null) return null
        return DocumentUploadErrorResponseMessage.values()[ordinal]
    }

    @TypeConverter
    fun documentUploadErrorResponseMessageToInt(value: DocumentUploadErrorResponseMessage?): Int? = value?.ordinal

    /**
     * As we are using the ordinal here, the order of enum DocumentUploadStatus entries may not be changed!
     * Otherwise, old data will be mapped wrongly.
     */
    @TypeConverter
    fun intToDocumentUploadStatus(ordinal: Int?): DocumentUploadStatus? {
        if (ordinal == null) return null
        return DocumentUploadStatus.values()[ordinal]
    }

    @TypeConverter
    fun documentUploadStatusToInt(value: DocumentUploadStatus?): Int? = value?.ordinal

    /**
     * As we are using the ordinal here, the order of enum DocumentUploadWebhookStatus entries may not be changed!
     * Otherwise, old data will be mapped wrongly.
     */
    @TypeConverter
    fun intToDocumentUploadWebhookStatus(ordinal: Int?): DocumentUploadWebhookStatus? {
        if (ordinal == null) return null
        return DocumentUploadWebhookStatus.values()[ordinal]
    }

    @TypeConverter
    fun documentUploadWebhookStatusToInt(value: DocumentUploadWebhookStatus?): Int? = value?.ordinal

    @TypeConverter
    fun metadataBase1ToString(someObjects: MetadataBase1?): String {
        // Gson writes null as the text "null", so the column never holds SQL NULL. Reading that
        // text back gives null again.
        return Gson().toJson(someObjects)
    }

    @TypeConverter
    fun stringToMetadataBase1(value: String?): MetadataBase1? {
        if (value == null) {
            return null
        }
        val listType = object : TypeToken<MetadataBase1?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun metadataBase1PageToString(someObjects: MetadataBase1Page?): String {
        return Gson().toJson(someObjects)
    }

    @TypeConverter
    fun stringToMetadataBase1Page(value: String?): MetadataBase1Page? {
        if (value == null) {
            return null
        }
        val listType = object : TypeToken<MetadataBase1Page?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun stringToSomeObjectList(data: String?): List<MetadataBase1Page>? {
        if (data == null) {
            // A NULL column reads as an empty list rather than null.
            return emptyList()
        }
        // The TypeToken keeps the element type that erasure would drop. Without it, Gson would
        // build maps instead of MetadataBase1Page objects.
        val listType: Type = object : TypeToken<List<MetadataBase1Page?>?>() {}.type
        return Gson().fromJson(data, listType)
    }

    @TypeConverter
    fun someObjectListToString(someObjects: List<MetadataBase1Page>?): String {
        return Gson().toJson(someObjects)
    }
}
