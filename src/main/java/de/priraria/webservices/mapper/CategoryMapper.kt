/*
 * Flattens a nested category response tree into one list of Category objects, each holding its
 * parent's id. The public method loops over the top-level categories. mapEntryToCategory emits one
 * node and passes its children to mapSubcategoriesOfCategory, which calls back into
 * mapEntryToCategory for each child, so parents come out before their children. Three special ids
 * get localized names from the Context, and the new name is written into the response object
 * itself.
 */
package de.priraria.webservices.mapper

import android.content.Context
import de.priraria.common.NOT_FOR_MY_TAX_CATEGORY
import de.priraria.common.NO_TAX_CATEGORY
import de.priraria.common.ROASTER_CATEGORY
import de.priraria.domain.Category
import de.priraria.webservices.R
import de.priraria.webservices.entities.CategoryListResponse
import de.priraria.webservices.entities.CategoryResponse
import timber.log.Timber

class CategoryMapper {

    companion object {

        /**
         * Returns an empty list for a null response, and top-level categories get a null parent
         * id. A subtree is added only after it maps completely. An exception anywhere inside it
         * therefore drops that whole top-level subtree and logs the error, while the other
         * subtrees are kept.
         */
        fun mapListOfCategoryResponseToCategoryEntities(
            context: Context,
            response: CategoryListResponse?
        ): List<Category> {
            val categories = mutableListOf<Category>()
            if (response == null) {
                return emptyList()
            }
            for (category in response.mainCategories) {
                try {
                    categories.addAll(
                        mapEntryToCategory(
                            context, category,
                            null
                        )
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            return categories
        }

        private fun mapEntryToCategory(
            context: Context,
            bookingCategoriesNestedEntity: CategoryResponse?,
            parentCategoryId: Int?
        ): ArrayList<Category> {
            val subCategories: ArrayList<Category> = ArrayList()
            // A null entry still yields one Category with null id and name, and no children.
            val selectedId = bookingCategoriesNestedEntity?.id

            // Special category ids get localized names
            selectedId?.let {
                if (it == NO_TAX_CATEGORY) {
                    bookingCategoriesNestedEntity?.name = context.getString(R.string.no_tax_cat)
                } else if (it == NOT_FOR_MY_TAX_CATEGORY) {
                    bookingCategoriesNestedEntity?.name = context.getString(R.string.not_for_my_tax_cat)
                } else if (it == ROASTER_CATEGORY) {
                    bookingCategoriesNestedEntity?.name = context.getString(R.string.roaster_cat)
                }
            }

            // Example: A(1) with children B(2) and C(3), where B has child D(4), gives A(1,null),
            // B(2,1), D(4,2), C(3,1).
            subCategories.add(
                Category(
                    bookingCategoriesNestedEntity?.id,
                    bookingCategoriesNestedEntity?.name,
                    parentCategoryId
                )
            )
            if (bookingCategoriesNestedEntity?.children != null) {
                val category = mapSubcategoriesOfCategory(
                    context,
                    bookingCategoriesNestedEntity.children!!,
                    bookingCategoriesNestedEntity.id
                )
                subCategories.addAll(category)
            }
            return subCategories
        }

        private fun mapSubcategoriesOfCategory(
            context: Context,
            bookingCategoriesNested: List<CategoryResponse>,
            parentCategoryId: Int?
        ): ArrayList<Category> {
            val subCategories = ArrayList<Category>()

            //nested children in unnötig verschachtelte list
            for (bookingCategory: CategoryResponse in bookingCategoriesNested) {
                subCategories.addAll(mapEntryToCategory(context, bookingCategory, parentCategoryId))
            }
            return subCategories
        }
    }
}
