/*
 * Serializable common settings; the two NPS probabilities default to zero and the message texts to
 * null.
 */
package de.priraria.webservices.entities

import java.io.Serializable

class CommonInfoResponse : Serializable {
    var npsProbabilityWeb: Int = 0
    var npsProbabilityApp: Int = 0
    var buhlIdentInfoMessage: String? = null
    var startupInfo: String? = null
}
