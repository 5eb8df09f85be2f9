package de.priraria.steuerscan.ui.controls

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import de.priraria.steuerscan.R
import de.priraria.steuerscan.databinding.TooltipBinding
import de.priraria.steuerscan.tools.DpPixelCalcUtils

/**
 * BuhlTooltip Control
 * ---
 * Shows a text in a popup window with an arrow pointing at an anchor view.
 * The tooltip is dismissed automatically after the showing time.
 */
class BuhlTooltip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /** Used data binding for tooltip. */
    private lateinit var binding: TooltipBinding

    /** Minimum padding to window frame in dp. */
    private var minPadding = 10

    /** Set custom tooltip text. Default is "". */
    var text = ""
        set(value) {
            field = value
            binding.tooltipText.text = value
        }

    /** Set desired arrow position. Default is ArrowDirection.DOWN. */
    var arrowDirection: ArrowDirection = ArrowDirection.DOWN

    /** Showing time in milliseconds. Default is 5 sec. */
    private var showingTime: Long = 5000L

    /** Custom OnDismissListener. Default is null. */
    var onDismissListener: PopupWindow.OnDismissListener? = null
        set(value) {
            // The listener is also applied to the existing popup, so setting it after showToolTip
            // still takes effect.
            popup?.setOnDismissListener(value)
            field = value
        }

    /** Save the tooltip popup instance. */
    private var popup: PopupWindow? = PopupWindow(context)

    /** Layout inflater service. */
    private lateinit var inflater: LayoutInflater

    /** View content for inflating. */
    private lateinit var contentView: View

    /** Handler for dismissing the tooltip view. */
    private lateinit var handlerDismiss: Handler

    init {
        // Inflater from the context's system service.
        inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater

        // Inflate content view.
        contentView = inflater.inflate(R.layout.tooltip, null)
        binding = TooltipBinding.bind(contentView)

        // The handler and calculatePaddingOffsetIfNecessary cast context to Activity, so the
        // tooltip needs an Activity context.
        handlerDismiss = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_DISMISS_TOOLTIP) {
                    // The dismiss message can arrive after the popup was closed by a touch or by
                    // dismissTooltip, or while the activity is finishing. Then nothing happens and
                    // wasShownWholeTime is not called.
                    if (isTooltipShown && !(context as Activity).isFinishing) {
                        popup?.dismiss()

                        // This reports true only when the timer closed a popup that was still
                        // showing.
                        wasShownWholeTime?.invoke(true)
                    }
                }
            }
        }
    }

    var wasShownWholeTime: ((Boolean) -> Unit)? = null

    /**
     * Show the tooltip control with the specified text and position.
     * @param anchor View: The view the tooltip points at.
     */
    fun showToolTip(anchor: View) {
        // Configure popup window
        popup?.isOutsideTouchable = true

        popup?.isTouchable = true

        popup?.isFocusable = true

        popup?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popup?.width = ViewGroup.LayoutParams.WRAP_CONTENT

        // Semi-transparent 1x1 background, alpha ranges up to 255.
        val drawable = BitmapDrawable(context.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // An alpha of 100 out of 255 is about 39 percent opacity.
        drawable.alpha = 100

        popup?.setBackgroundDrawable(drawable)

        popup?.contentView = contentView

        val location = IntArray(2)

        anchor.getLocationOnScreen(location)

        // Get rect for anchor view.
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)

        // Measure to get the content's width and height.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Get popup height.
        val height = contentView.measuredHeight

        // Get popup width.
        val width = contentView.measuredWidth

        // Calc. arrow size.
        val arrowSize = DpPixelCalcUtils.dpToPixel(ARROW_SIZE, context)

        // Show arrows depending on the settings.
        val arrow = when (arrowDirection) {
            ArrowDirection.LEFT -> {
                visibilityGone(binding.tooltipArrowDown, binding.tooltipArrowRight, binding.tooltipArrowUp)

                // For example, anchor right 300, anchor width 100 and arrow 40 px give x = 300 +
                // 50 + 40 = 390. The y value is the popup's top, set to the anchor's vertical
                // centre.
                location[0] = anchorRect.right + anchorRect.width() / 2 + arrowSize
                location[1] = anchorRect.centerY()

                binding.tooltipArrowLeft
            }
            ArrowDirection.RIGHT -> {
                visibilityGone(binding.tooltipArrowLeft, binding.tooltipArrowDown, binding.tooltipArrowUp)

                // This offset is based on the tooltip's width.
                location[0] = anchorRect.left - width - arrowSize
                location[1] = anchorRect.centerY()

                binding.tooltipArrowRight
            }
            ArrowDirection.DOWN -> {
                visibilityGone(binding.tooltipArrowLeft, binding.tooltipArrowRight, binding.tooltipArrowUp)

                location[0] = anchorRect.centerX() - width / 2
                // The top is placed one popup height plus arrowSize above the anchor's top.
                location[1] = anchorRect.top - height - arrowSize

                binding.tooltipArrowDown
            }
            else -> {
                visibilityGone(binding.tooltipArrowLeft, binding.tooltipArrowRight, binding.tooltipArrowDown)

                location[0] = anchorRect.centerX() - width / 2
                // The top is placed half an anchor height below the anchor's bottom.
                location[1] = anchorRect.bottom + anchorRect.height() / 2

                binding.tooltipArrowUp
            }
        }

        // Finally show selected arrow position.
        arrow.visibility = View.VISIBLE

        // Adjust popup padding if necessary.
        val offset = calculatePaddingOffsetIfNecessary(location[0], location[1], width, height)

        // If offset is necessary re position popup and arrow. Calculate offset for x and y.
        if (offset[0] != 0) {
            location[0] = location[0] + offset[0]

            // Only UP and DOWN arrows get a horizontal margin. For LEFT and RIGHT, a horizontal
            // shift moves the popup and the arrow together.
            when (arrowDirection) {
                ArrowDirection.UP, ArrowDirection.DOWN -> {
                    // Create layout parameter for margins.
                    val margins = arrow.layoutParams as MarginLayoutParams

                    // For example, an offset of 20 sets a right margin of 20, and an offset of -20
                    // sets a left margin of 20.
                    if (offset[0] > 0) {
                        margins.setMargins(0, 0, offset[0], 0)
                    } else {
                        margins.setMargins(-offset[0], 0, 0, 0)
                    }

                    arrow.layoutParams = margins
                }
                else -> {
                    // No action needed here.
                }
            }
        }

        if (offset[1] != 0) {
            location[1] = location[1] + offset[1]

            when (arrowDirection) {
                ArrowDirection.LEFT, ArrowDirection.RIGHT -> {
                    // Create layout parameter for margins.
                    val margins = arrow.layoutParams as MarginLayoutParams

                    if (offset[1] > 0) {
                        margins.setMargins(0, 0, 0, offset[1])
                    } else {
                        margins.setMargins(0, -offset[1], 0, 0)
                    }

                    arrow.layoutParams = margins
                }
                else -> {
                    // No action needed here.
                }
            }
        }

        // A popup that is already showing is not shown again, and an earlier dismiss message is
        // replaced by a new one.
        if (popup?.isShowing?.not() == true) {
            popup?.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1])
        }

        // After showing time dismiss the tooltip view.
        handlerDismiss.removeMessages(MSG_DISMISS_TOOLTIP)
        handlerDismiss.sendEmptyMessageDelayed(MSG_DISMISS_TOOLTIP, showingTime)
    }

    private fun visibilityGone(vararg views: View) {
        for (view in views) {
            view.visibility = View.GONE
        }
    }

    /**
     * Calc. offset to move if necessary.
     * @param arrowX Int: X position of tooltip.
     * @param arrowY Int: Y position of tooltip.
     * @param tooltipWidth Int: Measured width of tooltip.
     * @param tooltipHeight Int: Measured height of tooltip.
     * @return IntArray(): Offset for re positioning tooltip.
     */
    @Suppress("ComplexMethod", "LocalVariableName")
    private fun calculatePaddingOffsetIfNecessary(arrowX: Int, arrowY: Int, tooltipWidth: Int, tooltipHeight: Int): IntArray {
        // Get some information about the screen.
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)

        // Calc. padding converting dp to px.
        val actualPadding = DpPixelCalcUtils.dpToPixel(minPadding, context)

        // Space reserved at the bottom of the screen.
        val BUTTON_HEIGHT = DpPixelCalcUtils.dpToPixel(25, context)

        // Index 0 is the x shift and index 1 is the y shift. Positive values move the popup right
        // or down.
        val offset = IntArray(2)

        // has to be set to 0.
        offset[0] = 0
        offset[1] = 0

        // Check left padding first.
        if (arrowX < actualPadding) {
            offset[0] = actualPadding - arrowX
        } else {
            // Check right dynamic padding here, if the view does not fit on the right.
            val offset_right = metrics.widthPixels - (arrowX + tooltipWidth + actualPadding)

            if (offset_right < 0) {
                offset[0] = offset_right
            }
        }

        // Check top padding.
        if (arrowY < actualPadding) {
            offset[1] = actualPadding - arrowY
        } else {
            // Check bottom dynamic padding here.
            // Takes the buttons into account.
            val offset_bottom = metrics.heightPixels - (arrowY + tooltipHeight + actualPadding) - BUTTON_HEIGHT
            if (offset_bottom < 0) {
                offset[1] = offset_bottom
            }
        }

        return offset
    }

    /**
     * Return popup.isShowing Boolean.
     */
    val isTooltipShown get() = popup?.isShowing == true

    /**
     * Dismisses the tooltip only if the popup is still shown.
     */
    fun dismissTooltip() {
        // A pending dismiss message stays queued, and the handler ignores it once the popup is
        // closed.
        if (isTooltipShown) {
            popup?.dismiss()
        }
    }
}
