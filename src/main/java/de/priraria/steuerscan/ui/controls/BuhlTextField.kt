/*
 * A labelled Material text input with pluggable validators, a display-only suffix and an error or
 * clear state. State changes go through currentState, a LiveData that the view observes itself;
 * handleState then turns each posted status into error text, end icons and touch handling. The
 * focus listener validates on focus loss, shows the suffix only while unfocused, and records
 * whether the user changed the value. The text watcher keeps currentTextValue as the trimmed text
 * and resets the state to CLEAR on each edit. Text, suffix, state and flags survive configuration
 * changes through a Bundle.
 */
package de.priraria.steuerscan.ui.controls

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.ControlBuhlTextFieldBinding
import de.priraria.steuerscan.ui.controls.validators.ITextFieldValidator
import de.priraria.steuerscan.ui.controls.validators.ValidationResult
import de.priraria.steuerscan.ui.controls.validators.ValidationStatus

const val DEPRECATION_MESSAGE = "Use native text inputs for login and password recovery. Then this can be removed"

@Deprecated("Use native text inputs for login and password recovery. Then this can be removed")
class BuhlTextField : ConstraintLayout {

    private lateinit var binding: ControlBuhlTextFieldBinding

    private var checksAlreadyProcessed = false

    /**
     * Use this to notify editor actions of the inner text input
     */
    var onEditorActionListener: TextView.OnEditorActionListener? = null
        set(value) {
            field = value
            binding.text.setOnEditorActionListener(value)
        }

    /**
     * Use this to notify focus changes via external control
     */
    var onFocusOnChangeDelegate: ((textInput: BuhlTextField, hasFocus: Boolean) -> Unit)? = null

    var required: Boolean = false

    /**
     * Holds the value captured when the field gains focus. It stays null until the first focus,
     * and until then checkIfUserChangedValue reports nothing.
     */
    private var textValueBeforeUserInteraction: String? = null

    /**
     * A true value stops isUserInputValid from resetting a valid field to CLEAR. Any edit sets it
     * back to false.
     */
    var warningModeActive: Boolean = false

    private val whenValueAltered = MutableLiveData<Boolean>()

    /**
     * Each posted pair is a status plus an optional message. The observer registered in init
     * renders it through handleState.
     */
    var currentState = MutableLiveData<Pair<InputStatusType, String?>>()

    var onTextChanged = MutableLiveData<String>()

    private var textSuffix: String = ""

    /**
     * Holds the trimmed text without the suffix. The watcher updates it on every edit, and setText
     * updates it directly.
     */
    var currentTextValue: String = ""

    private var statusIconEnabled = true

    private var clearIconEnabled = true

    private var labelText = ""

    var inputType: BuhlInputType = BuhlInputType.Text

