/*
 * A debug dialog that shows and edits detection settings: the camera FPS range, the analyser and
 * OCR switches, and the funnel's rectangle counts and thresholds. onViewCreated fills the inputs
 * from the constructor values, and the OK, cancel and reset buttons each end in dismiss(). Every
 * dismissal goes through onDismiss, which reports the current state to the listener, so cancel
 * reports the values unchanged. OK and reset change the fields and the shared FunnelSettings
 * object in place before that report, so whoever holds that instance sees the new values through
 * it.
 */
package de.priraria.scanner.camera.debugging

import android.content.DialogInterface
import android.os.Bundle
import android.util.Range
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch

import androidx.fragment.app.DialogFragment

import de.priraria.scanner.camera.R
import de.priraria.scanner.core.detection.FunnelSettings

class DetectionSettingsFlyOut(
    private val availableFps: Array<Range<Int>>?,
    private val funnelSettings: FunnelSettings,
    var analyserActive: Boolean,
    var ocrActive: Boolean,
    var listener: DetectionSettingsDialogListener
) : DialogFragment() {

    /**
     * Position in availableFps reported on dismissal; it stays 0 until OK is pressed, so a cancel
     * reports the first range.
     */
    private var fpsIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because it has to be in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BscDebugFlyover)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window exists only once the dialog is started, so the layout is set here: full
            // width, content height, pinned to the top of the screen.
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setGravity(Gravity.TOP)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bsc_flyout_detection_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpInputField(view)
        setUpClickListener(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs for OK, cancel, reset and any other dismissal, so the listener always hears back; a
        // null availableFps yields a null range.
        listener.onCloseSettings(availableFps?.get(fpsIndex), analyserActive, ocrActive, funnelSettings)
        super.onDismiss(dialog)
    }

    private fun setUpInputField(view: View) {
        view.findViewById<Switch>(R.id.bsc_debug_analyze)!!.isChecked = analyserActive
        view.findViewById<Switch>(R.id.bsc_debug_ocr)!!.isChecked = ocrActive
        setupFpsSpinner(view)

        view.findViewById<EditText>(R.id.bsc_debug_max_rect)!!.setText(funnelSettings.maxNumberOfRectangles.toString())

        view.findViewById<EditText>(R.id.bsc_debug_min_rect)!!.setText(funnelSettings.minNumberOfRectangles.toString())

        view.findViewById<EditText>(R.id.bsc_debug_match_tresh)!!.setText(funnelSettings.matchingThreshold.toString())

        view.findViewById<EditText>(R.id.bsc_min_match)!!.setText(funnelSettings.minNumberOfMatches.toString())

        view.findViewById<EditText>(R.id.bsc_debug_auto_thresh)!!.setText(funnelSettings.autoScanThreshold.toString())

        view.findViewById<EditText>(R.id.bsc_debug_auto_match)!!
            .setText(funnelSettings.autoScanMatchingThreshold.toString())
    }

    private fun setupFpsSpinner(view: View) {
        availableFps?.let {
            val spinnerArrayAdapter = ArrayAdapter<String>(
                requireContext(),
                R.layout.bsc_spinner_item,
                it.map { fps -> "${fps.lower} - ${fps.upper}" }
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            view.findViewById<Spinner>(R.id.bsc_debug_spinner_fps)!!.adapter = spinnerArrayAdapter
        }
    }

    private fun setUpClickListener(view: View) {
        view.findViewById<Button>(R.id.bsc_debug_ok)!!.setOnClickListener {
            // All numbers are read first; if one is not valid, nothing is changed and the dialog stays open.
            val maxRect = view.findViewById<EditText>(R.id.bsc_debug_max_rect)!!.text.toString().toIntOrNull()
            val minRect = view.findViewById<EditText>(R.id.bsc_debug_min_rect)!!.text.toString().toIntOrNull()
            val matchThresh = view.findViewById<EditText>(R.id.bsc_debug_match_tresh)!!.text.toString().toDoubleOrNull()
            val minMatch = view.findViewById<EditText>(R.id.bsc_min_match)!!.text.toString().toIntOrNull()
            val autoThresh = view.findViewById<EditText>(R.id.bsc_debug_auto_thresh)!!.text.toString().toIntOrNull()
            val autoMatch = view.findViewById<EditText>(R.id.bsc_debug_auto_match)!!.text.toString().toDoubleOrNull()
            if (maxRect == null || minRect == null || matchThresh == null || minMatch == null ||
                autoThresh == null || autoMatch == null
            ) return@setOnClickListener

            // A missing switch reads as false rather than failing.
            analyserActive = view.findViewById<Switch>(R.id.bsc_debug_analyze)?.isChecked == true
            ocrActive = view.findViewById<Switch>(R.id.bsc_debug_ocr)?.isChecked == true

            // Without availableFps the spinner has no adapter, and onDismiss never reads this
            // index then.
            fpsIndex = view.findViewById<Spinner>(R.id.bsc_debug_spinner_fps)!!.selectedItemPosition

            funnelSettings.apply {
                maxNumberOfRectangles = maxRect
                minNumberOfRectangles = minRect
                matchingThreshold = matchThresh
                minNumberOfMatches = minMatch

                autoScanThreshold = autoThresh
                autoScanMatchingThreshold =
                    autoMatch
            }
            dismiss()
        }

        view.findViewById<Button>(R.id.bsc_debug_cancel)!!.setOnClickListener {
            dismiss()
        }
        // Restores analyser on, OCR off, the first FPS range and whatever FunnelSettings.reset()
        // sets, then closes at once, ignoring the typed values.
        view.findViewById<Button>(R.id.bsc_debug_reset)!!.setOnClickListener {
            fpsIndex = 0
            analyserActive = true
            ocrActive = false
            funnelSettings.reset()
            dismiss()
        }
    }
}
