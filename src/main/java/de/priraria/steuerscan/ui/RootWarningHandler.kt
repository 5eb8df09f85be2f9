/*
 * Shows a one-time warning dialog on rooted devices and records the user's choice in private
 * shared preferences. performCheck shows the dialog only when none with the same tag is attached,
 * the warning is unconfirmed and RootDetector reports root. These checks run in that order, so the
 * root check is skipped once an earlier one fails. Submitting stores the flag that
 * hasConfirmedRootWarning reads, so later checks show nothing, while cancelling ends the process.
 */
package de.priraria.steuerscan.ui

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import de.priraria.library.rootdetector.RootDetector
import de.priraria.steuerscan.R
import de.priraria.steuerscan.extensions.show
import de.priraria.steuerscan.ui.controls.BuhlDialog

const val CONFIRM_ROOT_WARNING_DIALOG_TAG = "confirmRootWarningDialogTags"
const val CONFIRMED_ROOT_WARNING = "confirmedRootWarning"

class RootWarningHandler(private val mApplication: Application) {

    fun performCheck(activity: AppCompatActivity) {
        // The tag lookup stops a second dialog from stacking when the check runs again while the
        // first is still shown.
        if ((activity.supportFragmentManager.findFragmentByTag(CONFIRM_ROOT_WARNING_DIALOG_TAG)
                == null) && (!hasConfirmedRootWarning()) && RootDetector.isDeviceRooted()
        ) {
            val dialog = BuhlDialog.newInstance(
                submitButtonText = mApplication.getString(R.string.rootwarning_positive_button_title),
                cancelButtonText = mApplication.getString(R.string.rootwarning_negative_button_title),
                titleText = mApplication.getString(R.string.rootwarning_title),
                messageText = mApplication.getString(R.string.rootwarning_message)
            )
            dialog.setOnResult { dialogResult ->
                when (dialogResult) {
                    BuhlDialog.BuhlDialogResult.Cancel -> {
                        System.exit(-1)
                        // System.exit is not expected to return, and the throw keeps execution
                        // from continuing into the app if it does.
                        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                    }
                    BuhlDialog.BuhlDialogResult.Submit -> {
                        confirmRootWarning()
                    }
                    else -> {
                        // ignore
                    }
                }
            }
            dialog.show(activity.supportFragmentManager, CONFIRM_ROOT_WARNING_DIALOG_TAG, activity)
        }
    }

    private fun hasConfirmedRootWarning(): Boolean {
        val sharedPreferences =
            mApplication.getSharedPreferences("SharedPrefExcludeForAutoBackup", Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean(CONFIRMED_ROOT_WARNING, false)
    }

    private fun confirmRootWarning() {
        val editor =mApplication.getSharedPreferences("SharedPrefExcludeForAutoBackup", Context.MODE_PRIVATE).edit()
        editor.putBoolean(CONFIRMED_ROOT_WARNING, true)
        editor.apply()
    }
}
