/*
 * Builds a settings screen from an XML preference resource and binds each entry to a Koin-injected
 * view model. Switches start from the view model's stored value, write user changes back to it and
 * show an on/off summary. The fingerprint switch opens a fingerprint dialog and settles its stored
 * value from biometric status updates observed by this fragment. The sync-now and cache-clearing
 * entries appear only when the view model reports them usable. Clearing the cache asks for
 * confirmation first, then deletes local data and Glide's caches.
 */
package de.priraria.steuerscan.ui.settings

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.bumptech.glide.Glide
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.R
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.repository.BiometricStatus
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.fingerprint.FingerprintDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class PreferencesFunctionsFragment : PreferenceFragmentCompat() {

    /**
     * Each lazy lookup resolves its preference by key on first access and then caches the result.
     * An access before addPreferencesFromResource, or a key missing from the XML, would give a
     * lasting null, which is why every use goes through a safe call.
     */
    private val startWithCamera by lazy { findPreference<Preference>("start_with_camera_switch") }
    private val loginWithFingerprint by lazy { findPreference<Preference>("use_fingerprint_login") }
    private val uploadWifi by lazy { findPreference<Preference>("sync_color_wifi") }
    private val syncNow by lazy { findPreference<Preference>("sync_now") }
    private val syncEmptyCache by lazy { findPreference<Preference>("sync_empty_cache") }

    internal val viewModel: PreferencesFunctionsViewModel by viewModel()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_functions)

        // getOrCreateScope returns the existing "SETTINGS" scope when one is already open, so
        // recreating this fragment does not fail on a duplicate scope id.
        getKoin().getOrCreateScope("SETTINGS", named("SETTINGS"))

        // Setup has to run after inflation, because the lazy preference lookups depend on the
        // inflated hierarchy.
        setupStartPreferences()
        setupSyncPreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            // This replaces the library's default divider. It is skipped while the fragment has no
            // context.
            val divider = ContextCompat.getDrawable(it, R.drawable.preference_divider)
            setDivider(divider)
        }
    }

    private fun setupStartPreferences() {
        val startWithCameraSwitch = startWithCamera as? SwitchPreference
        startWithCameraSwitch?.apply {
            isChecked = viewModel.getShouldStartWithCamera()
            summary = getOnOffTextForSwitch(isChecked)
        }

        // Returning true accepts the change, so the switch takes on the new checked state. The
        // view model and the summary are updated by hand because the switch does not do that
        // itself.
        startWithCamera?.setOnPreferenceChangeListener { _, newValue ->
            val isChecked = newValue as Boolean

            viewModel.setShouldStartWithCamera(isChecked)
            startWithCamera?.summary = getOnOffTextForSwitch(isChecked)

            true
        }

        var loginWithFingerprintSwitch = loginWithFingerprint as? SwitchPreference

        // When fingerprint login is unsupported, the switch is hidden and gets no listener, so its
        // stored value cannot be changed from this screen.
        if (viewModel.getFingerprintLoginIsSupported()) {
            loginWithFingerprintSwitch?.apply {
                isChecked = viewModel.getShouldLoginWithFingerprint()
                summary = getOnOffTextForSwitch(isChecked)
                isVisible = true
            }

            loginWithFingerprint?.setOnPreferenceChangeListener { _, newValue ->
                val isChecked = newValue as Boolean

                // The summary reads "on" before authentication has finished. The observer below
                // corrects it if the dialog is dismissed or cancelled.
                loginWithFingerprint?.summary = getOnOffTextForSwitch(isChecked)

                if (isChecked) {
                    val fragment = FingerprintDialog.newInstance(requireContext(), true)
                    fragment.show(childFragmentManager, FingerprintDialog.FRAGMENT_TAG, activity)

                    // Each time the switch is turned on, earlier observers are removed and a new
                    // one is registered with this fragment as lifecycle owner; the status already
                    // held at registration is ignored. Only a successful authentication stores
                    // true; dismissing or cancelling the dialog stores false and flips the switch
                    // back off.
                    viewModel.whenCurrentBiometricStatus.removeObservers(this)
                    var registering = true
                    viewModel.whenCurrentBiometricStatus.observe(this) { status ->
                        if (registering) return@observe
                        when (status) {
                            BiometricStatus.AUTHENTICATION_SUCCESS -> {
                                viewModel.setShouldLoginWithFingerprint(true)
                                loginWithFingerprint?.summary = getOnOffTextForSwitch(true)
                            }
                            BiometricStatus.WAS_DISMISSED, BiometricStatus.CANCELLED -> {
                                viewModel.setShouldLoginWithFingerprint(false)
                                loginWithFingerprint?.summary = getOnOffTextForSwitch(false)
                                // Setting isChecked from code does not call the change listener,
                                // so this does not reopen the dialog or register another observer.
                                loginWithFingerprintSwitch?.isChecked = false
                            }
                            else -> logOpInfo(status.name)
                        }
                    }
                    // The flag is cleared only after observe has returned, so only statuses
                    // emitted later reach the when block.
                    registering = false
                } else {
                    // Turning the switch off needs no authentication and stores false right away.
                    viewModel.setShouldLoginWithFingerprint(false)
                }

                true
            }
        } else {
            loginWithFingerprintSwitch?.isVisible = false
        }
    }

    private fun setupSyncPreferences() {
        setupUploadWifi()
        setupSyncNow()
        setupSyncEmptyCache()
    }

    private fun setupUploadWifi() {
        (uploadWifi as? SwitchPreference)?.apply {
            isChecked = viewModel.getShouldUploadOnlyWifi()
            summary = getOnOffTextForSwitch(isChecked)
        }

        uploadWifi?.setOnPreferenceChangeListener { _, newValue ->
            val isChecked = newValue as Boolean

            viewModel.setShouldUploadOnlyWifi(isChecked)
            uploadWifi?.summary = getOnOffTextForSwitch(isChecked)

            // Only enabling Wi-Fi-only upload restarts the upload. Disabling it just stores the
            // setting.
            if (isChecked) {
                viewModel.restartUpload()
            }

            true
        }
    }

    private fun setupSyncNow() {
        if (viewModel.isSyncNowIsUsable()) {
            syncNow?.isVisible = true

            syncNow?.setOnPreferenceClickListener {
                viewModel.syncNow()
                true
            }

            // The observed value is a millisecond timestamp passed to Date. A value of 0 or below
            // leaves the summary from the XML untouched. Locale.GERMAN fixes the language of any
            // month or weekday names, whatever the device locale is.
            viewModel.whenSyncState.observe(this) { lastSyncNow ->
                if (lastSyncNow > 0) {
                    val dateFormat = SimpleDateFormat(
                        getString(R.string.preferences_sync_now_summary_dateformat),
                        Locale.GERMAN
                    )
                    val lastSyncNowFormatted = dateFormat.format(Date(lastSyncNow))
                    syncNow?.summary = getString(R.string.preferences_sync_now_summary, lastSyncNowFormatted)
                }
            }
        } else {
            syncNow?.isVisible = false
        }
    }

    private fun setupSyncEmptyCache() {
        if (viewModel.isEmptyCacheUsable()) {
            syncEmptyCache?.isVisible = true

            syncEmptyCache?.setOnPreferenceClickListener {
                val fragment = BuhlDialog.newInstance(
                    submitButtonText = this@PreferencesFunctionsFragment.getString(R.string.delete_all_local_files_positive_button_text),
                    cancelButtonText = this@PreferencesFunctionsFragment.getString(R.string.buhl_dialog_default_cancel_button_text),
                    titleText = this@PreferencesFunctionsFragment.getString(R.string.delete_all_local_files_title),
                    messageText = this@PreferencesFunctionsFragment.getString(R.string.delete_all_local_files_text)
                )

                // onResult is assigned in the same click handler, right after show. The user can
                // only tap a dialog button later, so the callback is in place before any result
                // arrives.
                fragment.show(parentFragmentManager, null, activity)

                fragment.onResult = { result ->
                    when (result) {
                        // Only Cancel dismisses the dialog explicitly here. The Submit branch does
                        // not call dismiss.
                        BuhlDialog.BuhlDialogResult.Cancel -> fragment.dismiss()
                        BuhlDialog.BuhlDialogResult.Submit -> {
                            // The view model's data is cleared first, then Glide's memory cache on
                            // the main thread, as Glide requires for clearMemory.
                            viewModel.deleteCacheAndReload()
                            Glide.get(requireContext()).clearMemory()
                            // The disk cache must be cleared off the main thread
                            CoroutineScope(Dispatchers.IO).launch {
                                Glide.get(requireContext()).clearDiskCache()
                            }
                        }
                    }
                }

                true
            }
        } else {
            syncEmptyCache?.isVisible = false
        }
    }

    /**
     * Maps a checked state to the localized on/off label that every switch here uses as its
     * summary.
     */
    private fun getOnOffTextForSwitch(isChecked: Boolean) = if (isChecked) {
        getString(R.string.preferences_on)
    } else {
        getString(R.string.preferences_off)
    }
}
