/*
 * Hosts the onboarding and login navigation graph and links the view model, Koin scopes and a
 * ReKotlin store to the screen. In onCreate the activity prepares its scopes, observes the view
 * model's ticket login, starts the view model's initial processes, sets up navigation, runs a
 * cleanup and shows the storage hint. A successful ticket login starts MainActivity after a short
 * delay and finishes this activity. Between onStart and onStop a store subscription turns crash
 * state changes into dialogs. Fragments call back through the implemented interfaces to drive the
 * progress overlay, toolbar, keyboard and up navigation.
 */
package de.priraria.steuerscan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ui.setupWithNavController
import de.priraria.common.BlockSubscriber
import de.priraria.common.Status
import de.priraria.common.skipRepeats
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ActivityOnboardingBinding
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.repository.ICleanupRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashState
import de.priraria.steuerscan.tools.LanguageHelper
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.crashreport.CrashReportDetailFragment
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.rekotlin.Store
import timber.log.Timber

class OnboardingActivity : AppCompatActivity(),
    BaseFragmentMain.OnFragmentInteractionListener,
    BaseFragmentLogin.OnFragmentInteractionListener,
    NavController.OnDestinationChangedListener,
    IProgressViewHolder,
    IActionBarOwner,
    IRedirectToOverview,
    IKeyboardOwner,
    IDidLogoutHandler {
    /**
     * Set in onCreate; every view access goes through a safe call, so a call made while it is null
     * does nothing.
     */
    var binding: ActivityOnboardingBinding? = null

    val viewModel: OnboardingViewModel by viewModel()

    private lateinit var rootNavController: NavController

    /**
     * Assigned in injectFeature and closed in onDestroy; because it is lateinit, onDestroy relies
     * on onCreate having reached injectFeature.
     */
    private lateinit var sessionScope: Scope

    private val toolbarMain: Toolbar?
        get() = binding?.toolbarMain

    val store by inject<Store<AppState>>()

    /**
     * Recreated on every onStart, so the instance passed to unsubscribe in onStop is the one that
     * was subscribed.
     */
    private lateinit var crashStateSubscriber: BlockSubscriber<CrashState?>

    /**
     * Keeps the last crash dialog so handleCrashState can dismiss it before showing a new one, or
     * when the state no longer asks for it.
     */
    private var crashDetectedDialog: BuhlDialog? = null

    private val cleanupRepository: ICleanupRepository by inject()

    override
    /**
     * Wraps the base context with LanguageHelper.onAttach before super, so resource lookups in
     * this activity go through the context that helper returns.
     */
    fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase))
    }

    /**
     * Looks up the fragment the nav host is showing through its child fragment manager; returns
     * null if the host or its primary fragment is absent.
     */
    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
    }

    /**
     * Makes sure the ONBOARDING scope exists and closes MAIN if it is open; a failing lookup is
     * swallowed and treated as absent. The session scope is reused if found, otherwise created.
     */
    private fun injectFeature() {
        getKoin().getOrCreateScope("ONBOARDING", named("ONBOARDING"))
        try {
            getKoin().getScope("MAIN").close()
        } catch (e: Exception) {
        }

        sessionScope = try {
            getKoin().getScope("SESSION_SCOPE")
        } catch (e: Exception) {
            getKoin().createScope("SESSION_SCOPE", named("SESSION_SCOPE"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)

        // Runs before setContentView, so the scopes exist when the layout and its nav host are
        // inflated.
        injectFeature()
        setContentView(binding?.root)

        // Each value pairs a ticket id with a result. On success the id goes to openMainActivity;
        // on error the overlay shown by checkBuhlTicketProgressCircle is hidden. Any other status
        // leaves the overlay as it is.
        viewModel.ticketLogin.observe(this) {
            val ticketId = it.first
            when (it.second.status) {
                Status.SUCCESS -> openMainActivity(ticketId)
                Status.ERROR -> hideProgress()
                else -> {}
            }
        }
        viewModel.launchInitialProcesses(intent)
        setupNavigation()

        cleanupRepository.doCleanup()

        handleStorageHint()
    }

    /**
     * Called from onResume. It shows the overlay whenever the view model finds a ticket in the
     * launch intent, and the ticketLogin observer later hides it on error.
     */
    private fun checkBuhlTicketProgressCircle() {
        if (viewModel.hasBuhlTicket(intent)) {
            showProgress()
        }
    }

    override fun onStart() {
        super.onStart()
        crashStateSubscriber = BlockSubscriber {
            it?.let { this.handleCrashState(it) }
        }

        // The subscriber receives only the crashState slice, and skipRepeats filters out repeated
        // states; a null slice is ignored by the block above.
        store.subscribe(crashStateSubscriber) { sm ->
            sm.skipRepeats().select { it.crashState }
        }
    }

    override fun onResume() {
        checkBuhlTicketProgressCircle()
        super.onResume()
    }

    override fun onStop() {
        // Pairs with the subscribe in onStart, so crash dialogs are not triggered while the
        // activity is stopped.
        store.unsubscribe(crashStateSubscriber)
        super.onStop()
    }

    private fun setupNavigation() {
        invalidateOptionsMenu()
        // The toolbar starts hidden; fragments can show it again through setActionBarVisibility.
        setActionBarVisibility(View.GONE)
        rootNavController = findNavController(R.id.nav_host_fragment)
        rootNavController.addOnDestinationChangedListener(this)
        binding?.toolbarMain?.setupWithNavController(rootNavController)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_action_bar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onFragmentInteraction(title: String) {
        binding?.toolbarMain?.title = title
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Navigation.findNavController(this, R.id.nav_host_fragment)
    }

    override fun showProgress(
        marginLeft: Int,
        marginTop: Int,
        marginRight: Int,
        marginBottom: Int
    ) {
        // Uses fresh MATCH_PARENT params, so with marginTop 56 the overlay fills the container
        // except for a 56 px strip at the top.
        val params =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom)
        binding?.progressbarContainer?.apply {
            layoutParams = params
            requestLayout()
        }
        showProgress()
    }

    /**
     * showProgress and showProgressOpacity differ only in the background colour resource; the two
     * hide methods are identical.
     */
    override fun showProgress() {
        binding?.progressbarContainer?.apply {
            setBackgroundColor(ContextCompat.getColor(this@OnboardingActivity, R.color.sky_silver))
            visibility = View.VISIBLE
        }
    }

    override fun showProgressOpacity() {
        binding?.progressbarContainer?.apply {
            setBackgroundColor(ContextCompat.getColor(this@OnboardingActivity, R.color.shadow))
            visibility = View.VISIBLE
        }
    }

    override fun hideProgressOpacity() {
        binding?.progressbarContainer?.visibility = View.GONE
    }

    override fun hideProgress() {
        binding?.progressbarContainer?.visibility = View.GONE
    }

    /**
     * The value is added under the extra key only when it is non-null. The launch waits 100 ms on
     * the main dispatcher inside lifecycleScope, so it is cancelled if the lifecycle is destroyed
     * first. finish then removes onboarding from the back stack.
     */
    override fun openMainActivity(openWithCamera: String?) {
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (openWithCamera != null)
            intent.putExtra("de.priraria.steuerscan.tools.openWithCamera", openWithCamera)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(100)
            Timber.tag("scanner_library")
                .d("openMainActivity startActivity")
            startActivity(intent)
            finish()
        }
    }

    /**
     * If the fragment reports it can navigate up, it is notified and the default back handling
     * runs. If it reports false, back is consumed. If it does not implement the listener, the
     * default handling runs.
     */
    override fun onBackPressed() {
        getCurrentFragment().let {
            val canNavigateUp = (it as? IOnBackPressedListener)?.canNavigateUp()
            if (canNavigateUp == true) {
                (it as? IOnBackPressedListener)?.onBackPressed()
                super.onBackPressed()
            } else if (canNavigateUp == false) {
                return
            } else super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns true without navigating when the current fragment does not implement
        // IOnNavigateUpListener.
        return (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? IOnNavigateUpListener)?.onNavigateUp()
            ?: true
    }

    override fun navigateUp() {
        findNavController(R.id.nav_host_fragment).also { navController ->
            if (!navController.navigateUp()) finish()
        }
    }

    override fun navigateUpAppBarConfiguration() {
        return
    }

    override fun setActionbarElevation(elevation: Float) {
        return
    }

    /**
     * Reports GONE when the binding is null.
     */
    override fun getProgressVisibility() = binding?.progressbarContainer?.visibility ?: View.GONE

    override fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Does nothing when no view has focus, since the window token is taken from the focused
        // view.
        getCurrentFocus()?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun setActionBarVisibility(visibility: Int) {
        toolbarMain?.visibility = visibility
    }

    override fun setActionBarTitle(title: String) {
        setTitle(title)
        // Clears any toolbar logo so only the title shows.
        binding?.toolbarMain?.logo = null
    }

    override fun invalidateActionbarOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun setActionbarClearIcon() {
        toolbarMain?.setNavigationIcon(R.drawable.ic_schliessen_s)
    }

    override fun setActionbarBurgerIcon() {
        toolbarMain?.setNavigationIcon(R.drawable.ic_burgermenue_s)
    }

    override fun setActionbarClearIconDisabled() {
        toolbarMain?.setNavigationIcon(R.drawable.ic_schliessen_s_grey)
    }

    override fun resetActionbarIcon() {
        toolbarMain?.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    }

    override fun onDestroy() {
        sessionScope.close()
        super.onDestroy()
    }

    /**
     * True only when the launch intent carries the hideFingerprint extra set to true; a missing
     * intent or extras gives false.
     */
    override fun didLogout() = intent?.extras?.getBoolean("hideFingerprint", false) ?: false

    private fun handleCrashState(crashState: CrashState) {

        // All three must hold: the state asks for the dialog, anonymous mode is exactly true (null
        // counts as false), and the crash report detail screen is not already showing. For
        // example, if that fragment is current, any open dialog is dismissed instead.
        val shouldShowCrashDialog = crashState.crashDetectedDialogVisible &&
                crashState.anonymousModeActive == true
                && getCurrentFragment() !is CrashReportDetailFragment

        when {
            shouldShowCrashDialog -> {
                // Dismisses the previous dialog first so that repeated states do not stack
                // dialogs.
                crashDetectedDialog?.dismiss()

                showCrashDialog()
            }
            else -> {
                crashDetectedDialog?.dismiss()
            }
        }

        // Runs independently of the branch above: each delivered state with logsWereSent true
        // opens a success dialog, and a null ticket number becomes an empty string.
        if (crashState.logsWereSent == true) {
            showAnonymousCrashlogSuccessDialog(crashState.currentSupportTicketNumber ?: "")
        }
    }

    private fun showCrashDialog() {
        crashDetectedDialog = BuhlDialog.newInstance(
            getString(R.string.crash_report_dialog_positive_button_title),
            getString(R.string.crash_report_dialog_negative_button_title),
            getString(R.string.crash_report_dialog_title),
            getString(R.string.crash_report_dialog_text),
            showSubmitButton = true,
            showCancelButton = true
        )

        crashDetectedDialog?.show(supportFragmentManager, null)
        // The result handler is attached after show. Cancel reports the close to the view model.
        // Submit navigates to the crash report detail screen with the argument "MAIN" through
        // navigateSafe.
        crashDetectedDialog?.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    viewModel.crashDetectedDialogClosed()
                }
                BuhlDialog.BuhlDialogResult.Submit -> {
                    val dir =
                        OverviewNavGraphDirections.actionToCrashReportDetailFragment("MAIN")
                    findNavController(R.id.nav_host_fragment).navigateSafe(dir)
                }
            }
        }
    }

    private fun showAnonymousCrashlogSuccessDialog(ticketNumber: String) {
        val title = getString(R.string.logging_popup_send_crash_success_title)
        val message =
            getString(R.string.logging_popup_send_crash_success_text_anonymous, ticketNumber)
        val dismissButtonTitle = getString(R.string.logging_popup_send_success_dismiss_button_title)
        val sendEmailButtonTitle =
            getString(R.string.logging_popup_send_success_send_email_button_title)

        val dialog =
            BuhlDialog.newInstance(
                sendEmailButtonTitle,
                dismissButtonTitle,
                title,
                message,
                true,
                true,
                true
            )

        // Cancel dismisses the dialog explicitly after telling the view model; Submit only hands
        // the ticket number to the view model.
        dialog.show(supportFragmentManager, null, this)
        dialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    viewModel.anonymousUserCanceledSendingSupportTicketId()
                    dialog.dismiss()
                }
                BuhlDialog.BuhlDialogResult.Submit -> {
                    viewModel.anonymousUserConfirmedSendingEmailToSupportWithTicketId(ticketNumber)
                }
            }
        }
    }

    /**
     * The card is made visible only when the view model asks for it; otherwise its visibility is
     * left as the layout sets it. Tapping the card's button hides it and tells the view model it
     * was dismissed.
     */
    fun handleStorageHint() {
        if (viewModel.showStorageHint) {
            binding?.onboardingStorageCard?.visibility = View.VISIBLE

            binding?.onboardingStorageCard?.let { storageCardViewOnboarding ->
                storageCardViewOnboarding.button?.setOnClickListener {
                    binding?.onboardingStorageCard?.visibility = View.GONE
                    viewModel.handleStorageHintWasDismissed()
                }
            }
        }
    }
}
