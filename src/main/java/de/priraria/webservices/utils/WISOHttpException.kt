/*
 * Wraps a failed Retrofit response as an HttpException whose code, message and response are
 * captured at construction. It also parses the error body as JSON into a ServiceError when that
 * body is non-empty.
 */
package de.priraria.webservices.utils

import de.priraria.webservices.GSON
import de.priraria.webservices.entities.ServiceError

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

internal class WISOHttpException(@Transient private val response: Response<*>) : HttpException(response) {

    /**
     * Read during construction. A read or parse failure is logged and leaves error null, and so
     * does a missing or empty body.
     */
    val error: ServiceError? = getServiceError(response)

    private val code: Int = response.code()
    /**
     * Overrides Throwable's message with the HTTP status text taken from the response.
     */
    override val message: String = response.message()

    private fun getServiceError(response: Response<*>): ServiceError? {
        val errorBody = getErrorBody(response)
        return if (errorBody.isNullOrEmpty().not()) {
            try {
                GSON.fromJson(errorBody, ServiceError::class.java)
            } catch (t: Throwable) {
                Timber.e(t); null
            }
        } else null
    }

    private fun getErrorBody(response: Response<*>?): String? {
        response ?: return null
        var errorBody: String? = null
        response.errorBody()?.run {
            try {
                errorBody = string()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
        return errorBody
    }

    override fun code(): Int {
        return code
    }

    override fun message(): String {
        return message
    }

    override fun response(): Response<*> {
        return response
    }
}
