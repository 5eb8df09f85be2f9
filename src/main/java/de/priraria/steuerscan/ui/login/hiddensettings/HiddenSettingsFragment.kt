/*
 * Shows device, server, logging, camera and security settings on a preferences screen and lets the
 * user change them. onCreatePreferences inflates the XML resource first, then each setup step
 * copies current values from the view model or the injected camera helper into a preference's
 * summary or checked state, and attaches a listener that writes changes back. Preferences are
 * looked up lazily by key, and every access uses a safe call, so a key missing from the XML skips
 * that step. Dialogs are shown on the child fragment manager.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.inputmethod.InputMethodManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import de.priraria.steuerscan.R
import de.priraria.steuerscan.tools.CameraHelper
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.login.login.LoginFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class HiddenSettingsFragment : PreferenceFragmentCompat() {
    private val viewModel: HiddenSettingsViewModel by viewModel()

    /**
     * Lazy caches the first lookup, so the first access must come after
     * setPreferencesFromResource; all accesses happen in the setup methods called after it.
     */
    private val deviceInfo: Preference? by lazy { findPreference("device_info") }
    private val serverSelection: Preference? by lazy { findPreference("server_selection") }
    private val serverMembershipDmsSelection: Preference? by lazy { findPreference("membership_dms_selection") }
    private val sendLogsViaEmail: SwitchPreference? by lazy { findPreference("send_logs_via_email") as SwitchPreference? }
    private val securitySettings: SwitchPreference? by lazy { findPreference("security_settings") as SwitchPreference? }
    private val resetOnboarding: Preference? by lazy { findPreference("reset_onboarding")}
    private val forceAppCrash: Preference? by lazy { findPreference("force_app_crash") }
    private val cameraApiLevel: Preference? by lazy { findPreference("camera_api_level") }
    private val cameraApiMode: Preference? by lazy { findPreference("camera_api_mode") }
    private val openUpdateDialog: Preference? by lazy { findPreference("open_update_dialog") }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Passing null instead of rootKey always uses the resource's root screen.
        setPreferencesFromResource(R.xml.preferences_internal, null)

        (activity as? IActionBarOwner)?.setActionbarClearIcon()

        hideKeyboard()

        setupDeviceInfo()
        setupServerSelection()
        setupMembershipDmsSelection()
        setupLogging()
        setupResets()
        setupCamera()
        setupSecurity()
        setupGeneral()
    }

    private fun hideKeyboard() {
        // If no view has focus or its window has no token, this returns without doing anything.
        activity?.currentFocus?.run {
            windowToken?.let { token ->
                val inputMethodManager =
                    this@HiddenSettingsFragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(token, 0)
            }
        }
    }

    private fun setupDeviceInfo() {
        // Built once per call; the summary below is HTML and is parsed into styled text.
        val formattedDeviceInfo = viewModel.deviceInformation.toHtmlString()

        // API 24 and newer need the mode flag; older releases only offer the deprecated
        // one-argument form.
        deviceInfo?.summary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(formattedDeviceInfo, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(formattedDeviceInfo)
        }

        deviceInfo?.setOnPreferenceClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/plain"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(""))
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.hidden_settings_device_info_email_subject)
            )
            // The message body uses the plain toString form, not the HTML form used in the
            // summary.
            emailIntent.putExtra(Intent.EXTRA_TEXT, viewModel.deviceInformation.toString())

            startActivity(
                Intent.createChooser(
                    emailIntent,
                    getString(R.string.hidden_settings_device_info_chooser_title)
                )
            )
            // Returning true marks the click as handled.
            true
        }
    }

    private fun setupServerSelection() {
        // With a config named A and display name B, the summary reads "A (B)"; it is set once here
        // and not refreshed after the dialog closes.
        serverSelection?.summary =
            viewModel.selectedServerConfig.name + " (" + viewModel.selectedServerConfig.displayName + ")"
        serverSelection?.setOnPreferenceClickListener {
            val dialog = ServerSelectionDialogFragment()
            dialog.show(childFragmentManager, null)
            true
        }
    }

    private fun setupMembershipDmsSelection() {
        serverMembershipDmsSelection?.summary = viewModel.selectedMembershipMode.name
        serverMembershipDmsSelection?.setOnPreferenceClickListener {
            // Opens the same dialog class as the server selection entry.
            val dialog = ServerSelectionDialogFragment()
            dialog.show(childFragmentManager, null)
            true
        }
    }

    private fun setupLogging() {
        sendLogsViaEmail?.isChecked = viewModel.sendLogsViaEmailActive
        sendLogsViaEmail?.setOnPreferenceChangeListener { _, newValue ->
            viewModel.sendLogsViaEmailActive = newValue as Boolean
            true
        }
    }

    private fun setupResets() {
        resetOnboarding?.setOnPreferenceClickListener {
            // Clearing the flag lets the onboarding flow be shown again.
            viewModel.onboardingSeen = false
            true
        }

        forceAppCrash?.setOnPreferenceClickListener {
            // The log line is written before the non-null assertion on a null value throws
            // NullPointerException, so this listener never returns.
            Timber.i("Test CrashReport")
            val test: String? = null
            test!!.substring(0)
            true
        }
    }

    private fun setupCamera() {
        // Koin resolves the helper lazily, on its first use in the next statement.
        val cameraHelper: CameraHelper by inject()

        cameraApiLevel?.summary =
            cameraHelper.getCameraHardwareLevelString(context)

        val currentCamera = cameraHelper.getSelectedCameraApiModeString()
        // The default value only applies when no stored value exists for this key.
        cameraApiMode?.setDefaultValue(currentCamera)
        cameraApiMode?.summary = currentCamera
        cameraApiMode?.setOnPreferenceChangeListener { _, newValue ->
            val key = if (newValue == "1") {
                1
            } else if (newValue == "2") {
                2
            } else {
                0
            }

            cameraHelper.setSelectedCameraApiMode(key)
            // The summary is read back from the helper rather than taken from newValue, so it
            // shows the helper's string for the stored mode.
            cameraApiMode?.summary = cameraHelper.getSelectedCameraApiModeString()
            // Reruns the device info setup, which reads deviceInformation again and replaces the
            // earlier click listener.
            setupDeviceInfo()
            true
        }
    }

    private fun setupSecurity() {
        securitySettings?.isChecked = viewModel.securitySettingActive
        securitySettings?.setOnPreferenceChangeListener { _, newValue ->
            viewModel.securitySettingActive = newValue as Boolean
            true
        }
    }

    private fun setupGeneral() {
        openUpdateDialog?.setOnPreferenceClickListener {
            val dialog = BuhlDialog.newInstance(
                submitButtonText = getString(R.string.login_dialog_error_wrong_api_title),
                titleText = getString(R.string.login_dialog_error_wrong_api_title),
                messageText = getString(R.string.login_dialog_error_wrong_api_text)
            )
            dialog.setOnResult {
                when (it) {
                    // Only Submit acts; it opens the store page through a new LoginFragment
                    // instance using the dialog's context.
                    BuhlDialog.BuhlDialogResult.Submit -> LoginFragment().openPlayStorePageForApp(
                        dialog.context
                    )
                    else -> {}
                }
            }

            // Back presses and outside taps cannot close the dialog, so only its button result
            // ends it.
            dialog.isCancelable = false
            dialog.show(childFragmentManager, null)

            true
        }
    }
}
