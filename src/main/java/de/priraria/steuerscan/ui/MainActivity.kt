/*
 * Hosts the navigation graph, toolbar, drawer, floating add button, progress overlay and
 * snackbars, and lends them to fragments through the owner interfaces it implements. Each onStart
 * subscribes handlers to slices of the shared store, and onStop removes them again; the handlers
 * react to online state, logout checks, webhook history, uploads and edit mode by calling into
 * MainViewModel. Share intents and the first routing decision go through handleSharedDocuments,
 * which ends in handleInitialNavigationState, so the same routing can run from onCreate,
 * onNewIntent or a later store update once the view model allows it. The scanner is started
 * through an activity-result launcher, and its result imports a PDF, records a crash report or
 * refreshes the storage hint.
 */
package de.priraria.steuerscan.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.work.WorkManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import de.priraria.common.BlockSubscriber
import de.priraria.common.logOpInfo
import de.priraria.crashreporter.CrashDialog
import de.priraria.crashreporter.CrashReport
import de.priraria.crashreporter.CrashReportManager
import de.priraria.crashreporter.WISOExceptionHandler
import de.priraria.steuerscan.OverviewNavGraphDirections
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ActivityMainBinding
import de.priraria.steuerscan.databinding.LayoutDrawerHeaderBinding
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.extensions.navigateSafe
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashState
import de.priraria.steuerscan.store.modules.documents.DocumentUploadActions
import de.priraria.steuerscan.store.modules.documents.DocumentsState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.store.modules.webhooks.WebhookActions
import de.priraria.steuerscan.store.modules.webhooks.WebhookHistoryEvent
import de.priraria.steuerscan.store.modules.webhooks.WebhookState
import de.priraria.steuerscan.tools.Debounce
import de.priraria.steuerscan.tools.LanguageHelper
import de.priraria.steuerscan.tools.SharedDocumentsHelper
import de.priraria.steuerscan.ui.controls.BuhlDialog
import de.priraria.steuerscan.ui.controls.BuhlFlyOut
import de.priraria.steuerscan.ui.login.BaseFragmentLogin
import de.priraria.steuerscan.ui.main.BaseFragmentMain
import de.priraria.steuerscan.ui.main.overview.OverviewFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.rekotlin.Store
import timber.log.Timber

/**
 * Most interface overrides below forward to a view in the binding or to the view model. Because of
 * this, fragments can drive the toolbar, drawer, progress overlay and snackbars without holding
 * views of the activity.
 */
