/*
 * Shows one HTML page, picked by the pageId argument, in a WebView. The argument is passed to
 * LegalViewModel, and its LiveData of Resource<String> shows progress while LOADING and fills the
 * WebView on SUCCESS. onCreateView inflates the binding and sets the host's action bar title and
 * visibility. onViewCreated then wires up the WebView client and the observer, so binding must
 * already be set. Links tapped inside the page open through an external activity, not in the
 * WebView.
 */
package de.priraria.steuerscan.ui.legal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentLegalBinding
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import kotlin.text.Charsets.UTF_8
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class LegalFragment : Fragment() {

    /**
     * The parameter lambda runs when the view model is first resolved. A fragment without a pageId
     * argument therefore fails there with an AssertionError rather than loading a default page.
     */
    val viewModel by viewModel<LegalViewModel>(parameters = {
        val pageId = arguments?.getString(LEGAL_PAGE_ARGUMENT_KEY) ?: throw AssertionError("Undefined Page!")
        parametersOf(pageId)
    })
    /**
     * Assigned in inflateFragment; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLegalBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val returnValue = inflateFragment(inflater)
        setHasOptionsMenu(true)

        val pageId = arguments?.getString(LEGAL_PAGE_ARGUMENT_KEY)
        if (pageId != null) {
            // Only the three known page ids set a title; any other id leaves the action bar title
            // unchanged.
            when (pageId) {
                LEGAL_PAGE_AGB -> context?.getString(R.string.legal_title_agb)?.let {
                    (activity as? IActionBarOwner)?.setActionBarTitle(it)
                }
                LEGAL_PAGE_KONTAKT -> context?.getString(R.string.legal_title_kontakt)?.let {
                    (activity as? IActionBarOwner)?.setActionBarTitle(it)
                }
                LEGAL_PAGE_DATENSCHUTZ -> context?.getString(R.string.legal_title_datenschutz)?.let {
                    (activity as? IActionBarOwner)?.setActionBarTitle(it)
                }
            }
        }

        (activity as? IActionBarOwner)?.invalidateActionbarOptionsMenu()
        (activity as? IActionBarOwner)?.setActionBarVisibility(View.VISIBLE)

        return returnValue
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.legalWebview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                (activity as? IProgressViewHolder)?.hideProgress()
            }

            // Both overloads return true, so the WebView never navigates by itself and every link
            // goes through processURL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                processURL(url)
                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                processURL(request?.url.toString())
                return true
            }

            fun processURL(url: String) {
                // If no installed app handles the ACTION_VIEW intent, the tap is only logged and
                // the page stays as it is.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No activity found to handle link")
                }
            }
        }

        viewModel.legalResource.observe(this, Observer {
            when {
                it == null -> {}
                it.status == Status.LOADING -> (activity as? IProgressViewHolder)?.showProgress()
                // Progress is not hidden here; onPageFinished hides it once the WebView has
                // rendered the data.
                it.status == Status.SUCCESS -> {
                    // The HTML is passed base64-encoded, so characters such as # or % in the
                    // markup are not read as URL syntax by loadData.
                    val html = it.data?.toByteArray(UTF_8)
                    val base64 = Base64.encodeToString(html, Base64.DEFAULT)
                    binding.legalWebview.loadData(base64, "text/html; charset=UTF-8", "base64")
                }
                else -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    Timber.i("HTML could not be loaded from server neither from disc - somethings broken")
                }
            }
        })

        if (savedInstanceState != null)
            binding.legalWebview.restoreState(savedInstanceState)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(title: String)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuItems(menu)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Hides six action items by id. A null menu or an id missing from the menu is skipped through
     * the safe calls.
     */
    fun setMenuItems(menu: Menu?) {
        menu?.findItem(R.id.action_menu_auto_picture)?.isVisible = false
        menu?.findItem(R.id.action_menu_delete)?.isVisible = false
        menu?.findItem(R.id.action_menu_flash)?.isVisible = false
        menu?.findItem(R.id.action_menu_ok)?.isVisible = false
        menu?.findItem(R.id.action_menu_done)?.isVisible = false
        menu?.findItem(R.id.action_menu_search)?.isVisible = false
    }

    fun inflateFragment(inflater: LayoutInflater): View {
        binding = FragmentLegalBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Hides progress here too, so a load still running does not leave the indicator visible after
     * the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as? IProgressViewHolder)?.hideProgress()
    }

}
