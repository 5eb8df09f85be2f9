package de.priraria.scanner.camera.views

import android.content.Context
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import de.priraria.scanner.camera.fragments.AbstractCameraFragment

/**
 * Provides a popup menu for the camera fragment
 *
 * @property [targetFragment] the current fragment target
 */
class BuhlPopupMenu(val targetFragment: Fragment, context: Context, anchor: View) : PopupMenu(context, anchor)
{
    init
    {
        // Runs on every kind of dismissal and resumes analysis. Only an AbstractCameraFragment
        // target is affected.
        setOnDismissListener {
            (targetFragment as? AbstractCameraFragment)?.scannerViewModel?.pauseAnalyser = false
        }
    }

    override fun show()
    {
        (targetFragment as? AbstractCameraFragment)?.pauseAnalysing()
        super.show()
    }
}
