/*
 * Values for the categoryType query, sent as the constant's name.
 */
package de.priraria.webservices.endpoints

enum class CategoryType {
    FINANZBLICK, OVERVIEW
}
