/*
 * Carries the category chooser's single required document argument and converts it to and from a
 * Bundle or a SavedStateHandle under the key "document". The to-methods store it as Parcelable or
 * Serializable, depending on what IDocumentWithFields extends. The from-methods restore it and
 * throw IllegalArgumentException when the key is missing or holds null, so a built instance always
 * has a non-null document.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.priraria.steuerscan.db.relations.IDocumentWithFields

import java.io.Serializable

data class CategoryChooserFragmentArgs(val document: IDocumentWithFields) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test looks at the interface IDocumentWithFields itself, not at the runtime class of
        // document, so the same branch is taken on every call; if the interface extends neither
        // type, every call throws.
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.putParcelable("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.putSerializable("document", this.document as Serializable)
        } else throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Same branch rules as toBundle, but the value goes into a new SavedStateHandle instead of
        // a Bundle.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.set("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.set("document", this.document as Serializable)
        } else throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoryChooserFragmentArgs {
            // Set before any read so that unparcelling can find the app's own classes.
            bundle.classLoader = CategoryChooserFragmentArgs::class.java.classLoader
            val __document : IDocumentWithFields?
            if (bundle.containsKey("document")) {
                if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java) ||
                        Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                // A stored value of any other type fails this cast with a ClassCastException
                // rather than an IllegalArgumentException.
                __document = bundle.get("document") as IDocumentWithFields?
                    if (__document == null) {
                        throw IllegalArgumentException("Argument \"document\" is marked as non-null " +
                        "but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // Every path that leaves __document unset or null has thrown by now, so it is non-null
            // here.
            return CategoryChooserFragmentArgs(__document)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CategoryChooserFragmentArgs {
            val __document : IDocumentWithFields?
            if (savedStateHandle.contains("document")) {
                __document = savedStateHandle["document"]
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but " +
                            "was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return CategoryChooserFragmentArgs(__document)
        }
    }
}
