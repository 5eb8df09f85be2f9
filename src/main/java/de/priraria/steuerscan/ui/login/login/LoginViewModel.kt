package de.priraria.steuerscan.ui.login.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.priraria.common.CryptoUtil
import de.priraria.common.Resource
import de.priraria.common.logOpError
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.repository.BiometricStatus
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.repository.IBiometricsRepository
import de.priraria.steuerscan.repository.OnBiometricStatusChangeListener
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.tools.checkForLowStorage
import de.priraria.webservices.entities.AgreementDocumentType
import de.priraria.webservices.entities.CustomerAgreementStatus
import de.priraria.webservices.entities.LoginConfigResponse
import de.priraria.webservices.entities.LoginResponse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.rekotlin.Store
import java.util.UUID

class LoginViewModel(
    private val authRepository: IAuthRepository,
    private val biometricsRepository: IBiometricsRepository,
    private val settingsRepository: ISettingsRepository,
    private val store: Store<AppState>,
    application: Application
) : AndroidViewModel(application),
    OnBiometricStatusChangeListener {

    var encryptedPassword: String = ""
        set(value) {
            // Reads return the encrypted form, not the value assigned, so login() keeps only
            // ciphertext and storeCredentials() forwards that ciphertext.
            field = CryptoUtil.encryptString(getApplication(), value)
        }

    var buhlTicket: String? = null
    private var _loginResource: LiveData<Resource<LoginResponse?>>? = null

    // flag (stored in VM) remembering whether the fingerprint dialog prompt was already shown
    var fingerPrintDialogWasAlreadyShown = false
    val whenBiometricStatus = MutableLiveData<BiometricStatus>()

    var hasSeenInitialFingerPrint: Boolean = false
        private set

    val canAuthenticateViaBiometrics: Boolean
        get() = biometricsRepository.canAuthenticateViaBiometrics && hasStoredCredentials()

    fun canAuthenticateViaBiometricsWithEnteredUser(enteredUser: String?): Boolean {
        // Biometric login is offered only when the typed user exactly matches the stored email.
        return canAuthenticateViaBiometrics && authRepository.storedEmail == enteredUser
    }

    fun registerBiometric() {
        biometricsRepository.registerOnBiometricStatusChangedListener(this)
    }

    fun unRegisterBiometric() {
        biometricsRepository.unRegisterOnBiometricStatusChangedListener()
    }

    val shouldShowInitialFingerprintDialog: Boolean
        get() = !settingsRepository.fingerprintLoginInitialDialogSeen.get() && biometricsRepository.canAuthenticateViaBiometrics

    val loginResource: LiveData<Resource<LoginResponse?>>
        get() {
            if (_loginResource == null) {
                _loginResource = authRepository.loginResponse
            }
            // Cached on first read, so every later read returns the same repository LiveData
            // instance.
            return _loginResource ?: throw AssertionError("Set to null by another thread")
        }

    val isLoggedIn: Boolean
        get() {
            // False while there is no response or no membership result yet.
            return loginResource.value?.data?.membershipResult?.result ?: false
        }

    fun getAgreedDatenschutz(): CustomerAgreementStatus {
        // Uses the first DATENSCHUTZ entry; with no response or no such entry it reports
        // NEVER_AGREED.
        return authRepository.loginResponse.value?.data?.agreementStatusList?.filter { it.docType == AgreementDocumentType.DATENSCHUTZ }
            ?.firstOrNull()?.status ?: CustomerAgreementStatus.NEVER_AGREED
    }

    fun loadConfig(completion: (LoginConfigResponse?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            authRepository.loadConfig { authenticationResponse ->
                // make rest-completion called from main thread
                CoroutineScope(Dispatchers.Main).launch {
                    completion(authenticationResponse)
                }
            }
        }
    }

    /**
     * Failures in coroutines launched with this handler are logged instead of being rethrown.
     */
    val handler =
        CoroutineExceptionHandler { _, exception ->
            logOpError("UPL: Network caught in login view model scope$exception")
        }

    fun loginWithStoredCredentials() {
        viewModelScope.launch(handler) {
            authRepository.signInWithStoredCredentials()
        }
    }

    fun hasStoredCredentials(): Boolean {
        return authRepository.hasStoredCredentials()
    }

    fun login(username: String, password: String) {
        // store entered password
        encryptedPassword = password
        viewModelScope.launch(handler) {
            authRepository.signIn(username, password)
        }
    }

    fun twoFactorAuthentication(username: String, twoFactorToken: String, no2FACodeFor30Days: Boolean) {
        viewModelScope.launch(handler) {
            // Opting out of codes saves this device's name and a fresh random UUID under this
            // username; otherwise both are overwritten with empty strings.
            if (no2FACodeFor30Days) {
                settingsRepository.lastUsed2FANameFor30DaysNoCode(username).set(
                    store.state.deviceInfoState?.deviceModel ?: android.os.Build.MODEL
                )
                settingsRepository.lastUsed2FAIdFor30DaysNoCode(username)
                    .set(UUID.randomUUID().toString())
            } else {
                settingsRepository.lastUsed2FANameFor30DaysNoCode(username).set("")
                settingsRepository.lastUsed2FAIdFor30DaysNoCode(username).set("")
            }
            // buhlTicket stays null unless a caller set it, and is passed on unchanged.
            authRepository.twoFactorAuthentication(username, buhlTicket, twoFactorToken)
        }
    }

    fun storeCredentials(currentUserId: String, username: String) {
        authRepository.storeCredentials(currentUserId, username, encryptedPassword)
    }

    fun logout() {
        authRepository.signOut()
    }

    fun stopKeepAlive() {
        authRepository.stopKeepAlive()
    }

    fun retrieveStoredEmail(): String {
        return authRepository.storedEmail
    }

    fun handleInitialFingerprintDialogSeen() {
        // The in-memory flag and the persisted setting are set together.
        hasSeenInitialFingerPrint = true
        settingsRepository.fingerprintLoginInitialDialogSeen.set(true)
    }

    fun handleFingerprintSetting(enabled: Boolean) {
        settingsRepository.fingerprintLoginEnabled.set(enabled)
        // The status is reset after every change to the setting.
        biometricsRepository.resetStatus()
    }

    fun activateAnonymousMode() {
        store.dispatch(OnlineStateActions.LoginAsAnonymous())
    }

    fun handleLoginSuccess() {
        store.dispatch(OnlineStateActions.LoginFinishedSuccess(retrieveStoredEmail()))
    }

    override fun onBiometricStatusChanged(newStatus: BiometricStatus) {
        // postValue because status changes may arrive off the main thread.
        whenBiometricStatus.postValue(newStatus)
    }

    fun loginComplete() {
        // Cleared before the repository is told that login completed.
        settingsRepository.initialFetchAllDocumentsDone.set(false)
        authRepository.loginComplete()
    }

    fun checkStorage() {
        settingsRepository.showStorageHint.set(
            checkForLowStorage(getApplication<Application>().contentResolver)
        )
    }
}
