/*
 * Holds the two required navigation arguments for the category chooser and converts them to and
 * from a Bundle or a SavedStateHandle under the fixed keys "document" and "rootCategory". The
 * writers decide at runtime, from each declared type, whether to store it as Parcelable or
 * Serializable, and throw UnsupportedOperationException when the type is neither. The readers
 * throw IllegalArgumentException when a key is absent or maps to null, so a successful read always
 * yields two non-null values. The writer and reader pairs must keep using the same keys, or round
 * trips fail.
 */
package de.priraria.steuerscan.ui.main.details.dialogs.categories

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import java.io.Serializable

data class SubCategoryChooserFragmentArgs(
    val document: IDocumentWithFields,
    val rootCategory: Category
) : NavArgs {
    /**
     * The suppression covers the casts from the declared types to Parcelable or Serializable,
     * which the compiler cannot prove will succeed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the declared interface type, not on the object's runtime class. So
        // whether the value goes through putParcelable or putSerializable depends on what
        // IDocumentWithFields extends.
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.putParcelable("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.putSerializable("document", this.document as Serializable)
        } else {
            throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Same branching for Category: Parcelable is tried first, then Serializable, and otherwise
        // it throws.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("rootCategory", this.rootCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("rootCategory", this.rootCategory as Serializable)
        } else {
            throw UnsupportedOperationException(Category::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Fills a fresh handle with the same keys and type checks as toBundle, so
        // fromSavedStateHandle can read it back.
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.set("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            result.set("document", this.document as Serializable)
        } else {
            throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("rootCategory", this.rootCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.set("rootCategory", this.rootCategory as Serializable)
        } else {
            throw UnsupportedOperationException(Category::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubCategoryChooserFragmentArgs {
            // The bundle needs the app's class loader to rebuild the app's own Parcelable classes
            // when it reads them.
            bundle.classLoader = SubCategoryChooserFragmentArgs::class.java.classLoader
            val __document : IDocumentWithFields?
            if (bundle.containsKey("document")) {
				if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java) ||
                    Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
					// bundle.get returns an untyped value, which is cast to the nullable type. The
					// null check below then enforces that the argument is non-null.
					__document = bundle.get("document") as IDocumentWithFields?
				} else {
					throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
				}
				// For example, a bundle that maps "document" to null has the key, so it gets past
				// the missing-key branch, but fails here.
				if (__document == null) {
					throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
				}
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            val __rootCategory : Category?
            if (bundle.containsKey("rootCategory")) {
				if (Parcelable::class.java.isAssignableFrom(Category::class.java) ||
                    Serializable::class.java.isAssignableFrom(Category::class.java)) {
					// Read and checked the same way as the document: present, of a supported type
					// and non-null.
					__rootCategory = bundle.get("rootCategory") as Category?
				} else {
					throw UnsupportedOperationException(Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__rootCategory == null) {
					throw IllegalArgumentException("Argument \"rootCategory\" is marked as non-null but was passed a null value.")
				}
            } else {
                throw IllegalArgumentException("Required argument \"rootCategory\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means both values passed their null checks, so the non-null
            // constructor parameters accept them.
            return SubCategoryChooserFragmentArgs(__document, __rootCategory)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubCategoryChooserFragmentArgs {
            val __document : IDocumentWithFields?
            if (savedStateHandle.contains("document")) {
				// The typed get casts to IDocumentWithFields without a runtime type check.
				__document = savedStateHandle["document"]
				if (__document == null) {
					throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value")
				}
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            val __rootCategory : Category?
            if (savedStateHandle.contains("rootCategory")) {
				__rootCategory = savedStateHandle["rootCategory"]
				if (__rootCategory == null) {
					throw IllegalArgumentException("Argument \"rootCategory\" is marked as non-null but was passed a null value")
				}
            } else {
                throw IllegalArgumentException("Required argument \"rootCategory\" is missing and does not have an android:defaultValue")
            }
            return SubCategoryChooserFragmentArgs(__document, __rootCategory)
        }
    }
}
