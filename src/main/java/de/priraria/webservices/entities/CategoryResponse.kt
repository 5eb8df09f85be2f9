package de.priraria.webservices.entities

/**
 * One node of the category tree; children holds its sub-categories.
 */
class CategoryResponse {
    var id: Int? = null
    var name: String? = null
    var children: List<CategoryResponse>? = null
}
