package de.priraria.scanner.camera.views

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.priraria.scanner.camera.R
import de.priraria.scanner.camera.fragments.AbstractCameraFragment
import de.priraria.scanner.core.utils.fromHtml

/**
 * Dialog that is used internally to generate a simple dialog.
 *
 * Different kinds of dialogs can be generated. Simple yes/no or ok/cancel dialogs, a dialog with a checkbox or a dialog
 * with a radio list can be generated.
 *
 * While this dialog is shown, the camera analysing of the target fragment is paused until the dialog is closed.
 */
class BuhlDialog : DialogFragment(), View.OnClickListener
{
    /**
     * @property submitButton button that has positive result
     */
    private var submitButton: Button? = null

    /**
     * @property submitButtonText string that is used to name submit button
     */
    private var submitButtonText: String? = null

    /**
     * @property cancelButton button that has negative result
     */
    private var cancelButton: Button? = null

    /**
     * @property cancelButtonText string that is used to name cancel button
     */
    private var cancelButtonText: String? = null

    /**
     * @property titleText the title name of this dialog
     */
    private var titleText: String? = null

    /**
     * @property messageText the actual text of this dialog
     */
    private var messageText: String? = null

    /**
     * @property showSubmitButton flag whether show the submit button
     */
    private var showSubmitButton = true

    /**
     * @property showCancelButton flag whether show the cancel button
     */
    private var showCancelButton = true

    /**
     * @property checkBoxText an optional text that is placed next to a checkbox
     */
    private var checkBoxText: String? = null

    /**
     * @property radioItems contains all items that are part of a radio list
     */
    private var radioItems: Array<String>? = null

    /**
     * @property radioItemSelected the index of item that is selected when showing radio list
     */
    private var radioItemSelected: Int = -1

    /**
     * @property useVerticalButtons flag whether use vertical buttons or horizontal
     */
    private var useVerticalButtons: Boolean = false

    /**
     * The dialog kind to render
     */
    private var dialogKind: DialogKind = DialogKind.TextOnly

    /**
     * @property onResult lambda function that will be called when dialog completes. Callback contains result data
     */
    var onResult: ((BuhlDialogResult) -> Unit)? = null

    /**
     * Callbacks by button: submit accepts, cancel (or back) declines. The dialog has no third
     * button, so onThird is never called.
     */
    interface SimpleResultListener
    {
        fun onAccept()
        fun onDecline()
        fun onThird()
    }

    fun setOnResult(listener: SimpleResultListener)
    {
        onResult = { if (it == BuhlDialogResult.Submit) listener.onAccept() else listener.onDecline() }
    }

    /**
     * @property dialogMessage is the actual message that is shown in this dialog
     */
    private var dialogMessage: TextView? = null

    /**
     * @property messageTextResourceId the ressource id of a message that will be displayed
     */
    private var messageTextResourceId: Int = -1

    /**
     * @property countDownSeconds the actual count down number where countDownTimer will be affected
     */
    private var countDownSeconds = 0

    /**
     * @property countDownTimer the timer object that runs while creating a CountDown style dialog
     */
    var countDownTimer: CountDownTimer? = null

    override fun onClick(v: View?)
    {
        when (v?.id)
        {
            R.id.bsc_dialog_cancelButton ->
            {
                // The result is delivered before dismiss(). dismiss() does not go through
                // onCancel, so the cancel button reports Cancel only once.
                onResult?.invoke(BuhlDialogResult.Cancel)
                dismiss()
            }
            R.id.bsc_dialog_submitButton ->
            {
                onResult?.invoke(BuhlDialogResult.Submit)
                dismiss()
            }
        }
    }

    /**
     * Result type to determine if dialog was cancelled or submitted
     */
    enum class BuhlDialogResult
    {
        /**
         * Cancel type
         */
        Cancel,

        /**
         * Submit type
         */
        Submit
    }

