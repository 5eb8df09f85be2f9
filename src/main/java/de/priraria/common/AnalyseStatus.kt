/*
 * Lists analysis outcomes, each tied to a fixed integer status code.
 */
package de.priraria.common

enum class AnalyseStatus(val status: Int) {
    SUCCESSFUL(0),
    FAILED_WILL_NOT_REPEAT(1),
    FAILED_WILL_REPEAT(2),
    NOT_YET_RUN(3)
}
