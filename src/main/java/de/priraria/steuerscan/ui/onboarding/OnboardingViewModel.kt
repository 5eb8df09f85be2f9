/*
 * Backs the onboarding screen with login, membership, agreement and settings state taken from
 * injected repositories. Its central path is navigateNext: it persists the onboarding-seen flag
 * and posts it to whenOnboardingSeenChanged, which the fragment observes to choose where to go
 * next. loading mirrors whether a login request is in progress.
 */
package de.priraria.steuerscan.ui.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.ICredentialsHelper
import de.priraria.common.Status
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.appconfig.IAppConfigRepository
import de.priraria.webservices.entities.AgreementDocumentType
import de.priraria.webservices.entities.CustomerAgreementStatus
import de.priraria.webservices.entities.MembershipResult

class OnboardingViewModel(
    private val credentialsHelper: ICredentialsHelper,
    private val authRepository: IAuthRepository,
    private val settingsRepository: ISettingsRepository,
    private val appConfigRepository: IAppConfigRepository,
    application: Application
) : AndroidViewModel(application) {

    val loading: LiveData<Boolean>

    init {
        loading = MediatorLiveData<Boolean>().apply {
            addSource(authRepository.loginResponse) {
                // True only while the login response status is LOADING; a null response or any
                // other status gives false.
                val loggedIn = (it?.status == Status.LOADING)
                value = loggedIn
            }
        }
    }

    private val _whenOnboardingSeenChanged: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val whenOnboardingSeenChanged: LiveData<Boolean> = _whenOnboardingSeenChanged

    fun getMembershipResult(): MembershipResult? = authRepository.getMemberShipResult()
    fun isLoggedIn() = getMembershipResult()?.result == true
    fun getAgreedDatenschutz(): CustomerAgreementStatus {
        // Takes the first privacy entry; a missing list or entry is treated as NEVER_AGREED.
        return authRepository.getAgreementStatusList()?.firstOrNull {it.docType == AgreementDocumentType.DATENSCHUTZ}?.status ?: CustomerAgreementStatus.NEVER_AGREED
    }

    var onboardingSeen: Boolean
        get() = settingsRepository.onboardingSeen.get()
        set(value) {
            settingsRepository.onboardingSeen.set(value)
        }

    /**
     * Both the decrypted email and password must be non-empty.
     */
    fun hasStoredCredentials(): Boolean = credentialsHelper.decryptedEmail.isNotEmpty() && credentialsHelper.decryptedPassword.isNotEmpty()

    fun loadAppConfig() {
        appConfigRepository.getAppConfig()
    }

    fun navigateNext() {
        // Written before posting, so the posted value is read back from the settings repository
        // through the getter.
        onboardingSeen = true

        // This results in navigation in OnboardingFragment.onCreate
        _whenOnboardingSeenChanged.postValue(onboardingSeen)
    }
}
