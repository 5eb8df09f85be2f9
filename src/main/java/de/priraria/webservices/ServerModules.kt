package de.priraria.webservices

/**
 * Server modules together with their module version.
 */
enum class ServerModules(val version: Float) {
    /**
     * Stored as Float, so a minor version 10 equals 1: 1.10f == 1.1f.
     */
    CONFIG(2.3f),
    DMS(1.5f),
    DOKUMAIL(1.0f),
    MEMBERSHIP(4.3f),
    SESSION_DATA(5.1f),
    STEUER_BOX(1.3f),
    WEBHOOK(1.1f)
}
