/*
 * Shows a preference screen of debug actions loaded from R.xml.debug. One entry crashes the app on
 * purpose, and another asks DebugViewModel to turn the bill warning dialog back on.
 */
package de.priraria.steuerscan.ui.debug

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import de.priraria.steuerscan.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class DebugFragment : PreferenceFragmentCompat() {

    private val viewModel: DebugViewModel by viewModel()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug)

        setupResetsAndErrorSimulation()
    }

    /**
     * lazy keeps its first result, so the first access has to come after
     * addPreferencesFromResource, or the null it finds stays cached.
     */
    private val appCrash: Preference? by lazy {
        findPreference<Preference>("app_crash")
    }

    private val dialogResetNoBill: Preference? by lazy {
        findPreference<Preference>("dialog_reset_no_bill")
    }

    private fun setupResetsAndErrorSimulation() {
        appCrash?.setOnPreferenceClickListener {
            Timber.i("Test CrashReport")
            // deliberately crashes to test crash reporting
            val test: String? = null
            // Because test is null, `!!` throws a NullPointerException that nothing catches inside
            // the listener.
            test!!.substring(0)
            return@setOnPreferenceClickListener true
        }

        dialogResetNoBill?.setOnPreferenceClickListener {
            viewModel.resetNoBillDialog()
            return@setOnPreferenceClickListener true
        }
    }
}
