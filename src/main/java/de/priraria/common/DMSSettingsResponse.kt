/*
 * Holds upload settings: a status code, maximum file size and allowed MIME types.
 */
package de.priraria.common

class DMSSettingsResponse {
    var status = 0
    var maxFileSize: Long = 10
    var allowedMimeTypes: Set<String> = setOf()
}
