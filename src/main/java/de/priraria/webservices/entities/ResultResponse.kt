/*
 * Wraps a single boolean result, which stays false until set.
 */
package de.priraria.webservices.entities

import androidx.annotation.Keep

@Keep
class ResultResponse {
    var isResult: Boolean = false
}
