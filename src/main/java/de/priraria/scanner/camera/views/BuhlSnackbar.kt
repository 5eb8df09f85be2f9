package de.priraria.scanner.camera.views

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import de.priraria.scanner.camera.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A class representing a BuhlSnackbar. Only one internal snackbar is held.
 *
 * @param context the context of the hosting activity
 * @param parentView the parent view on which this view should be attached.
 * @property snackbarMessage the text that is displayed inside the snackbar.
 */
class BuhlSnackbar(val context: Context, val parentView: View) {
    private var snackbar: Snackbar? = createSnackbar()
    var snackbarMessage = ""
    private var lastTimeShown: Long = 0
    private var showJob: Job? = null

    /**
     * Update the [lastTimeShown] field when a Snackbar was shown.
     *
     * Useful, if you have to show a snackbar programmatically outside of [setTextAndShow]
     */
    internal final fun updateLastTimeShown() {
        lastTimeShown = System.currentTimeMillis()
    }

    private fun getLeftoverShownTime(): Long {
        // Minimum visibility is 3000 ms. If the text was shown 1200 ms ago, this waits 1800 ms.
        // With lastTimeShown at 0 the elapsed time is huge, so the result is 0.
        val leftoverTime = 3000 - (System.currentTimeMillis() - lastTimeShown)
        // Already was shown longer than 3 seconds, no need to wait!
        return if (leftoverTime <= 0) 0 else leftoverTime
    }

    private fun createSnackbar(): Snackbar {
        // LENGTH_INDEFINITE keeps it visible until dismissed; automatic dismissal happens only
        // through displayTime.
        val snackbar = Snackbar.make(parentView, "", Snackbar.LENGTH_INDEFINITE)
        snackbar.view.background =
            ContextCompat.getDrawable(
                context,
                R.drawable.bsc_snackbar_rounded
            )
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.apply {
            maxLines = 5
        }
        return snackbar
    }

    /**
     * Sets the [snackbar] if the snackbar is null.
     *
     * It is usually null if you have called [resetSnackbar] before.
     */
    fun setSnackbar() {
        // Rebuilds the snackbar on the same parentView after resetSnackbar.
        if (snackbar == null) snackbar = createSnackbar()
    }

    /**
     * Dismiss the shown [snackbar] if any and reset it by setting it to null.
     *
     * Use this e.g. when [parentView] is no longer visible.
     */
    fun resetSnackbar() {
        snackbar?.dismiss()
        // Clearing snackbarMessage lets showSnackbarIfTextIsEmpty show text again later.
        reset()
        snackbar = null
    }

    /**
     * Sets the given [message] as the new text of the [snackbar] and shows the snackbar if not
     * already shown. If the snackbar is shown, the last shown time is checked so that the text is
     * only replaced after the current one was visible for at least 3 seconds.
     *
     * @param message the text or title that should be displayed
     * @param delay Delay time in ms before snackbar should be displayed. Useful, if multiple snackbars should be shown close to each other without overlapping.
     * @param displayTime The time in ms the snackbar will be shown. If not provided, the snackbar will not be dismissed automatically.
     */
    suspend fun setTextAndShow(message: String, delay: Long = 0, displayTime: Long? = null) =
        withContext(Dispatchers.IO) {
            // Cancelling stops a pending delayed show as well as a pending auto-dismiss from an
            // earlier call.
            if (showJob?.isActive == true && snackbarMessage != message) {
                // The same message should be shown again. No reason to interrupt current delay.
                // Or use case where we would write verbose text inside snackbar
                showJob?.cancel()
            }
            snackbarMessage = message
            // When the snackbar is null, only snackbarMessage changes and nothing is displayed.
            when (snackbar?.isShown) {
                true -> {
                    val leftoverShownTime = getLeftoverShownTime()
                    // A visible text is replaced only after it has had its 3 seconds.
                    delay(leftoverShownTime)
                    withContext(Dispatchers.Main) {
                        snackbar?.setText(message)
                    }
                    updateLastTimeShown()
                }
                false -> {
                    withContext(Dispatchers.Main) {
                        snackbar?.setText(message)
                    }
                    // withContext waits for this child, so the caller stays suspended through the
                    // delay and any displayTime.
                    showJob = launch {
                        delay(delay)
                        snackbar?.show()
                        updateLastTimeShown()
                        if (displayTime != null) {
                            delay(displayTime)
                            snackbar?.dismiss()
                            // Zeroing lets the next text replace this one without waiting.
                            lastTimeShown = 0
                        }
                    }
                }
                null -> Unit
            }
        }

