/*
 * One-shot layout listener that, once the close button is laid out, stores the preview height and
 * top offset in dp on the fragment and then sets up the snackbar. The top is 0 when the view model
 * says the preview must sit at the top; otherwise it is the close button spacing converted to dp.
 */
package de.priraria.scanner.camera.fragments

import android.view.ViewTreeObserver
import de.priraria.scanner.camera.views.IconFontButton
import de.priraria.scanner.core.utils.convertPixelToDp
import timber.log.Timber

class PreviewPositionCorrectionListener(
    private val closeBtn: IconFontButton,
    private val fragment: AbstractCameraFragment,
    private val previewHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Removed first so the work runs on only one layout pass.
        closeBtn.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Without a context the previous value is kept.
        fragment.contentHeight = fragment.context?.convertPixelToDp(previewHeight)
            ?: fragment.contentHeight

        val top = if (fragment.scannerViewModel.previewNeedsToBeSetToTop(
                previewHeight, fragment.shutterButtonSpacing, fragment.closeButtonSpacing
            )
        ) {
            fragment.setPreviewPositionToTop()
            0
        } else {
            fragment.context?.convertPixelToDp(fragment.closeButtonSpacing) ?: fragment.contentTop
        }

        fragment.contentTop = top
        Timber.tag("scanner_camera")
            .d("contentTop ${fragment.contentTop} contentHeight ${fragment.contentHeight}")
        fragment.setupSnackbar(previewHeight, fragment.shutterButtonSpacing)
    }
}
