/*
 * Extension helpers for showing a DialogFragment: one adds it through its own transaction
 * committed with commitAllowingStateLoss, and the other shows it only while the given activity
 * exists and is not finishing.
 */
package de.priraria.scanner.camera.utils

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun DialogFragment.showAllowingStateLoss(fragmentManager: FragmentManager, tag: String) {
    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
    transaction.add(this, tag)
    transaction.commitAllowingStateLoss()
}

/**
 * Returns false without showing anything when the activity is null or finishing, and true once the
 * dialog has been shown.
 */
fun DialogFragment.show(fragmentManager: FragmentManager, tag: String?, activity: Activity?): Boolean {
    return if (activity == null || activity.isFinishing) {
        false
    } else {
        show(fragmentManager, tag)
        true
    }
}
