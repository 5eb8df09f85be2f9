/*
 * Callback through which the detection settings dialog hands back its camera FPS range (possibly
 * null), analyser and OCR switches and funnel settings.
 */
package de.priraria.scanner.camera.debugging

import android.util.Range

import de.priraria.scanner.core.detection.FunnelSettings

interface DetectionSettingsDialogListener {
    fun onCloseSettings(
        cameraFps: Range<Int>?,
        analyserActive: Boolean,
        ocrActive: Boolean,
        funnelSettings: FunnelSettings
    )
}
