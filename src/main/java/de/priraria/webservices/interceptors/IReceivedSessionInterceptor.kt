package de.priraria.webservices.interceptors

import androidx.annotation.Keep
import okhttp3.Interceptor

/**
 * Interface zum Empfangen der Session aus einem Request.
 */
@Keep
interface IReceivedSessionInterceptor : Interceptor
