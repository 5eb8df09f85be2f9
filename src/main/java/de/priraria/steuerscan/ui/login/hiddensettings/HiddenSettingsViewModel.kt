/*
 * Exposes hidden settings as properties that read and write straight through to the server
 * selection and settings repositories. It holds no state of its own, so each get returns the
 * current repository value and each set writes to the repository immediately.
 */
package de.priraria.steuerscan.ui.login.hiddensettings

import androidx.lifecycle.ViewModel

import de.priraria.common.repository.ISettingsRepository
import de.priraria.crashreporter.IDeviceInformation
import de.priraria.steuerscan.repository.IServerSelectionRepository
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.utils.BuhlServerInfo

class HiddenSettingsViewModel(
  private val serverSelectionRepository: IServerSelectionRepository,
  private val settingsRepository: ISettingsRepository,
  val deviceInformation: IDeviceInformation,
) : ViewModel() {
  var selectedServerConfig: BuhlServerInfo
    get() = serverSelectionRepository.selectedServerConfig
    set(value) {
      serverSelectionRepository.selectedServerConfig = value
    }

  /**
   * Read-only here, taken from the user's membership choice held by the server selection
   * repository.
   */
  val selectedMembershipMode: MembershipMode
    get() = serverSelectionRepository.membershipModeByUser

  /**
   * Backed by the repository's mail-option visibility setting.
   */
  var sendLogsViaEmailActive: Boolean
    get() = settingsRepository.optionSendViaMailVisible.get()
    set(value) {
      settingsRepository.optionSendViaMailVisible.set(value)
    }

  var securitySettingActive: Boolean
    get() = settingsRepository.securitySettingActive.get()
    set(value) {
      settingsRepository.securitySettingActive.set(value)
    }

  var onboardingSeen: Boolean
    get() = settingsRepository.onboardingSeen.get()
    set(value) {
      settingsRepository.onboardingSeen.set(value)
    }
}
