/*
 * Lets the user add a message to the app's logs and either send them through the logging
 * repository or hand them to a mail app chooser, with optional checkboxes to end logging and to
 * choose mail. The view model holds the text and the checkbox states, so the view setup only
 * copies them into the views and writes changes back. onCreate observes the repository's send
 * result and turns it into progress, navigation back or a retry dialog.
 */
package de.priraria.steuerscan.ui.feedback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.priraria.common.Status
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentLoggingFeedbackBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.controls.BuhlDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoggingFeedbackFragment : Fragment() {
    private val viewModel: LoggingFeedbackViewModel by viewModel()
    private lateinit var binding: FragmentLoggingFeedbackBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoggingFeedbackBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cancelButton.setOnClickListener {
                // The safe call skips navigation when no controller is returned.
                findNavControllerSafe()?.navigateUp()
            }

            submitButton.setOnClickListener {
                // The mail path only starts the chooser and never calls sendLogs, so no new result
                // reaches the observer, the screen stays open and the end-logging choice is not
                // applied.
                if (viewModel.sendViaMail) {
                    startActivity(Intent.createChooser(viewModel.infosForSendingMail, "Logs senden"))
                } else {
                    viewModel.sendLogs()
                }
            }

            etUserMsg.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit is copied into the view model, so detailsText already holds the
                    // full message when submit reads it.
                    viewModel.detailsText = etUserMsg.text.toString()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // The checkbox is only shown while logging is enabled. sendLogs checks the same
            // condition, so a hidden checkbox's value never changes the logging state.
            if(viewModel.optionEndLoggingVisible) {
                endLoggingCheckbox.visibility = View.VISIBLE
                endLoggingCheckbox.isChecked = viewModel.endLogging
                endLoggingCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.endLogging = isChecked
                }
            }

            // The checkbox starts from the view model's value rather than the layout's, so a
            // recreated view keeps the user's earlier choice.
            if(viewModel.isOptionSendViaMailVisible) {
                sendViaMailCheckbox.visibility = View.VISIBLE
                sendViaMailCheckbox.isChecked = viewModel.sendViaMail
                sendViaMailCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
                    viewModel.sendViaMail = isChecked
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered on the fragment's own lifecycle, so it is set up once per fragment instance
        // rather than once per view.
        // The repository keeps the last send's result; that one is no answer to this screen.
        val earlierResult = viewModel.sendingLogFile.value
        viewModel.sendingLogFile.observe(this) observe@{
            // Observing delivers the currently held value as soon as the fragment starts. Without
            // this identity check, an earlier success would navigate up right away and an earlier
            // error would open the dialog. Because === compares identity, a new result that equals
            // the old one by value still passes.
            if (it == null || it === earlierResult) return@observe
            when(it.status) {
                Status.SUCCESS -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    findNavControllerSafe()?.navigateUp()
                }
                // Progress is shown only here. Success, error and the dialog's cancel are the
                // places that hide it.
                Status.LOADING -> (activity as? IProgressViewHolder)?.showProgress()
                Status.ERROR -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    val title = getString(R.string.error_sending_log_title)
                    val message = getString(R.string.error_sending_log_message)
                    val cancelText = getString(R.string.error_sending_log_cancel)
                    val newDialog = BuhlDialog.newInstance(
                        getString(R.string.error_sending_log_submit),
                        cancelText,
                        title,
                        message)

                    newDialog.show(childFragmentManager, null, activity)
                    // Submit retries through sendLogs. A further error arrives as a new object and
                    // opens another dialog. Cancel dismisses the dialog itself.
                    newDialog.setOnResult { buhlDialogResult ->
                        when (buhlDialogResult) {
                            BuhlDialog.BuhlDialogResult.Cancel -> {
                                newDialog.dismiss()
                                (activity as? IProgressViewHolder)?.hideProgress()
                            }
                            BuhlDialog.BuhlDialogResult.Submit -> viewModel.sendLogs()
                            else -> {}
                        }
                    }
                }
            }
        }
    }
}
