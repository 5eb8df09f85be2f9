/*
 * Contract for the web-service entry point: it exposes the base and root URLs, a session handler,
 * the shared OkHttpClient and one endpoint group per server area, and it can cancel every pending
 * request. The @WorkerThread annotation marks its members for background threads, so lint flags
 * calls made from the main thread.
 */
package de.priraria.webservices

import androidx.annotation.WorkerThread

import de.priraria.webservices.endpoints.CategoryEndpoints
import de.priraria.webservices.endpoints.ConfigEndpoints
import de.priraria.webservices.endpoints.DocumentEndpoints
import de.priraria.webservices.endpoints.DocumentHookEndpoints
import de.priraria.webservices.endpoints.DokumailEndpoints
import de.priraria.webservices.endpoints.FeedbackBoxEndpoints
import de.priraria.webservices.endpoints.LoginConfigEndpoints
import de.priraria.webservices.endpoints.MembershipEndpoints
import de.priraria.webservices.endpoints.PageEndpoints
import de.priraria.webservices.interfaces.ISessionHandler

import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException

import okhttp3.OkHttpClient

@WorkerThread
interface IWebServiceUtil {
    fun getBaseUrl(): String

    fun getRootUrl(): String

    /**
     * These checked exceptions are declared for Java callers; Kotlin callers are not forced to
     * catch them.
     */
    @Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    fun cancelAllRequests()

    val sessionHandler: ISessionHandler

    val categoryEndpoints: CategoryEndpoints

    val dokumailEndpoints: DokumailEndpoints

    val pageEndpoints: PageEndpoints

    val configEndpoints: ConfigEndpoints

    val loginConfigEndpoints: LoginConfigEndpoints

    val membershipEndpoints: MembershipEndpoints

    val documentEndpoints: DocumentEndpoints

    val feedbackBoxEndpoints: FeedbackBoxEndpoints

    @get:Throws(KeyManagementException::class, NoSuchAlgorithmException::class)
    val documentHookEndpoints: DocumentHookEndpoints

    val okHttpClient: OkHttpClient
}
