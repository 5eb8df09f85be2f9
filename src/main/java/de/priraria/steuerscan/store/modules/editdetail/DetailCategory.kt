package de.priraria.steuerscan.store.modules.editdetail

/**
 * A category in the details screen
 */
data class DetailCategory(
    val categoryId: Int,
    val categoryName: String,
    val type: DetailCategoryType
)
