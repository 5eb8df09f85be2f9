package de.priraria.steuerscan.ui.controls

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.DialogBuhlBinding
import de.priraria.steuerscan.tools.StringHelper

/**
 * Common Buhl Dialog with:
 * <ul>
 * <li>Cancel/Submit buttons.</li>
 * <li>Dialog kind for different dialogs (default TextOnly):</li>
 * <li>`TextOnly`: dialog with a cancel button and a submit button/text.</li>
 * <li>`TextWithCheckbox`: dialog with a cancel button and submit button/text and a Checkbox.</li>
 * <li>`RadioItemList`: dialog with a list of radio buttons and a cancel and a submit button.</li>
 * <li>`CountDown`: dialog with a count down text</li>
 * </ul>
 *
 * It will call the provided result callback with either `BuhlDialogResult.Cancel` or `BuhlDialogResult.Submit` when the user tapped
 * the respective buttons.
 *
 * For a DialogKind.CountDown Buhl Dialog use the provided method `newCountDownInstance()` to create the dialog an provide at least
 * the mandatory parameters `messageTextResource` and `countDownSeconds` (number of seconds to count down).
 * If the message text resource references a string value that includes a placeholde `%d` the remaining seconds as number will be
 * stored inside this.
 *
 * This needs:
 * <ul>
 * <li>`submitButtonText`: Optional submit button text
 * <li>`cancelButtonText`: Optional cancel button text
 * <li>`titleText`: Optional dialog title
 * <li>`messageText`: Optional dialog message
 * <li>`showSubmitButton`: Show the submit button (Boolean, defaults to true)
 * <li>`showCancelButton`: Shows the cancel button (Boolean, defaults to true)
 * <li>`useVerticalButtons`: Show the buttons vertically (Boolean, defaults to false)
 * <li>`dialogKind`: The dialog Kind (see above)
 * <li>`checkBoxText`: The check box text, only needed for dialog kind `TextWithCheckbox`
 * <li>`radioItems`: All the radio items, only needed for dialog kind `RadioItemList`
 * <li>`radioItemSelected`: The index of the selected radio item, only needed for dialog kind `RadioItemList`
 * <li>`messageTextResource`: The message text resource, only needed for dialog kind `CountDown`
 * <li>`countDownSeconds`: The number of seconds for countdown dialogs
 * </ul>
 */
class BuhlDialog : DialogFragment(), View.OnClickListener {
    /**
     * Cancel comes from the cancel button or from back press. Submit comes only from the submit
     * button.
     */
    enum class BuhlDialogResult {
        Cancel, Submit
    }

    // Defines the kind of dialog we need
    private var dialogKind = DialogKind.TextOnly

    // The Submit button text
    private var submitButtonText: String? = null

    // The Cancel button text
    private var cancelButtonText: String? = null

    // The title text
    private var titleText: String? = null

    // The message text
    private var messageText: String? = null

    // Shows/Hides the submit button
    private var showSubmitButton: Boolean = true

    // Shows/Hides the cancel button
    private var showCancelButton: Boolean = true

    // The check box text, only needed for dialog kind TextWithCheckbox
    private var checkBoxText: String? = null

    // The radio items, only needed for dialog kind RadioItemList
    private var radioItems: Array<String>? = null

    // The selected radio item, only needed for dialog kind RadioItemList
    private var radioItemSelected = -1

    // The message text resource, only needed for dialog kind CountDown
    private var messageTextResourceId: Int = -1

    // Defines if buttons are to be shown vertically
    private var useVerticalButtons: Boolean = false

    // The number of seconds for countdown dialogs
    private var countDownSeconds: Int = 0

    // The handler for dialog result
    var onResult: ((BuhlDialogResult) -> Unit)? = null

    // The callers' form of setting the handler
    @JvmName("setOnResultHandler")
    fun setOnResult(handler: (BuhlDialogResult) -> Unit) { onResult = handler }

    /**
     * Assigned in onCreateView; any access before that throws.
     */
    lateinit var binding: DialogBuhlBinding
        private set

    // The countdown timer if needed
    var countDownTimer: CountDownTimer? = null

