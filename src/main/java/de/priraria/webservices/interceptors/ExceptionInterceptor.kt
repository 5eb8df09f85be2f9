/*
 * Catches IO failures from the rest of the chain, logs them, and proceeds once more with the same
 * request. An exception from that second attempt propagates to the caller unchanged.
 */
package de.priraria.webservices.interceptors

import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class ExceptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return onOnIntercept(chain)
    }

    @Throws(IOException::class)
    private fun onOnIntercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: ConnectException) {
            Timber.e(e)
            chain.proceed(chain.request())
        } catch (e: SocketTimeoutException) {
            Timber.e(e)
            chain.proceed(chain.request())
        } catch (e: SocketException) {
            Timber.e(e)
            chain.proceed(chain.request())
        } catch (e: SSLHandshakeException) {
            Timber.e(e)
            chain.proceed(chain.request())
        } catch (e: IOException) {
            Timber.e(e)
            chain.proceed(chain.request())
        }
    }
}
