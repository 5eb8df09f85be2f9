/*
 * Backs a settings screen for receiving documents by mail. It loads the user's mailbox address and
 * an allowlist of sender addresses from the dokumail endpoints, and it adds or removes allowlist
 * entries. Each request runs on the IO dispatcher in viewModelScope and reports back through a
 * callback that is switched to the main thread. The status checks read the online state from the
 * store and check the allowlist that updateData loaded, so duplicates are only caught after a
 * successful load.
 */
package de.priraria.steuerscan.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.priraria.common.logOpError
import de.priraria.common.extensions.sha256
import de.priraria.steuerscan.extensions.isEmailAddress
import de.priraria.steuerscan.store.AppState
import de.priraria.webservices.IWebServiceUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class PreferencesDocumentsByMailViewModel(application: Application) :
    AndroidViewModel(application),
    KoinComponent {

  var userMail: String? = null
  /**
   * Becomes true when either the user request or the allowlist request succeeds.
   */
  var isDataLoadingCompleted: Boolean = false
  /**
   * Stays null until the allowlist loads; null entries from the response are dropped.
   */
  var allowlistMailAddresses: List<String>? = null

  private val webServiceUtil by inject<IWebServiceUtil>()
  val store by inject<Store<AppState>>()

  /**
   * When a request throws, the exception is only logged here, and that launch never calls its
   * completion.
   */
  val handler = CoroutineExceptionHandler { _, exception ->
    logOpError("PreferencesDocumentsByMailViewModel: Network caught $exception")
  }

  fun isOnline(): Boolean = this.store.state.onlineState?.isAppOnline ?: false

  /**
   * The comparison ignores case, and it is false when no username is stored.
   */
  fun isMailAddressFromCurrentUser(mail: String) =
      store.state.onlineState?.loggedInUsername?.lowercase() == mail.lowercase()

  fun updateData(completion: (success: Boolean) -> Unit) {
    viewModelScope.launch(Dispatchers.IO + handler) {
      var userResponse = webServiceUtil.dokumailEndpoints.getUser()
      // On 404, a user is created and fetched again once. A failed create ends with
      // completion(false) before the allowlist is requested.
      if (userResponse.code() == 404) {
        // 404: no user found.
        // Create user as fallback and retry.
        val userPostResult = webServiceUtil.dokumailEndpoints.postUser()
        if (userPostResult.isSuccessful) {
          val userPostResultResult = userPostResult.body()
          if (userPostResultResult?.result == true) {
            userResponse = webServiceUtil.dokumailEndpoints.getUser()
          } else {
            withContext(Dispatchers.Main) { completion(false) }
            return@launch
          }
        } else {
          withContext(Dispatchers.Main) { completion(false) }
          return@launch
        }
      }
      val allowlistResponse = webServiceUtil.dokumailEndpoints.getAllowlist()
      // The result is true if either request succeeded. For example, a user 500 with an allowlist
      // 200 gives true and updates only the allowlist.
      var result = false
      if (userResponse.isSuccessful) {
        isDataLoadingCompleted = true
        result = true
        userResponse.body()?.mailboxAddress?.let { userMail = it }
      }
      if (allowlistResponse.isSuccessful) {
        isDataLoadingCompleted = true
        result = true
        allowlistResponse.body()?.let { allowlistMailAddresses = it.filterNotNull() }
      }
      withContext(Dispatchers.Main) { completion(result) }
    }
  }

  fun addMailToAllowlist(mail: String, completion: (success: Boolean) -> Unit) {
    viewModelScope.launch(Dispatchers.IO + handler) {
      val response = webServiceUtil.dokumailEndpoints.postAllowlist(mail)
      withContext(Dispatchers.Main) { completion(response.isSuccessful && response.body()?.result == true) }
    }
  }

  fun removeMailFromAllowlist(mail: String, completion: (success: Boolean) -> Unit) {
    viewModelScope.launch(Dispatchers.IO + handler) {
      // Deletion sends the address's sha256, while adding sends the plain address.
      val response = webServiceUtil.dokumailEndpoints.deleteAllowlist(mail.sha256)
      withContext(Dispatchers.Main) { completion(response.isSuccessful && response.body()?.result == true) }
    }
  }

  fun addingStatus(mail: String): AddAllowlistMailStates {
    // Offline is checked first, so an invalid address entered offline yields GENERIC_ERROR. The
    // duplicate check is an exact, case-sensitive match.
    return if (!isOnline()) {
      AddAllowlistMailStates.GENERIC_ERROR
    } else if (mail.isEmpty() || !mail.isEmailAddress()) {
      AddAllowlistMailStates.INVALID_ADDRESS
    } else if (allowlistMailAddresses?.contains(element = mail) == true) {
      AddAllowlistMailStates.ADDRESS_ALREADY_ADDED
    } else {
      AddAllowlistMailStates.POSSIBLE
    }
  }

  fun removingStatus(mail: String): RemoveAllowlistMailStates {
    // The own-address check comes before the online check, so the user's main address returns
    // MAIN_ADDRESS even when offline.
    return if (isMailAddressFromCurrentUser(mail)) {
      RemoveAllowlistMailStates.MAIN_ADDRESS
    } else if (!isOnline()) {
      RemoveAllowlistMailStates.GENERIC_ERROR
    } else {
      RemoveAllowlistMailStates.POSSIBLE
    }
  }
}
