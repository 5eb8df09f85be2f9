package de.priraria.filelogger

/**
 * Holds enumeration of file log status
 */
enum class FileLoggerStatus {
    /**
     * The shown getZippedLogFiles produces only Success; a failure there is signalled by null.
     */
    Success,
    NoLogfileAvailable,
    ReadError,
    WriteError
}
