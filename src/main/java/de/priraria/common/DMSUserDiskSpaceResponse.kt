/*
 * Holds used and maximum disk space; the maximum defaults to 750*1024*1024 = 786432000.
 */
package de.priraria.common

class DMSUserDiskSpaceResponse {
    var usedDiskSpace: Long = 0
    var maxDiskSpace: Long = 750 * 1024 * 1024
}
