/*
 * Wraps the membership and login web endpoints and turns their replies into Resource states that
 * callers observe. Sign-in, two-factor verification and temporary-ticket login all route through
 * internalLogin, which resets the session, posts loading and then one success or error value to
 * loginResponse. Password recovery and agreement calls likewise post loading and then a result to
 * their own observable fields, while sign-up, e-mail check and config loading hand their result
 * straight back. Sign-out clears loginResponse and resets the session, so a later login starts
 * from an empty state.
 */
package de.priraria.webservices.services

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject

import de.priraria.common.DocumentListMetadata
import de.priraria.common.Resource
import de.priraria.common.SingleLiveEvent
import de.priraria.common.extensions.replaceCharactersWithAsterisk
import de.priraria.common.logOpError
import de.priraria.common.logOpInfo
import de.priraria.common.repository.ISettingsRepository
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.entities.CheckUniqueEmailAndGetUserInformationResult
import de.priraria.webservices.entities.LoginConfigResponse
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.entities.MembershipResult
import de.priraria.webservices.entities.ResultResponse
import de.priraria.webservices.entities.ServiceError
import de.priraria.webservices.entities.SteuerBoxState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class AuthService(
    val application: Application,
    private val webServices: IWebServiceUtil,
    private val settingsRepository: ISettingsRepository
) : IAuthService {

    /**
     * Written only through postValue, by internalLogin and signOutApiCall, so it can be updated
     * from any thread.
     */
    override val loginResponse: MutableLiveData<Resource<LoginResponse>> = MutableLiveData()
    override val passwordRecoveryResult: SingleLiveEvent<Resource<MembershipResult>> = SingleLiveEvent()
    override val setAgreementResponse: SingleLiveEvent<Resource<DocumentListMetadata>> = SingleLiveEvent()

    /**
     * A successful response can still carry a null body, so onFinish may get null on either
     * branch.
     */
    override suspend fun loadConfig(onFinish: (LoginConfigResponse?) -> Unit) {
        val response = webServices.loginConfigEndpoints.getLoginConfig()
        if (response.isSuccessful) {
            onFinish(response.body())
        } else {
            onFinish(null)
        }
    }

    /**
     * The two-factor request is chosen only when both buhlTicket and twoFactorToken are non-empty;
     * otherwise the plain username/password login is sent.
     */
    private suspend fun login(username: String, password: String, buhlTicket: String? = null, twoFactorToken: String? = null) {
        internalLogin {
            logOpInfo("${javaClass.simpleName}.login(username = String, password = String, passwordIsToken = Boolean)", "REQUEST - username = ${username.replaceCharactersWithAsterisk()} - password = ${password.replaceCharactersWithAsterisk()} - passwordIsToken = ${!buhlTicket.isNullOrEmpty() && !twoFactorToken.isNullOrEmpty()}")
            var registrationToken: String? = settingsRepository.lastUsed2FANameFor30DaysNoCode(username).get()
            var deviceId: String? = settingsRepository.lastUsed2FAIdFor30DaysNoCode(username).get()
            var sendEmailFlag: Boolean? = null

            // The remembered registration token and device id are sent only as a pair. If either
            // is null or empty, both are set to null so a half-filled pair never reaches the
            // server.
            if (registrationToken.isNullOrEmpty().not() && deviceId.isNullOrEmpty().not()) {
                // This flag is passed only on the two-factor path; loginUser takes no such
                // argument.
                sendEmailFlag = true
            } else {
                registrationToken = null
                deviceId = null
            }

            val response = if (!buhlTicket.isNullOrEmpty() && !twoFactorToken.isNullOrEmpty()) {
                webServices.membershipEndpoints.twoFactorVerifyToken(buhlTicket, twoFactorToken, registrationToken, deviceId, sendEmailFlag)
            } else {
                webServices.membershipEndpoints.loginUser(username, password, registrationToken, deviceId)
            }
            logOpInfo("${javaClass.simpleName}.login(username = String, password = String, passwordIsToken = Boolean)", "RESPONSE - isSuccessful = ${response.isSuccessful} - membershipReturnCode = ${response.body()?.membershipResult?.membershipReturnCode}")
            response
        }
    }

    /**
     * Skips the username/password step and logs in with a ticket, in the mode given as its string
     * form.
     */
    override suspend fun loginWithTmpTicket(buhlTicket: String, membershipMode: MembershipMode) {
        internalLogin {
            logOpInfo("${javaClass.simpleName}.loginWithTmpTicket(buhlTicket = String, membershipMode = String)", "REQUEST - buhlTicket = ${buhlTicket.replaceCharactersWithAsterisk()} - membershipMode = $membershipMode}")
            webServices.membershipEndpoints.loginUserWithTmpTicket(buhlTicket, membershipMode.toString())
        }
    }

    /**
     * Runs task and maps its reply onto loginResponse. Any exception from task, such as a network
     * failure, becomes an error Resource with the exception message and a null body.
     */
    private suspend fun internalLogin(task: suspend () -> Response<LoginResponse>) {
        // Clears the previous session before any request, so a failed login does not leave the old
        // session active.
        webServices.sessionHandler.resetSession()
        loginResponse.postValue(Resource.loading(null))

        try {
            val response = task()
            // This is true when the body and its membershipResult are non-null and result is false
            // or null. Example: result == false or result == null gives success here; result ==
            // true or a null body goes to the else branch.
            if (response.body()?.let { it.membershipResult != null && it.membershipResult?.result?.not() ?: true } == true) {
                loginResponse.postValue(Resource.success(response.body()))
            } else {
                //UserGlobalId aus dem reststate-Header holen
                val restHeader = response.headers()["reststate"]

                val gson = Gson()
                val json = gson.fromJson(restHeader, JsonObject::class.java)
                val userGlobalId = json?.get("userGlobalId")
                // Sets the id only on a non-null body; with a null body the value is dropped.
                response.body()?.currentUserId = userGlobalId?.asString

                // The error body is read as a JSON object. Non-JSON text would make Gson throw,
                // which ends in the catch below.
                val errorBody = response.errorBody()?.let { Gson().fromJson(it.string(), JsonObject::class.java) }
                // Any parsed error body counts as a module-version problem and yields the
                // UpdateNecessary error type. Otherwise the body is posted as success, even if it
                // is null.
                if (hasModuleVersionProblems(errorBody)) {
                    loginResponse.postValue(Resource.error(response.body(), ServiceError.Companion.ErrorType.UpdateNecessary.stringValue))
                } else {
                    loginResponse.postValue(Resource.success(response.body()))
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            loginResponse.postValue(Resource.error(null, e.localizedMessage ?: e.toString()))
        }
    }

    override suspend fun signUpApiCall(username: String, password: String, callBack: (response: MembershipResult?) -> Unit) {
        logOpInfo("${javaClass.simpleName}.registerUser(username = String, password = String)", "REQUEST - username = ${username.replaceCharactersWithAsterisk()} - password = ${password.replaceCharactersWithAsterisk()}")
        val response = webServices.membershipEndpoints.registerUser(username, password)
        logOpInfo("${javaClass.simpleName}.registerUser(username = String, password = String)", "RESPONSE - isSuccessful = ${response.isSuccessful} - membershipReturnCode = ${response.body()?.membershipReturnCode}")
        // The callback runs on the main thread, so it may touch UI state directly.
        withContext(Dispatchers.Main) {
            callBack(response.body())
        }
    }

    /**
     * Returns the raw Retrofit response unchanged. Unlike the other logs, the e-mail is logged
     * without masking.
     */
    override suspend fun checkUniqueEmail(email: String): Response<CheckUniqueEmailAndGetUserInformationResult> {
        logOpInfo("${javaClass.simpleName}.checkUniqueEmail(email)", "REQUEST - email = $email")
        val response = webServices.membershipEndpoints.checkUniqueEmail(email)
        logOpInfo("${javaClass.simpleName}.checkUniqueEmail(email)", "RESPONSE - isSuccessful = ${response.isSuccessful} - checkMembershipUniqueEmailResult = ${response.body()?.checkMembershipUniqueEmailResult?.membershipReturnCode} - userInformationByEmailResult = ${response.body()?.userInformationByEmailResult?.membershipReturnCode} ")
        return response
    }

    override suspend fun signInApiCall(username: String, password: String) {
        login(username, password)
    }

    /**
     * Does nothing when buhlTicket is null. Otherwise login is called with an empty password, and
     * if twoFactorToken is null or empty, login sends the plain username/password request.
     */
    override suspend fun twoFactorAuthentication(username: String, buhlTicket: String?, twoFactorToken: String?) {
        buhlTicket?.let {
            login(username, "", buhlTicket, twoFactorToken)
        }
    }

    /**
     * Returns false only for a null object and true for every other error body. The optional
     * message field only decides whether an error line is logged.
     */
    private fun hasModuleVersionProblems(errorResponse: JsonObject?): Boolean {
        errorResponse ?: return false

        if (errorResponse.has("message")) {
            val message = errorResponse["message"]
            if (message != null) {
                logOpError("There are problems with module versions $message")
            }
        }
        return true
    }

    override fun signOutApiCall() {
        // Posting null first clears the last login state for observers before the session is
        // reset.
        loginResponse.postValue(null)
        logOpInfo("${javaClass.simpleName}.signOutApiCall()", "REQUEST")
        webServices.sessionHandler.resetSession()
    }

    /**
     * Posts loading, then one success or error. The error text carries the HTTP status code, for
     * example "Error sending response. 500".
     */
    override suspend fun setAgreementApiCall(documentType: String) {
        setAgreementResponse.postValue(Resource.loading(null))
        logOpInfo("${javaClass.simpleName}.setAgreementApiCall(documentType = String)", "REQUEST - documentType = $documentType")
        val response = webServices.membershipEndpoints.setAgreement(documentType)
        logOpInfo("${javaClass.simpleName}.setAgreementApiCall(documentType = String)", "RESPONSE - documentType = $documentType - isSuccessful = ${response.isSuccessful } - docName = ${response.body()?.base1?.docName}")
        if (response.isSuccessful) {
            setAgreementResponse.postValue(Resource.success(response.body()))
        } else {
            setAgreementResponse.postValue(Resource.error(null, "Error sending response. ${response.code()}"))
        }
    }

    /**
     * Not suspending: the call is queued and its callbacks post the result later, so this returns
     * before any reply arrives.
     */
    override fun recoverPasswordApiCall(username: String) {
        passwordRecoveryResult.postValue(Resource.loading(null))
        logOpInfo("${javaClass.simpleName}.recoverPasswordApiCall(username = String)", "REQUEST - username = ${username.replaceCharactersWithAsterisk()}")
        webServices.membershipEndpoints.recoverPassword(username).apply {
            this.enqueue(object : Callback<MembershipResult> {
                override fun onResponse(call: Call<MembershipResult>, response: Response<MembershipResult>) {
                    // Every HTTP response reaches onResponse, including non-2xx codes, and is
                    // posted as success. In those cases the body is null.
                    passwordRecoveryResult.postValue(Resource.success(response.body()))
                    logOpInfo("${javaClass.simpleName}.recoverPasswordApiCall(username = String)", "RESPONSE - isSuccessful = ${response.isSuccessful} - membershipReturnCode = ${response.body()?.membershipReturnCode}")
                }

                override fun onFailure(call: Call<MembershipResult>, t: Throwable) {
                    // Only transport-level failures, such as no connection, arrive here and become
                    // an error Resource.
                    passwordRecoveryResult.postValue(Resource.error(null, t.localizedMessage ?: "Unlocalized Error Message"))
                    logOpInfo("${javaClass.simpleName}.recoverPasswordApiCall(username = String)", "FAILURE - error = ${t.localizedMessage ?: "Unlocalized Error Message"}")
                }
            })
        }
    }

    /**
     * Sends the ENABLED state without waiting. The result is only logged, and no observable field
     * is updated.
     */
    override fun setSteuerBoxStateCall() {
        logOpInfo("${javaClass.simpleName}.setSteuerBoxStateCall()", "REQUEST")
        webServices.membershipEndpoints.setSteuerboxState(SteuerBoxState.ENABLED)
            .apply {
                this.enqueue(object : Callback<ResultResponse> {
                    override fun onFailure(call: Call<ResultResponse>, t: Throwable) {
                        logOpInfo("${javaClass.simpleName}.recoverPasswordApiCall(username = String)", "FAILURE - error = ${t.localizedMessage ?: "Unlocalized Error Message"}")
                    }

                    override fun onResponse(call: Call<ResultResponse>, response: Response<ResultResponse>) {
                        logOpInfo("${javaClass.simpleName}.recoverPasswordApiCall(username = String)", "RESPONSE - isSuccessful = ${response.isSuccessful} - isResult = ${response.body()?.isResult}")
                    }
                })
            }
    }
}