    private val validators: MutableList<ITextFieldValidator> = mutableListOf()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, R.attr.buhlEditTextStyle)

    /**
     * setCurrentState only posts to LiveData, so it does not need the binding yet. The observer
     * added in init receives the queued CLEAR later.
     */
    constructor(context: Context, attr: AttributeSet?, defStyle: Int) : super(context, attr, defStyle) {

        setCurrentState(InputStatusType.CLEAR)

        init(attr)
    }

    val userInput: String
        get() = currentTextValue

    /**
     * The watcher is detached while the text is written. Otherwise afterTextChanged would store
     * the suffixed text in currentTextValue and post a CLEAR. A null text empties currentTextValue
     * but leaves the displayed text as it was.
     */
    fun setText(text: String?, suffix: String? = "") {
        binding.text.removeTextChangedListener(textChangeListener)

        currentTextValue = text ?: ""
        textSuffix = suffix ?: ""
        text?.let {
            binding.text.setText("${it}${suffix}")
        }
        initializeTextChangedListener()
    }

    fun enable(isEnabled: Boolean) {
        binding.text.isEnabled = isEnabled
    }

    /**
     * Without triggerErrorDisplay, only the status is returned and nothing is shown. With it,
     * ERROR always shows the error, while VALID clears the display only when warning mode is off.
     */
    fun isUserInputValid(triggerErrorDisplay: Boolean = false): ValidationStatus {
        val result: ValidationResult = validate(userInput)
        if (triggerErrorDisplay && result.status == ValidationStatus.ERROR) {
            warningModeActive = false
            setCurrentState(InputStatusType.ERROR)
        } else if (triggerErrorDisplay && result.status == ValidationStatus.VALID && !warningModeActive) {
            warningModeActive = false
            setCurrentState(InputStatusType.CLEAR)
        }
        return result.status
    }

    fun addValidator(validator: ITextFieldValidator) {
        validators.add(validator)
    }

    fun showErrorMessage(string: String) {
        binding.label.error = string
    }

    private fun init(attr: AttributeSet?) {
        binding = ControlBuhlTextFieldBinding.inflate(LayoutInflater.from(context), this)

        binding.label.isHintAnimationEnabled = false
        configure(attr)
        initializeFocusOnChangeListener()
        initializeTextChangedListener()
        // observeForever has no lifecycle owner, so every posted state is rendered for as long as
        // this view exists.
        currentState.observeForever { state: Pair<InputStatusType, String?>? ->
            if (state != null) {
                state.first?.let { handleState(it, state.second) }
            }
        }
    }

    private fun configure(attr: AttributeSet?) {
        var commitOnClickId = 0
        val typedArray = context.theme.obtainStyledAttributes(
            attr, R.styleable.BuhlTextField, 0, 0
        )
        // The attributes are read by index, and the typed array is recycled in finally even if a
        // read throws.
        try {
            // indexes into R.styleable.BuhlTextField
            required = typedArray.getBoolean(3, false)
            labelText = typedArray.getString(1) ?: ""
            inputType = BuhlInputType.byNumber(typedArray.getInteger(0, 0))
            commitOnClickId = typedArray.getResourceId(2, 0)
        } finally {
            typedArray.recycle()
        }
        // label is the configured label text followed by the asterisk string resource.
        binding.label.hint = label
        binding.label.setBoxCornerRadii(0f, 0f, 0f, 0f)

        when (inputType) {
            BuhlInputType.Text -> {
                binding.label.endIconMode = TextInputLayout.END_ICON_NONE
                statusIconEnabled = true
                clearIconEnabled = true

                binding.text.setSingleLine(false)
                binding.text.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            }
            BuhlInputType.Email -> {
                binding.label.endIconMode = TextInputLayout.END_ICON_NONE
                binding.text.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                statusIconEnabled = true
                clearIconEnabled = true
            }
            // Password turns off both the status icon and the clear icon, so the ERROR and CLEAR
            // branches of handleState leave the end icon and touch handling alone.
            BuhlInputType.Password -> {
                binding.label.setEndIconTintList(null)
                statusIconEnabled = false
                clearIconEnabled = false
            }
            else -> {
            }
        }

        // The next-focus id comes from XML. A fresh generated id is then given to the inner field,
        // so several instances on one screen do not share the inflated id.
        binding.text.nextFocusForwardId = commitOnClickId
        binding.text.id = View.generateViewId()
    }

    private fun initializeTextChangedListener() {
        binding.text.addTextChangedListener(textChangeListener)
    }

    private val textChangeListener: TextWatcher = object : TextWatcher {
        var oldValue: String = ""
        override fun afterTextChanged(editable: Editable?) {
            // The stored value is trimmed, so typing "ab " stores "ab".
            val value = editable.toString().trim()
            warningModeActive = false

            currentTextValue = value
            onTextChanged.postValue(currentTextValue)
        }

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            oldValue = text.toString()

            // Posts the value as it was before this edit; afterTextChanged then posts the new one.
            onTextChanged.postValue(currentTextValue)
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            setCurrentState(InputStatusType.CLEAR)
        }
    }

    private fun initializeFocusOnChangeListener() {
        // Focus loss validates, redisplays the text and checks for a change. Focus gain records
        // the baseline and strips the suffix for editing. The delegate is called in both cases.
        binding.text.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                triggerValidations()

                // With suffix " €" and value "12", the field shows "12 €" while unfocused and "12"
                // while focused. A blank value is shown without the suffix.
                if (!textSuffix.isBlank() && currentTextValue.isNotBlank()) {
                    setText(currentTextValue, textSuffix)
                } else {
                    setText(currentTextValue)
                }

                checkIfUserChangedValue()

                binding.text.invalidate()
            } else {
                textValueBeforeUserInteraction = currentTextValue
                if (!textSuffix.isBlank()) {
                    setText(currentTextValue)
                }
                // On focus, a non-empty field keeps the clear style but carries the current
                // validator message if the input is invalid.
                if (clearIconEnabled && userInput.isNotEmpty()) {
                    val errorMessage = if(isUserInputValid() == ValidationStatus.ERROR) validate(userInput).message else ""
                    setCurrentState(Pair(InputStatusType.CLEAR, errorMessage))
                }
            }
            onFocusOnChangeDelegate?.invoke(this, hasFocus)
        }
    }

    private fun checkIfUserChangedValue() {
        val previousInputContent = textValueBeforeUserInteraction
        // When the value differs, the baseline moves to the new value, so the same change is
        // reported only once.
        if (previousInputContent != null && previousInputContent != currentTextValue) {
            textValueBeforeUserInteraction = currentTextValue
            whenValueAltered.postValue(true)
        }
    }

    private val label: String
        get() {
            val builder = SpannableStringBuilder()
            builder.append(labelText)
            builder.append(resources.getString(R.string.asterisk))
            return builder.toString()
        }

    /**
     * Any status other than VALID is shown as ERROR with the validator's message.
     */
    fun triggerValidations() {
        val validationResult: ValidationResult = validate(userInput)
        when (validationResult.status) {
            ValidationStatus.VALID -> setCurrentState(InputStatusType.CLEAR)
            else -> setCurrentState(Pair(InputStatusType.ERROR, validationResult.message))
        }
    }

    /**
     * Validators run in insertion order, and the first non-VALID result is returned. With no
     * validators, the result is always success.
     */
    private fun validate(userInput: String): ValidationResult {
        for (validator in validators) {
            val res: ValidationResult = validator.validate(userInput)
            if (res.status != ValidationStatus.VALID) {
                return res
            }
        }
        return ValidationResult.success()
    }

    private fun handleState(currentStateValue: InputStatusType, errorMessage: String?) {
        // The padding is 8 dp in pixels; for example, a density of 2.0 gives 16 px.
        val padding = (8 * context.resources.displayMetrics.density).toInt()

        when (currentStateValue) {
            InputStatusType.CLEAR -> {
                // The clear icon appears only for a focused, enabled field with non-blank text.
                // Otherwise only the message is applied, and the clear icon and touch handler are
                // removed.
                if (clearIconEnabled && !userInput.isBlank() && binding.text.isFocused && binding.text.isEnabled) {
                    binding.label.error = errorMessage
                    binding.label.errorIconDrawable = null
                    binding.label.also {
                        it.endIconMode = TextInputLayout.END_ICON_CUSTOM
                        it.endIconDrawable =
                            ContextCompat.getDrawable(it.context, R.drawable.ic_clear_xs);
                        it.setEndIconTintList(null)
                    }
                    // A touch on the right padding area, where the end icon sits, is consumed. On
                    // ACTION_UP the text is cleared, which posts CLEAR through the watcher.
                    // Touches elsewhere go to the field as usual.
                    binding.text.setOnTouchListener { v, event ->
                        if (v is TextInputEditText && event.x >= (v.width - v.totalPaddingRight)) {
                            if (event.action == MotionEvent.ACTION_UP) {
                                binding.text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                binding.text.text?.clear() ?: return@setOnTouchListener true
                            }
                            return@setOnTouchListener true
                        }
                        return@setOnTouchListener false
                    }
                } else {
                    binding.label.error = errorMessage
                    if (clearIconEnabled) {
                        binding.label.endIconMode = TextInputLayout.END_ICON_NONE
                        binding.text.setOnTouchListener { _, _ -> false }
                    }
                }
            }
            // The error icon and the right padding are applied only when the status icon is
            // enabled; the message is shown either way.
            InputStatusType.ERROR -> {
                if (statusIconEnabled) {
                    binding.text.setOnTouchListener { _, _ -> false }
                    binding.text.setPadding(
                        binding.text.paddingLeft, binding.text.paddingTop, padding, binding.text.paddingBottom
                    )
                    binding.label.endIconDrawable = ContextCompat.getDrawable(context,R.drawable.ic_error_xs)
                }
                binding.label.error = errorMessage
            }
            else -> {}
        }
    }

    /**
     * The Bundle keys must match the ones written in onSaveInstanceState. The superclass is given
     * the wrapped state, or null when the saved state is not a Bundle.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        checksAlreadyProcessed = true
        var wrappedState: Parcelable? = null
        if (state is Bundle) {
            val bundle = state
            wrappedState = bundle.getParcelable("superState")

            val savedSuffix = bundle.getString("suffix")
            setText(bundle.getString("text"), savedSuffix)
            warningModeActive = bundle.getBoolean("verifyIconVisible")
            statusIconEnabled = bundle.getBoolean("statusIconEnabled")
            val index = bundle.getInt("currentState")
            // If no state ordinal was saved, getInt yields 0 and the first InputStatusType
            // constant is restored.
            setCurrentState(InputStatusType.values()[index])
        }

        super.onRestoreInstanceState(wrappedState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putString("text", currentTextValue)
        bundle.putString("suffix", textSuffix)
        // The ordinal is stored only when a state has been posted and delivered, because
        // currentState.value is null before the first delivery.
        val ordinal = currentState.value?.first?.ordinal
        if (ordinal != null) {
            bundle.putInt("currentState", ordinal)
        }
        bundle.putBoolean("verifyIconVisible", warningModeActive)
        bundle.putBoolean("statusIconEnabled", statusIconEnabled)
        bundle.putParcelable("superState", super.onSaveInstanceState())
        return bundle
    }

    fun reset() {
        setCurrentState(InputStatusType.CLEAR)
    }

    /**
     * postValue delivers on the main thread later. If several values are posted before delivery,
     * only the last reaches handleState.
     */
    private fun setCurrentState(statusType: InputStatusType) {
        currentState.postValue(Pair(statusType, null))
    }

    fun setCurrentState(state: Pair<InputStatusType, String?>) {
        currentState.postValue(state)
    }

}
