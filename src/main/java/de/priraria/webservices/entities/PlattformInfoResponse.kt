/*
 * Carries a startup message and a flag that blocks startup.
 */
package de.priraria.webservices.entities

import androidx.annotation.Keep

@Keep
class PlattformInfoResponse {
    var startupInfo: String? = null
    var isStartupBlocked: Boolean = false
}
