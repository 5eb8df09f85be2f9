/*
 * Builds the navigation actions available from the category chooser. One private action carries a
 * document and its root category to the sub-category chooser, packing both into a Bundle. The
 * other factories forward to OverviewNavGraphDirections, so the graph's global actions can also be
 * reached through this class.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields

import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
class CategoryChooserFragmentDirections private constructor() {
    /**
     * As a data class, two actions with equal document and rootCategory compare equal.
     */
    private data class ActionCategoryChooserFragmentToSubCategoryChooserFragment(
            val document: IDocumentWithFields,
            val rootCategory: Category
    ) : NavDirections {
        override val actionId: Int = R.id.action_categoryChooserFragment_to_subCategoryChooserFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                    result.putParcelable("document", this.document as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                    result.putSerializable("document", this.document as Serializable)
                } else throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")

                // Here the concrete Category class is tested, so the branch depends on whether
                // Category implements Parcelable or Serializable; if it implements neither, every
                // read throws.
                if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
                    result.putParcelable("rootCategory", this.rootCategory as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    result.putSerializable("rootCategory", this.rootCategory as Serializable)
                } else {
                    throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Returned as NavDirections so callers never see the private action type.
         */
        fun actionCategoryChooserFragmentToSubCategoryChooserFragment(
                document: IDocumentWithFields,
                rootCategory: Category
        ): NavDirections = ActionCategoryChooserFragmentToSubCategoryChooserFragment(document,
                rootCategory)

        /**
         * The remaining factories only delegate; scopeId is passed through unchanged.
         */
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

        fun actionToCrashReportDetailFragment(scopeId: String): NavDirections =
                OverviewNavGraphDirections.actionToCrashReportDetailFragment(scopeId)

        fun actionFragmentOverviewToLegalFragment(): NavDirections =
                OverviewNavGraphDirections.actionFragmentOverviewToLegalFragment()

        fun actionFragmentOverviewToLicenseFragment(): NavDirections =
                OverviewNavGraphDirections.actionFragmentOverviewToLicenseFragment()

        fun actionGlobalFragmentOverview(): NavDirections =
                OverviewNavGraphDirections.actionGlobalFragmentOverview()
    }
}
