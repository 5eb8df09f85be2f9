/*
 * A four-valued status: true, false, unknown, or an error.
 */
package de.priraria.webservices.entities

import androidx.annotation.Keep

@Keep
enum class ResultStatus {
    TRUE, FALSE, UNKNOWN, ERROR
}
