/*
 * Shows a third-party licenses HTML page from the app's assets in a WebView, and sends http and
 * https links to another app through an ACTION_VIEW intent. onCreateView builds the view binding
 * and asks the action bar to rebuild its menu. onViewCreated then installs a WebViewClient and
 * loads the page. The client tells the hosting activity, if it is an IProgressViewHolder, to show
 * progress when a page starts and hide it when the page finishes. onDestroy hides the progress
 * again.
 */
package de.priraria.steuerscan.ui.license

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentLicenseBinding
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.main.BaseFragmentMain

class LicenseFragment : BaseFragmentMain() {

    private lateinit var binding: FragmentLicenseBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned here, because onViewCreated reads binding.licenseWebview.
        // The web view on screen is the one inside binding.root.
        binding = FragmentLicenseBinding.inflate(inflater)
        // Enables the options menu and then invalidates the action bar, so that the menu is
        // rebuilt for this fragment. setMenuItems adds no items.
        setHasOptionsMenu(true)
        (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
        return binding.root;
    }

    override fun inflateFragment(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_license, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.licenseWebview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                (activity as? IProgressViewHolder)?.showProgress()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                (activity as? IProgressViewHolder)?.hideProgress()
            }

            // Both overloads send their URL through handleUri, so links are treated the same
            // whichever overload the WebView calls.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                return handleUri(uri)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.getUrl()
                return handleUri(uri)
            }

            private fun handleUri(uri: Uri): Boolean {
                val scheme = uri.scheme
                // http(s) links are opened externally; anything else stays in the web view.
                return if (scheme == "http" || scheme == "https") {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    true
                } else false
            }
        }
        // The client is set before this call, so the first load already triggers showProgress and
        // hideProgress. The asset file name contains spaces.
        binding.licenseWebview.loadUrl("file:///android_asset/license/Third Party Copyrights and Licenses.html");
    }

    override fun setMenuItems(menu: Menu) {
    }

    /**
     * Hides the progress indicator in case the fragment is destroyed while a page is still
     * loading.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? IProgressViewHolder)?.hideProgress()
    }
}
