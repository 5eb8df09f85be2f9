package de.priraria.common

import java.util.Date

class DocumentResponseProperty {
    // Zeitpunkt der Erzeugung des Dokuments (Scan)
    var created: Date? = null

    // Zeitstempel der letzten Änderung
    var modified: Date
    var mimeType : String? = null

    // Dateiname des Dokuments
    var filename: String
    var size : Int? = null

    // Ergebnis der Auswertungen
    var analyseStatus: DocumentResponsePropertyAnalyseStatus? = null

    /**
     * Non-null modified and filename need values at construction; modified starts as the current
     * time.
     */
    init {
        modified = Date()
        filename = ""
    }
}