class MainActivity : AppCompatActivity(), BaseFragmentMain.OnFragmentInteractionListener,
    BaseFragmentLogin.OnFragmentInteractionListener, NavController.OnDestinationChangedListener,
    IProgressViewHolder, IActionBarOwner, IFlyOutOwner,
    IDrawerLock, IKeyboardOwner, ISnackbarOwner, IFloatingButtonOwner, IRedirectToLogin,
    IUploadPdf, INavigationHandler, KoinComponent {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is kept across
     * configuration changes. It holds the session flags that the routing, logout and upload
     * decisions below ask for.
     */
    val viewModel: MainViewModel by viewModel()

    private lateinit var mFlyOutLogin: Dialog
    private lateinit var mFlyOutView: BuhlFlyOut
    /**
     * Set in onCreate and never cleared in this class. Every access uses a safe call, so a call
     * that arrives before inflation does nothing instead of throwing.
     */
    private var binding: ActivityMainBinding? = null

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var rootNavController: NavController
    private lateinit var appNavController: NavController
    /**
     * Only setActionbarClearIconDisabled sets this to true, and every other icon setter resets it.
     * While it is true, navigateUp and navigateUpAppBarConfiguration return without navigating.
     */
    private var backButtonDisabled = false
    /**
     * Holds the most recent snackbar so that hideSnackbar can dismiss it. Each show method
     * replaces the reference, so an older snackbar is no longer reachable from here.
     */
    override var snackbar: Snackbar? = null
    val store: Store<AppState> by inject()
    /**
     * These subscribers are recreated on every onStart and unsubscribed on every onStop. They
     * therefore only receive store updates while the activity is started.
     */
    private lateinit var onlineStateSubscriber: BlockSubscriber<OnlineState>
    private lateinit var wifiStateSubscriber: BlockSubscriber<OnlineState>
    private lateinit var logoutStateSubscriber: BlockSubscriber<OnlineState?>
    private lateinit var initialNavigationStateSubscriber: BlockSubscriber<OnlineState>
    /**
     * Unlike the others, this subscriber is only created in setUpCrashReport. For that reason
     * onStop checks isInitialized before unsubscribing it.
     */
    private lateinit var crashStateSubscriber: BlockSubscriber<CrashState>
    private lateinit var webhookStateSubscriber: BlockSubscriber<WebhookState>
    private lateinit var webhookDeleteStateSubscriber: BlockSubscriber<WebhookState>
    private lateinit var documentsStateSubscriber: BlockSubscriber<DocumentsState>
    private lateinit var editDocumentStateSubscriber: BlockSubscriber<EditDetailState>
    /**
     * Kept as a field so that handleWebhookState can dismiss the open dialog and build a fresh one
     * with the current history.
     */
    private var webhooksDebugDialog: BuhlDialog? = null
    /**
     * Main-thread scope tied to this activity and cancelled in onDestroy. showLogoutDialog
     * launches into it.
     */
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Becomes false when the launching intent carries the openWithCamera string extra, and true
     * otherwise. It is recomputed in both onCreate and onNewIntent. Other classes can read it but
     * not change it.
     */
    var showLogoutDialog: Boolean = true
        private set

    /**
     * Dismissed before a replacement is shown in handleCrashState. The reference is dropped in
     * onStop.
     */
    private var crashDetectedDialog: BuhlDialog? = null

    /**
     * Returns the primary navigation fragment of the nav host's child manager, which is the
     * fragment on top of the graph. It is null when the host fragment is missing. useSharedIntent
     * casts it to OverviewFragment and does nothing for any other type.
     */
    val currentFragment: Fragment?
        get() {
            val fragment =
                this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

            return fragment
        }

    /**
     * Wraps the base context with LanguageHelper.onAttach before handing it to super. Because of
     * this, resources that the activity loads are resolved through the returned context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageHelper.onAttach(base))
    }

    /**
     * The order matters. The binding must exist before setContentView. setupNavigation must run
     * before handleSharedDocuments, because the routing that it triggers can reach
     * navigateToCamera, and that method reads the lateinit appNavController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag("Scanner_Task").d("onCreate MainActivity")
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // FLAG_SECURE is set before any content is drawn. It blocks screenshots and shows a blank
        // preview in the recent-apps list while the setting is active.
        if (viewModel.securitySettingActive) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE,
            )
        }

        setupNavigation()

        handleSharedDocuments(intent)

        updateAnonymousBannerFlag()
        viewModel.launchInitialProcesses()

        // Any non-null value of this extra suppresses the flag; its content is not inspected.
        showLogoutDialog = intent?.getStringExtra("de.priraria.steuerscan.tools.openWithCamera") == null

        setupGlobalObserver()
        setUpHeader()
        handleStorageHint()
    }

    /**
     * The drawer header is child 0 of the NavigationView. A missing binding, header or button
     * makes this method skip the click listener silently.
     */
    private fun setUpHeader() {
        val navView: NavigationView? = binding?.navView
        val headerView: View? = navView?.getHeaderView(0)

        headerView?.findViewById<Button?>(R.id.btnLoggedInUserEmail)?.setOnClickListener {
            navHeaderUserEmailClicked()
        }

        // Reads the store state as it is at creation time. handleOnlineState refreshes the item
        // again whenever the online state changes.
        toggleNavItemDocumentsByMailVisibility()
    }

    /**
     * Subscriptions are re-registered on each start. The floating button is hidden every time, so
     * a fragment that wants the button has to call showFloatingButton after this runs.
     */
    override fun onStart() {
        super.onStart()
        setupSubscribers()
        hideFloatingButton()
    }

    /**
     * Each subscriber only forwards its slice to a handler, and the selector lambda passed to
     * subscribe chooses which part of AppState it receives. The wifi and app-online subscribers
     * share handleOnlineState, and the two webhook subscribers share handleWebhookState.
     */
    private fun setupSubscribers() {
        wifiStateSubscriber = BlockSubscriber(fun(it) {
            handleOnlineState(it)
        })
        onlineStateSubscriber = BlockSubscriber(fun(it) {
            handleOnlineState(it)
        })
        logoutStateSubscriber = BlockSubscriber(fun(it) {
            handleLogoutState(it)
        })
        initialNavigationStateSubscriber = BlockSubscriber(fun(it) {
            handleInitialNavigationState(it)
        })

        webhookDeleteStateSubscriber = BlockSubscriber(fun(it) {
            handleWebhookState(it)
        })
        webhookStateSubscriber = BlockSubscriber(fun(it) {
            handleWebhookState(it)
        })
        documentsStateSubscriber = BlockSubscriber(fun(it) {
            handleDocumentsState(it)
        })
        editDocumentStateSubscriber = BlockSubscriber(fun(it) {
            handleEditDetailState(it)
        })

        store.subscribe(onlineStateSubscriber) { it.onAppOnlineUpdate() }
        store.subscribe(wifiStateSubscriber) { it.onWifiUpdate() }
        store.subscribe(logoutStateSubscriber) { OnlineStateSubscriptionSelector()(it) }
        store.subscribe(initialNavigationStateSubscriber) { it.onLogoutCheckUpdate() }
        store.subscribe(webhookStateSubscriber) { it.webhookStateHistoryUpdater() }
        store.subscribe(webhookDeleteStateSubscriber) { it.onDocumentDeleteUpdate() }
        store.subscribe(documentsStateSubscriber) { it.onDocumentsStateUpdate() }
        store.subscribe(editDocumentStateSubscriber) { it.onEditModeUpdate() }
    }

    /**
     * Called from the default branch of handleInitialNavigation and after a successful scanner
     * result. A null crash state is ignored, so handleCrashState only sees real values.
     */
    private fun setUpCrashReport() {
        crashStateSubscriber = BlockSubscriber(fun(it) {
            if (it != null) {
                handleCrashState(it)
            }
        })

        store.subscribe(crashStateSubscriber) { it.onCrashStateUpdate() }
    }

    /**
     * Replacing the intent field matters because handleInitialNavigationState later reads the
     * activity's intent, not the parameter. If the old intent stayed, its camera and share extras
     * would be routed again.
     */
    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        if (newIntent != null) {
            intent = newIntent
            handleSharedDocuments(newIntent)
        }
        // Header texts are refreshed because the anonymous or logged-in state may have changed
        // since the activity was created.
        setHeaderTexts()
        // Uses the same rule as onCreate. A null intent also counts as having no camera extra, so
        // the flag becomes true.
        showLogoutDialog = newIntent?.getStringExtra("de.priraria.steuerscan.tools.openWithCamera") == null
    }

    /**
     * The logout check runs before super.onResume, so the view model checks the need to log out
     * before the resume callbacks of the fragments run.
     */
    override fun onResume() {
        viewModel.checkIfUserNeedsToLogout()
        super.onResume()
    }

    /**
     * Keeps the screen awake while any upload or content reading runs, and clears the flag
     * otherwise, which includes a null state. The dispatched action mirrors the window flag in the
     * store, so other parts of the app can read it.
     */
    private fun handleDocumentsState(documentsState: DocumentsState?) {
        if (documentsState?.anyUploadsOrReadingContentsRunning == true) {
            this@MainActivity.window.addFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON))
            store.dispatch(DocumentUploadActions.KeepScreenOn())
        } else {
            this@MainActivity.window.clearFlags((WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON))
            store.dispatch(DocumentUploadActions.KeepScreenOff())
        }
    }

    /**
     * Only an explicit editModeActive == false starts the fetch, so a null edit state does
     * nothing. For example, two pending ids when edit mode ends give one getMetaDataFromServer
     * call with both ids. An empty or null pending list skips the call.
     */
    private fun handleEditDetailState(editDetailState: EditDetailState?) {
        if (editDetailState?.editModeActive == false) {
            store.state.documentsState?.metaUpdatePending?.let {
                if (it.isNotEmpty()) {
                    viewModel.getMetaDataFromServer(it)
                }
            }
        }
    }

    /**
     * Records the last activity time first, then removes every subscription added in onStart. The
     * crash subscriber is only removed if setUpCrashReport ever ran.
     */
    override fun onStop() {
        viewModel.updateLastActivityTimestamp()
        store.unsubscribe(onlineStateSubscriber)
        store.unsubscribe(wifiStateSubscriber)
        store.unsubscribe(logoutStateSubscriber)
        store.unsubscribe(initialNavigationStateSubscriber)
        if (::crashStateSubscriber.isInitialized) {
            store.unsubscribe(crashStateSubscriber)
        }
        store.unsubscribe(webhookStateSubscriber)
        store.unsubscribe(webhookDeleteStateSubscriber)
        store.unsubscribe(documentsStateSubscriber)
        store.unsubscribe(editDocumentStateSubscriber)

        crashDetectedDialog = null
        super.onStop()
    }

    /**
     * Only logged-in users reach account settings from the header. For anonymous or unknown online
     * state the click does nothing.
     */
    private fun navHeaderUserEmailClicked() {
        val onlineState = store.state.onlineState
        if (onlineState?.isUserLoggedIn == true) {
            val navController = findNavController(R.id.nav_host_fragment)
            navController.navigateSafe(R.id.action_fragment_overview_to_account_settingsFragment);
        }
    }

    private fun handleSharedDocuments(newIntent: Intent?) {
        viewModel.setForInitNav()
        viewModel.syncCredentialHelper()
        if (newIntent?.type != null && "*/*" == newIntent.type) {
            Toast.makeText(applicationContext, getString(R.string.sharing_not_possible), Toast.LENGTH_LONG).show()
            this.finish()
            return
        }
        // Only ACTION_SEND and ACTION_SEND_MULTIPLE hand content to SharedDocumentsHelper. Any
        // other action, or none at all, falls straight through to the routing step.
        if (newIntent?.action != null) {
            when (newIntent.action) {
                Intent.ACTION_SEND -> {
                    Timber.tag("scanner_task").d("ACTION_SEND ")
                    SharedDocumentsHelper.instance.setDocumentForShareIntent(newIntent, contentResolver)
                    viewModel.handleAnonSharedDocumentBehaviour()
                }
                Intent.ACTION_SEND_MULTIPLE -> {
                    Timber.tag("scanner_task").d("ACTION_SEND_MULTIPLE ")
                    SharedDocumentsHelper.instance.setDocumentsForShareIntent(newIntent, contentResolver)
                    viewModel.handleAnonSharedDocumentBehaviour()
                }
            }
        }
        // Tries the first routing right away with the current online state. If canDoInitNav
        // refuses, initialNavigationStateSubscriber calls the same handler again on later store
        // updates.
        handleInitialNavigationState(store.state.onlineState)
    }

    /**
     * Acts only when OverviewFragment is on top. Otherwise the shared documents stay in
     * SharedDocumentsHelper, and nothing is imported or reported here.
     */
    private fun useSharedIntent() {
        if (SharedDocumentsHelper.instance.hasSharedPDFs) {
            (currentFragment as? OverviewFragment)?.startPdfImport()
        }
        if (SharedDocumentsHelper.instance.hasNotImportableFiles) {
            (currentFragment as? OverviewFragment)?.showFileNotImportableAlert(
                SharedDocumentsHelper.instance.consumeNumberOfNotImportedFiles(),
            )
        }
    }

    /**
     * The observer is bound to the activity's lifecycle. Only a true value opens the dialog; false
     * is ignored.
     */
    private fun setupGlobalObserver() {
        viewModel.whenShowDialog.observe(this) { show ->
            if (show) {
                showLoggingActiveWarningDialog()
            }
        }
    }

    private fun updateAnonymousBannerFlag() {
        viewModel.updateAnonymousBannerFlag()
    }

    /**
     * Both controller fields point to the same instance, which is taken from the nav host. This
     * activity is also registered as a destination listener, so the toolbar visibility follows
     * every navigation.
     */
    private fun setupNavigation() {
        rootNavController = findNavController(R.id.nav_host_fragment)
        appNavController = rootNavController
        rootNavController.addOnDestinationChangedListener(this)

        setSupportActionBar(binding?.toolbarMain)
        // If the host is not a NavHostFragment, the method returns here. The toolbar wiring,
        // drawer listener and header texts are then skipped.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment ?: return
        val navController = navHostFragment.navController
        val dralerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        // fragment_overview is the only top-level destination. There the toolbar shows the drawer
        // toggle; on every other destination it shows an up arrow.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.fragment_overview,
            ),
            dralerLayout,
        )
        setupActionBarWithNavController(navController, appBarConfiguration)

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView?.apply {
            setupWithNavController(navController)
            if ("release" != "debug" && "release" != "nightly") {
                menu?.findItem(R.id.nav_debug)?.isVisible = false
                menu?.findItem(R.id.nav_webhooks)?.isVisible = false
            }
        }

        // This listener replaces the one installed by setupWithNavController, so drawer items
        // navigate only through the explicit actions below. The drawer closes on every tap, but
        // the debounce drops taps that come too quickly after the last one. Returning true marks
        // the item as handled either way.
        val debounce = Debounce()
        binding?.navView?.setNavigationItemSelectedListener { menuItem ->
            binding?.drawerLayout?.closeDrawers()

            if (!debounce.getShouldProceed()) {
                return@setNavigationItemSelectedListener true
            }

            when (menuItem.itemId) {
                R.id.nav_functions -> {
                    navController.navigateSafe(R.id.action_fragment_overview_to_functions_settingsFragment)
                }

                R.id.nav_documents_by_mail -> {
                    navController.navigateSafe(R.id.action_fragment_overview_to_document_by_mail_settingsFragment)
                }

                R.id.nav_help -> {
                    navController.navigateSafe(R.id.action_fragment_overview_to_help_settingsFragment)
                }

                R.id.nav_privacy -> {
                    // The privacy and contact items open the same legal fragment, and only the
                    // pageId argument chooses which page it shows.
                    val bundle = Bundle().apply { putString("pageId", "datenschutz-scan") }
                    navController.navigateSafe(
                        R.id.action_fragment_overview_to_legalFragment,
                        bundle,
                    )
                }

                R.id.nav_contact -> {
                    val bundle = Bundle().apply { putString("pageId", "kontakt-scan") }
                    navController.navigateSafe(
                        R.id.action_fragment_overview_to_legalFragment,
                        bundle,
                    )
                }

                R.id.nav_debug -> {
                    navController.navigateSafe(R.id.action_fragment_overview_to_debugWrapFragment)
                }

                R.id.nav_webhooks -> {
                    showWebhooksDebugDialog()
                }
            }

            true
        }

        // Called again here, after the header and drawer are wired, before the header texts are
        // filled.
        viewModel.setForInitNav()

        setHeaderTexts()
    }

    /**
     * Anonymous users get an empty email line and a login label. Tapping logs out at once with
     * hideFingerprint true and opens onboarding. Logged-in users get their email and a logout
     * label that asks for confirmation first. Any exception while binding or filling the header is
     * logged and swallowed, so the activity keeps running without header texts.
     */
    private fun setHeaderTexts() {
        try {
            binding?.navView?.getHeaderView(0)?.let {
                LayoutDrawerHeaderBinding.bind(it).apply {
                    txtLoggedInUserEmail.text = if (viewModel.isAnonymous) {
                        // In drawer header fill email at anonymous mode with an empty string
                        ""
                    } else {
                        viewModel.decryptedEmail
                    }

                    btnLoginLogout.apply {
                        setText(
                            if (viewModel.isAnonymous) {
                                R.string.drawer_item_title_login
                            } else {
                                R.string.drawer_item_title_logout
                            },
                        )
                        setOnClickListener {
                            if (viewModel.isAnonymous) {
                                logout(hideFingerprint = true)
                            } else {
                                showLogoutDialog()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.tag("setHeaderTexts").d(e)
        }
    }

    /**
     * Marks the first navigation as done before deciding where to go. Going back to login wins
     * over starting the camera. Only when neither applies are shared files imported and the crash
     * report subscription set up.
     */
    private fun handleInitialNavigation(intent: Intent) {
        viewModel.initNavWasDone()
        if (viewModel.shouldGoBackToLogin()) {
            navigateToLogin(false)
        } else if (viewModel.shouldStartCamera(intent)) {
            navigateToCamera(true)
        } else {
            useSharedIntent()
            setUpCrashReport()
        }
    }

    /**
     * Dispatching WebhookDialogActivated sets the store flag that makes handleWebhookState reopen
     * this dialog on each update, so the history text stays current. Every result dismisses the
     * dialog and dispatches the deactivation.
     */
    private fun showWebhooksDebugDialog() {
        store.dispatch(WebhookActions.WebhookDialogActivated())
        val webhookState = store.state.webhookState
        val text = getWebhooksDebugListAsString(webhookState?.history)

        webhooksDebugDialog = BuhlDialog.newInstance(
            cancelButtonText = getString(R.string.buhl_dialog_default_cancel_button_text),
            titleText = getString(R.string.drawer_item_title_webhooks),
            messageText = text,
        )
        webhooksDebugDialog?.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    webhooksDebugDialog?.dismiss()
                    store.dispatch(WebhookActions.WebhookDialogDeactivated())
                }
                else -> {
                    webhooksDebugDialog?.dismiss()
                    store.dispatch(WebhookActions.WebhookDialogDeactivated())
                }
            }
        }
        webhooksDebugDialog?.show(supportFragmentManager, null)
    }

    /**
     * Appends five lines per event, separated by <br/> tags for the dialog's message text. A null
     * or empty history gives an empty string. A null state or message type prints as null.
     */
    private fun getWebhooksDebugListAsString(webhookState: List<WebhookHistoryEvent>?): String {
        var history = ""
        webhookState?.forEach {
            history += "Date: ${it.timestamp}<br/>"
            history += "DocId: ${it.docId}<br/>"
            history += "State: ${it.state?.name}<br/>"
            history += "Type: ${it.messageType?.name}<br/>"
            history += "----------------------<br/>"
        }
        return history
    }

    /**
     * Runs on the activity scope, so it is dropped if the activity is destroyed. Submit logs out
     * with the default hideFingerprint; cancel only closes the dialog.
     */
    private fun showLogoutDialog() = scope.launch {
        val dialog = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.drawer_item_title_logout),
            cancelButtonText = getString(R.string.buhl_dialog_default_cancel_button_text),
            titleText = getString(R.string.logout_are_you_sure_title),
            messageText = null,
        )

        dialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Submit -> {
                    dialog.dismiss()
                    logout()
                }

                BuhlDialog.BuhlDialogResult.Cancel -> {
                    dialog.dismiss()
                }

                else -> Unit
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Cancels all WorkManager work first. The session scope is fetched, or created if missing, and
     * then closed after handleLogout, so Koin drops the instances bound to that session. The
     * method ends in navigateToLogin, which finishes this activity.
     */
    fun logout(
        hideFingerprint: Boolean = true,
    ) {
        val workManager = WorkManager.getInstance(this)
        workManager.cancelAllWork()

        val scope = getKoin().getOrCreateScope(
            "SESSION_SCOPE",
            named("SESSION_SCOPE"),
        )
        viewModel.handleLogout()
        scope.close()
        navigateToLogin(hideFingerprint)
    }

    /**
     * Cancelling the scope stops any logout dialog launch that is still pending.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_action_bar, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Fragments report their title through this callback, and it goes straight onto the toolbar.
     */
    override fun onFragmentInteraction(title: String) {
        binding?.toolbarMain?.title = title
    }

    /**
     * The login, password and register destinations hide the toolbar, and every other destination
     * shows it.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        when (destination.id) {
            R.id.loginFragment,
            R.id.passwordFragment,
            R.id.registerFragment,
            -> {
                setActionBarVisibility(View.GONE)
            }

            else -> {
                setActionBarVisibility(View.VISIBLE)
            }
        }

        findNavController(R.id.nav_host_fragment)
    }

    /**
     * On the overview, up goes through the AppBarConfiguration, which opens the drawer there
     * because it is top-level. Any other fragment gets the plain back-press behaviour. The method
     * always reports that it handled the event.
     */
    override fun onSupportNavigateUp(): Boolean {
        val currentFragment = this.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment
        when (currentFragment) {
            is OverviewFragment -> {
                navigateUpAppBarConfiguration()
            }

            else -> super.onBackPressed()
        }
        return true
    }

    /**
     * Returns Unit on both branches. When backButtonDisabled is set, the up action is silently
     * ignored.
     */
    override fun navigateUpAppBarConfiguration() = if (backButtonDisabled) {
        Unit
    } else {
        findNavController(R.id.nav_host_fragment).navigateUp(appBarConfiguration)
        Unit
    }

    /**
     * Pops the navigation back stack. If nothing is left to pop, the activity finishes.
     */
    override fun navigateUp() = if (backButtonDisabled) {
        Unit
    } else if (findNavController(R.id.nav_host_fragment).navigateUp()) {
        Unit
    } else {
        this.finish()
    }

    /**
     * The scanner only starts from the overview destination. isAtLeast(INITIALIZED) rules out only
     * the DESTROYED state. Any exception while building or launching the intent is logged and
     * swallowed, so no navigation happens.
     */
    override fun navigateToCamera(withSharedImages: Boolean) {
        if (appNavController.currentDestination?.id == R.id.fragment_overview && lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            try {
                Timber.tag("scanner_library").d("STARTING")
                startForResult.launch(viewModel.getCameraIntent(withSharedImages))
            } catch (e: Exception) {
                Timber.tag("scanner_library").d("crash in scanner$e")
            }
        }
    }

    /**
     * Registered in a property initializer, which runs while the activity is constructed. The
     * Activity Result API requires registration before the activity is started.
     */
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            handleScannerResult(it)
        }

    /**
     * On RESULT_OK, the auto-mode flag defaults to true when the extra is missing. A returned PDF
     * Uri is uploaded, and a returned PDF intent is imported; both run on the IO dispatcher in
     * viewModelScope. The progress overlay is hidden at the end unless the intent import set
     * additionalProcessRunning.
     */
    private fun handleScannerResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> {
                result.data?.let {
                    val autoModeActive = it.getBooleanExtra("param_camera_mode_auto", true)
                    Timber.tag("scanner_library").d("startForResult autoModeActive $autoModeActive")
                    viewModel.setCameraAutoMode(autoModeActive)
                }
                result.data?.getParcelableExtra<Uri>("document_pdf")?.let {
                    viewModel.comingBackFromScannerWithResult()
                    showProgressOpacity()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        uploadPickedPdf(this@MainActivity, it, result)
                    }
                }
                var additionalProcessRunning = false

                result.data?.extras?.get("document_pdf_intent")?.let { intent ->
                    (intent as? Intent)?.let {
                        viewModel.comingBackFromScannerWithResult()
                        showProgressOpacity()
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            importPdfIntent(this@MainActivity, it)
                        }
                        additionalProcessRunning = true
                    }
                }

                if (!additionalProcessRunning) {
                    hideProgress()
                }

                // The storage hint is treated as not dismissed when the extra is missing, and the
                // card is then re-evaluated.
                result.data?.let {
                    val storageHintWasDismissed = it.getBooleanExtra("storageHintDismissed", false)
                    Timber.tag("scanner_library").d("startForResult storageHintWasDismissed $storageHintWasDismissed")
                    viewModel.handleStorageHintWasDismissed(storageHintWasDismissed = storageHintWasDismissed)
                    handleStorageHint()
                }
                setUpCrashReport()
            }

            // A cancelled scan counts as a crash only if its extras carry a Throwable under
            // result_exception_key. The report is built and written only when the default uncaught
            // handler is a WISOExceptionHandler. The dialog appears if the manager then reports a
            // stored crash report. Other result codes are ignored.
            RESULT_CANCELED -> {
                val exception = result.data?.extras?.getSerializable("result_exception_key") as? Throwable
                if (exception != null) {
                    val wisoExceptionHandler = Thread.getDefaultUncaughtExceptionHandler() as? WISOExceptionHandler
                    wisoExceptionHandler?.let {
                        val crashReport: CrashReport = it.crashReportFromThrowable(exception)
                        val crashReportManager = CrashReportManager(application)
                        crashReportManager.writeCrashReport(crashReport)
                        if (crashReportManager.hasCrashReport()) {
                            showCrashDialog(CrashDialog.SCANNER)
                        }
                    }
                }
            }
        }
    }

    override fun setActionBarVisibility(visibility: Int) {
        binding?.toolbarMain?.visibility = visibility
    }

    /**
     * Sets both the activity title and the action bar title, and removes any toolbar logo.
     */
    override fun setActionBarTitle(title: String) {
        setTitle(title)
        supportActionBar?.setTitle(title)
        binding?.toolbarMain?.logo = null
    }

    override fun invalidateActionbarOptionsMenu() {
        invalidateOptionsMenu()
    }

    /**
     * Every icon setter also updates backButtonDisabled. Only the grey clear icon below disables
     * the up action; all others enable it again.
     */
    override fun setActionbarClearIcon() {
        backButtonDisabled = false
        binding?.toolbarMain?.setNavigationIcon(R.drawable.ic_schliessen_s)
    }

    override fun setActionbarBurgerIcon() {
        backButtonDisabled = false
        binding?.toolbarMain?.setNavigationIcon(R.drawable.ic_burgermenue_s)
    }

    override fun setActionbarElevation(elevation: Float) {
        binding?.appbar?.elevation = elevation
    }

    override fun setActionbarClearIconDisabled() {
        backButtonDisabled = true
        binding?.toolbarMain?.setNavigationIcon(R.drawable.ic_schliessen_s_grey)
    }

    override fun resetActionbarIcon() {
        backButtonDisabled = false
        binding?.toolbarMain?.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
    }

    /**
     * Submit keeps logging active. Cancel resolves the logging repository from Koin at that moment
     * and turns logging off. Both buttons dismiss the dialog.
     */
    private fun showLoggingActiveWarningDialog() {
        val builder = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.logging_still_active_continue),
            cancelButtonText = getString(R.string.logging_still_active_stop),
            titleText = "",
            messageText = getString(R.string.logging_still_active_message),
        )

        builder.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Submit -> {
                    builder.dismiss()
                }

                BuhlDialog.BuhlDialogResult.Cancel -> {
                    val loggingRepository by inject<ILoggingRepository>()
                    loggingRepository.setLoggingEnabled(false)
                    builder.dismiss()
                }

                else -> Unit
            }
        }

        builder.show(supportFragmentManager, null)
    }

    /**
     * The drawer is closed before the fly-out opens, so the two never show at the same time.
     */
    override fun flyOutLoginShow() {
        binding?.drawerLayout?.closeDrawers()

        mFlyOutView.showLoginFragment()
        mFlyOutLogin.show()
    }

    /**
     * LOCKED_CLOSED also closes an open drawer and blocks the swipe gesture; UNLOCKED allows both
     * again.
     */
    override fun setDrawerEnabled(enabled: Boolean) {
        binding?.drawerLayout?.setDrawerLockMode(if (enabled) {
            DrawerLayout.LOCK_MODE_UNLOCKED
        } else {
            DrawerLayout.LOCK_MODE_LOCKED_CLOSED
        }
        )
    }

    /**
     * Hiding needs the window token of the focused view. With no focused view, nothing happens.
     */
    override fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Exactly 1 selects the singular string; any other count, including 0, selects the plural.
     * Without a coordinator layout no snackbar is made. The text view allows up to five lines for
     * long translations.
     */
    override fun showDeleteFeedbackSnackbar(deletedCount: Int) {
        val snackbarText = if (deletedCount == 1) {
            getString(
                R.string.delete_snackbar_message_single,
                deletedCount,
            )
        } else {
            getString(
                R.string.delete_snackbar_message_multiple,
                deletedCount,
            )
        }

        val localCooridnatorMain = binding?.coordinatorMain ?: return
        this.snackbar = Snackbar.make(
            localCooridnatorMain, snackbarText,
            Snackbar.LENGTH_LONG,
        )
        this.snackbar?.apply {
            view.background = ContextCompat.getDrawable(context, R.drawable.snackbar_rounded)
            view.findViewById<TextView>(R.id.snackbar_text).apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
                maxLines = 5
            }

            show()
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar until the reload action is tapped or hideSnackbar
     * dismisses it. The action text keeps its case and uses the semi-bold font.
     */
    override fun showMetaDataFailedSnackbar(action: OverviewFragment.SnackbarReloadListener) {
        val localCooridnatorMain = binding?.coordinatorMain ?: return
        this.snackbar = Snackbar.make(
            localCooridnatorMain, getString(R.string.metadata_fail_snackbar_message),
            Snackbar.LENGTH_INDEFINITE,
        )

        this.snackbar?.apply {
            view.background = ContextCompat.getDrawable(this@MainActivity, R.drawable.snackbar_rounded)
            view.findViewById<TextView>(R.id.snackbar_text).apply {
                setTextColor(ContextCompat.getColor(this@MainActivity, R.color.white))
                maxLines = 5
            }

            view.findViewById<TextView>(R.id.snackbar_action).apply {
                isAllCaps = false
                typeface = ResourcesCompat.getFont(this@MainActivity, R.font.source_sans_pro_semi_bold)
            }

            setAction(R.string.metadata_fail_snackbar_action, action)

            show()
        }
    }

    /**
     * Only a snackbar that is currently shown gets dismissed.
     */
    override fun hideSnackbar() {
        if (snackbar?.isShown == true) {
            snackbar?.dismiss()
        }
    }

    override fun startFloatingAnimation() {
        binding?.buttonAddReceipt?.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.floating_action_button_alpha,
            ),
        )
    }

    override fun stopFloatingAnimation() {
        binding?.buttonAddReceipt?.clearAnimation()
    }

    override fun setFloatingOnClickListener(clickListener: View.OnClickListener) {
        binding?.buttonAddReceipt?.setOnClickListener(clickListener)
    }

    override fun showFloatingButton() {
        binding?.buttonAddReceipt?.show()
    }

    override fun hideFloatingButton() {
        binding?.buttonAddReceipt?.hide()
    }

    /**
     * Starts OnboardingActivity with CLEAR_TOP and passes hideFingerprint along as an extra, then
     * finishes this activity. After this call, no more code of this activity should depend on its
     * views.
     */
    override fun navigateToLogin(hideFingerprint: Boolean) {
        getKoin().getOrCreateScope(
            "SESSION_SCOPE",
            named("SESSION_SCOPE"),
        )
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("hideFingerprint", hideFingerprint)
        startActivity(intent)

        this.finish()
    }

    /**
     * The container gets an opaque sky_silver background before it becomes visible.
     * showProgressOpacity below does exactly the same.
     */
    override fun showProgress() {
        binding?.progressbarContainer?.apply {
            setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.sky_silver))
            visibility = View.VISIBLE
        }
    }

    override fun showProgressOpacity() {
        showProgress()
    }

    override fun hideProgressOpacity() {
        hideProgress()
    }

    /**
     * Replaces the container's layout params with MATCH_PARENT params and the given margins.
     * Nothing here resets them, so later showProgress calls keep the same margins.
     */
    override fun showProgress(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT,
        ).apply lp@{
            setMargins(marginLeft, marginTop, marginRight, marginBottom)

            binding?.progressbarContainer?.apply {
                layoutParams = this@lp
                requestLayout()
            }
        }
        showProgress()
    }

    override fun hideProgress() {
        binding?.progressbarContainer?.visibility = View.GONE
    }

    /**
     * Reports GONE when there is no binding.
     */
    override fun getProgressVisibility() = binding?.progressbarContainer?.visibility ?: View.GONE

    /**
     * logout with hideFingerprint false runs only when the view model decides that the new online
     * state requires it.
     */
    private fun handleLogoutState(onlineState: OnlineState?) {
        if (viewModel.userNeedsToLogout(onlineState)) {
            logout(hideFingerprint = false)
        }
    }

    /**
     * Uses the activity's current intent, which onNewIntent keeps up to date. The routing runs
     * only when canDoInitNav allows it.
     */
    private fun handleInitialNavigationState(onlineState: OnlineState?) {
        if (viewModel.canDoInitNav(onlineState)) {
            handleInitialNavigation(intent)
        }
    }

    /**
     * While online, uploads restart only after the grace period has passed, so quick repeated
     * updates do not restart them again and again. Offline or a null state cancels all uploads.
     * Either way the visibility of the documents-by-mail item is refreshed.
     */
    private fun handleOnlineState(onlineState: OnlineState?) {
        if (onlineState?.isAppOnline == true) {
            if (viewModel.restartUploadByOnlineStateGracePeriodIsOver()) {
                viewModel.restartAllUploads()
            }
        } else {
            viewModel.cancelAllUploads()
        }
        toggleNavItemDocumentsByMailVisibility()
    }

    /**
     * An existing crash dialog is dismissed before a new one is shown, so they do not stack. A
     * sent-logs state shows the anonymous variant with the ticket number, or an empty string when
     * there is none, or else the regular variant.
     */
    private fun handleCrashState(crashState: CrashState) {
        if (crashState.crashDetectedDialogVisible) {
            crashDetectedDialog?.dismiss()
            showCrashDialog()
        } else {
            crashDetectedDialog?.dismiss()
        }

        if (crashState.logsWereSent == true) {
            if (crashState.anonymousModeActive == true) {
                showAnonymousCrashlogSuccessDialog(crashState.currentSupportTicketNumber ?: "")
            } else {
                showRegularCrashlogSuccessDialog()
            }
        }
    }

    /**
     * The open debug dialog is always dismissed and rebuilt only while the store marks it active.
     * Because of this, an update both refreshes its text and closes it once it is deactivated.
     */
    private fun handleWebhookState(webhookState: WebhookState?) {
        webhooksDebugDialog?.dismiss()
        if (webhookState?.isDialogActive == true) {
            showWebhooksDebugDialog()
        }

        // A deleted document also restarts uploads, but only after the same grace period as the
        // online check.
        if (webhookState?.aDocumentGotDeleted == true) {
            if (viewModel.restartUploadByOnlineStateGracePeriodIsOver()) {
                logOpInfo("W UPL: WORKSERVICE: restartUploads() webhookState?.aDocumentGotDeleted")
                viewModel.restartAllUploads()
            }
        }
    }

    /**
     * Only CrashDialog.SCANNER selects the scanner texts, and a null argument gives the generic
     * texts. Submit opens the crash report detail with the MAIN argument and tells the view model
     * the dialog was closed. Cancel reports the cancellation.
     */
    private fun showCrashDialog(crashDialog: CrashDialog? = null) {
        val title = if (crashDialog == CrashDialog.SCANNER) {
            getString(R.string.crash_report_scanner_dialog_title)
        } else {
            getString(R.string.crash_report_dialog_title)
        }

        val text = if (crashDialog == CrashDialog.SCANNER) {
            getString(R.string.crash_report_scanner_dialog_text)
        } else {
            getString(R.string.crash_report_dialog_text)
        }

        crashDetectedDialog = BuhlDialog.newInstance(
            submitButtonText = getString(R.string.crash_report_dialog_positive_button_title),
            cancelButtonText = getString(R.string.crash_report_dialog_negative_button_title),
            titleText = title,
            messageText = text,
        )
        crashDetectedDialog?.show(supportFragmentManager, null)
        crashDetectedDialog?.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    viewModel.updateCrashDialogCancelled()
                }
                BuhlDialog.BuhlDialogResult.Submit -> {
                    findNavController(R.id.nav_host_fragment).navigateSafe(
                        OverviewNavGraphDirections.actionToCrashReportDetailFragment("MAIN"),
                    )
                    crashDetectedDialog?.dismiss()
                    viewModel.updateCrashDialogClosed()
                }
                else -> Unit
            }
        }
    }

    /**
     * Submit passes the ticket number to the view model to email support. Cancel tells the view
     * model that sending was declined and dismisses the dialog.
     */
    private fun showAnonymousCrashlogSuccessDialog(ticketNumber: String) {
        val title = getString(R.string.logging_popup_send_crash_success_title)
        val text = getString(R.string.logging_popup_send_crash_success_text_anonymous, ticketNumber)
        val submitTitle = getString(R.string.logging_popup_send_success_dismiss_button_title)
        val cancelTitle = getString(R.string.logging_popup_send_success_send_email_button_title)

        val crashReceivedSuccessfullyDialog = BuhlDialog.newInstance(
            submitButtonText = cancelTitle,
            cancelButtonText = submitTitle,
            titleText = title,
            messageText = text,
        )

        crashReceivedSuccessfullyDialog.show(supportFragmentManager, null)
        crashReceivedSuccessfullyDialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    viewModel.anonymousUserCanceledSendingSupportTicketId()
                    crashReceivedSuccessfullyDialog.dismiss()
                }
                BuhlDialog.BuhlDialogResult.Submit -> {
                    viewModel.anonymousUserConfirmedSendingEmailToSupportWithTicketId(ticketNumber)
                }
                else -> {}
            }
        }
    }

    /**
     * Has a single button, and its Cancel result confirms success to the view model before
     * dismissing.
     */
    private fun showRegularCrashlogSuccessDialog() {
        val title = getString(R.string.logging_popup_send_crash_success_title)
        val text = getString(R.string.logging_popup_send_crash_success_text)
        val cancelTitle = getString(R.string.logging_popup_send_success_dismiss_button_title)

        val crashReceivedSuccessfullyDialog = BuhlDialog.newInstance(
            cancelButtonText = cancelTitle,
            titleText = title,
            messageText = text,
        )

        crashReceivedSuccessfullyDialog.show(supportFragmentManager, null)
        crashReceivedSuccessfullyDialog.setOnResult {
            when (it) {
                BuhlDialog.BuhlDialogResult.Cancel -> {
                    viewModel.regularUserConfirmedSendingSuccess()
                    crashReceivedSuccessfullyDialog.dismiss()
                }
                else -> Unit
            }
        }
    }

    /**
     * Returns early when the menu item is missing. A null online state counts as offline and
     * logged out, so the item is hidden.
     */
    private fun toggleNavItemDocumentsByMailVisibility() {
        val menuItem = binding?.navView?.menu?.findItem(R.id.nav_documents_by_mail) ?: return
        // Only show "Documents by mail" while the app is online and the user is logged in
        menuItem.isVisible = store.state.onlineState?.isAppOnline == true && store.state.onlineState?.isUserLoggedIn == true
    }

    /**
     * Stores the time of the last upload restart. The grace-period checks in the online and
     * webhook handlers compare against this value.
     */
    override fun setUploadTimeStamp() {
        viewModel.setLastRestartUpload()
    }

    /**
     * Shows the storage card when the view model asks for it. Tapping its button hides the card
     * and records the dismissal, and otherwise the card stays gone. This runs at creation and
     * again after each successful scanner result.
     */
    private fun handleStorageHint() {
        if (viewModel.showStorageHint) {
            binding?.mainStorageCard?.apply {
                visibility = View.VISIBLE
                button.apply {
                    setOnClickListener {
                        binding?.mainStorageCard?.visibility = View.GONE
                        viewModel.handleStorageHintWasDismissed()
                    }
                }
            }
        } else {
            binding?.mainStorageCard?.visibility = View.GONE
        }
    }
}
