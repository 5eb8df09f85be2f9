/*
 * Shows the account preferences screen, and both of its entries open the account web page in a
 * browser. Tapping the delete entry sets a flag. From then on, each onResume, such as when the
 * user comes back from the browser, checks the session on an IO coroutine. If the session is no
 * longer valid, it dispatches a logout action to the store on the main thread.
 */
package de.priraria.steuerscan.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import de.priraria.steuerscan.R
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.workservice.helper.ISessionHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.rekotlin.Store

/**
 * Preference fragment that links the user to the account settings web site
 * for editing or deleting the account.
 */
class PreferencesAccountFragment : PreferenceFragmentCompat() {

    private val sessionHelper: ISessionHelper by inject()
    private val store: Store<AppState> by inject()
    private val editAccountKey: String = "edit_account"
    private val editAccountAddress: String = "https://www.vendor.example/my-account/settings"
    private val deleteAccountKey: String = "delete_account"
    /**
     * Never reset once set, so every later resume of this fragment instance repeats the session
     * check.
     */
    private var hasDeleteAccountBeenClicked: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            super.onCreateView(inflater, container, savedInstanceState) // Set background to follow design
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.sky_silver))
        return view
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        (activity as? IActionBarOwner)?.apply {
            setActionBarTitle(getString(R.string.preferences_account_title))
        }

        addPreferencesFromResource(R.xml.preferences_account)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {

        var intent: Intent? = null

        // Keys match entries from preferences_account; any other key leaves intent null, so no
        // activity is started.
        when (preference.key) {
            editAccountKey -> {
                // navigate to web site
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(editAccountAddress))
            }

            deleteAccountKey -> {
                // navigate to web site
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(editAccountAddress))
                hasDeleteAccountBeenClicked = true
            }
        }

        if (intent != null) {
            startActivity(intent)
        }

        // Returns the base result whether or not an activity was started.
        return super.onPreferenceTreeClick(preference)
    }

    override fun onResume() {
        super.onResume()

        if (hasDeleteAccountBeenClicked) {
            CoroutineScope(Dispatchers.IO).launch {
                // check for valid token
                val result = sessionHelper.isSessionValid()

                // Both false and a null data value count as an invalid session.
                if (result.data != true) {
                    // token is not valid anymore => force logout
                    withContext(Dispatchers.Main) {
                        store.dispatch(OnlineStateActions.UserNeedsToLogout())
                    }
                }
            }
        }
    }

}