    companion object
    {
        /**
         * Key string to transfer dialog kind to the actual dialog screen
         */
        const val EXTRA_DIALOG_KIND = "dialog_kind"

        /**
         * Key string to set down the title of the dialog
         */
        const val EXTRA_TITLE_TEXT = "title_text"

        /**
         * Key string to set down the message of the dialog
         */
        const val EXTRA_MESSAGE_TEXT = "message_text"

        /**
         * Key string to set down the number of seconds the countdown will elapse
         */
        const val EXTRA_COUNTDOWN_SECONDS = "count_down_seconds"

        /**
         * Key string to set down whether show the submit button or not
         */
        const val EXTRA_SHOW_SUBMIT_BUTTON = "show_submit_button"

        /**
         * Key string to set down whether show the cancel button or not
         */
        const val EXTRA_SHOW_CANCEL_BUTTON = "show_cancel_button"

        /**
         * Key string to set whether use vertical or horizontal buttons
         */
        const val EXTRA_USE_VERTICAL_BUTTONS = "use_vertical_buttons"

        /**
         * Key string to set down the submit button's text
         */
        const val EXTRA_SUBMIT_BUTTON_TEXT = "submit_button_text"

        /**
         * Key string to set down the cancel button's text
         */
        const val EXTRA_CANCEL_BUTTON_TEXT = "cancel_button_text"

        /**
         * Key string to set down the text next to checkbox
         */
        const val EXTRA_CHECKBOX_TEXT = "checkbox_text"

        /**
         * Key string to set down all the items that are part of a radio list
         */
        const val EXTRA_RADIO_ITEMS = "radio_item"

        /**
         * Key string to set down the selected item on radio list
         */
        const val EXTRA_RADIO_ITEM_SELECTED = "radio_item_selected"

        /**
         * Key string to set down the message resource id which is a countdown message. This message contains a
         * placeholder that will be replaced through the current number of seconds till count down elapses
         */
        const val EXTRA_MESSAGE_RESOURCE = "message_resource"

        /**
         * Creates a new instance of [BuhlDialog] and sets up a simple text only view, where left button states
         * a positive result and right button states negative activity.
         *
         * After pressing one of these two buttons, the activity that has started this dialog listens to the confirmed
         * button or button states a negative result.
         *
         * @param [submitButtonText] text of the left button
         * @param [cancelButtonText] text of the right button
         * @param [title] title that is show on top of the dialog
         * @param [message] this is the dialog message
         * @param [showSubmitButton] whether to show the left button or not
         * @param [showCancelButton] whether to show the right button or not
         * @param [useVerticalButtons] when using vertical buttons, cancel button will be on top
         *
         * @return the instance of a [BuhlDialog]
         */
        fun newInstance(
            submitButtonText: String? = null,
            cancelButtonText: String? = null,
            title: String? = null,
            message: String? = null,
            showSubmitButton: Boolean = true,
            showCancelButton: Boolean = true,
            useVerticalButtons: Boolean = false
        ): BuhlDialog
        {
            val dialog = BuhlDialog()
            val arguments = Bundle()
            // Null texts leave their keys out, so the layout's default button, title and message
            // texts remain.
            submitButtonText?.let { arguments.putString(EXTRA_SUBMIT_BUTTON_TEXT, it) }
            cancelButtonText?.let { arguments.putString(EXTRA_CANCEL_BUTTON_TEXT, it) }
            title?.let { arguments.putString(EXTRA_TITLE_TEXT, it) }
            message?.let { arguments.putString(EXTRA_MESSAGE_TEXT, it) }
            arguments.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, showSubmitButton)
            arguments.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, showCancelButton)
            arguments.putSerializable(EXTRA_DIALOG_KIND, DialogKind.TextOnly)
            arguments.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, useVerticalButtons)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Creates a countdown dialog
         *
         * The message shows the remaining seconds of the count down. The cancel button is hidden.
         *
         * @param [titleText] title that is show on top of the dialog
         * @param [messageTextResource] id of the message resource that will be displayed
         * @param [countDownSeconds] seconds the count down runs
         *
         * @return the instance of a [BuhlDialog]
         */
        fun newCountDownInstance(titleText: String? = null, messageTextResource: Int, countDownSeconds: Int): BuhlDialog
        {
            val dialog = BuhlDialog()
            val arguments = Bundle()
            titleText?.let { arguments.putString(EXTRA_TITLE_TEXT, it) }
            arguments.putInt(EXTRA_MESSAGE_RESOURCE, messageTextResource)
            // The cancel button is hidden by the CountDown branch itself. These flags only keep
            // the argument set complete.
            arguments.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, true)
            arguments.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, false)
            arguments.putSerializable(EXTRA_DIALOG_KIND, DialogKind.CountDown)
            arguments.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, false)
            arguments.putInt(EXTRA_COUNTDOWN_SECONDS, countDownSeconds)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Creates a new dialog with a checkbox.
         *
         * After pressing one of these two buttons, the activity that has started this dialog listens to the confirmed
         * button or button states a negative result.
         *
         * @param [submitButtonText] text of the left button
         * @param [cancelButtonText] text of the right button
         * @param [titleText] title that is show on top of the dialog
         * @param [messageText] this is the dialog message
         * @param [checkBoxText] text next to checkbox
         * @param [showSubmitButton] whether to show the left button or not
         * @param [showCancelButton] whether to show the right button or not
         * @param [useVerticalButtons] when using vertical buttons, cancel button will be on top
         *
         * @return the instance of a [BuhlDialog]
         */
        fun newCheckboxInstance(
            submitButtonText: String? = null,
            cancelButtonText: String? = null,
            titleText: String? = null,
            messageText: String? = null,
            checkBoxText: String,
            showSubmitButton: Boolean = true,
            showCancelButton: Boolean = true,
            useVerticalButtons: Boolean = false
        ): BuhlDialog
        {
            val dialog = BuhlDialog()
            val arguments = Bundle()
            submitButtonText?.let { arguments.putString(EXTRA_SUBMIT_BUTTON_TEXT, it) }
            cancelButtonText?.let { arguments.putString(EXTRA_CANCEL_BUTTON_TEXT, it) }
            titleText?.let { arguments.putString(EXTRA_TITLE_TEXT, it) }
            messageText?.let { arguments.putString(EXTRA_MESSAGE_TEXT, it) }
            arguments.putBoolean(EXTRA_SHOW_SUBMIT_BUTTON, showSubmitButton)
            arguments.putBoolean(EXTRA_SHOW_CANCEL_BUTTON, showCancelButton)
            arguments.putString(EXTRA_CHECKBOX_TEXT, checkBoxText)
            arguments.putSerializable(EXTRA_DIALOG_KIND, DialogKind.TextWithCheckbox)
            arguments.putBoolean(EXTRA_USE_VERTICAL_BUTTONS, useVerticalButtons)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Creates a new dialog with items that are arranged in  a radio list.
         *
         * Every RadioButton contains a text that is labeled to each by string array items.
         *
         * After pressing one of these two buttons, the activity that has started this dialog listens to the confirmed
         * button or button states a negative result.
         *
         * All radio buttons are labeled
         * @param [titleText] title that is show on top of the dialog
         * @param [radioItems] contains radio item texts
         * @param [selectedIndex] the preselected index of item
         *
         * @return the instance of a [BuhlDialog]
         */
        fun newRadioListInstance(titleText: String? = null, radioItems: Array<String> = arrayOf(""), selectedIndex: Int? = null): BuhlDialog
        {
            val dialog = BuhlDialog()
            val arguments = Bundle()
            titleText?.let { arguments.putString(EXTRA_TITLE_TEXT, it) }
            // A null index leaves the key out, which onCreate reads as -1: no item is checked. An
            // empty default array still yields one radio button with empty text.
            selectedIndex?.let { arguments.putInt(EXTRA_RADIO_ITEM_SELECTED, it) }
            arguments.putStringArray(EXTRA_RADIO_ITEMS, radioItems)
            arguments.putSerializable(EXTRA_DIALOG_KIND, DialogKind.RadioItemList)
            dialog.arguments = arguments
            return dialog
        }

        /**
         * Content of dialog kind
         */
        enum class DialogKind
        {
            /**
             * Dialog contains a simple text message
             */
            TextOnly,

            /**
             * Dialog contains a simple text message with a checkbox
             */
            TextWithCheckbox,

            /**
             * Dialog contains a radio button list. One of list items can be selected
             */
            RadioItemList,

            /**
             * Dialog contains a message with a count down of the remaining seconds
             */
            CountDown
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // The built-in title bar is removed, and titleText goes into the layout's own title view
        // instead. This has to be set before the dialog is created, which is why it sits in
        // onCreate.
        setStyle(STYLE_NO_TITLE, 0)
        arguments?.let {
            // Non-null cast: arguments without a dialog kind throw here. Every factory stores one.
            // Without arguments at all, the field defaults remain and TextOnly is used.
            dialogKind = it.getSerializable(EXTRA_DIALOG_KIND) as DialogKind
            submitButtonText = it.getString(EXTRA_SUBMIT_BUTTON_TEXT, null)
            cancelButtonText = it.getString(EXTRA_CANCEL_BUTTON_TEXT, null)
            titleText = it.getString(EXTRA_TITLE_TEXT, null)
            messageText = it.getString(EXTRA_MESSAGE_TEXT, null)
            showSubmitButton = it.getBoolean(EXTRA_SHOW_SUBMIT_BUTTON, true)
            showCancelButton = it.getBoolean(EXTRA_SHOW_CANCEL_BUTTON, true)
            checkBoxText = it.getString(EXTRA_CHECKBOX_TEXT)
            radioItems = it.getStringArray(EXTRA_RADIO_ITEMS)
            // -1 means nothing preselected. The radio factory omits this key when selectedIndex is
            // null.
            radioItemSelected = it.getInt(EXTRA_RADIO_ITEM_SELECTED, -1)
            useVerticalButtons = it.getBoolean(EXTRA_USE_VERTICAL_BUTTONS, false)
            // Read only by the CountDown kind. Other kinds keep -1 and never use it.
            messageTextResourceId = it.getInt(EXTRA_MESSAGE_RESOURCE, -1)
            countDownSeconds = it.getInt(EXTRA_COUNTDOWN_SECONDS, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        // With this, only the buttons or back can close the dialog. The safe call does nothing
        // when no dialog window exists.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(R.layout.bsc_fragment_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        submitButton = view.findViewById(R.id.bsc_dialog_submitButton)
        cancelButton = view.findViewById(R.id.bsc_dialog_cancelButton)
        dialogMessage = view.findViewById(R.id.bsc_dialog_message)

        submitButton?.setOnClickListener(this)
        cancelButton?.setOnClickListener(this)
        // Without a title the title view keeps its layout text.
        titleText?.let {
            val titleView = view.findViewById<TextView>(R.id.bsc_dialog_title)
            titleView?.text = it
        }

        val actionWrap: LinearLayout = view.findViewById(R.id.bsc_dialog_action_wrap)!!
        if (useVerticalButtons)
        {
            actionWrap.orientation = LinearLayout.VERTICAL
            // This cast requires actionWrap to sit in a LinearLayout. The same params object is
            // then shared: zeroing its margins also changes actionWrap, and cancelButton gets the
            // same instance.
            val params: LinearLayout.LayoutParams = actionWrap.layoutParams as LinearLayout.LayoutParams
            params.setMargins(0, 0, 0, 0)
            cancelButton?.layoutParams = params
        }
        else
        {
            actionWrap.orientation = LinearLayout.HORIZONTAL
        }

        handleLayoutByDialogKind(view, dialogKind)
    }

    override fun show(manager: FragmentManager, tag: String?)
    {
        (targetFragment as? AbstractCameraFragment)?.pauseAnalysing()
        super.show(manager, tag)
    }

    override fun onDestroy()
    {
        (targetFragment as? AbstractCameraFragment)?.scannerViewModel?.pauseAnalyser = false
        super.onDestroy()
    }

    /**
     * Sets up different view layouts depending on the [DialogKind]
     *
     * @param [view] root view of this dialog
     * @param [dialogKind] dialog kind to determine how the view should be setup
     */
    private fun handleLayoutByDialogKind(view: View, dialogKind: DialogKind)
    {
        when (dialogKind)
        {
            DialogKind.TextOnly ->
            {
                handleTextOnlyOrTextWithCheckboxLayout(view)
            }

            DialogKind.TextWithCheckbox ->
            {
                handleTextOnlyOrTextWithCheckboxLayout(view)
                // The checkbox is hidden by default and becomes visible only for this kind. Its
                // text is applied in the shared setup above.
                view.findViewById<CheckBox>(R.id.bsc_dialog_checkbox)?.visibility = View.VISIBLE
            }

            DialogKind.RadioItemList ->
            {
                // The radio list replaces the message, and both buttons are forced visible. The
                // show flags and button texts are not applied to this kind.
                dialogMessage?.visibility = View.GONE
                cancelButton?.visibility = View.VISIBLE
                submitButton?.visibility = View.VISIBLE

                val radioGroup = view.findViewById<RadioGroup?>(R.id.bsc_dialog_radio_list)
                radioGroup?.visibility = View.VISIBLE
                var idx = 0
                radioItems?.forEach {
                    val radioButton = RadioButton(context)
                    radioButton.text = it
                    radioGroup?.addView(radioButton)
                    // Post-increment compares the zero-based position before advancing. With the
                    // default -1 no button is checked; with selectedIndex 2 the third button is
                    // checked.
                    if (idx++ == radioItemSelected)
                    {
                        // This runs after addView because RadioGroup gives a button without an id
                        // a generated one when it is added, and check() needs that id.
                        radioGroup?.check(radioButton.id)
                    }
                }
            }

            DialogKind.CountDown ->
            {
                //setting up timer for countdown
                handleCountDownDialog()
                // The cancel button is hidden here whatever showCancelButton holds. Button texts
                // and submit visibility stay as the layout defines them.
                cancelButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Setting up a basic text view with buttons
     */
    private fun handleTextOnlyOrTextWithCheckboxLayout(view: View)
    {
        submitButtonText?.let { submitButton?.text = it }
        cancelButtonText?.let { cancelButton?.text = it }
        // The message is parsed as HTML, and the movement method below makes its links clickable.
        messageText?.let { dialogMessage?.text = it.fromHtml() }
        dialogMessage?.movementMethod = LinkMovementMethod.getInstance()
        checkBoxText?.let {
            view.findViewById<CheckBox>(R.id.bsc_dialog_checkbox)?.text = it
        }
        cancelButton?.visibility = if (showCancelButton) View.VISIBLE else View.GONE
        submitButton?.visibility = if (showSubmitButton) View.VISIBLE else View.GONE

        // Blank or missing text hides the whole scroll area, so no empty gap is left above the
        // buttons.
        if (messageText.isNullOrBlank())
        {
            view.findViewById<ScrollView?>(R.id.bsc_dialog_scrollview)?.visibility = View.GONE
        }
    }

    /**
     * Setting up a count down text after dialog is shown on screen
     */
    private fun handleCountDownDialog()
    {
        // Multiplying by 1000L makes the duration a Long, so large second counts cannot overflow
        // Int. The interval is one second, and start() delivers the first tick right away, so the
        // message is filled in at once. The placeholder in messageTextResourceId receives the
        // whole seconds left, e.g. 2500 ms left shows 2.
        countDownTimer = object : CountDownTimer(countDownSeconds * 1000L, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                // In the last second this shows 0 rather than 1. onFinish does nothing, so the
                // dialog stays open after 0 until it is dismissed.
                if (millisUntilFinished <= 1000L)
                {
                    dialogMessage?.text = getString(messageTextResourceId, 0)
                }
                else
                {
                    dialogMessage?.text = getString(messageTextResourceId, millisUntilFinished / 1000)
                }
            }

            override fun onFinish()
            {
            }

        }.start()
    }

    override fun onCancel(dialog: DialogInterface)
    {
        // Reached by back press or other cancellation, not by the buttons. Outside taps are
        // disabled in onCreateView.
        onResult?.invoke(BuhlDialogResult.Cancel)
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface)
    {
        // Stops the ticks. Without this, onTick keeps writing into the message view and calling
        // getString after the dialog is gone.
        countDownTimer?.cancel()
        super.onDismiss(dialog)
    }
}
