/*
 * Runs the password reset screen, where the user enters an email, it is checked by the field's
 * validators, and a recovery request goes through the view model. The view model's recovery
 * LiveData then reports back: LOADING shows progress, SUCCESS either navigates to the result
 * screen or shows an error at the input, and ERROR hides progress and only logs. The send button's
 * enabled state is recomputed from the online flag and the input text whenever either changes. The
 * hosting activity must implement OnFragmentInteractionListener, or attaching throws.
 */
package de.priraria.steuerscan.ui.login.passwordreset

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.priraria.common.Status
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentPasswordBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IKeyboardOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.controls.validators.EmailTextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.RequiredTextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.ValidationStatus
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Argument key under which a caller can pass an email to prefill the input field.
 */
const val PASSWORD_FRAGMENT_ARGS_EMAIL = "password_fragment_arguments_email"

class PasswordResetFragment() : BaseFragmentLogin() {

    private lateinit var binding: FragmentPasswordBinding
    /**
     * Set in onAttach, which runs before inflateFragment, so the title callback there can reach
     * the host; cleared again in onDetach.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Starts true, so until setViewsNetworkSate reports otherwise the button depends only on the
     * input text.
     */
    private var isOnline = true

    private val viewModel: PasswordResetViewModel by viewModel()

    override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordBinding.inflate(inflater)

        binding.agb.setNavController(this)
        listener?.onFragmentInteraction(getString(R.string.empty_title))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipping this on recreation keeps the argument from overwriting whatever the field holds
        // after a restore.
        if (savedInstanceState == null) {
            // only when the fragment is created for the first time
            val fragmentArguments = arguments
            fragmentArguments?.getString(PASSWORD_FRAGMENT_ARGS_EMAIL)?.also { email ->
                binding.login.etResetEmail.setText(email)
            }
        }

        // setup validation
        context?.let {
            binding.login.etResetEmail.addValidator(EmailTextFieldValidator(it))
            binding.login.etResetEmail.addValidator(RequiredTextFieldValidator(it))
        }


        binding.header.ivBtnBack.visibility = View.VISIBLE
        binding.header.ivBtnBack.setOnClickListener {
            findNavControllerSafe()?.popBackStack()
        }

        (activity as? IActionBarOwner)?.setActionBarVisibility(View.GONE)

        // Observe input to show button as active or inactive
        binding.login.etResetEmail.onTextChanged.observe(this) {
            // Keeps the button in step with typing, so clearing the field disables it even while
            // online.
            updateSendButtonState()
        }

        // The view model hands back one cached LiveData, so a recreated view attaches to the same
        // stream and receives its latest value.
        viewModel.getPasswordRecoverResource().observe(viewLifecycleOwner) { resource ->
            when (resource?.status) {
                Status.SUCCESS -> {
                    // switch to successful recover result view
                    (activity as? IProgressViewHolder)?.hideProgress()

                    // navigate to the result view only for a positive result
                    if (resource.data?.result == true) {
                        // Navigation happens only when a nav controller is found; if it is not, a
                        // positive result leaves the screen unchanged.
                        view.findNavControllerSafe(this)?.let { navControllerSafe ->
                            navControllerSafe.navigateSafe(R.id.action_passwordFragment_to_resultFragment)
                        }
                    } else {
                        // recovery was rejected: show the error at the input
                        binding.login.etResetEmail.showErrorMessage(getString(R.string.password_reset_input_error_unknown_use))
                    }
                }
                // The user sees no message for a failed request; progress is hidden and the
                // message is only logged.
                Status.ERROR -> {
                    (activity as? IProgressViewHolder)?.hideProgress()
                    Timber.i(resource.message)
                }
                Status.LOADING -> {
                    // show loading view
                    (activity as? IProgressViewHolder)?.showProgress()
                }
                else -> {}
            }
        }

        binding.login.btnSend.setOnClickListener {
            val validationState = binding.login.etResetEmail.isUserInputValid(true)

            // The request is sent only for VALID input; the button's enabled state checks only
            // that the text is non-empty.
            if (validationState == ValidationStatus.VALID) {
                // hide keyboard
                (activity as? IKeyboardOwner)?.hideKeyboard()

                viewModel.recoverPassword(binding.login.etResetEmail.userInput)
            }
            else {
                // Runs the field's validators again so the invalid input is reported at the field.
                binding.login.etResetEmail.triggerValidations()
            }
        }

        // Sets the initial state, including any prefilled email and the current online flag,
        // before any text change fires.
        updateSendButtonState()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context here is the hosting activity, so a host without the interface fails at once.
        listener = if (context is OnFragmentInteractionListener) {
            context
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }
    }

    /**
     * Updates the UI with the current network state
     */
    override fun setViewsNetworkSate(isOnline: Boolean?) {
        // A null network state counts as offline.
        this.isOnline = isOnline == true
        // While offline the input is disabled as well as the button.
        binding.login.etResetEmail.enable(this.isOnline)
        updateSendButtonState()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private fun updateSendButtonState() {
        binding.login.btnSend.isEnabled = isOnline && binding.login.etResetEmail.userInput.isNotEmpty()
    }
}
