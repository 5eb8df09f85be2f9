/*
 * Runs the login screen by connecting the email and password fields, the login button and
 * biometric sign-in to LoginViewModel, and by reacting to its loginResource and
 * whenBiometricStatus LiveData. Store subscriptions for online state and crash state are added in
 * onStart and removed in onStop. Online state decides which panel, fields and buttons can be used.
 * A successful response first loads config, which may show a startup info dialog, and then
 * completes the login: it stores credentials, may offer a fingerprint introduction, and redirects
 * according to the privacy agreement status. Membership failures open credential, approval or
 * two-factor dialogs, and dialogPin is shared so that repeated failures update an open pin dialog
 * instead of stacking new ones.
 */
package de.priraria.steuerscan.ui.login.login

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.navigation.findNavController
import de.priraria.common.BlockSubscriber
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.skipRepeats
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.FragmentLoginBinding
import de.priraria.steuerscan.extensions.findNavControllerSafe
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.extensions.setOnHiddenSettingsClickListener
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.extensions.showAllowingStateLoss
import de.priraria.steuerscan.repository.BiometricStatus
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.tools.DpPixelCalcUtils
import de.priraria.steuerscan.ui.IActionBarOwner
import de.priraria.steuerscan.ui.IDidLogoutHandler
import de.priraria.steuerscan.ui.IKeyboardOwner
import de.priraria.steuerscan.ui.IProgressViewHolder
import de.priraria.steuerscan.ui.IRedirectToOverview
import de.priraria.steuerscan.ui.OnboardingActivity
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlPinDialog
import de.priraria.steuerscan.ui.controls.validators.EmailTextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.ValidationStatus
import de.priraria.steuerscan.ui.fingerprint.FingerprintDialog
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.webservices.entities.CustomerAgreementStatus
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipResult
import de.priraria.webservices.entities.ServiceError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.rekotlin.Store
import timber.log.Timber

class LoginFragment : BaseFragmentLogin()  {

    /**
     * Assigned in inflateFragment, so any access before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentLoginBinding
    val viewModel: LoginViewModel by viewModel()
    val store: Store<AppState> by inject()
    /**
     * A new subscriber is built in every onStart, so the unsubscribe in onStop removes the same
     * instance that was subscribed.
     */
    private lateinit var onlineStateSubscriber: BlockSubscriber<OnlineState?>
    /**
     * Uses the main dispatcher, so online-state handling that is launched here touches views on
     * the main thread.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Holds only the prompt opened by showFingerprintAuth. The introduction dialog from
     * handleLoginRequestSuccess is kept in a local variable, so the dismiss calls on this field
     * never reach it.
     */
    private var fingerprintDialog: FingerprintDialog? = null
    private var dialogPin: BuhlPinDialog? = null
    private lateinit var crashStateSubscriber: BlockSubscriber<CrashState?>
    /**
     * Selects how biometric results are handled. When true, a success or a cancel leads to the
     * redirect, because the login has already happened. When false, a success logs in with stored
     * credentials and a cancel only closes the prompt.
     */
    internal var isFingerprintIntroductionModeActive = false
    /**
     * Set once a biometric result arrives, so that loginCompletion does not overwrite the stored
     * credentials with whatever is in the email field.
     */
    internal var useLoginWithStoredCredentials = false

    /**
     * Becomes true only in executeLoginRedirect after the main activity is opened, so that onStop
     * then hides the progress overlay that was still showing for the finished login.
     */
    private var dismissProgress = false

