/*
 * Gathers login, sign-up, agreement and session keep-alive behind one repository by forwarding to
 * the auth service, the credentials helper and the work service. LiveData results come straight
 * from the auth service, and the getters read the latest loginResponse value. Credentials are
 * stored through credentialsHelper and read back decrypted for sign-in without prompting. One
 * shared coroutine scope runs setAgreement and the keep-alive loop, which also reads and updates
 * the injected store. stopKeepAlive cancels that scope, which ends both.
 */
package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData

import de.priraria.common.DocumentListMetadata
import de.priraria.common.ICredentialsHelper
import de.priraria.common.Resource
import de.priraria.common.logOpInfo
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.steuerscan.workservice.IWorkService
import de.priraria.steuerscan.workservice.helper.KEEP_ALIVE_RETRY_TIME
import de.priraria.webservices.entities.AgreementStatus
import de.priraria.webservices.entities.LoginConfigResponse
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.entities.MembershipResult
import de.priraria.webservices.interfaces.ISessionHandler
import de.priraria.webservices.services.IAuthService

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class AuthRepository(
  private val authService: IAuthService,
  private val workService: IWorkService,
  private val credentialsHelper: ICredentialsHelper
) : IAuthRepository, KoinComponent {

  val store: Store<AppState> by inject()

  /**
   * 20 * 60 * 1000 = 1,200,000 ms, that is 20 minutes.
   */
  var sessionExtendSuccessRetryTime = 20 * 60 * 1000L

  /**
   * 5 * 1000 = 5,000 ms, that is 5 seconds.
   */
  var sessionExtendFailRetryTime = 5 * 1000L

  /**
   * Logs uncaught coroutine failures, with any suppressed exceptions, instead of letting them
   * propagate.
   */
  private val coroutineHandler = CoroutineExceptionHandler { _, exception ->
    logOpInfo("Caught $exception with suppressed ${exception.suppressed.contentToString()}")
  }

  /**
   * SupervisorJob keeps one failing child, such as a failed agreement call, from cancelling the
   * keep-alive loop, and the reverse.
   */
  val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + coroutineHandler)

  override val loginResponse = authService.loginResponse

  override val setAgreementResponse = authService.setAgreementResponse

  override suspend fun loadConfig(completion: (LoginConfigResponse?) -> Unit) =
    authService.loadConfig(completion)


  override val passwordRecoveryResult: LiveData<Resource<MembershipResult>> =
    authService.passwordRecoveryResult

  override suspend fun signUp(
    username: String,
    password: String,
    completion: (MembershipResult?) -> Unit
  ) = authService.signUpApiCall(username, password, completion)

  override suspend fun signIn(username: String, password: String) =
    authService.signInApiCall(username, password)

  override suspend fun twoFactorAuthentication(
    username: String,
    buhlTicket: String,
    twoFactorToken: String
  ) = authService.twoFactorAuthentication(username, buhlTicket, twoFactorToken)

  override suspend fun checkUniqueEmail(email: String) =
    authService.checkUniqueEmail(email)

  override suspend fun loginWithTmpTicket(buhlTicket: String, membershipMode: MembershipMode) =
    authService.loginWithTmpTicket(buhlTicket, membershipMode)

  override fun getBuhlTicket(): String {
    // The session handler is resolved from Koin on each call, so the ticket reflects the current
    // session.
    val sessionHandler by inject<ISessionHandler>()
    return sessionHandler.buhlTicket
  }

  override fun setAgreement(documentType: String) {
    scope.launch { authService.setAgreementApiCall(documentType) }
  }

  /**
   * Marks the stored login state as logged out before the server sign-out call.
   */
  override fun signOut() {
    credentialsHelper.setLoginStateLoggedOut()
    authService.signOutApiCall()
  }

  override fun setSteuerBoxState() {
    authService.setSteuerBoxStateCall()
  }

  override fun recoverPassword(username: String) {
    authService.recoverPasswordApiCall(username)
  }

  override suspend fun startKeepAlivePeriodic() {
    // Returns right after launching, so callers do not wait for the loop.
    scope.launch {
      // A null onlineState counts as not needing logout, so the loop keeps running.
      while (isActive && store.state.onlineState?.userNeedsToLogout != true) {
        val result = workService.startKeepAlive()
        // Only this exact message triggers the logout action; any other result just waits for the
        // next pass.
        if (result.message == "relogin required") {
          store.dispatch(OnlineStateActions.UserNeedsToLogout())
        }
        // Waits between calls; cancelling the scope interrupts this delay and ends the loop.
        delay(KEEP_ALIVE_RETRY_TIME)
      }
    }
  }

  override fun stopKeepAlive() {
    // After cancellation this scope starts no new coroutines, including later setAgreement or
    // keep-alive launches.
    scope.cancel()
  }

  override fun getMemberShipResult(): MembershipResult? {
    // Returns null if no login response has arrived yet or it carries no data.
    val value: Resource<LoginResponse>? = loginResponse.value
    return value?.data?.membershipResult
  }

  override fun getAgreementStatusList(): Array<AgreementStatus>? {
    val value: Resource<LoginResponse>? = loginResponse.value
    return value?.data?.agreementStatusList
  }

  override suspend fun signInWithStoredCredentials() =
    signIn(this@AuthRepository.storedEmail, credentialsHelper.decryptedPassword)

  override fun hasStoredCredentials(): Boolean {
    val username = this@AuthRepository.storedEmail
    val password = credentialsHelper.decryptedPassword
    // Both stored values must be non-empty; either one empty means no stored credentials.
    return username.isNotEmpty() && password.isNotEmpty()
  }

  override fun storeCredentials(currentUserId: String, username: String, encryptedPassword: String) {
    credentialsHelper.storeCredentials(currentUserId, username, encryptedPassword)
  }

  override fun loginComplete() {
    // Marks the login state as logged in first, then triggers the server-side state call.
    credentialsHelper.setLoginStateLoggedIn()
    this.setSteuerBoxState()
  }

  override fun storeUsernameAndPassword(username: String, password: String) {
    credentialsHelper.storeUsernameAndPassword(username, password)
  }

  override val storedEmail: String
    get() = credentialsHelper.decryptedEmail
}
