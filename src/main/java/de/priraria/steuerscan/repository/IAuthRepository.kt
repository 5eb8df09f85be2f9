/*
 * Declares the account operations a login or sign-up screen calls. Suspend members must run in a
 * coroutine, while the others can be called from plain code. Results reach callers as LiveData
 * streams, completion lambdas or return values.
 */
package de.priraria.steuerscan.repository

import androidx.lifecycle.LiveData
import de.priraria.common.DocumentListMetadata
import de.priraria.common.Resource
import de.priraria.webservices.entities.AgreementStatus
import de.priraria.webservices.entities.CheckUniqueEmailAndGetUserInformationResult
import de.priraria.webservices.entities.LoginConfigResponse
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.entities.MembershipResult
import retrofit2.Response

/**
 * Sign-in, sign-up and session calls of the account; results come back through the LiveData
 * members or the completion callbacks.
 */
interface IAuthRepository {
    /**
     * signIn, twoFactorAuthentication and loginWithTmpTicket return Unit, so callers learn their
     * outcome through observable state such as these LiveData values rather than a return value.
     */
    val loginResponse: LiveData<Resource<LoginResponse>>
    val setAgreementResponse: LiveData<Resource<DocumentListMetadata>>
    val passwordRecoveryResult: LiveData<Resource<MembershipResult>>
    val storedEmail: String

    /**
     * The completion may receive null, as its parameter type allows.
     */
    suspend fun loadConfig(completion: (LoginConfigResponse?) -> Unit)
    suspend fun signUp(username: String, password: String, completion: (MembershipResult?) -> Unit)
    suspend fun signIn(username: String, password: String)
    suspend fun twoFactorAuthentication(username: String, buhlTicket: String, twoFactorToken: String)
    /**
     * Unlike signIn, this gives its result straight back as the raw Retrofit Response.
     */
    suspend fun checkUniqueEmail(email: String): Response<CheckUniqueEmailAndGetUserInformationResult>
    suspend fun loginWithTmpTicket(buhlTicket: String, membershipMode: MembershipMode)
    suspend fun startKeepAlivePeriodic()
    suspend fun signInWithStoredCredentials()
    fun getBuhlTicket(): String
    fun setAgreement(documentType: String)
    fun signOut()
    fun setSteuerBoxState()
    fun recoverPassword(username: String)
    fun stopKeepAlive()
    /**
     * Both getters may return null, as their types allow.
     */
    fun getMemberShipResult(): MembershipResult?
    fun getAgreementStatusList(): Array<AgreementStatus>?
    fun hasStoredCredentials(): Boolean
    fun storeCredentials(currentUserId: String, username: String, encryptedPassword: String)
    fun loginComplete()
    fun storeUsernameAndPassword(username: String, password: String)
}
