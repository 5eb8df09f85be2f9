/*
 * Builds the help and about part of the settings from an XML preference resource and wires each
 * entry to an action: the legal and license pages, a feedback dialog that opens the Play Store,
 * and a version summary. The logging entries go through PreferencesHelpViewModel. Clicks on the
 * switch and on the send and delete items are passed to the view model, which publishes a
 * LoggingState through LiveData. The fragment answers each state with a dialog, a switch update, a
 * progress indicator, a navigation or an email chooser. The resource must be inflated in
 * onCreatePreferences before any of the lazy preference fields is first read.
 */
package de.priraria.steuerscan.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import de.priraria.steuerscan.R
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.controls.BuhlDialog
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class PreferencesHelpFragment : PreferenceFragmentCompat() {
    /**
     * Each lookup runs once, on first access, and its result is cached, so a read before the
     * resource is inflated would keep a null for the life of the fragment.
     */
    private val helpSupport: Preference? by lazy { findPreference("help_support") }
    private val loggingSwitchItem: Preference? by lazy { findPreference("log_enable_switch") }
    private val loggingSendItem: Preference? by lazy { findPreference("log_send") }
    private val loggingDeleteItem: Preference? by lazy { findPreference("log_delete") }
    private val aboutAgb: Preference? by lazy { findPreference("about_agb") }
    private val aboutLicenses: Preference? by lazy { findPreference("about_licenses") }
    private val aboutFeedback: Preference? by lazy { findPreference("about_feedback") }
    private val aboutVersion: Preference? by lazy { findPreference("about_version") }
    /**
     * The view model is resolved through Koin and scoped to this fragment.
     */
    private val viewModel: PreferencesHelpViewModel by viewModel()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // Every lazy field above depends on this inflation having already happened when the setup
        // calls below read them.
        addPreferencesFromResource(de.priraria.steuerscan.R.xml.preferences_help)
        // getOrCreateScope returns the existing scope with this id or creates it, so recreating
        // the fragment does not fail on a duplicate id; the returned scope is not stored here.
        getKoin().getOrCreateScope("SETTINGS", named("SETTINGS"))
        setupHelp()
        setupAbout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, once the preference list view exists, and replaces
        // the default divider with the app drawable.
        setDivider(ResourcesCompat.getDrawable(resources, R.drawable.preference_divider, null))
    }

    private fun setupHelp() {
        setupSupport()

        // Logging options
        setupLogging()
    }

    private fun setupAbout() {
        setupAgb()
        setupLicenses()
        setupFeedback()
        setupVersion()
    }

    private fun setupSupport() {
        // Support and terms of use use the same navigation action and differ only in the pageId
        // string put in the argument bundle; returning true marks the click as handled.
        helpSupport?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val bundle = Bundle()
            bundle.putString("pageId", "kontakt-scan")
            findNavControllerSafe()?.navigateSafe(
                    R.id.action_fragment_overview_to_legalFragment,
                    bundle
            )
            return@OnPreferenceClickListener true
        }
    }

    private fun setupAgb() {
        // Same pattern as the support entry, with a different pageId.
        aboutAgb?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val bundle = Bundle()
            bundle.putString("pageId", "nutzungsbedingungen-scan")
            findNavControllerSafe()?.navigateSafe(
                    R.id.action_fragment_overview_to_legalFragment,
                    bundle
            )
            return@OnPreferenceClickListener true
        }
    }

    private fun setupLicenses() {
        aboutLicenses?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The license screen is reached without arguments.
            findNavControllerSafe()?.navigateSafe(
                    R.id.action_fragment_overview_to_licenseFragment)
            return@OnPreferenceClickListener true
        }
    }

    private fun setupFeedback() {
        aboutFeedback?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Only Submit opens the store page; any other dialog result is ignored.
            val dialog = BuhlDialog.newInstance(
                    getString(R.string.about_feedback_dialog_submit),
                    getString(R.string.about_feedback_dialog_cancel),
                    getString(R.string.preferences_about_feedback),
                    getString(R.string.about_feedback_dialog_message))

            dialog.setOnResult { dialogResult ->
                when (dialogResult) {
                    // context is null once the fragment is detached, so the extension takes a
                    // nullable receiver and does nothing in that case.
                    BuhlDialog.BuhlDialogResult.Submit -> context.openPlaystorePageForApp()
                    else -> {}
                }
            }
            dialog.show(parentFragmentManager, null, activity)
            return@OnPreferenceClickListener true
        }
    }

    private fun setupVersion() {
        // The version text is a literal, and the same literal is formatted into the support mail
        // subject further down, so both must change together.
        aboutVersion?.summary = "3.0.0.5087"
    }

    private fun setupLogging() {
        // Send and delete start hidden and become visible only through
        // shouldLoggingOptionsBeVisible, so they stay hidden on the anonymous path, where no
        // observer is registered.
        loggingSendItem?.isVisible = false
        loggingDeleteItem?.isVisible = false

        // Anonymous users get no logging switch, and none of the listeners or observers below are
        // attached.
        if (viewModel.isAnonymous) {
            loggingSwitchItem?.isVisible = false
        } else {
            //initialize logging preferences elements
            loggingSwitchItem?.summary = getOnOffTextForSwitch((loggingSwitchItem as SwitchPreference).isChecked)

            // Returning true lets the switch accept the new value. Turning it on only informs the
            // view model, and the summary changes to on only in the activation dialog's Submit
            // branch. Turning it off updates the summary at once.
            loggingSwitchItem?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                if (newValue as Boolean) {
                    viewModel.userEnabledLogging()
                } else {
                    viewModel.userDisabledLogging()
                    loggingSwitchItem?.summary = getOnOffTextForSwitch(newValue)
                }
                true
            }

            loggingSendItem?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.userSendLog()
                true
            }

            loggingDeleteItem?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                viewModel.userDeleteLog()
                true
            }

            //subscribes to livedata of viewmodel for logging state changes
            viewModel.shouldLoggingOptionsBeVisible.observe(this, Observer { isVisible ->
                if (isVisible != null) {
                    loggingSendItem?.isVisible = isVisible
                    loggingDeleteItem?.isVisible = isVisible
                }
            })

            // The check runs before the observer below is attached, but LiveData hands its latest
            // value to an observer when it becomes active, so a state set by this call still
            // arrives.
            viewModel.checkLogfileExists()
            viewModel.loggingState.observe(this) { loggingState ->
                when (loggingState) {
                    // NO_LOG needs no UI change.
                    LoggingState.NO_LOG -> {
                    }
                    // Setting isChecked from code does not call the change listener, so syncing
                    // the switch here does not send another request to the view model.
                    LoggingState.ACTIVATED -> {
                        (loggingSwitchItem as SwitchPreference).isChecked = true
                    }
                    LoggingState.DEACTIVATED -> {
                        (loggingSwitchItem as SwitchPreference).isChecked = false
                    }
                    // Submit sets the summary to on and Cancel sets it to off; the switch's
                    // checked state is left to the ACTIVATED and DEACTIVATED branches.
                    LoggingState.USER_ACTIVATE_REQUEST -> {
                        val dialog = BuhlDialog.newInstance(
                                getString(R.string.logging_popup_enabled_positive_button_title),
                                getString(R.string.logging_popup_enabled_negative_button_title),
                                getString(R.string.logging_popup_enabled_title),
                                getString(R.string.logging_popup_enabled_text),
                                true,
                                true
                        )
                        dialog.setOnResult { dialogResult ->
                            when (dialogResult) {
                                BuhlDialog.BuhlDialogResult.Submit -> {
                                    viewModel.userConfirmedEnableWarning()
                                    loggingSwitchItem?.summary = getOnOffTextForSwitch(true)
                                }
                                BuhlDialog.BuhlDialogResult.Cancel -> {
                                    viewModel.userCanceledEnableWarning()
                                    loggingSwitchItem?.summary = getOnOffTextForSwitch(false)
                                }
                            }
                        }
                        dialog.show(parentFragmentManager, null, activity)
                    }
                    // Mirrors the activation dialog with the summaries swapped: Submit shows off
                    // and Cancel shows on.
                    LoggingState.USER_DEACTIVATE_REQUEST -> {
                        val dialog = BuhlDialog.newInstance(
                                getString(R.string.logging_popup_disabled_positive_button_title),
                                getString(R.string.logging_popup_disabled_negative_button_title),
                                getString(R.string.logging_popup_disabled_title),
                                getString(R.string.logging_popup_disabled_text),
                                true,
                                true,
                                true
                        )
                        dialog.setOnResult { dialogResult ->
                            when (dialogResult) {
                                BuhlDialog.BuhlDialogResult.Submit -> {
                                    viewModel.userConfirmedDisableWarning()
                                    loggingSwitchItem?.summary = getOnOffTextForSwitch(false)
                                }
                                BuhlDialog.BuhlDialogResult.Cancel -> {
                                    viewModel.userCanceledDisableWarning()
                                    loggingSwitchItem?.summary = getOnOffTextForSwitch(true)
                                }
                            }
                        }
                        dialog.show(parentFragmentManager, null, activity)
                    }
                    LoggingState.USER_SEND_REQUEST -> {
                        // Navigation uses the view's NavController, so if the view is already gone
                        // the request is silently skipped.
                        val direction = PreferencesHelpWrapFragmentDirections.actionSettingsFragmentToLoggingFeedbackFragment()
                        view?.findNavControllerSafe(this)?.navigateSafe(direction)
                    }
                    // Progress is shown and hidden only when the hosting activity implements
                    // IProgressViewHolder; otherwise no indicator appears.
                    LoggingState.SENDING_LOG -> {
                        (activity as? IProgressViewHolder)?.showProgress()
                    }
                    LoggingState.SENDING_LOG_ERROR -> {
                        (activity as? IProgressViewHolder)?.hideProgress()
                    }
                    LoggingState.SENDING_LOG_SUCCESS -> {
                        (activity as? IProgressViewHolder)?.hideProgress()
                        val successMessage = getString(R.string.logging_popup_send_log_success_text)
                        val dismissButtonTitle = getString(R.string.logging_popup_send_success_dismiss_button_title)
                        // The null negative title leaves the success dialog with a single dismiss
                        // button.
                        val dialog = BuhlDialog.newInstance(
                                dismissButtonTitle, null,
                                getString(R.string.logging_popup_send_log_success_title),
                                successMessage,
                                true,
                                false,
                                false
                        )

                        dialog.show(parentFragmentManager, null, activity)
                        // For signed-in users any result just closes the dialog; otherwise the
                        // result is forwarded as confirmation or cancellation of sending the
                        // support ticket id.
                        dialog.setOnResult { dialogResult ->
                            if (!viewModel.isAnonymous) {
                                dialog.dismiss()
                            } else {
                                when (dialogResult) {
                                    BuhlDialog.BuhlDialogResult.Submit -> {
                                        viewModel.userConfirmedSendingSupportTicketId()
                                    }
                                    BuhlDialog.BuhlDialogResult.Cancel -> {
                                        viewModel.userCanceledSendingSupportTicketId()
                                    }
                                }
                            }
                        }
                    }
                    LoggingState.USER_DELETE_REQUEST -> {
                        // The delete dialog follows the same pattern as the other confirmations;
                        // only Submit acts.
                        val dialog = BuhlDialog.newInstance(
                                getString(R.string.logging_popup_delete_positive_button_title),
                                getString(R.string.logging_popup_delete_negative_button_title),
                                getString(R.string.logging_popup_delete_title),
                                getString(R.string.logging_popup_delete_text),
                                true,
                                true
                        )
                        dialog.setOnResult { dialogResult ->
                            when (dialogResult) {
                                BuhlDialog.BuhlDialogResult.Submit -> {
                                    // The current switch state is passed along, so the view model
                                    // receives whether logging is still on when the log is
                                    // deleted.
                                    viewModel.userConfirmedDeletingLog((loggingSwitchItem as SwitchPreference).isChecked)
                                }
                                else -> {}
                            }
                        }
                        dialog.show(parentFragmentManager, null, activity)
                    }
                    LoggingState.USER_SEND_SUPPORT_TICKET_REQUEST -> {
                        // Builds a plain-text mail whose subject is formatted with the version and
                        // whose body is formatted with supportTicketId.
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("")) //Empty string for user to choose
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.user_send_support_ticket_email_subject), "3.0.0.5087"))
                        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.user_send_support_ticket_email_message), viewModel.supportTicketId))

                        val logFileUri = viewModel.logFileUri
                        // The log is attached as a stream only when the view model has a file uri.
                        if (logFileUri != null)
                            sendIntent.putExtra(Intent.EXTRA_STREAM, logFileUri)
                        // This flag lets the app the user picks read the attached content uri.
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The chooser makes the user pick a mail app instead of relying on a
                        // default.
                        startActivity(
                                Intent.createChooser(sendIntent, getString(R.string.message_to_support_chooser_title))
                        )
                        // startActivity returns as soon as the chooser is launched, so this
                        // reports that the chooser was opened, not that a mail was delivered.
                        viewModel.userSentMail()
                    }
                    else -> {
                        // Catches any state not listed above, including a null value from the
                        // LiveData.
                        Timber.w("Unknown crash handling state: $loggingState")
                    }
                }
            }
        }
    }

    /**
     * Returns the on or off label for the given switch state.
     */
    private fun getOnOffTextForSwitch(enabled: Boolean): String {
        // Supplies the localized on or off text used for the logging switch summary.
        return if (enabled) {
            getString(R.string.preferences_on)
        } else {
            getString(R.string.preferences_off)
        }
    }

    private fun Context?.openPlaystorePageForApp() {
        // The market scheme is tried first so that the Play Store app opens directly.
        try {
            this?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "de.priraria.steuerscan")))
        } catch (ex: ActivityNotFoundException) {
            try {
                this?.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "de.priraria.steuerscan")))
            } catch (ex: Exception) {
                // If the browser fallback also fails, the error is only logged and the click has
                // no visible effect.
                Timber.e(ex)
            }
        }
    }
}
