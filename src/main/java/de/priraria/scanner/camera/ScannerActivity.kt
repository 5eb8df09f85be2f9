/*
 * Runs the camera scanning flow. onCreate prepares the WebView data directory and installs a
 * process-wide crash handler that ends the activity with a result. It then initializes native code
 * and ML Kit, lets the view model read the launch intent, and picks a camera API that decides the
 * navigation graph's start fragment. Volume-down and back presses are not acted on here but
 * forwarded as local broadcasts. Callers can show and hide a non-cancelable progress dialog, and a
 * hide request that finds the dialog not yet attached is recorded and completed in onResume.
 */
package de.priraria.scanner.camera

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import com.google.mlkit.common.MlKit
import de.priraria.scanner.camera.fragments.ProgressDialogFragment
import de.priraria.scanner.camera.oldapi.CameraApi
import de.priraria.scanner.camera.oldapi.getCameraApiForUse
import de.priraria.scanner.camera.utils.showAllowingStateLoss
import de.priraria.scanner.core.utils.initNdk
import timber.log.Timber

class ScannerActivity : AppCompatActivity() {

    val viewModel: ScannerViewModel by viewModels()
    private val progressDialogDialog = ProgressDialogFragment().apply {
        isCancelable = false
    }

    private var progressDialogShouldBeDismissed: Boolean = false
    internal lateinit var useCameraApi: CameraApi
    private var previousUncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    private val uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e ->
        finishWithResultException(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState so no fragment state is restored, and the
        // navigation graph below is built fresh on every creation.
        super.onCreate(null)

        handlingMultiprocessWebview()
        // Installed before the later init steps so that an uncaught throwable from them finishes
        // the activity with a result.
        setupDefaultUncaughtExceptionHandler()

        setContentView(R.layout.bsc_activity_scanner)

        Timber.tag("scanner_init").d("Timber is active")

        initNdk()

        initMlKit()

        viewModel.readParams(intent)

        // Runs after setContentView because the navigation setup looks up fragment_container in
        // that layout.
        switchToFittingCamera()
    }

    override fun onResume() {
        super.onResume()

        // Completes a dismissal that hideProgressFragment could not do because the dialog was not
        // attached at that time.
        if (progressDialogShouldBeDismissed && progressDialogDialog.isAdded) {
            progressDialogDialog.dismiss() //must be called on resume
            progressDialogShouldBeDismissed = false
        }
    }

    override fun onDestroy() {
        // Restores the earlier handler only if ours is still installed, so a handler set later by
        // other code is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() === uncaughtExceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousUncaughtExceptionHandler)
        }
        super.onDestroy()
    }

    /**
     * This function receives key events from its host.
     *
     * @param keyCode  The value in event.getKeyCode().
     * @param event Description of the key event.
     *
     * @return If you handled the event, return true. If you want to allow the event to be handled by the next receiver, return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) { //use local_broadcast to communicate with fragment/controller
            // Returning true consumes the key, so the system volume is not changed, and receivers
            // get the key code under KEY_EVENT_EXTRA.
            val keyEventForwardingIntent = Intent(KEY_EVENT_ACTION).apply {
                putExtra(KEY_EVENT_EXTRA, keyCode)
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(keyEventForwardingIntent)
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    override fun onBackPressed() {
        val keyEventForwardingIntent = Intent(KEY_EVENT_ACTION).apply {
            // super.onBackPressed is never called, so the activity does not finish by itself and
            // broadcast receivers decide what back does.
            putExtra(KEY_EVENT_EXTRA, 99999) //a number greater to the max keycode @see KeyEvent.getMaxKeyCode()
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(keyEventForwardingIntent)
    }

    private fun setupDefaultUncaughtExceptionHandler() {
        previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
    }

    private fun finishWithResultException(e: Throwable) {
        // Throwable is Serializable, so the caller gets the exception itself in the extras along
        // with RESULT_CANCELED.
        setResult(
            Activity.RESULT_CANCELED,
            Intent().putExtras(Bundle().apply {
                putSerializable(RESULT_EXCEPTION_KEY, e)
            }))
        finish()
    }

    private fun switchToFittingCamera() {
        // Stored before the graph is set up because setUpNavigationGraph chooses its start
        // destination from this value.
        useCameraApi = getCameraApiForUse(this, intent)
        setUpNavigationGraph()
    }

    private fun handlingMultiprocessWebview() {
        // setDataDirectorySuffix exists from API 28. In a process whose name differs from the
        // package, the suffix gives WebView its own data directory, and an exception from the call
        // is logged instead of stopping startup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            try {
                if (packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            } catch (e: Exception) {
                Timber.tag("scanner_webview").d(e.toString())
            }
        }
    }

    private fun initMlKit() {
        try {
            // A failure is only logged and creation continues.
            MlKit.initialize(applicationContext)
        } catch (e: Exception) {
            Timber.tag("scanner_text").d(e.toString())
        }
    }

    private fun setUpNavigationGraph() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.bsc_camera_nav_graph)

        when (useCameraApi) {
            CameraApi.CAMERA_API1 -> graph.setStartDestination(R.id.bsc_camera_one_fragment)
            // CAMERA_API2 and CAMERA_X share the same start fragment.
            CameraApi.CAMERA_API2, CameraApi.CAMERA_X -> graph.setStartDestination(
                R.id.bsc_camera_x_fragment
            )
        }
        // Assigning the graph makes the controller navigate to the chosen start destination.
        navController.graph = graph
    }

    //show spinner/progress_dialog
    fun showProgressFragment() {
        if (!progressDialogDialog.isAdded) {
            // The state-loss variant lets the dialog be shown even after the activity state has
            // been saved.
            progressDialogDialog.showAllowingStateLoss(supportFragmentManager, "progressDialogDialog")
        }
    }

    //hide spinner/progress_dialog
    fun hideProgressFragment() {
        // Set first so that if the dialog is not attached yet, onResume can still dismiss it
        // later.
        progressDialogShouldBeDismissed = true
        if (progressDialogDialog.isAdded) {
            progressDialogDialog.dismissAllowingStateLoss()
            progressDialogShouldBeDismissed = false
        }
    }
}
