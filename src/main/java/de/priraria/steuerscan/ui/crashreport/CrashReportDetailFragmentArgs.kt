/*
 * Holds the single navigation argument scopeId for the crash-report screen and converts it to and
 * from a Bundle or a SavedStateHandle under the key "scopeId". Both readers throw
 * IllegalArgumentException when the key is absent or its value is null, so a built instance always
 * carries a non-null scopeId.
 */
package de.priraria.steuerscan.ui.crashreport

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CrashReportDetailFragmentArgs(
    val scopeId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("scopeId", this.scopeId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("scopeId", this.scopeId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CrashReportDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.setClassLoader(CrashReportDetailFragmentArgs::class.java.classLoader)
            val __scopeId : String?
            if (bundle.containsKey("scopeId")) {
                __scopeId = bundle.getString("scopeId")
                if (__scopeId == null) {
                    throw IllegalArgumentException("Argument \"scopeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scopeId\" is missing and does not have an android:defaultValue")
            }
            return CrashReportDetailFragmentArgs(__scopeId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CrashReportDetailFragmentArgs {
            // Same checks as fromBundle, but no class loader is needed for a SavedStateHandle.
            val __scopeId : String?
            if (savedStateHandle.contains("scopeId")) {
                __scopeId = savedStateHandle["scopeId"]
                if (__scopeId == null) {
                    throw IllegalArgumentException("Argument \"scopeId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scopeId\" is missing and does not have an android:defaultValue")
            }
            return CrashReportDetailFragmentArgs(__scopeId)
        }
    }
}
