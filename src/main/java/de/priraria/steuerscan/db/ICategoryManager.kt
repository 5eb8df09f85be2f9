/*
 * Contract CategoryManager fulfils: reading stored categories, and replacing all of them with a
 * flattened API tree.
 */
package de.priraria.steuerscan.db

import android.content.Context
import de.priraria.steuerscan.db.entities.Category
import de.priraria.webservices.entities.CategoryListResponse

interface ICategoryManager {
    suspend fun getAllCategories(): List<Category>
    suspend fun insertCategoryFromApi(context: Context, response: CategoryListResponse): List<Category>
}
