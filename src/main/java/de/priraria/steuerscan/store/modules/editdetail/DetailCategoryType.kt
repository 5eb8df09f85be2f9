package de.priraria.steuerscan.store.modules.editdetail

import android.content.Context
import de.priraria.steuerscan.R

/**
 * Types of the category
 */
sealed class DetailCategoryType {

    /**
     * Both text functions list every subtype without an else branch, so adding a subtype here will
     * not compile until both handle it.
     */
    object NoCatOrNotForTaxes: DetailCategoryType()
    object Expense: DetailCategoryType()
    object Income: DetailCategoryType()
    object Insurance: DetailCategoryType()

    /**
     * The text to use for the amount when having this category and the amount is positive
     */
    fun textPositive(context: Context): String = when (this) {
        /**
         * Uncategorized and not-for-taxes documents share the regular wording.
         */
        NoCatOrNotForTaxes -> context.getString(R.string.amount_cat_pos_regular)
        Expense -> context.getString(R.string.amount_cat_pos_expense)
        Income -> context.getString(R.string.amount_cat_pos_income)
        Insurance -> context.getString(R.string.amount_cat_pos_insurance)
    }

    /**
     * The text to use for the amount when having this category and the amount is negative
     */
    fun textNegative(context: Context): String = when (this) {
        NoCatOrNotForTaxes -> context.getString(R.string.amount_cat_neg_regular)
        Expense -> context.getString(R.string.amount_cat_neg_expense)
        Income -> context.getString(R.string.amount_cat_neg_income)
        Insurance -> context.getString(R.string.amount_cat_neg_insurance)
    }
}
