/*
 * Reads internal and external storage sizes through StatFs and decides whether internal storage is
 * low. checkForLowStorage compares the free bytes on the data partition with the smaller of two
 * limits, a fixed byte limit and a percentage of the total size. Both limits are read from secure
 * settings, with defaults. The external helpers return readable strings built by formatSize, or
 * "ERROR" when that storage is not mounted.
 */
package de.priraria.steuerscan.tools

import android.content.ContentResolver
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import java.io.File
import kotlin.math.min

fun checkForLowStorage(cr: ContentResolver): Boolean {
    return getAvailableInternalMemorySizeInBytes() <= getDeviceLowStorageThresholdInBytes(cr)
}

/**
 * The sys_storage_threshold_max_bytes setting defines the minimum free space on the device to
 * let the device go into LowStorageState.
 */
private fun getDeviceLowStorageThresholdInBytes(cr: ContentResolver): Long {
    // Example: on a 64 GiB partition 10% is about 6.4 GiB, so the 500 MiB cap wins; on a 2 GiB
    // partition 10% is about 205 MiB and wins instead.
    return min(
        getThresholdMaxBytes(cr),
        getThresholdPercentageInBytes(cr)
    )
}

/**
 * get free memory in Bytes
 */
fun getAvailableInternalMemorySizeInBytes(): Long {
    val path: File = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val availableBlocks: Long = stat.availableBlocksLong
    // Counts only the blocks available to the app, which can be fewer than the free blocks.
    return availableBlocks * blockSize
}

/**
 * get total memory in Bytes
 */
fun getTotalInternalMemorySizeInBytes(): Long {
    val path: File = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val totalBlocks: Long = stat.blockCountLong
    return  totalBlocks * blockSize
}

/**
 * 500MB = 524288000 Bytes is the default value.
 * The Threshold is set in sys_storage_threshold_max_bytes
 */
fun getThresholdMaxBytes(cr: ContentResolver): Long {
    // Settings.Secure.getLong returns the given default when the key is absent.
    return Settings.Secure.getLong(cr, "sys_storage_threshold_max_bytes", 524288000)
}

/**
 * 10% is the default value
 * The Threshold is set in sys_storage_threshold_percentage
 */
fun getThresholdPercentageInBytes(cr: ContentResolver): Long {
    val percentage = Settings.Secure.getLong(cr, "sys_storage_threshold_percentage", 10)
    // Multiplying before dividing keeps precision: 32 GiB total at 10 gives 3435973836 bytes.
    return  getTotalInternalMemorySizeInBytes() * percentage / 100
}


private fun externalMemoryAvailable(): Boolean {
    return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}

fun getAvailableExternalMemorySize(): String {
    return if (externalMemoryAvailable()) {
        val path: File = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks: Long = stat.availableBlocksLong
        formatSize(availableBlocks * blockSize)
    } else {
        "ERROR"
    }
}

fun getTotalExternalMemorySize(): String {
    return if (externalMemoryAvailable()) {
        val path: File = Environment.getExternalStorageDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks: Long = stat.blockCountLong
        formatSize(totalBlocks * blockSize)
    } else {
        "ERROR"
    }
}

/**
 * Divides by 1024 at most twice, truncating each time, then groups the digits by threes with
 * commas. For example, 3,000,000,000 bytes becomes 2929687 KB, then 2861 MB, printed as "2,861MB".
 * 1000 bytes stays below 1024 and prints as "1,000" with no suffix.
 */
fun formatSize(originalSize: Long): String {
    var size = originalSize
    var suffix: String? = null
    if (size >= 1024) {
        suffix = "KB"
        size /= 1024
        if (size >= 1024) {
            suffix = "MB"
            size /= 1024
        }
    }
    val resultBuffer = StringBuilder(size.toString())
    var commaOffset = resultBuffer.length - 3
    while (commaOffset > 0) {
        resultBuffer.insert(commaOffset, ',')
        commaOffset -= 3
    }
    if (suffix != null) resultBuffer.append(suffix)
    return resultBuffer.toString()
}
