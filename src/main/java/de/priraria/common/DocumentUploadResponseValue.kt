/*
 * Pairs each upload outcome with an integer status: zero for OK and negative numbers for failures.
 */
package de.priraria.common

enum class DocumentUploadResponseValue(val status: Int) {

    OK(0),
    MISSING_PARAMETER(-1),
    UNSUPPORTED_MEDIA_TYPE(-2),
    FILESIZE_EXCEEDS_LIMIT(-3),
    USER_DISKSPACE_EXCEEDS_LIMIT(-4),
    /**
     * There is no entry for -5, -10 or -11.
     */
    EXPERT_UNKNOWN(-6),
    ALFRESCO_ERROR(-7),
    UNAUTHORIZED(-8),
    NO_REALTIME_CAPACITY(-9),
    USER_BLOCKED(-12),
    UNEXPECTED_ERROR(-100)

}
