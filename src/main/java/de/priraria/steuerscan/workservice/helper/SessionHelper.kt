/*
 * Checks and keeps alive the server session through membership endpoints. Both methods take the
 * same path: they verify connectivity via onlineHelper, call the endpoint, then map the reply into
 * a Resource. success(true) needs a successful HTTP status and a body result that is not false. A
 * server rejection gives error(false), and any thrown exception, including one from the online
 * check, gives error(null).
 */
package de.priraria.steuerscan.workservice.helper

import android.app.Application

import de.priraria.common.ICredentialsHelper
import de.priraria.common.Resource
import de.priraria.common.logOpInfo
import de.priraria.webservices.IWebServiceUtil

internal class SessionHelper(
    val application: Application,
    private val webserviceUtil: IWebServiceUtil,
    private val credentialsHelper: ICredentialsHelper,
    private val onlineHelper: IOnlineHelper
) : ISessionHelper {

    override suspend fun isSessionValid(): Resource<Boolean> {
        logOpInfo("SessionHelper extendSession() called")
        try {
            onlineHelper.verifyOnline()

            val response = webserviceUtil.membershipEndpoints.sessionIsValid()
            // A missing body or a null result still counts as valid; only an explicit false
            // rejects the session.
            val resultResponse = response.body()?.result != false
            if (response.isSuccessful && resultResponse) {
                logOpInfo("SessionHelper extendSession() -> Session is still valid")
                return Resource.success(true)
            }
            logOpInfo("SessionHelper extendSession() failed")
            return Resource.error(false, "relogin required")
        } catch (be: Exception) {
            logOpInfo(be)
        }
        // Null data here, unlike false above, marks a request that failed rather than a rejected
        // session.
        return Resource.error(null, "request failed")
    }

    override suspend fun startKeepAlive(): Resource<Boolean> {
        logOpInfo("SessionHelper startKeepAlive() called")
        try {
            onlineHelper.verifyOnline()

            val response = webserviceUtil.membershipEndpoints.sessionKeepAlive(false)
            val resultResponse = response.body()?.result != false
            if (response.isSuccessful && resultResponse) {
                logOpInfo("SessionHelper startKeepAlive() -> Session is still valid")
                return Resource.success(true)
            }
            logOpInfo("SessionHelper startKeepAlive() failed")
            return Resource.error(false, "")
        } catch (be: Exception) {
            logOpInfo(be)
        }
        return Resource.error(null, "request failed")
    }
}
