/*
 * Three choices of search scope, set by whether items are hidden.
 */
package de.priraria.webservices.endpoints

enum class SearchType {
    ALL, WITHOUT_HIDDEN, ONLY_HIDDEN
}
