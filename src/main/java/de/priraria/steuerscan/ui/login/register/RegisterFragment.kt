/*
 * Drives an account sign-up screen: it checks an email field and two password fields as the user
 * types and leaves them, shows the view model's error values on those fields, and enables the
 * register button only when the inputs pass. Text-change LiveData from the fields feeds observers
 * that recompute the password-rule labels and the isPasswordValid flag. Focus-loss delegates ask
 * RegisterViewModel to validate and publish errors back through liveMailError and livePwError.
 * signUp sends the input through the view model and maps the returned membership code to
 * navigation, a field error or a dialog.
 */
package de.priraria.steuerscan.ui.login.register

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import de.priraria.common.extensions.hideKeyboard
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentRegisterBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.isEmailAddress
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlTextField
import de.priraria.steuerscan.ui.controls.InputStatusType
import de.priraria.steuerscan.ui.controls.validators.EmailTextFieldValidator
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.webservices.entities.MembershipResult
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The host activity must implement OnFragmentInteractionListener. isPasswordValid is the shared
 * flag: the password observer writes it, and the button check, the password focus delegate and
 * signUp read it.
 */
class RegisterFragment : BaseFragmentLogin() {
    /**
     * Resolved lazily through Koin, so the view model is created on first access.
     */
    val viewModel: RegisterViewModel by viewModel()

    private var listener: OnFragmentInteractionListener? = null
    private lateinit var binding: FragmentRegisterBinding
    /**
     * Starts false and is reset to false on every password change, so the button stays disabled
     * until all four rules pass again.
     */
    private var isPasswordValid = false
    /**
     * Length threshold for the last password rule; a password of exactly 8 characters passes it.
     */
    private val minimumPasswordCharacters = 8

