/*
 * Carries the four arguments of the details screen and converts them to and from a Bundle or a
 * SavedStateHandle under the fixed keys "document", "editMode", "categoryChangedByUser" and
 * "documentHidden". The instance methods write and the companion methods read, so both sides must
 * use the same keys for a round trip to rebuild an equal object. Object values are stored as
 * Parcelable or Serializable, depending on which of those interfaces their declared type extends,
 * checked by reflection at runtime. The two primitives go in directly. Reading throws when a
 * required value is absent or null and falls back to the constructor defaults for the optional
 * ones.
 */
package de.priraria.steuerscan.ui.main.details

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.priraria.domain.DocumentEditType
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import java.io.Serializable

/**
 * As a data class, equality and copy cover all four values. The defaults of -1 and false are the
 * same fallbacks that fromBundle and fromSavedStateHandle apply when a key is missing.
 */
data class DetailsFragmentArgs(

    val document: IDocumentWithFields,

    val editMode: DocumentEditType,

    val categoryChangedByUser: Int = -1,

    val documentHidden: Boolean = false
) : NavArgs {
    /**
     * The cast warning is suppressed because each cast below runs only in the branch whose
     * isAssignableFrom test has just confirmed the declared type implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is written with
        // putParcelable. A type implementing neither makes every call throw, whatever the value.
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            __result.putParcelable("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            __result.putSerializable("document", this.document as Serializable)
        } else {
            throw UnsupportedOperationException(IDocumentWithFields::class.java.name + " must" +
                    " implement Parcelable or Serializable or must be an Enum.")
        }
        // Same order for editMode. If DocumentEditType is an enum, it is Serializable and takes
        // the putSerializable branch.
        if (Parcelable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
            __result.putParcelable("editMode", this.editMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
            __result.putSerializable("editMode", this.editMode as Serializable)
        } else {
            throw UnsupportedOperationException(DocumentEditType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Primitives are always written, even when they hold the -1 and false defaults, so a
        // reader finds the key present and reads the stored value.
        __result.putInt("categoryChangedByUser", this.categoryChangedByUser)
        __result.putBoolean("documentHidden", this.documentHidden)
        return __result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        // Uses the same keys and branch order as toBundle, so a handle built here can be read back
        // by fromSavedStateHandle.
        val __result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            __result.set("document", this.document as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
            __result.set("document", this.document as Serializable)
        } else {
            throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
            __result.set("editMode", this.editMode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
            __result.set("editMode", this.editMode as Serializable)
        } else {
            throw UnsupportedOperationException(DocumentEditType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        __result.set("categoryChangedByUser", this.categoryChangedByUser)
        __result.set("documentHidden", this.documentHidden)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailsFragmentArgs {
            // The class loader is set before any read so that this app's own Parcelable or
            // Serializable classes can be unmarshalled from the bundle.
            bundle.classLoader = DetailsFragmentArgs::class.java.classLoader
            val __document : IDocumentWithFields?
            if (bundle.containsKey("document")) {
                // Reading uses an untyped get plus a cast, so the value comes back the same way
                // whichever write branch stored it. A stored value of another type fails the cast
                // with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(IDocumentWithFields::class.java) ||
                        Serializable::class.java.isAssignableFrom(IDocumentWithFields::class.java)) {
                    __document = bundle.get("document") as IDocumentWithFields?
                } else {
                    throw UnsupportedOperationException(IDocumentWithFields::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected with its own message. A missing
                // key is rejected in the else branch below.
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            val __editMode : DocumentEditType?
            if (bundle.containsKey("editMode")) {
                if (Parcelable::class.java.isAssignableFrom(DocumentEditType::class.java) ||
                        Serializable::class.java.isAssignableFrom(DocumentEditType::class.java)) {
                    __editMode = bundle.get("editMode") as DocumentEditType?
                } else {
                    throw UnsupportedOperationException(DocumentEditType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__editMode == null) {
                    throw IllegalArgumentException("Argument \"editMode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editMode\" is missing and does not have an android:defaultValue")
            }
            val __categoryChangedByUser : Int
            // getInt returns 0 for a missing key, so containsKey is checked first to keep -1 as
            // the default. Example: a bundle without this key yields categoryChangedByUser = -1,
            // not 0.
            if (bundle.containsKey("categoryChangedByUser")) {
                __categoryChangedByUser = bundle.getInt("categoryChangedByUser")
            } else {
                __categoryChangedByUser = -1
            }
            val __documentHidden : Boolean
            // Checked the same way as the Int for symmetry. Here the fallback, false, equals what
            // getBoolean returns for an absent key anyway.
            if (bundle.containsKey("documentHidden")) {
                __documentHidden = bundle.getBoolean("documentHidden")
            } else {
                __documentHidden = false
            }
            return DetailsFragmentArgs(__document, __editMode, __categoryChangedByUser, __documentHidden)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DetailsFragmentArgs {
            // Unlike fromBundle, no class loader is set and no reflective type check is made. The
            // value is taken as stored, so a wrong type only fails where it is used.
            val __document : IDocumentWithFields?
            if (savedStateHandle.contains("document")) {
                __document = savedStateHandle["document"]
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            val __editMode : DocumentEditType?
            if (savedStateHandle.contains("editMode")) {
                __editMode = savedStateHandle["editMode"]
                if (__editMode == null) {
                    throw IllegalArgumentException("Argument \"editMode\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editMode\" is missing and does not have an android:defaultValue")
            }
            val __categoryChangedByUser : Int?
            if (savedStateHandle.contains("categoryChangedByUser")) {
                // Unlike fromBundle, a present key holding null throws here instead of being read
                // as a primitive.
                __categoryChangedByUser = savedStateHandle["categoryChangedByUser"]
                if (__categoryChangedByUser == null) {
                    throw IllegalArgumentException("Argument \"categoryChangedByUser\" of type integer does not support null values")
                }
            } else {
                __categoryChangedByUser = -1
            }
            val __documentHidden : Boolean?
            if (savedStateHandle.contains("documentHidden")) {
                __documentHidden = savedStateHandle["documentHidden"]
                if (__documentHidden == null) {
                    throw IllegalArgumentException("Argument \"documentHidden\" of type boolean does not support null values")
                }
            } else {
                __documentHidden = false
            }
            return DetailsFragmentArgs(__document, __editMode, __categoryChangedByUser, __documentHidden)
        }
    }
}
