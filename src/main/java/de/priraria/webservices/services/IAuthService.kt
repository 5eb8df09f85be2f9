/*
 * Declares the account operations: sign in, sign up, sign out, password recovery, agreement,
 * temporary-ticket login, two-factor authentication, config loading and email checks. Results
 * reach callers in three ways. Some arrive through the LiveData properties, signUpApiCall and
 * loadConfig report through completion callbacks, and checkUniqueEmail returns the raw Retrofit
 * response.
 */
package de.priraria.webservices.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.DocumentListMetadata
import de.priraria.common.Resource
import de.priraria.webservices.entities.CheckUniqueEmailAndGetUserInformationResult
import de.priraria.webservices.entities.LoginConfigResponse
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.entities.MembershipResult
import retrofit2.Response

interface IAuthService {

    fun setSteuerBoxStateCall()

    fun signOutApiCall()

    fun recoverPasswordApiCall(username: String)

    suspend fun setAgreementApiCall(documentType: String)

    suspend fun signInApiCall(username: String, password: String)

    suspend fun signUpApiCall(username: String, password: String, completion: (MembershipResult?) -> Unit)

    suspend fun loginWithTmpTicket(buhlTicket: String, membershipMode: MembershipMode)

    suspend fun twoFactorAuthentication(
        username: String,
        buhlTicket: String?,
        twoFactorToken: String?
    )

    suspend fun loadConfig(completion: (LoginConfigResponse?) -> Unit)

    suspend fun checkUniqueEmail(email: String): Response<CheckUniqueEmailAndGetUserInformationResult>

    /**
     * Declared as MutableLiveData, so callers may also write it, unlike loginResponse and
     * setAgreementResponse.
     */
    val passwordRecoveryResult: MutableLiveData<Resource<MembershipResult>>
    val loginResponse: LiveData<Resource<LoginResponse>>
    val setAgreementResponse: LiveData<Resource<DocumentListMetadata>>
}
