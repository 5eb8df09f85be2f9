/*
 * Builds the NavDirections for each navigation action that leaves the overview screen. The
 * constructor is private, so callers reach them only through the companion functions. Most actions
 * carry no arguments and are ActionOnlyNavDirections wrapping an action id, and several delegate
 * to OverviewNavGraphDirections. The details action wraps its four arguments in a private data
 * class, whose arguments getter packs them into a Bundle under fixed keys that the destination
 * must read back by the same names.
 */
package de.priraria.steuerscan.ui.main.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import java.io.Serializable

class OverviewFragmentDirections private constructor() {
  /**
   * Equality and hashCode come from the four fields, and the defaults of -1 and false match those
   * of the companion factory, so leaving them out on either gives the same Bundle.
   */
  private data class ActionFragmentOverviewToDetailsFragment(
    val document: IDocumentWithFields,
    val editMode: DocumentEditType,
    val categoryChangedByUser: Int = -1,
    val documentHidden: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_fragment_overview_to_detailsFragment

    /**
     * A new Bundle is built on every read of arguments, so changes made to a returned Bundle never
     * reach this object.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The branch is chosen from the declared type IDocumentWithFields, not from the runtime
      // object, so every document takes the same branch; if the interface extends neither type,
      // every read of arguments throws.
      if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
        result.putParcelable("document", this.document as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
        result.putSerializable("document", this.document as Serializable)
      } else {
        throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // If DocumentEditType is an enum, it takes the Serializable branch, because every Kotlin
      // enum is Serializable.
      if (Parcelable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
        result.putParcelable("editMode", this.editMode as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
        result.putSerializable("editMode", this.editMode as Serializable)
      } else {
        throw UnsupportedOperationException(DocumentEditType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Written unchanged, so a caller that passes no category sends -1.
      result.putInt("categoryChangedByUser", this.categoryChangedByUser)
      result.putBoolean("documentHidden", this.documentHidden)
      return result
    }
  }

  companion object {
    /**
     * The action id for this direction comes from the graph-level OverviewNavGraphDirections, not
     * from this fragment's own actions.
     */
    fun actionToRoot(): NavDirections = OverviewNavGraphDirections.actionToRoot()

    /**
     * Returns the private data class typed only as NavDirections, so callers cannot read its
     * fields back.
     */
    fun actionFragmentOverviewToDetailsFragment(
      document: IDocumentWithFields,
      editMode: DocumentEditType,
      categoryChangedByUser: Int = -1,
      documentHidden: Boolean = false
    ): NavDirections = ActionFragmentOverviewToDetailsFragment(
      document, editMode, categoryChangedByUser,
      documentHidden)

    fun actionFragmentOverviewToHelpSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_help_settingsFragment)

    fun actionFragmentOverviewToFunctionsSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_functions_settingsFragment)

    fun actionFragmentOverviewToDocumentByMailSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_document_by_mail_settingsFragment)

    fun actionFragmentOverviewToAccountSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_account_settingsFragment)

    fun actionFragmentOverviewToFilterFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_fragment_overview_to_filter_fragment)

    fun actionFragmentOverviewToDebugWrapFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_fragment_overview_to_debugWrapFragment)

    /**
     * scopeId is passed through unchanged as the only argument.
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
