/*
 * Shows a dialog that collects a six-character PIN in six one-character fields and reports the
 * user's choice through onResult. Texts and an optional starting lockout arrive in the arguments
 * bundle built by newInstance. onCreate reads them and onViewCreated applies them. Per-field text
 * watchers and key listeners move focus between fields and call back into validatePinChange, which
 * enables submit only when every field holds one character. wrongPinWasEntered clears the fields
 * and, for a positive wait, disables input behind a one-second countdown that lockTimer holds
 * until onDismiss cancels it.
 */
package de.priraria.steuerscan.ui.controls

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import de.priraria.common.extensions.hideKeyboard
import de.priraria.common.extensions.showKeyboard
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.DialogBuhlPinBinding
import de.priraria.steuerscan.tools.StringHelper
import de.priraria.steuerscan.ui.controls.helper.BuhlBinKeyListener
import de.priraria.steuerscan.ui.controls.helper.BuhlPinTextWatcher

class BuhlPinDialog : DialogFragment(), IBuhlPinDialog, View.OnClickListener {

    /**
     * Cancel comes from the cancel button and from onCancel, Submit from the submit button, Hint
     * from the hint button.
     */
    enum class BuhlDialogResult {
        Cancel,
        Submit,
        Hint,
    }

    lateinit var binding: DialogBuhlPinBinding

    private var submitButtonText: String? = null
    private var cancelButtonText: String? = null
    private var titleText: String? = null
    private var messageText: String? = null
    private var hintText: String? = null
    /**
     * Seconds of lockout applied once the view exists; 0 means the dialog opens unlocked.
     */
    private var waitingSecondsParam = 0
    /**
     * Empty until onViewCreated fills it, so anything iterating it earlier does nothing.
     */
    private var pinEts: Array<EditText> = arrayOf()
    /**
     * Kept so onDismiss can stop the countdown; it holds the timer from the most recent lockSubmit
     * call.
     */
    private var lockTimer: CountDownTimer? = null

    /**
     * Created once in setupTextWatcher and kept as fields so the same instances can be detached
     * and reattached around programmatic edits.
     */
    private lateinit var textWatcherPin1: BuhlPinTextWatcher
    private lateinit var textWatcherPin2: BuhlPinTextWatcher
    private lateinit var textWatcherPin3: BuhlPinTextWatcher
    private lateinit var textWatcherPin4: BuhlPinTextWatcher
    private lateinit var textWatcherPin5: BuhlPinTextWatcher
    private lateinit var textWatcherPin6: BuhlPinTextWatcher

    /**
     * Joins the fields in pinEts order, so empty fields simply drop out; fields
     * "1","2","3","4","5","6" give "123456".
     */
    val enteredPin: String
        get() = pinEts.joinToString("") { it.text.toString() }.trim()

    /**
     * Reads the binding, so it throws if accessed before onCreateView has run.
     */
    val no2FACodeFor30Days: Boolean
        get() = binding.cbDialog30DaysNo2faCode.isChecked

