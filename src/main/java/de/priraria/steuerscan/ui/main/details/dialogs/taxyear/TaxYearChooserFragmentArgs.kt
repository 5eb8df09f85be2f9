/*
 * Carries the repository argument of the tax-year chooser into and out of a Bundle or a
 * SavedStateHandle. Writing picks Parcelable storage first and Serializable second, based on the
 * TaxYearRepository class, and throws UnsupportedOperationException when neither applies. Reading
 * requires the key to be present and non-null and throws IllegalArgumentException otherwise. The
 * fragment reads the argument through fromBundle when it builds its view model.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.taxyear

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

data class TaxYearChooserFragmentArgs(
    val taxYearRepository: TaxYearRepository
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
            result.putParcelable("taxYearRepository", this.taxYearRepository as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
            result.putSerializable("taxYearRepository", this.taxYearRepository as Serializable)
        } else {
            throw UnsupportedOperationException(TaxYearRepository::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
            // Uses the same type choice and key as toBundle, so a handle and a bundle built from
            // equal args hold the value the same way.
            result.set("taxYearRepository", this.taxYearRepository as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
            result.set("taxYearRepository", this.taxYearRepository as Serializable)
        } else {
            throw UnsupportedOperationException(TaxYearRepository::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaxYearChooserFragmentArgs {
            // Sets the class loader before any read so the stored repository object can be rebuilt
            // from the bundle.
            bundle.classLoader = TaxYearChooserFragmentArgs::class.java.classLoader
            val __taxYearRepository : TaxYearRepository?
            if (bundle.containsKey("taxYearRepository")) {
                if (Parcelable::class.java.isAssignableFrom(TaxYearRepository::class.java) ||
                        Serializable::class.java.isAssignableFrom(TaxYearRepository::class.java)) {
                    // bundle.get returns whatever was stored under the key; a value of another
                    // class fails this cast with ClassCastException.
                    __taxYearRepository = bundle.get("taxYearRepository") as TaxYearRepository?
                    if (__taxYearRepository == null) {
                        throw IllegalArgumentException("Argument \"taxYearRepository\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(TaxYearRepository::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taxYearRepository\" is missing and does not have an android:defaultValue")
            }
            // Reached only when a non-null repository was found, so the value can be passed as
            // non-null.
            return TaxYearChooserFragmentArgs(__taxYearRepository)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): TaxYearChooserFragmentArgs {
            val __taxYearRepository : TaxYearRepository?
            if (savedStateHandle.contains("taxYearRepository")) {
                // Unlike fromBundle, this path makes no Parcelable or Serializable check; the
                // value is taken as it was stored.
                __taxYearRepository = savedStateHandle["taxYearRepository"]
                if (__taxYearRepository == null) {
                    throw IllegalArgumentException("Argument \"taxYearRepository\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"taxYearRepository\" is missing and does not have an android:defaultValue")
            }
            return TaxYearChooserFragmentArgs(__taxYearRepository)
        }
    }
}
