/*
 * Lists the three states a Resource can report: success, error or loading.
 */
package de.priraria.common

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
