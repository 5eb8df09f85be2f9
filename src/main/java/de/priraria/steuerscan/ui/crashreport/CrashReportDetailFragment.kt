/*
 * Shows the crash-report screen, where the user either cancels or submits a report, optionally
 * with a comment, by mail or by sending the logs. The input handlers write the user's choices
 * (detailsText, hasDetails, sendViaMail) into the view model. The observers set up in onCreate
 * react to the view model: sendingLogFile drives the progress display, an error dialog with retry,
 * or leaving the screen on success, and viewState enables submit or forces navigating up. The
 * cancel button and the back press both call canceledCrashReporting before navigating up.
 */
package de.priraria.steuerscan.ui.crashreport

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import de.priraria.common.Status
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentCrashReportBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.controls.BuhlDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class CrashReportDetailFragment : Fragment() {
    /**
     * Resolved through Koin's viewModel delegate, so the instance survives configuration changes
     * of this fragment.
     */
    private val viewModel: CrashReportDetailViewModel by viewModel()
    private lateinit var binding: FragmentCrashReportBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCrashReportBinding.inflate(inflater)

        (activity as? IActionBarOwner)?.setActionbarClearIcon()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If findNavControllerSafe returns null, the cancellation is still reported but the screen
        // stays open.
        binding.cancelButton.setOnClickListener {
            viewModel.canceledCrashReporting()
            it.findNavControllerSafe(this)?.navigateUp()
        }

        binding.submitButton.setOnClickListener {
            if (viewModel.sendViaMail) {
                // A null result from getInfosForSendingMail makes the click do nothing. Otherwise
                // the intent is wrapped in a chooser so the user picks the mail app.
                viewModel.getInfosForSendingMail()?.also {
                    startActivity(Intent.createChooser(it, "Absturzbericht senden"))
                } ?: return@setOnClickListener
            } else {
                // Progress and the outcome are handled by the sendingLogFile observer in onCreate.
                viewModel.sendLogs()
            }
        }
        binding.etUserMsg.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Entering any text selects the "with comment" option
            override fun afterTextChanged(s: Editable?) {
                viewModel.detailsText = s.toString()
                // Only non-empty text switches to the comment option. Clearing the field leaves
                // hasDetails and the radio button as they were.
                if ((viewModel.detailsText?.length ?: 0) > 0) {
                    viewModel.hasDetails = true
                    binding.optionWithCommentRadioButton.isChecked = true
                }
            }
        })
        binding.optionWithCommentRadioButton.setOnClickListener {
            viewModel.hasDetails = true
        }
        binding.optionNoCommentRadioButton.setOnClickListener {
            viewModel.hasDetails = false
        }

        // The checkbox starts from the view model's value, so a recreated view shows the earlier
        // choice.
        if (viewModel.isOptionSendViaMailVisible) {
            binding.sendViaMailCheckbox.apply {
                visibility = View.VISIBLE
                isChecked = viewModel.sendViaMail
                setOnCheckedChangeListener { _, isChecked ->
                    viewModel.sendViaMail = isChecked
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment as lifecycle owner, so values arrive only once it is started.
        // By then onCreateView has set binding.
        viewModel.sendingLogFile.observe(this) observe@{
            // Null values are ignored, so no progress or dialog change happens for them.
            if (it == null) return@observe
            when (it.status) {
                Status.LOADING -> {
                    (activity as? IProgressViewHolder)?.showProgress()
                }

                Status.ERROR -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    // The failure is recorded with an empty string before the retry dialog is
                    // offered.
                    viewModel.updateCrashlogsWereSent(false, "")
                    BuhlDialog.newInstance(
                        submitButtonText = getString(R.string.error_sending_log_submit),
                        cancelButtonText = getString(R.string.error_sending_log_cancel),
                        titleText = getString(R.string.error_sending_log_title),
                        messageText = getString(R.string.error_sending_log_message),
                        showSubmitButton = true,
                        showCancelButton = true,
                        false
                    ).apply {
                        show(
                            this@CrashReportDetailFragment.childFragmentManager,
                            tag = null,
                            activity = this@CrashReportDetailFragment.activity
                        )
                        setOnResult {
                            when (it) {
                                BuhlDialog.BuhlDialogResult.Cancel -> {
                                    dismiss()
                                    (this@CrashReportDetailFragment.activity as? IProgressViewHolder)?.hideProgress()
                                }

                                // Retrying calls sendLogs again, and its result comes back through
                                // this same observer.
                                BuhlDialog.BuhlDialogResult.Submit -> viewModel.sendLogs()
                                else -> Unit
                            }
                        }
                    }
                }

                Status.SUCCESS -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    // A null payload is passed on as an empty string.
                    viewModel.updateCrashlogsWereSent(true, it.data ?: "")
                    findNavControllerSafe()?.navigateUp()
                }
            }
        }
        viewModel.viewState.observe(this) { state ->
            if (state == CrashReportViewState.FORCE_CANCEL) {
                findNavControllerSafe()?.navigateUp()
            } else {
                // Submit is enabled only for NO_DETAILS and DETAILS_FILLED. Every other non-cancel
                // state disables it.
                binding.submitButton.isEnabled =
                    state == CrashReportViewState.NO_DETAILS || state == CrashReportViewState.DETAILS_FILLED
            }
        }
        handelBackBehaviour()
    }

    private fun handelBackBehaviour() {
        // Registered with this fragment as owner, so the callback is removed when the fragment is
        // destroyed. It mirrors the cancel button.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.canceledCrashReporting()
            this@CrashReportDetailFragment.findNavControllerSafe()?.navigateUp()
        }
    }
}
