/*
 * Builds a settings screen for receiving documents by mail. It shows the user's own address, which
 * copies to the clipboard when tapped, then the allowlisted sender addresses with delete actions,
 * and last an input row for adding an address. updateData asks the view model to load data and, on
 * success, rebuilds the list through updateUI. Adding and removing first ask the view model for a
 * status, then either show an error or call the view model, and on success reload through
 * updateData. The view model's isDataLoadingCompleted flag is reset by updateData and read by the
 * two delayed coroutines to decide whether loading is still running.
 */
package de.priraria.steuerscan.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import de.priraria.steuerscan.R
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.controls.BuhlDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesDocumentsByMail : PreferenceFragmentCompat() {

    internal val viewModel: PreferencesDocumentsByMailViewModel by viewModel()

    /**
     * Backing field for the input row; updateUI sets it to null so the getter below builds a
     * fresh, empty row on the next access.
     */
    private var _addMailPreference: PreferenceEditText? = null
    private val addMailPreference: PreferenceEditText?
        get() {
            if (_addMailPreference == null) {
                val listener = View.OnClickListener {
                    addMailPreferenceButtonClick()
                }
                _addMailPreference = PreferenceEditText(listener, requireContext()).apply {
                    layoutResource = R.layout.preference_edit_text

                    // Only IME_ACTION_DONE submits the typed text, but the listener returns true
                    // for every action id, so all editor actions count as handled.
                    onEditorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            addMailToAllowlist(v.text.toString())
                        }

                        true
                    }
                }
            }

            return _addMailPreference
        }

    /**
     * lazy keeps the first lookup result, so the first access must come after
     * addPreferencesFromResource in onCreatePreferences, or a null would be kept for good.
     */
    private val secondCategory: PreferenceCategory? by lazy {
        findPreference<PreferenceCategory?>("documents_by_mail_second_category")
     }

    private val userMailPreference: Preference? by lazy {
        findPreference<Preference?>("documents_by_mail_user_mail")
    }

    /**
     * Reads the backing field rather than the getter, so a click never creates a new row as a side
     * effect.
     */
    private fun addMailPreferenceButtonClick() {
        _addMailPreference?.text?.let {
            addMailToAllowlist(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sky_silver))
        val divider = ResourcesCompat.getDrawable(resources, R.drawable.preference_divider_invisible, null)
        setDivider(divider)

        return root
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        (activity as? IActionBarOwner)?.setActionBarTitle(getString(R.string.drawer_item_title_documents_by_mail))

        addPreferencesFromResource(R.xml.preferences_documents_by_mail)

        // Copies only when both the clipboard service and userMail are non-null; otherwise nothing
        // happens, but the click is still reported as handled.
        userMailPreference?.setOnPreferenceClickListener {

            (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let {
                viewModel.userMail?.let { mail ->
                    val clip = ClipData.newPlainText(getString(R.string.preferences_account_documents_by_mail_clipboard_label), mail)
                    it.setPrimaryClip(clip)

                    showClipboardSnackbar()
                }
            }

            true
        }

        // Starts the first load as soon as the preference XML is inflated.
        updateData()
    }

    override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
        val innerRecyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)

        // Turns off animations because every reload removes and re-adds all rows in the second
        // category.
        innerRecyclerView.itemAnimator = null
        innerRecyclerView.layoutAnimation = null

        return innerRecyclerView
    }

    /**
     * Loads the screen data while delaying any visible progress. If loading ends after 1 s, the 2
     * s check sees it completed and shows nothing. If it takes 5 s, progress appears at 2 s, and
     * the timeout check runs about 12 s after the start. The callback acts only on true.
     */
    internal fun updateData() {
        viewModel.isDataLoadingCompleted = false

        // Only show the progress indicator if loading takes noticeably long
        lifecycleScope.launch {
            delay(2000L)
            if (!viewModel.isDataLoadingCompleted) {
                showProgress()
                startDataLoadingTimeout()
            }
        }

        viewModel.updateData {
            if (it) {
                hideProgress()
                updateUI()
            }
        }
    }

    /**
     * Rebuilds the second category from scratch: the address rows first, with the input row
     * appended last.
     */
    private fun updateUI() {
        viewModel.userMail?.let {
            userMailPreference?.title = it
        }

        // Clears the old rows and drops the old input row together, so its text and error do not
        // carry over into the rebuilt list.
        secondCategory?.removeAll()
        _addMailPreference = null

        viewModel.allowlistMailAddresses?.let { mails ->
            mails.forEach { mail ->
                val pref = Preference(requireContext())

                // The current user's own address gets an inactive layout and no click listener, so
                // it cannot be deleted from here.
                if (!viewModel.isMailAddressFromCurrentUser(mail)) {
                    pref.layoutResource = R.layout.preference_general_layout
                    pref.widgetLayoutResource = R.layout.preference_widget_delete

                    pref.setOnPreferenceClickListener {
                        removeMailFromAllowlist(mail)
                        true
                    }
                }
                else {
                    pref.layoutResource = R.layout.preference_general_layout_inactive
                }

                pref.title = mail
                pref.isIconSpaceReserved = false
                secondCategory?.addPreference(pref)
            }
        }

        // Goes through the getter, which builds a new input row because the backing field was just
        // cleared.
        addMailPreference?.let {
            secondCategory?.addPreference(it)
        }
    }

    /**
     * Checks the address with the view model before saving. GENERIC_ERROR shows a dialog and
     * leaves the input row untouched. Otherwise the previous inline error is cleared first.
     * INVALID_ADDRESS and ADDRESS_ALREADY_ADDED then set a new inline error and keep the text. Any
     * other status clears the field and saves, and on success reloads the whole list.
     */
    private fun addMailToAllowlist(mail: String) {
        val status = viewModel.addingStatus(mail)

        when (status) {
            AddAllowlistMailStates.GENERIC_ERROR -> showSavingNotPossibleErrorDialog()
            else -> {
                addMailPreference?.let { pref ->
                    pref.setError(null)

                    when (status) {
                        AddAllowlistMailStates.INVALID_ADDRESS -> pref.setError(getString(R.string.preferences_account_documents_by_mail_invalid_mail))
                        AddAllowlistMailStates.ADDRESS_ALREADY_ADDED -> pref.setError(getString(R.string.preferences_account_documents_by_mail_duplicate_mail))
                        else -> {
                            showProgress()
                            pref.clear()
                            viewModel.addMailToAllowlist(mail) {
                                hideProgress()
                                if (it) {
                                    updateData()
                                }
                                else {
                                    showGenericErrorDialog()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only POSSIBLE leads to the confirmation dialog; any other status except GENERIC_ERROR is
     * ignored.
     */
    private fun removeMailFromAllowlist(mail: String) {
        when (viewModel.removingStatus(mail)) {
            RemoveAllowlistMailStates.GENERIC_ERROR -> showSavingNotPossibleErrorDialog()
            RemoveAllowlistMailStates.POSSIBLE -> showDeletingAddressAffirmationDialog(mail)
            else -> {}
        }
    }

    /**
     * Started only once progress is visible. If loading has still not finished 10 s later,
     * progress is hidden and the offline dialog is shown.
     */
    private fun startDataLoadingTimeout() {
        lifecycleScope.launch {
            delay(10000L)
            if (!viewModel.isDataLoadingCompleted) {
                hideProgress()
                showNoNetworkDialog()
            }
        }
    }

    internal fun showProgress() {
        (activity as? IProgressViewHolder)?.showProgress(0, 0, 0, 0)
    }

    internal fun hideProgress() {
        (activity as? IProgressViewHolder)?.hideProgress()
    }

    internal fun showGenericErrorDialog() {
        val ok = getString(R.string.menu_ok)

        val title = getString(R.string.preferences_account_documents_by_mail_error_adding_mail_title)
        val message = getString(R.string.preferences_account_documents_by_mail_error_adding_mail_message)
        val dialog = BuhlDialog.newInstance(cancelButtonText = ok, titleText = title, messageText = message, showCancelButton = false, showSubmitButton = true)

        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun showSavingNotPossibleErrorDialog() {
        val ok = getString(R.string.menu_ok)

        val title = getString(R.string.preferences_account_documents_by_mail_saving_error_title)
        val message = getString(R.string.preferences_account_documents_by_mail_saving_error_message)
        val dialog = BuhlDialog.newInstance(cancelButtonText = ok, titleText = title, messageText = message, showCancelButton = false, showSubmitButton = true)

        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun showNoNetworkDialog() {
        val ok = getString(R.string.menu_ok)

        val title = getString(R.string.preferences_account_documents_by_mail_offline_title)
        val message = getString(R.string.preferences_account_documents_by_mail_offline_message)
        val dialog = BuhlDialog.newInstance(cancelButtonText = ok, titleText = title, messageText = message, showCancelButton = false, showSubmitButton = true)

        dialog.show(requireActivity().supportFragmentManager, null)

        // Any result from the offline dialog closes it and navigates back, leaving the screen
        // rather than showing stale data.
        dialog.setOnResult {
            dialog.dismiss()
            requireActivity().onBackPressed()
        }
    }

    private fun showDeletingAddressAffirmationDialog(mail: String) {
        val cancel = getString(R.string.logout_dialog_cancel)
        val delete = getString(R.string.delete)

        val title = getString(R.string.preferences_account_documents_by_mail_delete_mail_title)
        // The address is passed as a format argument, so the confirmation message names the
        // address being deleted.
        val message = getString(R.string.preferences_account_documents_by_mail_delete_mail_message, mail)
        val dialog = BuhlDialog.newInstance(delete, cancel, title, message)

        dialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    dialog.dismiss()
                }

                // Submit removes the address, then either reloads the list or shows the generic
                // error dialog.
                BuhlDialog.BuhlDialogResult.Submit -> {
                    showProgress()
                    viewModel.removeMailFromAllowlist(mail) {
                        hideProgress()
                        if (it) {
                            updateData()
                        }
                        else {
                            showGenericErrorDialog()
                        }
                    }
                }

                else -> {}
            }
        }

        dialog.show(requireActivity().supportFragmentManager, null)
    }

    private fun showClipboardSnackbar() {
        val snackbar = Snackbar.make(requireView(), R.string.preferences_account_documents_by_mail_clipboard_toast, Snackbar.LENGTH_SHORT)
        // Replaces the default snackbar background with a rounded drawable before showing it.
        snackbar.view.background = ContextCompat.getDrawable(requireContext(), R.drawable.snackbar_rounded)

        snackbar.show()
    }

}
