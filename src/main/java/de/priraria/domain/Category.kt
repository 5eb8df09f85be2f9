package de.priraria.domain

/**
 * Domain Object for a tax category; parentId is null for a main category.
 */
data class Category(
    var id: Int?,
    var name: String?,
    var parentId: Int?
)