    /**
     * Runs from onCreateView after onAttach has set listener, so the empty title reaches the host
     * activity. The binding assigned here is what every later method reads.
     */
    override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegisterBinding.inflate(inflater)
        binding.agb.setNavController(this)
        listener?.onFragmentInteraction(getString(R.string.empty_title))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up touch listener for non-text box views to hide keyboard.
        setupUI(binding.registerRoot)
        // show the back button
        binding.header.ivBtnBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                findNavControllerSafe()?.popBackStack()
            }
        }

        // info text with links to terms and privacy
        binding.login.registerInfoView.apply {
            // The underline spans mark the same character ranges that the touch listener below
            // hit-tests, so both follow the index constants at the end of the file.
            val text = SpannableString(getString(R.string.register_info_text))

            text.setSpan(
                UnderlineSpan(),
                SUBTEXT_TERMS_START_INDEX,
                SUBTEXT_TERMS_END_INDEX,
                0
            )
            text.setSpan(
                UnderlineSpan(),
                SUBTEXT_PRIVACY_TERMS_START_INDEX,
                SUBTEXT_PRIVACY_END_INDEX,
                0
            )

            this.text = text

            // Setting this listener replaces the keyboard-hiding one that setupUI put on this
            // view, because a view holds only one touch listener. It maps the touch point to a
            // character offset through the text layout's line and horizontal position. Offsets in
            // the terms range go to termsClicked and those in the privacy range to privacyClicked.
            setOnTouchListener { v, event ->
                val widget = (v as TextView)
                val textLayout = widget.layout
                val x = event.x
                val y = event.y.toInt()
                val offset: Int = textLayout.getOffsetForHorizontal(
                    textLayout.getLineForVertical(y),
                    x
                )

                if (offset in SUBTEXT_TERMS_START_INDEX..SUBTEXT_TERMS_END_INDEX) {
                    termsClicked()
                } else if (offset in SUBTEXT_PRIVACY_TERMS_START_INDEX..SUBTEXT_PRIVACY_END_INDEX) {
                    privacyClicked()
                }

                // The Boolean from performClick becomes the listener's result, which tells the
                // framework whether the event was consumed.
                v.performClick()

            }
        }

        binding.login.btnRegister.setOnClickListener {
            signUp()
        }

        // Each text change re-evaluates the button; the password observer also updates the rule
        // labels before that.
        binding.login.registerEmail.onTextChanged.observe(viewLifecycleOwner, emailTextChangedObserver)
        binding.login.registerPassword.onTextChanged.observe(viewLifecycleOwner, passwordTextChangedObserver)
        binding.login.registerConfirmPassword.onTextChanged.observe(viewLifecycleOwner, confirmPasswordTextChangedObserver)

        // The validator runs when the email focus delegate calls triggerValidations, and it is not
        // added if the fragment has no context.
        context?.let { binding.login.registerEmail.addValidator(EmailTextFieldValidator(it, false)) }
        viewModel.liveMailError.observe(viewLifecycleOwner, emailTextErrorObserver)
        viewModel.livePwError.observe(viewLifecycleOwner, pwTextErrorObserver)

        // Initial state: the button is computed from the empty fields, and every rule label shows
        // the dot sign.
        checkSubmitButtonState()
        changePrefixSignsOfPasswordLabels(false, false, false, false)
        // These delegates fire on every focus change, but only focus loss triggers the view model
        // checks.
        binding.login.registerEmail.onFocusOnChangeDelegate = buhlTextFieldMailOnFocusChangedDelegate
        binding.login.registerPassword.onFocusOnChangeDelegate = buhlTextFieldPwOnFocusChangedDelegate
        binding.login.registerConfirmPassword.onFocusOnChangeDelegate = buhlTextFieldPwRepeatOnFocusChangedDelegate
    }

    override fun setViewsNetworkSate(isOnline: Boolean?) {
        // nothing to do here
    }

    /**
     * Hides the host's action bar only when the activity implements IActionBarOwner; other hosts
     * are left as they are.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragment(inflater, container, savedInstanceState)
        (activity as? IActionBarOwner)?.setActionBarVisibility(View.GONE)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a RuntimeException when the host does not implement the interface, so listener is
        // non-null from here until onDetach.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    private val emailTextChangedObserver = Observer<String> {
        checkSubmitButtonState()
    }

    /**
     * NONE or a null value clears the email field. Empty and invalid errors leave its state
     * untouched here, while blocked and in-use errors show their messages. An ERROR state set here
     * keeps the button disabled at its next check, because checkSubmitButtonState requires CLEAR.
     */
    private val emailTextErrorObserver = Observer<EmailErrorType> { value ->
        when (value) {
            EmailErrorType.NONE, null -> binding.login.registerEmail.setCurrentState(InputStatusType.CLEAR to "")
            EmailErrorType.EMAIL_EMPTY, EmailErrorType.EMAIL_INVALID -> Unit
            EmailErrorType.EMAIL_BLOCKED -> binding.login.registerEmail.setCurrentState(
                InputStatusType.ERROR to getString(R.string.register_handleErrorCheckMembershipUniqueEmail_alert_message_blocked)
            )
            EmailErrorType.EMAIL_IN_USE -> binding.login.registerEmail.setCurrentState(
                InputStatusType.ERROR to getString(R.string.register_handleErrorCheckMembershipUniqueEmail_alert_message)
            )
        }
    }

    /**
     * Recomputes the four rules on every keystroke. For example, abc12345 has letters, digits and
     * 8 characters but no special character, so only the special-character label turns red and
     * isPasswordValid stays false. abc1234! passes all four rules.
     */
    private val passwordTextChangedObserver = Observer<String> { text ->
        isPasswordValid = false
        // Pre-calc colors
        val greenColor = ContextCompat.getColor(requireContext(), R.color.buhl_blue)
        val redColor = ContextCompat.getColor(requireContext(), R.color.red)

        if (text.isNullOrEmpty()) {
            // no text is a special case: clean up & exit
            changeColorsOfLabelsAnimated(greenColor, greenColor, greenColor, greenColor)
            changePrefixSignsOfPasswordLabels(false, false, false, false)
            checkSubmitButtonState()
            return@Observer
        }

        // calculate success for the 4 rules
        val hasLetters = Regex("[a-zA-Z]+").containsMatchIn(text)
        // Anything outside ASCII letters and digits counts as special, including spaces and
        // non-ASCII letters.
        val hasSpecialCharacters = Regex("[^A-Za-z0-9]+").containsMatchIn(text)
        val hasDigits = Regex("[0-9]+").containsMatchIn(text)
        val hasMinimumCharacters = text.length >= minimumPasswordCharacters

        changeColorsOfLabelsAnimated(
            if (hasLetters) greenColor else redColor,
            if (hasSpecialCharacters) greenColor else redColor,
            if (hasDigits) greenColor else redColor,
            if (hasMinimumCharacters) greenColor else redColor
        )

        changePrefixSignsOfPasswordLabels(
            hasLetters,
            hasSpecialCharacters,
            hasDigits,
            hasMinimumCharacters
        )

        // All four rules must hold; the submit button is then re-evaluated with the new flag.
        isPasswordValid = hasLetters && hasSpecialCharacters && hasDigits && hasMinimumCharacters
        checkSubmitButtonState()
    }

    /**
     * On leaving the email field, the local validators run first and then the view model checks
     * the text. Its verdict reaches the field later through liveMailError.
     */
    private val buhlTextFieldMailOnFocusChangedDelegate
            = { buhlTextField: BuhlTextField, hasFocus: Boolean ->
        if (!hasFocus) {
            binding.login.registerEmail.triggerValidations()
            buhlTextField.userInput?.let { viewModel.checkEmailValidation(it) }
        }
    }

    private val buhlTextFieldPwOnFocusChangedDelegate =  { buhlTextField: BuhlTextField, hasFocus: Boolean ->
        if (!hasFocus) {
            // Passes the flag computed by the password observer along with the text; any resulting
            // error arrives through livePwError.
            buhlTextField.userInput?.let { viewModel.checkPasswordValidation(it, isPasswordValid) }
        }
    }

    private val buhlTextFieldPwRepeatOnFocusChangedDelegate
            = { buhlTextField: BuhlTextField, hasFocus: Boolean ->
        if (!hasFocus) {
            val repeatedPassword = buhlTextField.userInput
            // Compares the repeat against the first password field's current input. Nothing
            // happens if the repeated field has no input.
            repeatedPassword?.let { viewModel.checkPasswordMatch(binding.login.registerPassword.userInput, it) }
        }
    }

    /**
     * Every password error is shown on the confirm-password field, including errors about the
     * first field; NONE or null clears it.
     */
    @SuppressLint("SetTextI18n")
    private val pwTextErrorObserver = Observer<PasswordErrorType> { value ->
        when (value) {
            PasswordErrorType.NONE, null -> binding.login.registerConfirmPassword.setCurrentState(InputStatusType.CLEAR to "")
            PasswordErrorType.PASSWORD_EMPTY -> binding.login.registerConfirmPassword.setCurrentState(InputStatusType.ERROR to getString(R.string.register_noPassword_alert_message))
            PasswordErrorType.PASSWORD_INVALID -> binding.login.registerConfirmPassword.setCurrentState(InputStatusType.ERROR to getString(R.string.register_invalidPassword_alert_message))
            PasswordErrorType.PASSWORD_NO_MATCH -> binding.login.registerConfirmPassword.setCurrentState(InputStatusType.ERROR to getString(R.string.register_notMatchingPassword_alert_message))
        }
    }

    private val confirmPasswordTextChangedObserver = Observer<String> {
        checkSubmitButtonState()
    }

    /**
     * Enabled only when the email parses as an address, the email field shows no error, and the
     * password rules pass. The confirm field is not read here; signUp passes it to
     * emailAndPwsAreValid.
     */
    private fun checkSubmitButtonState() {
        binding.login.btnRegister.isEnabled = binding.login.registerEmail.userInput.isEmailAddress() &&
                binding.login.registerEmail.currentState.value?.first == InputStatusType.CLEAR &&
                isPasswordValid
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to the detached activity.
        listener = null
    }

    /**
     * Sets up a touch listener for all the child views of this
     * 'view'
     */
    private fun setupUI(view: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            // Returning false lets the touch continue to the view's own handling after the
            // keyboard is hidden.
            view.setOnTouchListener { v, _ ->
                context?.hideKeyboard(v)
                false
            }
        }

        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            // Recursion covers nested containers, so every descendant that is not an EditText gets
            // the keyboard-hiding listener.
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupUI(innerView)
            }
        }
    }

    private fun termsClicked() {
        // Does nothing when the fragment currently has no view.
        view?.let { view -> navigateAGB(view) }
    }

    private fun privacyClicked() {
        view?.let { view -> navigateDatenschutz(view) }
    }

    private fun signUp() {
        val email = binding.login.registerEmail.userInput
        val password = binding.login.registerPassword.userInput
        val confirmPassword = binding.login.registerConfirmPassword.userInput

        // Sign-up is attempted only if the view model accepts the email, the password flag and
        // both password texts; otherwise nothing is shown from here.
        if (viewModel.emailAndPwsAreValid(email, isPasswordValid, password, confirmPassword)) {
            viewModel.signUp(
                    binding.login.registerEmail.userInput,
                    binding.login.registerPassword.userInput
                ) { result ->
                    when (result?.membershipReturnCode) {
                        // A successful code stores the credentials before moving to the result
                        // screen.
                        MembershipResult.Companion.MembershipReturnValues.OK.code -> {
                            viewModel.storeUsernameAndPassword(binding.login.registerEmail.userInput, binding.login.registerPassword.userInput)
                            findNavControllerSafe()?.navigateSafe(R.id.action_registerFragment_to_resultFragment)
                        }
                        MembershipResult.Companion.MembershipReturnValues.EMAIL_BLOCKED.code -> binding.login.registerEmail.setCurrentState(
                            InputStatusType.ERROR to getString(R.string.register_handleErrorCheckMembershipUniqueEmail_alert_message_blocked)
                        )
                        MembershipResult.Companion.MembershipReturnValues.EMAIL_ALREADY_EXISTS.code -> binding.login.registerEmail.setCurrentState(
                            InputStatusType.ERROR to getString(R.string.register_handleErrorCheckMembershipUniqueEmail_alert_message)
                        )
                        // A null result or a null code is treated as offline and opens the offline
                        // dialog; any other unrecognised code opens the generic error dialog.
                        null -> {
                            BuhlDialog.newInstance(
                                submitButtonText = getString(R.string.menu_ok),
                                titleText = getString(R.string.register_offline_dialog_title),
                                messageText = getString(R.string.register_offline_dialog_message)
                            ).show(parentFragmentManager, null)
                        }
                        else -> {
                            BuhlDialog.newInstance(
                                submitButtonText = getString(R.string.menu_ok),
                                titleText = getString(R.string.register_unknown_alert_title),
                                messageText = getString(R.string.register_unknown_alert_message)
                            ).show(parentFragmentManager, null)
                        }
                    }
                }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun changeColorsOfLabelsAnimated(letters: Int?, specialCharacters: Int?, digits: Int?, minimumCharacters: Int?) {
        // A null colour leaves that label's colour unchanged.
        letters?.let { binding.login.registerPasswordLabelLetters.setTextColor(it) }
        specialCharacters?.let { binding.login.registerPasswordLabelSpecialCharacters.setTextColor(it) }
        digits?.let { binding.login.registerPasswordLabelDigits.setTextColor(it) }
        minimumCharacters?.let { binding.login.registerPasswordLabelMinimumCharacters.setTextColor(it) }
    }

    /**
     * set the correct prefix (tick or point) based on if a rule is fulfilled
     */
    @SuppressLint("SetTextI18n")
    private fun changePrefixSignsOfPasswordLabels(hasLetters: Boolean, hasSpecialCharacters: Boolean, hasDigits: Boolean, hasMinimumCharacters: Boolean) {
        // Each label string contains the SIGN placeholder. It is replaced by CHECKED_CHARACTER
        // when the rule holds and by DOT_CHARACTER otherwise.
        binding.login.registerPasswordLabelLetters.text = getString(R.string.register_password_letters).replace(SIGN, if (hasLetters) CHECKED_CHARACTER else DOT_CHARACTER)
        binding.login.registerPasswordLabelSpecialCharacters.text = getString(R.string.register_password_special_characters).replace(SIGN, if (hasSpecialCharacters) CHECKED_CHARACTER else DOT_CHARACTER)
        binding.login.registerPasswordLabelDigits.text = getString(R.string.register_password_digits).replace(SIGN, if (hasDigits) CHECKED_CHARACTER else DOT_CHARACTER)
        binding.login.registerPasswordLabelMinimumCharacters.text = getString(R.string.register_password_minimum_characters).replace(SIGN, if (hasMinimumCharacters) CHECKED_CHARACTER else DOT_CHARACTER)
    }
}

// character ranges of the terms and privacy links inside register_info_text
private const val SUBTEXT_TERMS_START_INDEX = 17
/**
 * These offsets count characters of the string resource, so a change in its wording moves the
 * underlined and clickable ranges.
 */
private const val SUBTEXT_TERMS_END_INDEX = 36
private const val SUBTEXT_PRIVACY_TERMS_START_INDEX = 45
private const val SUBTEXT_PRIVACY_END_INDEX = 65

// placeholder in the password rule labels that is replaced by the prefix sign
private const val SIGN = "SIGN"
/**
 * The two replacement signs for SIGN; which one is used depends on whether the rule is met.
 */
private const val CHECKED_CHARACTER = "\u2713"
private const val DOT_CHARACTER = "\u2022"
