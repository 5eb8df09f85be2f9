/*
 * Holds the main categories; the list starts empty, not null.
 */
package de.priraria.webservices.entities

class CategoryListResponse {
    var mainCategories: List<CategoryResponse> = ArrayList()
}
