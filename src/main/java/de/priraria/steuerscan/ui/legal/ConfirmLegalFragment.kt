/*
 * Shows a legal HTML page in a WebView and lets the user accept or decline it. Both the page and
 * the accept result come from the view model as observed resources. The note above the page
 * depends on whether an older version was agreed. Accepting sends the agreement, and a successful
 * result starts the main activity and finishes this screen. Declining signs out, then pops back or
 * falls back to login navigation.
 */
package de.priraria.steuerscan.ui.legal

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentConfirmLegalBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.tools.StringHelper
import de.priraria.steuerscan.ui.IRedirectToOverview
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.webservices.entities.CustomerAgreementStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ConfirmLegalFragment : BaseFragmentLogin() {
    /**
     * Koin resolves the view model through the fragment's ViewModel store, so it survives
     * configuration changes.
     */
    private val confirmLegalViewModel: ConfirmLegalViewModel by viewModel()
    private lateinit var binding: FragmentConfirmLegalBinding

    override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // The lateinit binding is set here, and onViewCreated reads it, so inflation must happen
        // first.
        binding = FragmentConfirmLegalBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A null resource has a null status and lands in the else branch, which only logs, the
        // same as an error.
        confirmLegalViewModel.legalResource.observe(this) { resource: Resource<String>? ->
            when (resource?.status) {
                Status.SUCCESS ->
                    resource.data?.let {
                        // Base64 encoding keeps characters such as '#' or '%' in the markup from
                        // being read as URL syntax by loadData, and the bytes are UTF-8 to match
                        // the declared charset.
                        binding.legalWebview.loadData(
                            Base64.encodeToString(
                                it.toByteArray(charset("utf-8")), Base64.DEFAULT
                            ), "text/html; charset=UTF-8", "base64"
                        )
                    }
                Status.LOADING -> {
                    // noop
                }
                else ->
                    Timber.i("HTML could not be loaded from server neither from disc - somethings broken")
            }
        }

        // This is read once when the view is created; with no login data the view model reports
        // NEVER_AGREED, so the link text is shown.
        if(confirmLegalViewModel.agreedDatenschutzStatus == CustomerAgreementStatus.OLDVERSION_AGREED) {
            binding.changeNotes.text = getString(R.string.confirm_legal_notes_updated)
        } else {
            // Links in the HTML text only react to taps with this movement method set.
            binding.changeNotes.movementMethod = LinkMovementMethod.getInstance()
            binding.changeNotes.text = StringHelper.fromHtml(getString(R.string.confirm_legal_notes))

        }


        confirmLegalViewModel.acceptPrivacyPolicyResource.observe(this) {
            // A null status is skipped, and LOADING falls to the no-op branch.
            if (null != it?.status) {
                when (it.status) {
                    Status.ERROR -> {
                        Toast.makeText(context, "Fehler beim Akzeptieren", Toast.LENGTH_LONG).show()
                    }
                    Status.SUCCESS -> {
                        // By name: MainActivity is not in the build yet.
                        val intent = Intent().setClassName(requireContext(), "de.priraria.steuerscan.ui.MainActivity")
                        // If the main activity is already in the task, the activities above it are
                        // removed instead of stacking a new copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        // noop
                    }
                }
            }
        }

        binding.btnDeclinePrivacyPolicy.setOnClickListener {
            // Signing out happens before navigation, whichever path is taken below.
            confirmLegalViewModel.logout()
            view.findNavControllerSafe(this)?.let { navController ->
                // Fall back to the login graph when there is nothing to pop
                if (!navController.popBackStack()) {
                    view.findNavControllerSafe(this)?.let { navController ->
                        navController.navigateSafe(
                            R.id.action_to_nav_nested_login
                        )
                    }
                }
            }
        }
        binding.btnAcceptPrivacyPolicy.setOnClickListener {
            // The outcome arrives asynchronously through the acceptPrivacyPolicyResource observer
            // above.
            confirmLegalViewModel.acceptPrivacyPolicy()
        }
    }
    /**
     * Network state changes do not alter this screen.
     */
    override fun setViewsNetworkSate(isOnline: Boolean?) = Unit
}
