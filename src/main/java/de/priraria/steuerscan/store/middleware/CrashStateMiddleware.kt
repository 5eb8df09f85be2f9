/*
 * Handles crash-report actions in a ReKotlin store. On the initial load it dispatches whether a
 * saved crash report exists. On abort, confirmed success or cancel it deletes the report and the
 * logs and dispatches a reset. On the email confirmation it builds a support email from the
 * current state, opens a mail chooser with the log file attached, then runs the same cleanup. All
 * of these follow-up dispatches are issued before the incoming action is handed to next, and every
 * action, handled or not, is passed on.
 */
package de.priraria.steuerscan.store.middleware

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import de.priraria.common.ICredentialsHelper
import de.priraria.common.logOpInfo
import de.priraria.crashreporter.CrashReportManager
import de.priraria.steuerscan.R
import de.priraria.steuerscan.repository.logging.ILoggingRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.crashlogs.CrashStateActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.rekotlin.DispatchFunction
import org.rekotlin.Middleware

class CrashStateMiddleware(val application: Application, private val crashReportManager: CrashReportManager, private val loggingRepository: ILoggingRepository, private val credentialsHelper: ICredentialsHelper) {

    val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Curried middleware: dispatch and getState are bound once, next once per chain link, and the
     * innermost lambda runs for each dispatched action.
     */
    val crashStateMiddleware: Middleware<AppState> = { dispatch, getState ->
        { next ->
            { action ->
                when (action) {

                    is CrashStateActions.LoadInitialCrashState -> {

                        // True only when anonymous mode is requested and no stored credentials
                        // exist, e.g. useAnonymousMode=true with saved credentials yields false.
                        val userLoggedInPreviously = action.useAnonymousMode && !credentialsHelper.credentialsExist()

                        loadInitialCrashState(userLoggedInPreviously, dispatch)

                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                    is CrashStateActions.CrashSendingWasAborted, is CrashStateActions.RegularUserConfirmedSendingSuccess, is CrashStateActions.UserCanceledSendingSupportTicketId -> {
                        doCleanupAndResetOfCrashlog(dispatch)

                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                    is CrashStateActions.UserConfirmedSendingCrashlogEmail -> {

                        // getState may return null, so every read falls back: comment and device
                        // info become empty strings, while ticket number and membership stay null.
                        val crashState = getState()?.crashState
                        val supportTicketId = crashState?.currentSupportTicketNumber
                        val userMessageOnCrash = crashState?.userCommentOnCrash ?: ""
                        val deviceInfoEmailString = getState()?.deviceInfoState?.deviceInfoString ?: ""
                        // Kept nullable because only an explicit false switches the email to the
                        // no-ticket variant; null behaves like true.
                        val userMembershipLive = getState()?.onlineState?.userCurrentMembershipIsLive

                        sendCrashlogsViaEmail(userMembershipLive, supportTicketId, userMessageOnCrash, deviceInfoEmailString, dispatch)

                        logOpInfo("STORE ACTION: ${action.javaClass.canonicalName}")
                    }
                }

                // Reached for every action, so handled actions still arrive at later middleware
                // and reducers.
                next(action)
            }
        }
    }


    /**
     * Returns null when the repository has no log file or it no longer exists on disk, so the
     * email is sent with a null stream extra. The authority is the package name plus ".provider",
     * which must match a FileProvider declared by the app.
     */
    private fun getLogFileUri(): Uri? {

        val logFile = loggingRepository.logFile

        if (logFile == null || !logFile.exists()) {
            return null
        }

        return FileProvider.getUriForFile(application, application.packageName + ".provider", logFile)
    }

    private fun loadInitialCrashState(userLoggedInPreviously: Boolean, dispatch: DispatchFunction) {
        //load crash report if exists and persists to state
        val hasCrashlog = crashReportManager.hasCrashReport()

        // Only the presence of a report is checked here; its contents are not read.
        dispatch(CrashStateActions.InitialCrashStateLoaded(hasCrashlog, userLoggedInPreviously))
    }

    private fun doCleanupAndResetOfCrashlog(dispatch: DispatchFunction) {
        //Reset state
        crashReportManager.removeCrashReport()
        // Files are removed first and the reset is dispatched afterwards.
        loggingRepository.clearLogs()

        dispatch(CrashStateActions.ResetState())
    }

    /**
     * The subject is the same in both branches. The default receiver gets a body with ticket id,
     * comment and device info. A non-live membership gets another receiver and a body without the
     * ticket id. Cleanup runs right after the chooser is launched, not after any mail is actually
     * sent.
     */
    private fun sendCrashlogsViaEmail(userCurrentMembershipIsLive: Boolean?, supportTicketId: String?, crashComment: String, deviceInfoEmailString: String, dispatch: DispatchFunction) {
        var receivers = arrayOf("support@vendor.example")

        val emailSubject: String = application.getString(R.string.crash_report_user_send_support_ticket_email_subject).format("3.0.0.5087")
        var emailText: String = application.getString(R.string.crash_report_user_send_support_ticket_email_message).format("3.0.0.5087", supportTicketId, crashComment, deviceInfoEmailString)

        // Example: true or null keep the default receiver and the ticket template; only false
        // takes this branch.
        if (userCurrentMembershipIsLive == false) {
            receivers = arrayOf("android-support@vendor.example")

            emailText = application.getString(R.string.crash_report_user_send_support_ticket_email_message_without_ticket).format("3.0.0.5087", crashComment, deviceInfoEmailString)
        }

        startSendMailIntent(receivers, emailSubject, emailText)

        doCleanupAndResetOfCrashlog(dispatch)
    }

    private fun startSendMailIntent(emailReceiver: Array<String>, emailSubject: String, emailText: String) {
        val aEmailIntent = Intent(Intent.ACTION_SEND)
        aEmailIntent.type = "text/plain"
        aEmailIntent.putExtra(Intent.EXTRA_EMAIL, emailReceiver)
        aEmailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        aEmailIntent.putExtra(Intent.EXTRA_TEXT, emailText)
        aEmailIntent.putExtra(Intent.EXTRA_STREAM, getLogFileUri())
        // Lets the chosen mail app read the attached content URI.
        aEmailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        aEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val intent = Intent.createChooser(aEmailIntent, application.getString(R.string.message_to_support_chooser_title))
        // The chooser is started from the Application context, not an Activity, so a new task is
        // required. The flag is added so flags already on the chooser intent are kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }
}
