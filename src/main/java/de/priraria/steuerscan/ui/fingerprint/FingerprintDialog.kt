/*
 * Shows the fingerprint prompt as a dialog and connects FingerprintController to
 * IBiometricsRepository. The dialog reads its title, subtitle and cancel text from arguments built
 * by newInstance. It starts a scan in onResume with the repository's crypto object and stops it in
 * onPause. Success, errors and cancels go to the repository. When a dismiss is needed while the
 * fragment is not resumed, dismissMe records it, and the next onResume carries it out.
 */
package de.priraria.steuerscan.ui.fingerprint

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.fragment.app.DialogFragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.DialogFingerprintBinding
import de.priraria.steuerscan.repository.IBiometricsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FingerprintDialog : DialogFragment(), FingerprintController.Callback, KoinComponent {

    private val biometricsRepository: IBiometricsRepository by inject()

    /**
     * Lazy because it needs binding, which exists only after onCreateView; first used in
     * onViewCreated.
     */
    private val controller: FingerprintController by lazy {
        FingerprintController(
            FingerprintManagerCompat.from(
                requireContext()
            ),
            this,
            binding.titleTextView,
            binding.subtitleTextView,
            binding.errorTextView,
            binding.iconFAB,
            binding.cancelButton
        )
    }

    companion object {
        private const val ARG_TITLE = "ArgTitle"
        private const val ARG_INTRO_MODE = "ArgIntroMode"

        const val ARG_SUBTITLE = "ArgSubtitle"
        const val ARG_CANCEL_TITLE = "ArgCancelTitle"

        val FRAGMENT_TAG = "FingerprintDialog"

        /**
         * Only introduction mode stores a subtitle and cancel title; otherwise the subtitle view
         * is hidden and the cancel button keeps its layout text.
         */
        fun newInstance(
            context: Context,
            isIntroductionMode: Boolean
        ): FingerprintDialog {
            val bundle = Bundle()
            bundle.putString(ARG_TITLE, context.getString(R.string.fingerprint_title))
            bundle.putBoolean(ARG_INTRO_MODE, isIntroductionMode)
            if (isIntroductionMode) {
                bundle.putString(ARG_SUBTITLE, context.getString(R.string.fingerprint_intro_subtitle))
                bundle.putString(ARG_CANCEL_TITLE, context.getString(R.string.fingerprint_intro_cancel))
            }
            val fragment = FingerprintDialog()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var isIntroductionModeActive: Boolean = false
    /**
     * Records a dismiss that was requested while the fragment was not resumed; onResume acts on
     * it.
     */
    private var dismissMe = false

    private lateinit var binding: DialogFingerprintBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Touches outside the dialog therefore do not cancel it; only the button or a back press
        // does.
        dialog?.setCanceledOnTouchOutside(false)
        binding = DialogFingerprintBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            val argument = requireArguments().getString(ARG_TITLE)
            controller.setTitle(argument ?: "")
            isIntroductionModeActive = requireArguments().getBoolean(ARG_INTRO_MODE)
            // The subtitle is shown only when its key was present in the arguments.
            if (arguments?.containsKey(ARG_SUBTITLE) == true) {
                arguments?.getString(ARG_SUBTITLE)?.let { subtitle -> controller.setSubtitle(subtitle) }
                binding.subtitleTextView.visibility = View.VISIBLE
            } else {
                binding.subtitleTextView.visibility = View.GONE
            }
            if (arguments?.containsKey(ARG_CANCEL_TITLE) == true) {
                controller.setCancelText(arguments?.getString(ARG_CANCEL_TITLE))
            }
            // Cancelling notifies the repository before closing; dismiss runs only while resumed,
            // otherwise it is deferred.
            binding.cancelButton.setOnClickListener {
                cancelRequest()
                if (isResumed) {
                    dismiss()
                } else {
                    dismissMe = true
                }
            }
        }
    }

    private fun cancelRequest() {
        // Shared by the cancel button and onCancel, so both report the cancel the same way.
        biometricsRepository.handleAuthenticationCancel()
        controller.destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // Runs the deferred dismiss, looking the dialog up under FRAGMENT_TAG, before
        // super.onResume; listening then starts as usual.
        val dialog = parentFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (dialog != null && dismissMe) {
            (dialog as DialogFragment).dismiss()
        }
        super.onResume()
        val cryptoObject = biometricsRepository.getCryptoObject()
        // With no crypto object from the repository, no scan starts.
        if (cryptoObject != null) {
            controller.startListening(cryptoObject)
        }
    }

    override fun onPause() {
        super.onPause()
        controller.stopListening()
    }

    override fun onAuthenticated() {
        biometricsRepository.handleAuthenticationSuccess()
        // The repository is told first, then the controller's destroy runs, then the dialog closes
        // or the close is deferred.
        controller.destroy()
        if (isResumed) {
            dismiss()
        } else {
            dismissMe = true
        }
    }

    override fun onError(errMsgId: Int) {
        biometricsRepository.handleError(errMsgId)
        // Only -1, which the controller sends for either lockout, closes the dialog; other codes
        // are just passed to the repository.
        if (errMsgId == -1) {
            if (isResumed) {
                dismiss()
            } else {
                dismissMe = true
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Triggered by a back press, for example; it reports a cancel just like the button.
        cancelRequest()
        super.onCancel(dialog)
    }
}
