/*
 * Gates the hidden settings screen behind a password prompt. Submit passes the input to the view
 * model, whose LiveData result either navigates onward or shows an error on the field, and the
 * keyboard's next or done action takes the same path. A confirmation made earlier skips the prompt
 * entirely.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.DialogHiddenSettingsPasswordBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe

import org.koin.androidx.viewmodel.ext.android.viewModel

class HiddenSettingsPasswordDialogFragment : DialogFragment(), View.OnClickListener {
  private val viewModel: HiddenSettingsPasswordViewModel by viewModel()
  private lateinit var binding: DialogHiddenSettingsPasswordBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, 0)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    dialog?.setCanceledOnTouchOutside(false)
    binding = DialogHiddenSettingsPasswordBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The confirmation flag comes from the repository, so a dialog recreated after a successful
    // entry forwards at once without asking again.
    if(viewModel.isPasswordConfirmed) {
      navigateNext()
    }

    viewModel.whenPasswordConfirmed.observe(viewLifecycleOwner) {
      if (it) {
        navigateNext()
      } else {
        binding.hiddenSettingsPassword.showErrorMessage(getString(R.string.hidden_settings_password_error))
      }
    }

    binding.cancelButton.setOnClickListener(this)
    binding.submitButton.setOnClickListener(this)
    binding.hiddenSettingsPassword.onTextChanged.observe(this) {
      updateSendButtonState()
    }
    // Returning true for next or done consumes the action, while any other action returns false so
    // default handling still runs.
    binding.hiddenSettingsPassword.onEditorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
      when (actionId) {
        EditorInfo.IME_ACTION_NEXT,
        EditorInfo.IME_ACTION_DONE,
        -> {
          binding.submitButton.performClick()
          return@OnEditorActionListener true
        }
      }
      return@OnEditorActionListener false
    }

    updateSendButtonState()
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.cancelButton -> {
        dismiss()
      }

      R.id.submitButton -> {
        viewModel.validatePassword(binding.hiddenSettingsPassword.userInput)
      }
    }
  }

  private fun updateSendButtonState() {
    // Runs on every text change and once during setup, so the submit button's enabled state tracks
    // whether any input exists.
    binding.submitButton.isEnabled = binding.hiddenSettingsPassword.userInput.isNotEmpty()
  }

  private fun navigateNext() {
    // Navigation goes through the parent fragment's view; if there is no parent or it has no view
    // yet, the safe-call chain stops and nothing happens.
    parentFragment?.view?.findNavControllerSafe(this)
      ?.navigateSafe(R.id.action_hiddenSettingsPasswordDialog_to_hiddenSettingsFragment)
  }
}
