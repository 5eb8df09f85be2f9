/*
 * Moves the single pageId argument to and from a Bundle or a SavedStateHandle, both keyed by
 * "pageId", which equals LEGAL_PAGE_ARGUMENT_KEY. A missing key falls back to the kontakt page id,
 * while a key present with a null value is rejected.
 */
package de.priraria.steuerscan.ui.legal

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LegalFragmentArgs(
  val pageId: String = "kontakt-scan"
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("pageId", this.pageId)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("pageId", this.pageId)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LegalFragmentArgs {
      // Set so that the bundle unparcels with this class's loader.
      bundle.classLoader = LegalFragmentArgs::class.java.classLoader
      val __pageId : String
      // An absent key gives the default, but a present key that holds null throws an
      // IllegalArgumentException instead of using the default.
      if (bundle.containsKey("pageId")) {
        __pageId = bundle.getString("pageId") ?:
            throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
      } else {
        __pageId = "kontakt-scan"
      }
      return LegalFragmentArgs(__pageId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): LegalFragmentArgs {
      val __pageId : String?
      if (savedStateHandle.contains("pageId")) {
        __pageId = savedStateHandle["pageId"]
        if (__pageId == null) {
          throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
        }
      } else {
        __pageId = "kontakt-scan"
      }
      return LegalFragmentArgs(__pageId)
    }
  }
}