    /**
     * Shows the [snackbar] with the given [message] if [snackbarMessage] is empty.
     * @param message the text or title that should be displayed
     * @param delay Delay time in ms before snackbar should be displayed. Useful, if multiple snackbars should be shown close to each other without overlapping.
     * @param displayTime The time in ms the snackbar will be shown. If not provided, the snackbar will not be dismissed automatically.
     */
    suspend fun showSnackbarIfTextIsEmpty(
        message: String, delay: Long = 0, displayTime: Long? = null
    ) {
        withContext(Dispatchers.IO) {
            if (snackbarMessage.isEmpty()) {
                setTextAndShow(message, delay, displayTime)
            }
        }
    }

    /**
     * Dismiss the shown snackbar and reset the [snackbarMessage].
     */
    fun dismiss() {
        // Cancel before dismissing so a delayed show cannot bring the snackbar back afterwards.
        showJob?.cancel()
        snackbar?.dismiss()
        reset()
    }

    /**
     * Dismiss the shown snackbar and reset the [snackbarMessage].
     *
     * Do nothing, if other message is currently shown.
     * @param message: If not null: Specify the message which should be currently be shown inside the snackbar.
     *                 If set to null, then any snackbar will be dismissed.
     *
     * @return true if snackbar was dismissed
     */
    suspend fun dismissOnlyIfShown(message: String?): Boolean {
        val sb = snackbar
        // Returns false at once if there is no snackbar, it is not visible, or it shows a
        // different message.
        if (sb == null || !sb.isShown || (message != null && snackbarMessage != message)) return false
        showJob?.cancel()
        val leftoverShownTime = getLeftoverShownTime()
        // Dismissal also respects the 3 second minimum, so this can suspend up to 3000 ms.
        delay(leftoverShownTime)
        snackbar?.dismiss()
        reset()
        return true
    }

    private fun reset() {
        snackbarMessage = ""
        lastTimeShown = 0
    }

    companion object {
        /**
         * Create a snackbar for camera modes suggestion to use function in BuhlCamera.
         * The snackbar is centered inside [parentView].
         *
         * @param message The text to be shown via Snackbar
         * @param parentView The view (Or its superclasses like CoordinatorLayout or FrameLayout) the snackbar will get attatched to
         * @return the new created snackbar
         */
        fun createCameraModeSnackbar(
            context: Context,
            message: String, parentView: View
        ): Snackbar {
            val modeColor = R.color.bsc_key_color
            // Gesture hint colored
            val text = SpannableString(message)
            // The colored range starts at index 22, so message must be at least 22 characters or
            // setSpan throws.
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, modeColor)),
                22,
                message.length,
                0
            )
            // The cast below requires the snackbar's parent to supply FrameLayout.LayoutParams;
            // other parent layouts throw ClassCastException.
            val snackbar = Snackbar.make(parentView, text, Snackbar.LENGTH_LONG)
            (snackbar.view.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                // Assigning the params back makes the view apply the new gravity and width.
                snackbar.view.layoutParams = this
            }
            snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.textAlignment =
                View.TEXT_ALIGNMENT_CENTER

            snackbar.view.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bsc_snackbar_round
                )

            return snackbar
        }
    }
}
