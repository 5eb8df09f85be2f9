/*
 * Checks a typed password against a stored SHA-256 hash, records the outcome in the repository and
 * publishes it through LiveData for the dialog.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.priraria.filelogger.CryptUtil
import de.priraria.steuerscan.ui.login.hiddensettings.repository.IHiddenSettingsPasswordRepository

class HiddenSettingsPasswordViewModel(
  private val hiddenSettingsPasswordRepository: IHiddenSettingsPasswordRepository,
) : ViewModel() {
  /**
   * Read once at construction, so a later repository change is not reflected in this value.
   */
  val isPasswordConfirmed = hiddenSettingsPasswordRepository.isPasswordConfirmed

  private val _whenPasswordConfirmed = MutableLiveData<Boolean>()
  val whenPasswordConfirmed: LiveData<Boolean>
    get() = _whenPasswordConfirmed

  fun validatePassword(password: String) {
    val enteredPasswordHash = CryptUtil.SHA256(password)
    val passwordMatches = enteredPasswordHash == hiddenSettingsPasswordRepository.getPasswordHashSHA256()
    // A wrong password also resets the stored flag to false.
    hiddenSettingsPasswordRepository.isPasswordConfirmed = passwordMatches
    _whenPasswordConfirmed.postValue(hiddenSettingsPasswordRepository.isPasswordConfirmed)
  }
}
