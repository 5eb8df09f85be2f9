/*
 * Shows onboarding pages from a bundled HTML asset in a WebView and routes the user onward once
 * the page asks to close. Every URL the page tries to open is caught by processURL. A close
 * request calls the view model's navigateNext, which marks onboarding as seen and posts true to
 * whenOnboardingSeenChanged. The observer registered in onCreate then picks the target: the main
 * activity when the membership result is true and the privacy agreement is AGREED, the legal
 * confirmation screen when only the membership holds, and the nested login graph otherwise.
 */
package de.priraria.steuerscan.ui.onboarding

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentOnboardingBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.ui.IRedirectToOverview
import de.priraria.webservices.entities.CustomerAgreementStatus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class OnboardingFragment : Fragment() {
    lateinit var binding: FragmentOnboardingBinding

    val viewModel: OnboardingViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingBinding.inflate(inflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate with the fragment as owner, so a value posted later still reaches
        // it. The two navigation branches go through view?.let, so they do nothing when the view
        // is gone.
        viewModel.whenOnboardingSeenChanged.observe(this) {
            if (it) {
                if(viewModel.getMembershipResult()?.result == true) {
                    if (viewModel.getAgreedDatenschutz() == CustomerAgreementStatus.AGREED) {
                        (activity as? IRedirectToOverview)?.openMainActivity(null)
                    } else {
                        view?.let { v ->
                            v.findNavControllerSafe(this)?.let {
                                it.navigateSafe(R.id.action_onboardingFragment_to_fragment_confirm_legal)
                            }
                        }
                    }
                }
                else {
                    view?.let { v ->
                        v.findNavControllerSafe(this)?.let {
                            it.navigateSafe(R.id.action_onboardingFragment_to_nav_nested_login)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onboardingWebview.settings.apply {
            javaScriptEnabled = true
        }

        binding.onboardingWebview.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                processURL(url)
                // Returning true for every URL keeps the WebView from loading links itself; they
                // are only inspected.
                return true;
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                processURL(request?.url.toString())
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                processURL(url)
            }

            fun processURL(url: String) {
                if (url.startsWith("app")) {
                    if (url.lowercase(Locale.getDefault()).contains("close")) {
                        dismiss()
                    }
                }
            }
        }

        // After recreation the WebView's saved history is restored instead of reloading the first
        // page; onSaveInstanceState writes it.
        if (savedInstanceState == null) {
            binding.onboardingWebview.loadUrl("file:///android_asset/onboarding/index.html")
        } else {
            binding.onboardingWebview.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.onboardingWebview.saveState(outState)
    }

    fun dismiss() {
        viewModel.navigateNext()
    }
}
