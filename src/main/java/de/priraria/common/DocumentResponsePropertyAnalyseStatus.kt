package de.priraria.common

/**
 * Each status is a nullable Int and stays null until set.
 */
class DocumentResponsePropertyAnalyseStatus {

    /** Analyse-Status basis2 */
    var basis2: Int? = null


    /** Analyse-Status Finanzblick */
    var finanzblick: Int? = null

    /** Analyse-Status Steuer */
    var steuer: Int? = null
}
