/*
 * Pairs a status with optional general settings and disk space responses.
 */
package de.priraria.common

class DMSUserSettingsResponse {
    var status = 0
    var dmsSettingsResponse: DMSSettingsResponse? = null
    var dmsUserDiskSpaceResponse: DMSUserDiskSpaceResponse? = null
}
