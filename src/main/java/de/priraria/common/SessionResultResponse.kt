/*
 * Holds a single boolean result, which is true unless it is set otherwise.
 */
package de.priraria.common

class SessionResultResponse {
    var result: Boolean = true
}
