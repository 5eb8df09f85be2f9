/*
 * Drives the fingerprint prompt's views and reports the outcome of a FingerprintManagerCompat
 * authentication to a Callback. startListening starts a scan with a fresh CancellationSignal, and
 * the manager then calls back into this object. Each callback recolours the icon and error text.
 * Errors, help messages and failed scans go through showError, which queues resetErrorTextRunnable
 * to restore the idle look after 3 s. Success and error results reach the Callback only after a
 * delay, so the user sees the new state first. The firstLoadDone and selfCancelled flags decide
 * which errors are shown at all.
 */
package de.priraria.steuerscan.ui.fingerprint

import android.content.Context
import android.content.res.ColorStateList
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.priraria.steuerscan.R

/**
 * Top-level and shared by every controller: holds the empty callback that destroy most recently
 * passed to authenticate.
 */
var emptyAuthenticationCallback: FingerprintManagerCompat.AuthenticationCallback? = null

class FingerprintController(
    private var fingerprintManager: FingerprintManagerCompat,
    private val callback: Callback,
    private val title: TextView,
    private val subtitle: TextView,
    private val errorText: TextView,
    private val icon: FloatingActionButton,
    private val cancelButton: Button
) : FingerprintManagerCompat.AuthenticationCallback() {

    companion object {
        /**
         * How long an error state stays on screen before the reset runnable restores the idle
         * look; the same delay is applied before callback.onError.
         */
        private const val ERROR_TIMEOUT_MILLIS = 3_000L
        private const val SUCCESS_DELAY_MILLIS = 1_300L
        /**
         * Compared against the error and help ids passed to showError and onAuthenticationError.
         */
        private const val FINGERPRINT_ERROR_LOCKOUT = 7
        private const val FINGERPRINT_ERROR_LOCKOUT_PERMANENT = 9
    }

    /**
     * Taken from errorText, so no separate Context reference is kept.
     */
    private val context: Context
        get() = errorText.context

    private val errorTimeout: Long
        get() = ERROR_TIMEOUT_MILLIS

    private val successTimeout: Long
        get() = SUCCESS_DELAY_MILLIS

    /**
     * Non-null only between startListening and stopListening.
     */
    private var cancellationSignal: CancellationSignal? = null
    /**
     * False until the first onAuthenticationError arrives; that first error is swallowed without
     * any UI change.
     */
    private var firstLoadDone = false
    /**
     * Set just before this controller cancels its own scan, so the error raised by that
     * cancellation is ignored.
     */
    private var selfCancelled = false

    interface Callback {
        fun onAuthenticated()

        fun onError(errMsgId: Int)
    }

    /**
     * Restores the idle prompt: blue hint text, the touch icon on the key colour, and the icon
     * made visible again after a permanent lockout hid it.
     */
    private val resetErrorTextRunnable: Runnable = Runnable {
        errorText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.buhl_blue
            )
        )
        errorText.text = context.getString(R.string.touch_sensor)
        icon.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                icon.context,
                R.color.key_color
            )
        )
        icon.setImageResource(R.drawable.ic_touchid_l)
        icon.show()
        // Also replaces the manager with a new one built from the current context.
        fingerprintManager = FingerprintManagerCompat.from(context)
    }

    init {
        // Posted rather than run directly, so the views show the idle state once the view's
        // message queue runs it.
        errorText.post(resetErrorTextRunnable)
    }

    private fun isFingerprintAuthAvailable(): Boolean {
        return fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    }

    // Start listening for fingerprint events
    fun startListening(cryptoObject: FingerprintManagerCompat.CryptoObject) {
        // Without sensor hardware or enrolled fingerprints, no scan starts and no callback will
        // ever fire.
        if (!isFingerprintAuthAvailable()) {
            return
        }

        cancellationSignal = CancellationSignal()
        selfCancelled = false
        // Flags 0 and a null handler; this controller receives all result callbacks.
        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, this, null)
    }

    fun stopListening() {
        // Does nothing if no scan is running; the flag is raised before cancel() so the resulting
        // error callback is filtered out.
        cancellationSignal?.apply {
            selfCancelled = true
            cancel()
            cancellationSignal = null
        }
    }

    private fun showError(text: CharSequence?, errorCode: Int) {
        icon.setImageResource(R.drawable.ic_schliessen_s)
        icon.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                icon.context,
                R.color.red
            )
        )
        // For example, code 7 replaces the system text with the app's temporary-lockout string;
        // code 0 from onAuthenticationFailed keeps the given text.
        if (errorCode == FINGERPRINT_ERROR_LOCKOUT) {
            errorText.text = context.getString(R.string.fingerprint_not_recognized_lockout_temp)
        } else {
            errorText.text = text
        }
        errorText.setTextColor(
            ContextCompat.getColor(
                errorText.context, R.color.red
            )
        )
        // Removing first keeps only one reset pending, so repeated errors each get the full 3 s on
        // screen.
        errorText.removeCallbacks(resetErrorTextRunnable)
        errorText.postDelayed(
            resetErrorTextRunnable,
            errorTimeout
        )
        // After a permanent lockout, the icon stays hidden until the queued reset shows it again.
        if (errorCode == FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
            icon.hide()
        } else {
            icon.show()
        }
    }

    override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
        if (firstLoadDone && !selfCancelled) {
            showError(errString, errMsgId)
            // Both lockout codes reach the callback as -1; for example, 7 or 9 becomes -1, while
            // any other id such as 5 passes through unchanged, 3 s later.
            icon.postDelayed({ callback.onError(if (errMsgId == FINGERPRINT_ERROR_LOCKOUT || errMsgId == FINGERPRINT_ERROR_LOCKOUT_PERMANENT) -1 else errMsgId) }, errorTimeout)
        }
        firstLoadDone = true
    }

    override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
        // Drops a reset still pending from an earlier error, so it cannot overwrite the success
        // text.
        errorText.removeCallbacks(resetErrorTextRunnable)
        icon.setImageResource(R.drawable.ic_bestaetigung_xs)
        icon.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                icon.context,
                R.color.key_color
            )
        )
        errorText.setTextColor(
            ContextCompat.getColor(
                errorText.context, R.color.buhl_blue
            )
        )
        errorText.text = errorText.context.getString(R.string.fingerprint_recognized)
        // The callback waits 1.3 s so the confirmation icon and text stay visible first.
        icon.postDelayed(
            { callback.onAuthenticated() },
            successTimeout
        )
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
        // Help ids go through the same lockout comparisons as error ids.
        showError(helpString, helpMsgId)
    }

    override fun onAuthenticationFailed() {
        // Code 0 matches neither lockout branch, so only the generic not-recognised text is shown.
        showError(errorText.context.getString(R.string.fingerprint_not_recognized), 0)
    }

    fun setTitle(title: String) {
        this.title.text = title
        this.title.typeface = ResourcesCompat.getFont(
            context,
            R.font.exo2_medium
        )
    }

    fun setSubtitle(subtitle: String) {
        this.subtitle.text = subtitle
    }

    fun setCancelText(string: String?) {
        cancelButton.text = string
    }

    /**
     * Hooks that let tests set or read the private scan state directly.
     */
    fun testSetCancellationSignal(cancellationSignal: CancellationSignal?) {
        this.cancellationSignal = cancellationSignal
    }

    fun testGetSelfCancelled(): Boolean {
        return selfCancelled
    }

    fun testSetSelfCancelled(value: Boolean) {
        this.selfCancelled = value
    }

    fun destroy() {
        // Starts a scan with no crypto object and no cancellation signal, routed to an empty
        // callback, and stores that callback in the top-level variable.
        emptyAuthenticationCallback = FakeEmptyAuthCallback()
        emptyAuthenticationCallback?.let {
            fingerprintManager.authenticate(null, 0, null, it, null)
            it.onAuthenticationFailed()
        }
    }

    class FakeEmptyAuthCallback : FingerprintManagerCompat.AuthenticationCallback()

    fun testSetFirstLoadDone(isDone: Boolean) {
        firstLoadDone = isDone
    }
}