    var onResult: ((BuhlDialogResult) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the window title; the layout supplies its own title view.
        setStyle(STYLE_NO_TITLE, 0)
        // Missing keys leave the fields null or 0, so the layout's own texts stay in place.
        arguments?.let {
            submitButtonText = it.getString(EXTRA_SUBMIT_BUTTON_TEXT)
            cancelButtonText = it.getString(EXTRA_CANCEL_BUTTON_TEXT)
            titleText = it.getString(EXTRA_TITLE_TEXT)
            messageText = it.getString(EXTRA_MESSAGE_TEXT)
            hintText = it.getString(EXTRA_HINT_TEXT)
            waitingSecondsParam = it.getInt(EXTRA_WAIT_SECONDS, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Outside taps no longer cancel the dialog, but a back press still reaches onCancel.
        dialog?.setCanceledOnTouchOutside(false)
        binding = DialogBuhlPinBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: index i is the i-th PIN character in both enteredPin and pastePin.
        pinEts = arrayOf(
            binding.etDialogPin1,
            binding.etDialogPin2,
            binding.etDialogPin3,
            binding.etDialogPin4,
            binding.etDialogPin5,
            binding.etDialogPin6,
        )

        binding.hintButton.setOnClickListener(this)
        binding.btnDialogPinCancel.setOnClickListener(this)
        binding.btnDialogPinSubmit.setOnClickListener(this)

        titleText?.let { binding.dialogTitle.setText(it) }

        messageText?.let {
            binding.dialogMessage.setText(StringHelper.fromHtml(it))
        }

        submitButtonText?.let { binding.btnDialogPinSubmit.setText(it) }
        cancelButtonText?.let { binding.btnDialogPinCancel.setText(it) }
        hintText?.let { binding.hintButton.setText(it) }

        // The watchers must exist before wrongPinWasEntered runs below, because clearPin detaches
        // and reattaches them.
        setupTextWatcher()

        // request focus and show soft keyboard
        binding.etDialogPin1.requestFocus()
        context?.showKeyboard(binding.etDialogPin1)

        // A positive wait from the arguments opens the dialog already cleared and locked, with the
        // wrong-PIN message showing.
        if (waitingSecondsParam > 0) {
            wrongPinWasEntered(waitingSecondsParam)
        }
    }

    /**
     * A field passes only with exactly one character, so empty fields fail.
     */
    private fun allPinFieldsAreFilled(): Boolean = pinEts.all { it.text.length == 1 }

    /**
     * The wrong-PIN message is hidden once all six fields are filled, and it is not shown again
     * when fields are emptied.
     */
    override fun validatePinChange() {
        val allFilled = allPinFieldsAreFilled()
        binding.btnDialogPinSubmit.isEnabled = allFilled
        if (allFilled)
            binding.tvDialogPinWrong.visibility = View.GONE
    }

    override fun wrongPinWasEntered(waitingSeconds: Int) {
        binding.tvDialogPinWrong.visibility = View.VISIBLE
        context?.showKeyboard(binding.etDialogPin1)

        clearPin()

        // With a wait of 0 the plain message is set here; with a positive wait the countdown ticks
        // set the text instead.
        if (waitingSeconds == 0) {
            binding.tvDialogPinWrong.text = getString(R.string.dialog_2fa_enter_text_wrong)
        } else {
            lockSubmit(waitingSeconds)
        }
    }

    /**
     * The watchers are detached so that emptying each field does not trigger focus jumps or
     * validation. For the same reason, submit is disabled explicitly here.
     */
    private fun clearPin() {
        removeTextWatcher()
        pinEts.forEach { it.setText("") }
        binding.btnDialogPinSubmit.isEnabled = false
        binding.etDialogPin1.requestFocus()
        addTextWatcher()
    }

    private fun lockSubmit(waitingSeconds: Int) {
        enablePinInput(false)
        // For example, 30 seconds becomes 30000 ms with a tick every 1000 ms. Each tick shows
        // millisUntilFinished / 1000, the remaining whole seconds rounded down.
        lockTimer = object : CountDownTimer(waitingSeconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                when {
                    // The last tick, at or below one second, restores input up to a second before
                    // onFinish runs.
                    millisUntilFinished <= 1000L -> {
                        binding.tvDialogPinWrong.text = getString(R.string.dialog_2fa_enter_text_wrong)
                        enablePinInput(true)
                        validatePinChange()
                    }
                    else -> binding.tvDialogPinWrong.text = getString(R.string.dialog_2fa_enter_text_wrong_wait, millisUntilFinished / 1000)
                }
            }

            override fun onFinish() {
                // The fields are restored only if they are still disabled, so nothing repeats when
                // the final tick has already re-enabled them.
                val found = pinEts.firstOrNull()?.isEnabled == false
                if (found) {
                    binding.tvDialogPinWrong.text = getString(R.string.dialog_2fa_enter_text_wrong)
                    enablePinInput(true)
                    validatePinChange()
                }
            }
        }.start()
    }

    /**
     * If context is null, the fields keep their state and background, but focus still moves to the
     * first field.
     */
    private fun enablePinInput(isEnabled: Boolean) {
        context?.let { context ->
            val border = if (isEnabled) {
                context.showKeyboard(binding.etDialogPin1)
                ContextCompat.getDrawable(context, R.drawable.buhl_edittext_border)
            } else {
                ContextCompat.getDrawable(context, R.drawable.buhl_edittext_border_disabled)
            }
            pinEts.onEach {
                it.isEnabled = isEnabled
                it.background = border
            }
        }
        binding.etDialogPin1.requestFocus()
    }

    /**
     * Each watcher gets its own field and the next one; the sixth gets null because no field
     * follows it.
     */
    private fun setupTextWatcher() {
        textWatcherPin1 = BuhlPinTextWatcher(this, binding.etDialogPin1, binding.etDialogPin2)
        textWatcherPin2 = BuhlPinTextWatcher(this, binding.etDialogPin2, binding.etDialogPin3)
        textWatcherPin3 = BuhlPinTextWatcher(this, binding.etDialogPin3, binding.etDialogPin4)
        textWatcherPin4 = BuhlPinTextWatcher(this, binding.etDialogPin4, binding.etDialogPin5)
        textWatcherPin5 = BuhlPinTextWatcher(this, binding.etDialogPin5, binding.etDialogPin6)
        textWatcherPin6 = BuhlPinTextWatcher(this, binding.etDialogPin6, null)

        addTextWatcher()

        // The key listeners sit on fields two to six, each pointing back to the previous field;
        // the first field has none.
        binding.etDialogPin2.setOnKeyListener(BuhlBinKeyListener(binding.etDialogPin1))
        binding.etDialogPin3.setOnKeyListener(BuhlBinKeyListener(binding.etDialogPin2))
        binding.etDialogPin4.setOnKeyListener(BuhlBinKeyListener(binding.etDialogPin3))
        binding.etDialogPin5.setOnKeyListener(BuhlBinKeyListener(binding.etDialogPin4))
        binding.etDialogPin6.setOnKeyListener(BuhlBinKeyListener(binding.etDialogPin5))
    }

    /**
     * The same instances are added here that removeTextWatcher removes, so repeated clear or paste
     * cycles never stack duplicate listeners.
     */
    private fun addTextWatcher() {
        binding.etDialogPin1.addTextChangedListener(textWatcherPin1)
        binding.etDialogPin2.addTextChangedListener(textWatcherPin2)
        binding.etDialogPin3.addTextChangedListener(textWatcherPin3)
        binding.etDialogPin4.addTextChangedListener(textWatcherPin4)
        binding.etDialogPin5.addTextChangedListener(textWatcherPin5)
        binding.etDialogPin6.addTextChangedListener(textWatcherPin6)
    }

    private fun removeTextWatcher() {
        binding.etDialogPin1.removeTextChangedListener(textWatcherPin1)
        binding.etDialogPin2.removeTextChangedListener(textWatcherPin2)
        binding.etDialogPin3.removeTextChangedListener(textWatcherPin3)
        binding.etDialogPin4.removeTextChangedListener(textWatcherPin4)
        binding.etDialogPin5.removeTextChangedListener(textWatcherPin5)
        binding.etDialogPin6.removeTextChangedListener(textWatcherPin6)
    }

    /**
     * Only input of exactly six characters is taken; any other length leaves the fields unchanged.
     * The watchers are detached while each field receives its character.
     */
    override fun pastePin(pin: CharSequence) {
        if (pin.length == 6) {
            removeTextWatcher()
            pinEts.onEachIndexed { index, editText ->
                editText.setText(pin[index].toString())
            }
            addTextWatcher()
        }
    }

    /**
     * Submit does not dismiss, so the dialog stays open for wrongPinWasEntered or for the receiver
     * to dismiss it. Cancel and Hint report their result first and then dismiss.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_dialog_pin_cancel -> {
                context?.hideKeyboard(v)
                onResult?.invoke(BuhlDialogResult.Cancel)
                dismiss()
            }
            R.id.btn_dialog_pin_submit -> {
                context?.hideKeyboard(v)
                onResult?.invoke(BuhlDialogResult.Submit)
            }
            R.id.hintButton -> {
                context?.hideKeyboard(v)
                onResult?.invoke(BuhlDialogResult.Hint)
                dismiss()
            }
        }
    }

    /**
     * Covers cancellation that does not go through the cancel button, such as a back press.
     */
    override fun onCancel(dialog: DialogInterface) {
        onResult?.invoke(BuhlDialogResult.Cancel)
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops pending ticks so they do not update views after the dialog is gone.
        lockTimer?.cancel()
        super.onDismiss(dialog)
    }

    companion object {
        const val EXTRA_TITLE_TEXT = "title_text"
        const val EXTRA_MESSAGE_TEXT = "message_text"
        const val EXTRA_HINT_TEXT = "hint_text"
        const val EXTRA_SUBMIT_BUTTON_TEXT = "submit_button_text"
        const val EXTRA_CANCEL_BUTTON_TEXT = "cancel_button_text"
        const val EXTRA_WAIT_SECONDS = "waiting_seconds"

        /**
         * All texts are required here, and waitingSeconds defaults to 0, which gives an unlocked
         * dialog.
         */
        fun newInstance(
            titleText: String,
            messageText: String,
            hintText: String,
            submitButtonText: String,
            cancelButtonText: String,
            waitingSeconds: Int = 0,
        ): BuhlPinDialog {
            val dialog = BuhlPinDialog()
            dialog.arguments = bundleOf(
                EXTRA_TITLE_TEXT to titleText,
                EXTRA_MESSAGE_TEXT to messageText,
                EXTRA_SUBMIT_BUTTON_TEXT to submitButtonText,
                EXTRA_CANCEL_BUTTON_TEXT to cancelButtonText,
                EXTRA_HINT_TEXT to hintText,
                EXTRA_WAIT_SECONDS to waitingSeconds,
            )
            return dialog
        }
    }
}