    companion object {
        const val EXTRA_DIALOG_KIND = "dialog_kind";
        const val EXTRA_TITLE_TEXT = "title_text";
        const val EXTRA_MESSAGE_TEXT = "message_text";
        const val EXTRA_MESSAGE_RESOURCE = "message_resource";
        const val EXTRA_SUBMIT_BUTTON_TEXT = "submit_button_text";
        const val EXTRA_CANCEL_BUTTON_TEXT = "cancel_button_text";
        const val EXTRA_SHOW_SUBMIT_BUTTON = "show_submit_button";
        const val EXTRA_SHOW_CANCEL_BUTTON = "show_cancel_button";
        const val EXTRA_CHECKBOX_TEXT = "checkbox_text";
        const val EXTRA_RADIO_ITEMS = "radio_item";
        const val EXTRA_RADIO_ITEM_SELECTED = "radio_item_selected";
        const val EXTRA_USE_VERTICAL_BUTTONS = "use_vertical_buttons";
        const val EXTRA_COUNTDOWN_SECONDS = "count_down_seconds";

        /**
         * Enum for the different kinds of dialogs
         */
        enum class DialogKind {
            TextOnly,
            TextWithCheckbox,
            RadioItemList,
            CountDown
        }

        /**
         * @param titleText text for the title (defaults to null)
         * @param cancelButtonText text for the cancel button (defaults to null)
         * @param submitButtonText text for the submit button (defaults to null)
         * @param messageText text for the message body (defaults to null)
         * @param showSubmitButton true to show the submit button (defaults to true)
         * @param showCancelButton true to show the cancel button (defaults to true)
         * @param useVerticalButtons true if the buttons must be shown vertically, false to show them horizontally (defaults to false)
         */
        fun newInstance(
            submitButtonText: String? = null,
            cancelButtonText: String? = null,
            titleText: String? = null,
            messageText: String? = null,
            showSubmitButton: Boolean = true,
            showCancelButton: Boolean = true,
            useVerticalButtons: Boolean = false,
        ): BuhlDialog {
            val fragment = BuhlDialog()
            val args = Bundle()
            // Null values are not stored, so the key is absent and getString falls back to null in
            // onCreate.
            submitButtonText?.let {
                args.putString(EXTRA_SUBMIT_BUTTON_TEXT, submitButtonText)
            }
            cancelButtonText?.let {
                args.putString(EXTRA_CANCEL_BUTTON_TEXT, cancelButtonText)
            }
            titleText?.let {
                args.putString(EXTRA_TITLE_TEXT, titleText)
            }
            messageText?.let {
                args.putString(EXTRA_MESSAGE_TEXT, messageText)
            }
            args.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, showSubmitButton)
            args.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, showCancelButton)
            // This factory always builds a TextOnly dialog.
            args.putSerializable(EXTRA_DIALOG_KIND, DialogKind.TextOnly)
            args.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, useVerticalButtons)
            fragment.arguments = args
            return fragment
        }

        /**
         * Use the countdown Dialog for a message that shows the remaining seconds of a countdown.
         *
         * @param titleText text for the title
         * @param messageTextResource resource id for the message text. When a string resource with a `%d` is selected, this placeholder can
         * be replaced by the number of remaining seconds.
         * @param countDownSeconds number of seconds to count down
         */
        fun newCountDownInstance(
            titleText: String? = null,
            messageTextResource: Int,
            countDownSeconds: Int
        ): BuhlDialog {
            val fragment = BuhlDialog()
            val args = Bundle()
            titleText?.let {
                args.putString(EXTRA_TITLE_TEXT, titleText)
            }
            args.putInt(EXTRA_MESSAGE_RESOURCE, messageTextResource)
            // Cancel is stored as hidden. The CountDown layout also hides it directly, without
            // reading this flag.
            args.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, true)
            args.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, false)
            args.putSerializable(EXTRA_DIALOG_KIND, DialogKind.CountDown)
            args.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, false)
            // Zero or negative seconds gives a timer with no remaining time, so no numbers count
            // down.
            args.putInt(EXTRA_COUNTDOWN_SECONDS, countDownSeconds)
            fragment.arguments = args
            return fragment
        }

        /**
         * @param titleText text for the title (defaults to null)
         * @param cancelButtonText text for the cancel button (defaults to null)
         * @param submitButtonText text for the submit button (defaults to null)
         * @param messageText text for the message body (defaults to null)
         * @param checkBoxText Check box text, displayed with the dialog (WITHOUT a label)
         * @param showSubmitButton true to show the submit button (defaults to true)
         * @param showCancelButton true to show the cancel button (defaults to true)
         * @param useVerticalButtons true if the buttons must be shown vertically, false to show them horizontally (defaults to false)
         */
        fun newCheckboxInstance(
            submitButtonText: String? = null,
            cancelButtonText: String? = null,
            titleText: String? = null,
            messageText: String? = null,
            checkBoxText: String,
            showSubmitButton: Boolean = true,
            showCancelButton: Boolean = true,
            useVerticalButtons: Boolean = false,
        ): BuhlDialog {
            val fragment = BuhlDialog()
            val args = Bundle()
            submitButtonText?.let {
                args.putString(EXTRA_SUBMIT_BUTTON_TEXT, submitButtonText)
            }
            cancelButtonText?.let {
                args.putString(EXTRA_CANCEL_BUTTON_TEXT, cancelButtonText)
            }
            titleText?.let {
                args.putString(EXTRA_TITLE_TEXT, titleText)
            }
            messageText?.let {
                args.putString(EXTRA_MESSAGE_TEXT, messageText)
            }
            args.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, showSubmitButton)
            args.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, showCancelButton)
            args.putString(EXTRA_CHECKBOX_TEXT, checkBoxText)
            args.putSerializable(EXTRA_DIALOG_KIND, DialogKind.TextWithCheckbox)
            args.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, useVerticalButtons)
            fragment.arguments = args
            return fragment
        }

        /**
         * @param titleText text for the title (optional)
         * @param radioItems radio items wrapped inside an array of Strings (defaults to a single empty item)
         * @param selectedIndex index of the selected radio item. (optional)
         */
        fun newRadioListInstance(
            titleText: String? = null,
            radioItems: Array<String> = arrayOf(""),
            selectedIndex: Int? = null
        ): BuhlDialog {
            val fragment = BuhlDialog()
            val args = Bundle()
            titleText?.let {
                args.putString(EXTRA_TITLE_TEXT, titleText)
            }
            // A null index leaves the key absent, which onCreate reads as -1, meaning no
            // preselection.
            selectedIndex?.let {
                args.putInt(EXTRA_RADIO_ITEM_SELECTED, it)
            }
            // The default single empty string yields one radio button with no text.
            args.putStringArray(EXTRA_RADIO_ITEMS, radioItems)
            args.putSerializable(EXTRA_DIALOG_KIND, DialogKind.RadioItemList)
            fragment.arguments = args
            return fragment
        }
    }

    // Button click handler
    override fun onClick(v: View?) {
        // A null view or any other id is ignored.
        when (v?.id) {
            R.id.cancelButton -> {
                // The callback runs before dismiss(), while the fragment is still attached.
                onResult?.invoke(BuhlDialogResult.Cancel)
                dismiss()
            }

            R.id.submitButton -> {
                onResult?.invoke(BuhlDialogResult.Submit)
                dismiss()
            }
        }
    }

    // Called when the fragment is created
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings for the new BuhlDialog, which is a DialogFragment
        setStyle(STYLE_NO_TITLE, 0)
        // Read dialog type and parameter bundle (we need this here)
        arguments?.let {
            // Every factory stores the kind, so this cast succeeds for them. Arguments without
            // this key make the cast of null throw. With no arguments at all, every field keeps
            // its default and the kind stays TextOnly.
            dialogKind = it.getSerializable(EXTRA_DIALOG_KIND) as DialogKind
            submitButtonText = it.getString(EXTRA_SUBMIT_BUTTON_TEXT, null)
            cancelButtonText = it.getString(EXTRA_CANCEL_BUTTON_TEXT, null)
            titleText = it.getString(EXTRA_TITLE_TEXT, null)
            messageText = it.getString(EXTRA_MESSAGE_TEXT, null)
            showSubmitButton = it.getBoolean(EXTRA_SHOW_SUBMIT_BUTTON, true)
            showCancelButton = it.getBoolean(EXTRA_SHOW_CANCEL_BUTTON, true)
            checkBoxText = it.getString(EXTRA_CHECKBOX_TEXT)
            radioItems = it.getStringArray(EXTRA_RADIO_ITEMS)
            // -1 marks no preselected item.
            radioItemSelected = it.getInt(EXTRA_RADIO_ITEM_SELECTED, -1)
            useVerticalButtons = it.getBoolean(EXTRA_USE_VERTICAL_BUTTONS, false)
            // -1 marks no resource; only the CountDown kind reads it.
            messageTextResourceId = it.getInt(EXTRA_MESSAGE_RESOURCE, -1)
            countDownSeconds = it.getInt(EXTRA_COUNTDOWN_SECONDS, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBuhlBinding.inflate(inflater)
        // The dialog already exists when the view is inflated, so this takes effect. Back still
        // cancels and reaches onCancel.
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    // View.onViewCreated handler
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Add handler for cancel button
        binding.cancelButton.setOnClickListener(this)
        // Add handler for submit button
        binding.submitButton.setOnClickListener(this)
        // Update title
        titleText?.let { binding.dialogTitle.text = titleText }
        // Setup button layout
        if (useVerticalButtons) {
            binding.actionswrap.orientation = LinearLayout.VERTICAL
            // Clear the margins for the vertical button layout
            val params: LinearLayout.LayoutParams =
                binding.cancelButton.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            binding.cancelButton.layoutParams = params
        } else {
            binding.actionswrap.orientation = LinearLayout.HORIZONTAL
        }
        // Update layout depending on dialog type
        this.handleLayoutByDialogKind(this.dialogKind)
    }

    /**
     * Changes the Dialog layout depending on the current dialog kind.
     *
     * @param dialogKind Type of dialog to build
     */
    fun handleLayoutByDialogKind(dialogKind: DialogKind) {
        when (dialogKind) {
            DialogKind.TextOnly -> // Plain text dialog: Update text/button captions and visibility
                this.handleTextOnlyOrTextWithCheckboxLayout()

            DialogKind.TextWithCheckbox -> { // Plain text dialog WITH checkbox: Update text/button captions and visibility
                this.handleTextOnlyOrTextWithCheckboxLayout()
                binding.checkbox.visibility = View.VISIBLE
            }

            DialogKind.RadioItemList -> {
                // Radio list dialog
                binding.dialogMessage.visibility = View.GONE
                binding.cancelButton.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
                binding.radioList.visibility = View.VISIBLE
                // Null items add no buttons. Buttons are appended, so they follow the array order.
                this.radioItems?.forEachIndexed { index, radioText ->
                    val rb = RadioButton(context)
                    rb.text = radioText
                    // check() must come after addView, because the group gives a button without an
                    // id its generated id when the button is added.
                    binding.radioList.addView(rb)
                    // Indexes that match no item, including the default -1, leave every button
                    // unchecked.
                    if (index == radioItemSelected) {
                        binding.radioList.check(rb.id)
                    }
                }
            }

            DialogKind.CountDown -> { // Message text dialog, which shows the remaining seconds of a countdown.
                this.handleCountDownDialog()
                // Hide the cancel button
                binding.cancelButton.visibility = View.GONE
            }
        }
    }

    /**
     * Add the findings for the texts of the "simple" text-only and text-with-checkbox Buhl Dialogs
     */
    fun handleTextOnlyOrTextWithCheckboxLayout() {
        // Submit button caption
        submitButtonText?.let {
            // Null captions keep the layout's default button texts.
            binding.submitButton.text = submitButtonText
        }
        cancelButtonText?.let {
            binding.cancelButton.text = cancelButtonText
        }
        // Text body
        messageText?.let {
            // The message is parsed as HTML, and the movement method below makes its links
            // tappable.
            binding.dialogMessage.text = StringHelper.fromHtml(it)
        }
        // Add Link Handling
        binding.dialogMessage.movementMethod = LinkMovementMethod.getInstance();
        // Check Box caption
        checkBoxText?.let {
            binding.checkbox.text = checkBoxText
        }
        // Button visibility
        binding.cancelButton.visibility =
            if (this.showCancelButton) View.VISIBLE else View.GONE
        binding.submitButton.visibility =
            if (this.showSubmitButton) View.VISIBLE else View.GONE
        // Adapt contents
        if (messageText.isNullOrBlank()) {
            binding.scrollview.visibility = View.GONE
        }
    }

    /**
     * Handle the special requirements for the CountDown Dialog
     */
    private fun handleCountDownDialog() {
        // The multiplication is done in Long so large second counts cannot overflow Int. For
        // example, 5 seconds gives 5000 ms, ticking every 1000 ms.
        val countDownInMillis = this.countDownSeconds * 1000L
        this.countDownTimer = object : CountDownTimer(countDownInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 4999 ms shows 4. The final tick arrives with at
                // most 1000 ms left, and 0 is shown for it rather than 1.
                if (millisUntilFinished <= 1000) {
                    // Show 0 seconds on the last tick
                    binding.dialogMessage.text =
                        getString(messageTextResourceId, 0)
                } else {
                    binding.dialogMessage.text =
                        getString(messageTextResourceId, millisUntilFinished / 1000)
                }
            }

            // Reaching zero neither dismisses the dialog nor invokes onResult. The dialog stays
            // open until the submit button or back is used.
            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Dialog was canceled, fire callback
     */
    override fun onCancel(dialog: DialogInterface) {
        // Reached by back press only, since outside touches are disabled. Button taps call
        // dismiss(), which does not pass through here, so Cancel is reported once.
        this.onResult?.let { onResult?.invoke(BuhlDialogResult.Cancel) }
        super.onCancel(dialog)
    }

    /**
     * Dialog was dismissed, so stop timer
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Stops further ticks after dismissal. Without this, onTick would keep calling getString
        // and writing to the binding of a fragment that may no longer be attached.
        this.countDownTimer?.cancel()
        super.onDismiss(dialog)
    }

    // The following functions are for test purposes only.
    fun testSetUseVerticalButtons(setValue: Boolean) {
        this.useVerticalButtons = setValue
    }

    fun testSetRadioItems(items: Array<String>?) {
        this.radioItems = items
    }

    fun testSetRadioItemSelected(item: Int) {
        this.radioItemSelected = item
    }
}
