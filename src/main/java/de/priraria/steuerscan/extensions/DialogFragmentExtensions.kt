package de.priraria.steuerscan.extensions

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Convenience extension method to show a [DialogFragment] using a [FragmentManager] while allowing state loss
 * after the activity has been saved (i.e. after [Activity.onSaveInstanceState] has been called)
 */
fun DialogFragment.showAllowingStateLoss(fragmentManager: FragmentManager, tag: String) {
    val transaction = fragmentManager.beginTransaction()
    transaction.add(this, tag)
    // Does not throw after state is saved, but the dialog may be absent after the activity is
    // recreated.
    transaction.commitAllowingStateLoss()
}

/**
 * Convenience extension method to show a [DialogFragment] using a [FragmentManager] only while the activity
 * is present and not finishing. Returns whether the dialog was shown.
 */
fun DialogFragment.show(fragmentManager: FragmentManager, tag: String?, activity: Activity?): Boolean {
    // Nothing is shown without a live activity; false lets the caller react.
    return if (activity != null && !activity.isFinishing) {
        // Calls the member show(FragmentManager, String?), not this extension.
        this.show(fragmentManager, tag)
        true
    } else {
        false
    }
}
