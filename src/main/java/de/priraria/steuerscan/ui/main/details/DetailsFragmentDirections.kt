/*
 * Builds the navigation actions available from the details screen. Two private data classes each
 * pair an action id with the single argument that action carries, and pack it into a Bundle only
 * when their arguments property is read. The companion exposes them as plain NavDirections, so
 * callers never name the concrete classes. The remaining companion functions forward to
 * OverviewNavGraphDirections, making the graph-wide actions reachable under this screen's name.
 */
package de.priraria.steuerscan.ui.main.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.ui.main.details.dialogs.taxyear.TaxYearRepository
import java.io.Serializable

/**
 * The private constructor leaves only the companion functions usable, so no instance is ever
 * needed.
 */
class DetailsFragmentDirections private constructor() {
    /**
     * As a data class, two directions holding equal documents compare equal.
     */
    private data class ActionDetailsFragmentToCategoryChooserFragment(
        val document: IDocumentWithFields
    ) : NavDirections {
        override val actionId: Int = R.id.action_detailsFragment_to_categoryChooserFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                    __result.putParcelable("document", this.document as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                    __result.putSerializable("document", this.document as Serializable)
                } else {
                    throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
    }

    private data class ActionDetailsFragmentToTaxYearChooserFragment(
        val taxYearRepository: TaxYearRepository
    ) : NavDirections {
        override val actionId: Int = R.id.action_detailsFragment_to_taxYearChooserFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // The key "taxYearRepository" is the name under which the tax year chooser will
                // find this value. Parcelable is again tried before Serializable.
                if (Parcelable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
                    __result.putParcelable("taxYearRepository", this.taxYearRepository as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
                    __result.putSerializable("taxYearRepository", this.taxYearRepository as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(TaxYearRepository::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
    }

    companion object {
        /**
         * Returns the NavDirections interface so the concrete class stays private to
         * DetailsFragmentDirections.
         */
        fun actionDetailsFragmentToCategoryChooserFragment(document: IDocumentWithFields):
                NavDirections = ActionDetailsFragmentToCategoryChooserFragment(document)

        fun actionDetailsFragmentToTaxYearChooserFragment(taxYearRepository: TaxYearRepository):
                NavDirections = ActionDetailsFragmentToTaxYearChooserFragment(taxYearRepository)

        /**
         * Delegates to the graph-level directions, which supply the action id and arguments.
         */
        fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

        /**
         * scopeId is passed through unchanged.
         */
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