    /**
     * Called from onCreateView; the binding field and the navigation controller of the agreement
     * view are set up here.
     */
    override fun inflateFragment(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater)
        binding.agb.setNavController(this)
        return binding.root
    }

    /**
     * Observers use the fragment, not its view, as lifecycle owner, so they are registered once
     * per fragment instance and survive view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupGlobalObservers()
        dismissProgress = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragment(inflater, container, savedInstanceState)
        (activity as? IActionBarOwner)?.setActionBarVisibility(View.GONE)
        return view
    }

    override fun onStart() {
        super.onStart()

        // Both subscribers use skipRepeats, so each handler runs only when its selected slice of
        // AppState changes.
        crashStateSubscriber = BlockSubscriber { state: CrashState? ->
            handleCrashState(state)
        }

        // The view work is launched on the main scope instead of running in the store callback
        // directly.
        onlineStateSubscriber = BlockSubscriber { state: OnlineState? ->
            scope.launch {
                handleOnlineOffline(state?.isDeviceOnline)
            }
        }

        store.subscribe(onlineStateSubscriber) {
            it.skipRepeats().select { it1 ->
                it1.onlineState
            }
        }
        store.subscribe(crashStateSubscriber){
            it.skipRepeats().select { it1 ->
                it1.crashState
            }
        }
    }

    override fun onStop() {
        // Hides the overlay only after a redirect, leaving it alone if the user merely leaves the
        // screen during a request.
        if (dismissProgress) {
            hideProgress()
        }
        store.unsubscribe(crashStateSubscriber)
        store.unsubscribe(onlineStateSubscriber)
        super.onStop()
    }

    /**
     * Order matters here: registerBiometric runs before the biometric check below, and
     * setupEmailPasswordFields loads the stored email that this check reads from etEmail.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.checkStorage()
        handleStorageHint()
        registerClickListener()
        viewModel.registerBiometric()
        setupEmailPasswordFields()

        // log out if the current privacy policy has not been agreed to
        if (viewModel.isLoggedIn && viewModel.getAgreedDatenschutz() != CustomerAgreementStatus.AGREED) {
            viewModel.logout()
        }
        // Runs after the stored email is loaded, so a prefilled valid address is already counted.
        updateSendButtonState()
        // The fingerprint button is shown only when biometric login is allowed for the email that
        // is currently entered.
        if (viewModel.canAuthenticateViaBiometricsWithEnteredUser(binding.login.etEmail.userInput)) {
            binding.login.fingerprintWrap.visibility = View.VISIBLE
            binding.login.btnFingerprint.setOnClickListener {
                showFingerprintAuth()
            }
        } else {
            binding.login.fingerprintWrap.visibility = View.GONE
        }
    }

    private fun handleStorageHint() {
        (activity as? OnboardingActivity)?.handleStorageHint()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the stored email on every resume, replacing typed text whenever stored
        // credentials exist.
        loadStoredEmail()
    }

    override fun onDestroy() {
        viewModel.unRegisterBiometric()
        super.onDestroy()
    }

    private fun setupEmailPasswordFields() {
        loadStoredEmail()
        context?.let {
            binding.login.etEmail.addValidator(EmailTextFieldValidator(it))
        }

        // Any change to the email hides the fingerprint button. This observer never shows it
        // again, and setViewsNetworkSate only enables or disables it.
        binding.login.etEmail.onTextChanged.observe(viewLifecycleOwner) {
            updateSendButtonState()
            binding.login.fingerprintWrap.visibility = View.GONE
        }
        binding.login.etPassword.onTextChanged.observe(viewLifecycleOwner) { updateSendButtonState() }
        binding.login.etPassword.onEditorActionListener = (object : TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Next or Done on the password field clicks the login button, so the same
                // validation runs as for a tap; the event is then consumed.
                if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)) {
                    binding.login.btnLogin.performClick()
                    return true;
                } else
                    return false;
            }
        })
    }


    private fun loadStoredEmail() {
        if (viewModel.hasStoredCredentials()) {
            binding.login.etEmail.setText(viewModel.retrieveStoredEmail())
        }
    }

    private fun registerClickListener() {
        binding.login.btnSkipLogin.setOnClickListener {
            loginProcessPostponed()
        }

        // Login is requested only with a valid email and a non-empty password. For example, an
        // empty password sends nothing but still closes the keyboard through the blank check.
        binding.login.btnLogin.setOnClickListener {
            val username = binding.login.etEmail.userInput
            val password = binding.login.etPassword.userInput

            if (binding.login.etEmail.isUserInputValid() == ValidationStatus.VALID && password.isNotEmpty()) {
                (activity as? IKeyboardOwner)?.hideKeyboard()
                viewModel.login(username, password)
            }
            if (password.isBlank()) {
                (activity as? IKeyboardOwner)?.hideKeyboard()
            }
        }

        binding.login.btnPassword.setOnClickListener {
            onPasswordForgotten(it)
        }

        binding.login.btnCreateAccount.setOnClickListener {
            onCreateAccount(it)
        }

        binding.login.icInfo.setOnClickListener {
            BuhlDialog.newInstance(
                titleText = getString(R.string.login_dialog_info_title),
                messageText = getString(R.string.login_dialog_info_text)
            ).show(childFragmentManager, null, activity)
        }
        binding.login.icInfoOffline.setOnClickListener {
            showOfflineDialog()
        }

        // hidden settings are only reachable while no login request is running
        binding.header.ivSteuerScanLogo.setOnHiddenSettingsClickListener {
            // A null loginResource value counts as not loading.
            if (viewModel.loginResource.value?.status != Status.LOADING) {
                view?.findNavController()?.let { navController ->
                    navController.navigateSafe(R.id.action_loginFragment_to_hiddenSettingsFragment)
                }
            }
        }
    }

    /**
     * Reached from the skip button and from the Submit button of the startup info dialog. It
     * switches to anonymous mode, starts the main activity with CLEAR_TOP, and ends this screen.
     */
    internal fun loginProcessPostponed() {
        viewModel.activateAnonymousMode()

        resetScope()
        // By name: MainActivity is not in the build yet.
        val intent = Intent().setClassName(requireContext(), "de.priraria.steuerscan.ui.MainActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        Timber.tag("scanner_library").d("loginProcessPostponed startActivity")
        startActivity(intent)
        finish()
    }


    private fun showFingerprintAuth() {
        // Opens the prompt only if the initial fingerprint has not been seen and biometrics are
        // available. Setting fingerPrintDialogWasAlreadyShown stops setViewsNetworkSate from
        // opening it again automatically.
        if (!viewModel.hasSeenInitialFingerPrint && viewModel.canAuthenticateViaBiometrics) {
            context?.let {
                fingerprintDialog = FingerprintDialog.newInstance(it, false)
                // Outside introduction mode, a successful scan triggers loginWithStoredCredentials
                // in the biometric observer.
                isFingerprintIntroductionModeActive = false
                viewModel.fingerPrintDialogWasAlreadyShown = true
                fingerprintDialog?.let { dialog ->
                    dialog.showAllowingStateLoss(childFragmentManager, FingerprintDialog.FRAGMENT_TAG)
                }
            }
        }
    }

    private fun setupGlobalObservers() {
        viewModel.loginResource.observe(this) { result ->
            result?.run {
                when (status) {
                    Status.SUCCESS -> handleLoginRequestSuccess(data)
                    Status.ERROR -> handleLoginRequestError(this)
                    Status.LOADING -> handleLoginRequestLoading()
                }
            }
        }

        viewModel.whenBiometricStatus.observe(this) { biometricStatus ->
            when (biometricStatus) {
                BiometricStatus.AUTHENTICATION_SUCCESS -> {
                    // Outside introduction mode, the stored-credential login reports back through
                    // loginResource, which re-enters handleLoginRequestSuccess or
                    // handleLoginRequestError.
                    viewModel.handleFingerprintSetting(true)
                    useLoginWithStoredCredentials = true
                    if (isFingerprintIntroductionModeActive) {
                        executeLoginRedirect(viewModel.getAgreedDatenschutz())
                    } else {
                        viewModel.loginWithStoredCredentials()
                    }
                }

                BiometricStatus.CANCELLED -> {
                    if (isFingerprintIntroductionModeActive) {
                        // Declining the introduction records fingerprint use as off but still
                        // redirects, because the password login has already succeeded.
                        viewModel.handleFingerprintSetting(false)
                        useLoginWithStoredCredentials = true
                        executeLoginRedirect(viewModel.getAgreedDatenschutz())
                    } else {
                        fingerprintDialog?.dismissAllowingStateLoss()
                        fingerprintDialog = null
                    }
                }
                else -> Unit
            }
        }
    }

    private fun handleLoginRequestLoading() {
        showProgress()
    }

    /**
     * Restores the online or offline panel from the store. Here a null online state counts as
     * online, whereas updateSendButtonState treats null as offline.
     */
    internal fun hideProgress() {
        (activity as? IProgressViewHolder)?.hideProgress()
        val isOnline = store.state.onlineState?.isDeviceOnline ?: true
        binding.login.llOffline.visibility = if (isOnline) View.GONE else View.VISIBLE
        binding.login.llOnline.visibility = if (isOnline) View.VISIBLE else View.GONE
    }

    /**
     * Places the overlay below the header arch: top offset = screen y of the arch + 25dp. For
     * example, with the arch at 300px and a density of 2, 25dp is 50px, so the top is 350px.
     */
    private fun showProgress() {
        val locationOnScreenArch = IntArray(2)
        binding.header.arch.getLocationOnScreen(locationOnScreenArch)
        val progressMargin: Int = DpPixelCalcUtils.dpToPixel(25, context)
        // The offline panel is made INVISIBLE, keeping its layout space, while the online panel is
        // removed with GONE.
        binding.login.llOffline.visibility = View.INVISIBLE
        binding.login.llOnline.visibility = View.GONE
        (activity as? IProgressViewHolder)?.showProgress(0, locationOnScreenArch[1] + progressMargin, 0, 0)
    }

    private fun handleLoginRequestError(loginResource: Resource<LoginResponse>) {
        // Keep-alive is stopped before any branch, so every failure ends it.
        viewModel.stopKeepAlive()

        when {
            // Recognised by comparing the message text with the update-necessary error string, and
            // checked before the null-data case.
            loginResource.message == ServiceError.Companion.ErrorType.UpdateNecessary.stringValue -> {
                hideProgress()
                showUpdateDialog()
            }

            // With no response body, the device's online flag picks between the server-unreachable
            // dialog and the offline dialog; both hide the progress themselves.
            loginResource.data == null -> {
                if (store.state.onlineState?.isDeviceOnline == true) {
                    showServerNotReachableDialog()
                } else {
                    showOfflineWhileLoginDialog()
                }
                return
            }

            loginResource.data?.membershipResult?.result == true -> {
                hideProgress()
                showGenericLoginErrorDialog()
            }

            else -> {
                hideProgress()
                showGenericLoginErrorDialog()
            }
        }
    }

    /**
     * A success status can still carry a failed membership result; the result flag decides which
     * path is taken.
     */
    private fun handleLoginRequestSuccess(data: LoginResponse?) {
        // Local function that runs either directly or after the config and startup info dialog
        // have been handled.
        fun loginCompletion() {
            val idBuhlCustomer = data?.currentUserId
            if (data?.membershipResult?.result == true) {
                viewModel.loginComplete()

                // Credentials are stored only after a typed login that returned a user id. A
                // biometric login skips this step, so the stored email stays as it was.
                if (idBuhlCustomer != null && !useLoginWithStoredCredentials) {
                    viewModel.storeCredentials(idBuhlCustomer, binding.login.etEmail.userInput)
                }
                // The introduction's outcome returns through whenBiometricStatus with introduction
                // mode active, which then performs the redirect.
                if (viewModel.shouldShowInitialFingerprintDialog) {
                    val fingerprintInitDialog = FingerprintDialog.newInstance(requireContext(), true)
                    isFingerprintIntroductionModeActive = true
                    fingerprintInitDialog.show(childFragmentManager, FingerprintDialog.FRAGMENT_TAG, this@LoginFragment.activity)
                    viewModel.handleInitialFingerprintDialogSeen()
                } else {
                    executeLoginRedirect(viewModel.getAgreedDatenschutz())
                }
            } else {
                // For a failed membership, any ticket returned is kept in the view model before
                // the dialog for the code is chosen. A null membershipResult shows nothing beyond
                // hiding the progress.
                hideProgress()
                data?.membershipResult?.let {
                    it.buhlTicket?.let { ticket ->
                        viewModel.buhlTicket = ticket
                    }
                    // Unknown user, invalid credentials and wrong password share one dialog.
                    // Two-factor and wrong-token codes both go through the pin dialog path, and
                    // any other code gets the generic dialog.
                    when (it.membershipReturnCode) {
                        MembershipResult.Companion.MembershipReturnValues.USER_NOT_FOUND.code -> {
                            showWrongCredentialsDialog(it.waitSeconds)
                        }

                        MembershipResult.Companion.MembershipReturnValues.INVALID_CREDENTIALS.code -> {
                            showWrongCredentialsDialog(it.waitSeconds)
                        }

                        MembershipResult.Companion.MembershipReturnValues.WRONG_PASSWORD.code -> {
                            showWrongCredentialsDialog(it.waitSeconds)
                        }

                        MembershipResult.Companion.MembershipReturnValues.NOT_APPROVED.code -> {
                            showAccountNotApprovedDialog()
                        }

                        MembershipResult.Companion.MembershipReturnValues.TWO_FACTOR_AUTHENTICATION.code -> {
                            handle2FA(it.waitSeconds)
                        }

                        MembershipResult.Companion.MembershipReturnValues.WRONG_TOKEN.code -> {
                            handleTokenWait(it.waitSeconds)
                        }

                        else -> {
                            showGenericLoginErrorDialog()
                        }
                    }
                }
            }
        }

        if (data?.membershipResult?.result == true) {
            // A successful login closes an open two-factor dialog before the config is loaded
            // asynchronously.
            if (dialogPin?.isAdded == true) {
                dialogPin?.dismissAllowingStateLoss()
            }
            viewModel.loadConfig { config ->
                val common = config?.common
                // Records whether the startup dialog took over, so the direct completion below
                // does not also run.
                var infoDialogShown = false
                config?.info?.startup?.let {
                    val title = it.title
                    val info = it.info
                    if (title != null && info != null) {
                        infoDialogShown = true
                        val dialog = BuhlDialog.newInstance(
                            submitButtonText = getString(R.string.login_later),
                            cancelButtonText = getString(R.string.menu_ok),
                            titleText = title,
                            messageText = info
                        )
                        // Submit, labelled login later, enters anonymous mode. Cancel, labelled
                        // OK, completes the login unless the config marks startup as blocked, in
                        // which case only the progress is hidden.
                        dialog.setOnResult {
                            when (it) {
                                BuhlDialog.BuhlDialogResult.Submit -> loginProcessPostponed()
                                BuhlDialog.BuhlDialogResult.Cancel -> {
                                    if (common?.startupBlocked == true) {
                                        hideProgress()
                                    } else {
                                        loginCompletion()
                                    }
                                }
                                else -> Unit
                            }
                        }
                        // Not cancelable, so the user must choose one of the two buttons.
                        dialog.isCancelable = false
                        dialog.show(childFragmentManager, null)
                    }
                }
                // Completes directly only when startup is not blocked and no info dialog is open.
                // For example, blocked=false with no startup info completes at once, while shown
                // info waits for the button press.
                if (common?.startupBlocked != true && !infoDialogShown) {
                    loginCompletion()
                }
            }
        } else {
            loginCompletion()
        }
    }

    /**
     * OLDVERSION_AGREED stops on the privacy policy screen with the progress hidden. Any other
     * status, including null, finishes the login and opens the main activity.
     */
    internal fun executeLoginRedirect(datenschutz: CustomerAgreementStatus?) {
        if (datenschutz == CustomerAgreementStatus.OLDVERSION_AGREED) {
            hideProgress()
            showPrivacyPolicy(requireView())
        } else {
            viewModel.handleLoginSuccess()
            resetScope()
            (activity as? IRedirectToOverview)?.openMainActivity(null)
            // Lets onStop hide the overlay that is still shown for this login.
            dismissProgress = true
        }
    }

    /**
     * Opened from the offline info icon.
     */
    private fun showOfflineDialog() {
        hideProgress()
        val dialog = BuhlDialog.newInstance(
            titleText = getString(R.string.login_offline_title),
            messageText = getString(R.string.login_offline_text)
        )
        dialog.show(childFragmentManager, null)
    }

    private fun showOfflineWhileLoginDialog() {
        hideProgress()
        val dialog = BuhlDialog.newInstance(
            titleText = getString(R.string.login_dialog_offline_title),
            messageText = getString(R.string.login_dialog_offline_text)
        )
        dialog.show(childFragmentManager, null)
    }

    private fun showServerNotReachableDialog() {
        hideProgress()
        val dialog = BuhlDialog.newInstance(
            cancelButtonText = getString(R.string.login_dialog_server_unreachable_cancel),
            titleText = getString(R.string.login_dialog_server_unreachable_title),
            messageText = getString(R.string.login_dialog_server_unreachable_text)
        )
        dialog.show(childFragmentManager, null)
    }

    /**
     * Non-cancelable. Submit shows a fresh copy of the same dialog before opening the store page,
     * so the prompt stays on screen whatever the user does.
     */
    private fun showUpdateDialog() {
        val dialog = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.login_dialog_error_wrong_api_title),
            titleText = getString(R.string.login_dialog_error_wrong_api_title),
            messageText = getString(R.string.login_dialog_error_wrong_api_text)
        )
        dialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Submit -> {
                    showUpdateDialog()
                    openPlayStorePageForApp(dialog.context)
                }
                else -> Unit
            }
        }
        dialog.isCancelable = false
        dialog.show(childFragmentManager, null)
    }

    internal fun showGenericLoginErrorDialog() {
        val dialog = BuhlDialog.newInstance(
            titleText = getString(R.string.login_dialog_error_title),
            messageText = getString(R.string.login_dialog_error_text)
        )
        dialog.show(parentFragmentManager, null)
    }

    /**
     * The new dialog is kept in dialogPin, so later wrong-pin or wait responses update it in
     * place. Submit sends the email field, the entered pin and the 30-day flag (false if dialogPin
     * has gone null); nothing is sent when no pin is entered. Hint opens the device-missing
     * dialog.
     */
    private fun setup2FADialogAndShow(waitingSeconds: Int) {
        val title = getString(R.string.dialog_2fa_enter_title)
        val text = getString(R.string.dialog_2fa_enter_text)
        val submit = getString(R.string.dialog_2fa_submit)
        val cancel = getString(R.string.dialog_2fa_cancel)
        val noDeviceTitle = getString(R.string.dialog_2fa_device_missing_title)

        dialogPin = BuhlPinDialog.newInstance(
            titleText = title,
            messageText = text,
            submitButtonText = submit,
            cancelButtonText = cancel,
            hintText = noDeviceTitle,
            waitingSeconds = waitingSeconds
        ).apply {
            onResult = { result ->
                when (result) {
                    BuhlPinDialog.BuhlDialogResult.Submit -> {
                        dialogPin?.enteredPin?.let {
                            viewModel.twoFactorAuthentication(
                                this@LoginFragment.binding.login.etEmail.userInput,
                                it,
                                dialogPin?.no2FACodeFor30Days ?: false
                            )
                        }
                    }

                    BuhlPinDialog.BuhlDialogResult.Hint -> {
                        show2FADialogDeviceMissing()
                    }

                    else -> Unit
                }
            }
        }
        dialogPin?.show(parentFragmentManager, null)
    }

    /**
     * If the pin dialog is attached, the new wait time is passed to it as a wrong entry; otherwise
     * a pin dialog is created with that wait.
     */
    internal fun handle2FA(waitSeconds: Int) {
        if (dialogPin?.isAdded == true) {
            dialogPin?.wrongPinWasEntered(waitSeconds)
        } else {
            setup2FADialogAndShow(waitSeconds)
        }
    }

    internal fun handleTokenWait(waitSeconds: Int) {
        if (dialogPin?.isAdded == true) {
            dialogPin?.wrongPinWasEntered(waitSeconds)
        } else {
            setup2FADialogAndShow(waitSeconds)
        }
    }

    /**
     * The arguments are passed by position in the order submit, cancel, title, text, so this
     * depends on the parameter order of newInstance.
     */
    private fun show2FADialogDeviceMissing() {
        val title = getString(R.string.dialog_2fa_device_missing_title)
        val text = getString(R.string.dialog_2fa_device_missing_text)
        val submit = getString(R.string.dialog_2fa_deactivate)
        val cancel = getString(R.string.dialog_2fa_cancel)
        val dialog = BuhlDialog.newInstance(
            submit,
            cancel,
            title,
            text
        )
        dialog.setOnResult { result ->
            when (result) {
                BuhlDialog.BuhlDialogResult.Submit -> {
                    // Submit opens an account page in the browser from the dialog's own context.
                    // Any failure, such as no browser, is only logged.
                    try {
                        val browserIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://account.example/my-account/?eml&param=1080103&settings=1")
                        )
                        Timber.tag("scanner_library").d("2fa startActivity")
                        dialog.startActivity(browserIntent)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                else -> Unit
            }
        }
        dialog.show(parentFragmentManager, null)
    }


    /**
     * An open pin dialog takes the failure as a wrong pin. Otherwise a positive wait shows a
     * countdown, for example 30 seconds, and zero or less shows a plain account error.
     */
    internal fun showWrongCredentialsDialog(waitSeconds: Int) {
        if (dialogPin?.isAdded == true) {
            dialogPin?.wrongPinWasEntered(waitSeconds)
        } else if (waitSeconds > 0) {
            BuhlDialog.newCountDownInstance(
                titleText = getString(R.string.login_dialog_wrong_wait_title),
                messageTextResource = R.string.login_dialog_wrong_wait_text,
                countDownSeconds = waitSeconds
            ).show(parentFragmentManager, null, activity)
        } else {
            BuhlDialog.newInstance(
                titleText = getString(R.string.login_dialog_error_title),
                messageText = getString(R.string.login_dialog_account_error_text)
            ).show(parentFragmentManager, null, activity)
        }
    }

    internal fun showAccountNotApprovedDialog() {
        val dialog = BuhlDialog.newInstance(
            titleText = getString(R.string.login_dialog_unapproved_title),
            messageText = getString(R.string.login_dialog_account_unapproved_text)
        )
        dialog.show(parentFragmentManager, null)
    }

    /**
     * The current email text is passed under the argument key so that the password screen can use
     * it.
     */
    private fun onPasswordForgotten(view: View) {
        val args = Bundle()
        args.putString(
            "password_fragment_arguments_email",
            binding.login.etEmail.userInput
        )
        view.findNavControllerSafe(this)?.navigateSafe(
            R.id.action_loginFragment_to_passwordFragment,
            args
        )
    }

    private fun onCreateAccount(view: View) {
        val action = LoginFragmentDirections.actionLoginFragmentToRegisterFragment()
        view.findNavControllerSafe(this)?.navigateSafe(action)
    }

    override fun onPause() {
        // Clears the password whenever the screen pauses, so it is never kept across leaving the
        // app.
        binding.login.etPassword.setText("")
        super.onPause()
    }

    /**
     * Enabled only for a valid email, a non-empty password and an online flag that is exactly
     * true. For example, a null online state keeps the button disabled even with valid input.
     */
    private fun updateSendButtonState() {
        val emailIsValid = binding.login.etEmail.isUserInputValid() == ValidationStatus.VALID
        val passwordNotEmpty = binding.login.etPassword.userInput.isNotEmpty()
        val isOnline = store.state.onlineState?.isDeviceOnline == true

        binding.login.btnLogin.isEnabled = (emailIsValid && passwordNotEmpty && isOnline)
    }

    /**
     * Tries the market URI first and falls back to the web store URL only on
     * ActivityNotFoundException. A null context makes both calls do nothing, and a failure of the
     * fallback is only logged.
     */
    fun openPlayStorePageForApp(context: Context?) {
        try {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=de.priraria.steuerscan")
                )
            )
        } catch (e: ActivityNotFoundException) {
            try {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=de.priraria.steuerscan")
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    internal fun handleOnlineOffline(onlineInfo: Boolean?) {
        setViewsNetworkSate(onlineInfo)
    }

    private fun handleCrashState(crashState: CrashState?) {
        // While the crash dialog is visible, the fingerprint prompt is closed so it does not
        // overlap it.
        if (crashState?.crashDetectedDialogVisible == true) {
            fingerprintDialog?.dismissAllowingStateLoss()
            fingerprintDialog = null
        }
    }

    /**
     * Fields are enabled only when sta is true. Panels are swapped only while the progress overlay
     * is hidden, so the layout from showProgress stays intact. Null behaves like online but never
     * opens the fingerprint prompt. False clears the fields, closes every dialog, hides the
     * progress and disables the fingerprint button.
     */
    override fun setViewsNetworkSate(sta: Boolean?) {
        binding.login.etEmail.enable(sta == true)
        binding.login.etPassword.enable(sta == true)
        when {
            sta == null -> {
                if ((activity as? IProgressViewHolder)?.getProgressVisibility() != View.VISIBLE) {
                    binding.login.llOnline.visibility = View.VISIBLE
                    binding.login.llOffline.visibility = View.GONE
                }
                binding.login.registerContainer.visibility = View.VISIBLE
                binding.login.btnPassword.visibility = View.VISIBLE
            }

            sta -> {
                if ((activity as? IProgressViewHolder)?.getProgressVisibility() != View.VISIBLE) {
                    binding.login.llOnline.visibility = View.VISIBLE
                    binding.login.llOffline.visibility = View.GONE
                }
                binding.login.registerContainer.visibility = View.VISIBLE
                binding.login.btnPassword.visibility = View.VISIBLE
                enableFingerprintButton()
                // No automatic prompt after a logout; otherwise it opens once per fragment when
                // biometrics fit the entered email.
                if ((activity as? IDidLogoutHandler)?.didLogout() != true) {
                    if (viewModel.canAuthenticateViaBiometricsWithEnteredUser(binding.login.etEmail.userInput)
                        && !viewModel.fingerPrintDialogWasAlreadyShown) {
                        showFingerprintAuth()
                    }
                }
            }

            !sta -> {
                if ((activity as? IProgressViewHolder)?.getProgressVisibility() != View.VISIBLE) {
                    binding.login.llOnline.visibility = View.GONE
                    binding.login.llOffline.visibility = View.VISIBLE
                }
                binding.login.registerContainer.visibility = View.GONE
                binding.login.btnPassword.visibility = View.GONE
                binding.login.etEmail.reset()
                binding.login.etPassword.reset()
                fingerprintDialog?.dismissAllowingStateLoss()
                fingerprintDialog = null
                // hideProgress sets the panels again from the store, so this also applies to the
                // offline layout while the overlay was shown.
                hideProgress()
                disableFingerprintButton()
                dialogPin?.dismissAllowingStateLoss()
            }
        }
        // Runs for every state, keeping the login button in step with the new online flag.
        updateSendButtonState()
    }

    private fun disableFingerprintButton() {
        binding.login.btnFingerprint.isClickable = false
        binding.login.btnFingerprint.isEnabled = false
    }

    private fun enableFingerprintButton() {
        binding.login.btnFingerprint.isClickable = true
        binding.login.btnFingerprint.isEnabled = true
    }

    private fun resetScope() {
    }
}
