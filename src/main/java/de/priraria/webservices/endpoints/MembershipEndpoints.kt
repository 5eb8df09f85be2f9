/*
 * Declares the Retrofit calls for account and session handling: logging in by password, by ticket,
 * by temporary ticket or by two-factor token, plus logging out, registering, password recovery,
 * email checks, agreements, tracking and state settings, and session checks and keep-alive. Calls
 * marked @FormUrlEncoded send their @Field arguments as a URL-encoded form body, and a null field
 * value is left out of that form. Calls typed Call must be executed or enqueued by the caller.
 * Suspending calls return a Response that carries any error status instead of throwing it.
 */
package de.priraria.webservices.endpoints

import de.priraria.common.DocumentListMetadata
import de.priraria.common.SessionResultResponse
import de.priraria.webservices.entities.CheckUniqueEmailAndGetUserInformationResult
import de.priraria.webservices.entities.GetUserAgreementsResult
import de.priraria.webservices.entities.LoginResponse
import de.priraria.webservices.entities.MembershipResult
import de.priraria.webservices.entities.ResultResponse
import de.priraria.webservices.entities.SteuerBoxState

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every path here is relative, so it resolves against the Retrofit base URL.
 */
const val API_LOGIN = "rest/membership/loginUser"
const val API_LOGIN_TICKET = "rest/membership/loginWithTicket"
const val API_LOGIN_TMP_TICKET = "rest/membership/loginWithTmpTicket"
const val API_LOGOUT = "rest/membership/invalidateTicket"
const val API_MEMBERSHIP_RECOVER_PASSWORD = "rest/membership/sendPasswordRecoverEmail"
const val API_MEMBERSHIP_UNIQUE_MAIL = "rest/membership/checkUniqueEmailAndGetUserInformation"
const val API_REGISTER = "rest/membership/registerUser"
const val API_SET_TRACKING_DISABLED = "rest/membership/setTrackingDisabled"
const val API_STEUERBOX_STATE = "rest/steuerBox/state"
const val API_GET_USER_AGREEMENTS = "rest/membership/getUserAgreements"
const val API_DELETE_USER_FEEDBACK = "rest/membership/deleteUserAgreements"
const val API_SET_AGREEMENT = "rest/membership/setAgreement"
const val API_SESSION_IS_VALID = "rest/customer/sessionValid"
const val API_SESSION_KEEP_ALIVE = "rest/customer/sessionKeepAlive"
const val API_TWO_FACTOR_VERIFY_TOKEN = "rest/membership/twoFactorVerifyToken"

interface MembershipEndpoints {
    /**
     * A null deviceName or deviceId is left out of the form, while the email and password are
     * always sent.
     */
    @FormUrlEncoded
    @POST(API_LOGIN)
    suspend fun loginUser(
        @Field("userEmail") userEmail: String,
        @Field("userPassword") userPassword: String,
        @Field("deviceName") deviceName: String?,
        @Field("deviceId") deviceId: String?,
    ): Response<LoginResponse>

    /**
     * Returns a Call, so the login runs only when the caller executes or enqueues it. A null
     * ticket omits the field.
     */
    @FormUrlEncoded
    @POST(API_LOGIN_TICKET)
    fun loginUserWithTicket(
        @Field("BuhlTicket") ticket: String?,
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST(API_LOGIN_TMP_TICKET)
    suspend fun loginUserWithTmpTicket(@Field("BuhlTicket") ticket: String, @Field("membershipMode") membershipMode: String): Response<LoginResponse>

    /**
     * Posts with no parameters. The Any type leaves the shape of the reply to the converter.
     */
    @POST(API_LOGOUT)
    suspend fun logoutUser(): Response<Any>

    @FormUrlEncoded
    @POST(API_MEMBERSHIP_RECOVER_PASSWORD)
    fun recoverPassword(@Field("userEmail") userEmail: String): Call<MembershipResult>

    @FormUrlEncoded
    @POST(API_REGISTER)
    suspend fun registerUser(@Field("userEmail") userEmail: String, @Field("userPassword") userPassword: String): Response<MembershipResult>

    /**
     * The Boolean is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST(API_SET_TRACKING_DISABLED)
    fun setTrackingDisabled(@Field("value") value: Boolean): Call<MembershipResult?>

    /**
     * newState is sent as the value's string form, and a null value omits it.
     */
    @FormUrlEncoded
    @POST(API_STEUERBOX_STATE)
    fun setSteuerboxState(@Field("newState") value: SteuerBoxState?): Call<ResultResponse>

    @FormUrlEncoded
    @POST(API_MEMBERSHIP_UNIQUE_MAIL)
    suspend fun checkUniqueEmail(@Field("userEmail") userEmail: String): Response<CheckUniqueEmailAndGetUserInformationResult>

    @GET(API_GET_USER_AGREEMENTS)
    fun getUserAgreements(): Call<GetUserAgreementsResult>

    /**
     * Posts documentType to the deleteUserAgreements path that API_DELETE_USER_FEEDBACK names.
     */
    @FormUrlEncoded
    @POST(API_DELETE_USER_FEEDBACK)
    suspend fun deleteUserAgreements(@Field("documentType") documentType: String): Response<DocumentListMetadata>

    @FormUrlEncoded
    @POST(API_SET_AGREEMENT)
    suspend fun setAgreement(@Field("documentType") documentType: String): Response<DocumentListMetadata>

    @GET(API_SESSION_IS_VALID)
    suspend fun sessionIsValid(): Response<SessionResultResponse>

    /**
     * checkSPSession is sent in the form as true or false.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST(API_SESSION_KEEP_ALIVE)
    suspend fun sessionKeepAlive(@Field("checkSPSession") checkSPSession: Boolean): Response<SessionResultResponse>

    /**
     * Form field names are sent exactly as written, so buhlTicket here differs in case from the
     * ticket field of the other login calls. Null deviceName, deviceId or isTrusted values are
     * omitted.
     */
    @FormUrlEncoded
    @POST(API_TWO_FACTOR_VERIFY_TOKEN)
    suspend fun twoFactorVerifyToken(
        @Field("buhlTicket") buhlTicket: String,
        @Field("twoFactorToken") twoFactorToken: String,
        @Field("deviceName") deviceName: String?,
        @Field("deviceId") deviceId: String?,
        @Field("isTrusted") isTrusted: Boolean?,
    ): Response<LoginResponse>
}
