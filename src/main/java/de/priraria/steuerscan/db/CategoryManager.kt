package de.priraria.steuerscan.db

import android.content.Context
import de.priraria.common.NOT_FOR_MY_TAX_CATEGORY
import de.priraria.common.NO_TAX_CATEGORY
import de.priraria.common.ROASTER_CATEGORY
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.daos.CategoryDao
import de.priraria.steuerscan.db.entities.Category
import de.priraria.webservices.entities.CategoryListResponse
import de.priraria.webservices.entities.CategoryResponse
import timber.log.Timber

/**
 * Reads go through the suspending DAO call, so callers need a coroutine. There is no LiveData
 * variant here.
 */
class CategoryManager(private val categoryDao: CategoryDao) : ICategoryManager {
    override suspend fun getAllCategories(): List<Category> {
        return categoryDao.getAllSuspend()
    }

    override suspend fun insertCategoryFromApi(
        context: Context,
        response: CategoryListResponse
    ): List<Category> {
        // The table is replaced, not merged. Categories missing from the response are gone
        // afterwards. An empty response, or one whose main categories all fail, leaves the table
        // empty.
        categoryDao.deleteAll()
        val transformedCategories = mapListOfCategoryResponseToCategoryDoa(context, response)
        categoryDao.insertAll(transformedCategories)
        return transformedCategories
    }

    private fun mapListOfCategoryResponseToCategoryDoa(
        context: Context,
        response: CategoryListResponse
    ): List<Category> {
        val allCategories = arrayListOf<Category>()
        // Nothing of a failing main category's subtree is kept. addAll runs only after
        // mapEntryToCategory returns, so a throw anywhere below discards that whole branch.
        response.mainCategories.forEach { obj ->
            try {
                allCategories.addAll(mapEntryToCategory(context, obj, null))
            } catch (ex: Exception) {
                // a broken main category is logged and skipped
                Timber.e(ex)
            }
        }
        return allCategories
    }

    /**
     * Walks the category tree and transforms any found category to a [Category] instance.
     *
     * @param[context] Any instance of [Context].
     * @param[obj] The category response instance which is currently handled.
     * @param[parentId] The id of the category that is the parent (in the tree) of this category. (Will be null for top level categories.)
     * @return A list containing the instance and all its sub categories as [Category] objects.
     */
    private fun mapEntryToCategory(
        context: Context,
        obj: CategoryResponse?,
        parentId: Int?
    ): ArrayList<Category> {
        // A null entry or an entry without id yields an empty list. Its children are dropped with
        // it, since they are only walked once an id is known.
        val allCategoryChildren = arrayListOf<Category>()
        if (obj != null) {
            val currentCategoryId = obj.id
            if (currentCategoryId != null) {
                // special categories get localized names
                when (currentCategoryId) {
                    // The name is overwritten on the response object itself, so the response also
                    // carries the localized text afterwards.
                    NOT_FOR_MY_TAX_CATEGORY ->
                        obj.name = context.getString(R.string.not_for_my_tax_cat)
                    NO_TAX_CATEGORY ->
                        obj.name = context.getString(R.string.no_tax_cat)
                    ROASTER_CATEGORY ->
                        obj.name = context.getString(R.string.roaster_cat)
                }

                // The parent is added before its children. For example, main 1 with child 2 gives
                // [1 (parent null), 2 (parent 1)].
                allCategoryChildren.add(
                    Category(
                        id = currentCategoryId,
                        parentId = parentId,
                        name = obj.name
                    )
                )

                if (obj.children != null) {
                    // we have at least next level
                    val nextLevelList = mapSubcategoriesOfCategory(
                        context,
                        obj.children,
                        currentCategoryId // this will be the parent of all the following categories
                    )
                    allCategoryChildren.addAll(nextLevelList)
                }
            }
        }
        return allCategoryChildren
    }

    /**
     * Walks the given list of categories and transforms them to [Category] instances.
     *
     * @param[context] Any instance of [Context].
     * @param[bookingCategoriesNested] A list of categories that will be handled. This list mustn't be null.
     * @param[parentId] The id of the parent category of which [bookingCategoriesNested] is the list of children.
     * @return The list of [Category] instances created during this process.
     */
    private fun mapSubcategoriesOfCategory(
        context: Context,
        bookingCategoriesNested: List<CategoryResponse>?,
        parentId: Int?
    ): ArrayList<Category> {
        val nestedCategories = arrayListOf<Category>()
        // This throws when given null. The only caller checks children first, and any throw is
        // caught per main category in the mapping loop.
        bookingCategoriesNested!!.forEach { nestedCategory ->
            nestedCategories.addAll(mapEntryToCategory(context, nestedCategory, parentId))
        }
        return nestedCategories
    }
}
