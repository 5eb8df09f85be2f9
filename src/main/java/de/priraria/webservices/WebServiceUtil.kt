/*
 * Builds a new OkHttpClient and Retrofit instance on every property read, and hands out endpoint
 * proxies bound to them. All three client variants share one TLS setup. The two session clients
 * add four interceptors and a shared cookie jar, with 15-second or 5-minute timeouts. The
 * sessionless client has neither and uses 5-second timeouts. The Retrofit variants differ in base
 * URL, converters and the client they wrap, and each endpoint property picks one of them. Every
 * client built is registered by its dispatcher in a weak set, so cancelAllRequests can reach each
 * one that is still alive.
 */
package de.priraria.webservices

import de.priraria.common.BuildConfigHelper
import de.priraria.webservices.converters.ByteArrayConverter
import de.priraria.webservices.endpoints.CategoryEndpoints
import de.priraria.webservices.endpoints.ConfigEndpoints
import de.priraria.webservices.endpoints.DocumentEndpoints
import de.priraria.webservices.endpoints.DocumentHookEndpoints
import de.priraria.webservices.endpoints.DokumailEndpoints
import de.priraria.webservices.endpoints.FeedbackBoxEndpoints
import de.priraria.webservices.endpoints.LoginConfigEndpoints
import de.priraria.webservices.endpoints.MembershipEndpoints
import de.priraria.webservices.endpoints.PageEndpoints
import de.priraria.webservices.entities.MembershipMode
import de.priraria.webservices.interceptors.AddHeadersInterceptor
import de.priraria.webservices.interceptors.AddSessionInterceptor
import de.priraria.webservices.interceptors.IReceivedSessionInterceptor
import de.priraria.webservices.interceptors.ReceivedCookiesInterceptor
import de.priraria.webservices.interfaces.IConfigHandler
import de.priraria.webservices.interfaces.ISessionHandler
import de.priraria.webservices.utils.BuhlServerInfo
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import de.priraria.webservices.utils.TrustManager

import java.net.CookieManager
import java.net.CookiePolicy
import java.security.SecureRandom
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.Dispatcher
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the OkHttpClient and Retrofit instances for the web service endpoints.
 * Every access to a client or Retrofit property creates a new instance.
 */
class WebServiceUtil(
    private val baseServerInfo: BuhlServerInfo,
    private val membershipMode: MembershipMode,
    private val buildConfigHelper: BuildConfigHelper
): IWebServiceUtil, KoinComponent {

    /**
     * Koin resolves these lazily on first access, and the resolved instance is then reused for
     * every client this object builds.
     */
    override val sessionHandler: ISessionHandler by inject()
    private val configHandler: IConfigHandler by inject()
    private val receivedSessionInterceptor: IReceivedSessionInterceptor by inject()

    /**
     * The manager is created once per WebServiceUtil, so cookies it stores survive across all the
     * session clients built later.
     */
    private val cookieManager: CookieManager = CookieManager().apply {
        setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    }
    /**
     * One jar is shared by okHttpClient and okHttpClientWithEndlessSession, while
     * okHttpClientWithoutSession never gets it, so its calls neither send nor store these cookies.
     */
    private val cookieJar = JavaNetCookieJar(cookieManager)

    /**
     * Dispatchers of the clients built so far, held weakly so unused clients can be collected.
     */
    private val dispatchers: MutableSet<Dispatcher> =
        Collections.newSetFromMap(WeakHashMap<Dispatcher, Boolean>())

    /**
     * Adds under the set's own lock because WeakHashMap is not thread-safe and the getters may run
     * on several threads. The client is returned unchanged so each getter can wrap its build call.
     */
    private fun track(client: OkHttpClient): OkHttpClient {
        synchronized(dispatchers) { dispatchers.add(client.dispatcher) }
        return client
    }

    /**
     * Each read builds a separate client with its own dispatcher and connection pool, but all of
     * them share cookieJar and the injected handlers.
     */
    override val okHttpClient: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()

            // The same trust manager instance goes both into the SSLContext and into
            // sslSocketFactory, which OkHttp needs in order to build certificate chains.
            val trustManager = TrustManager(buildConfigHelper)
            val sslContext =  SSLContext.getInstance(SSL_CONTEXT_PROTOCOL)
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)

            // Redirect responses come back to the interceptors and the caller instead of being
            // followed automatically.
            builder.followRedirects(false)

            // Application interceptors form a chain in list order for the request and in reverse
            // order for the response, so reordering these changes which one sees the other's
            // changes.
            builder.interceptors().run {
                add(ReceivedCookiesInterceptor())
                add(AddSessionInterceptor(sessionHandler))
                add(receivedSessionInterceptor)
                add(AddHeadersInterceptor(configHandler, membershipMode))
            }

            // retryOnConnectionFailure lets OkHttp retry a request on its own after a
            // connection-level failure.
            builder.cookieJar(cookieJar)
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

            return track(builder.build())
        }

    /**
     * Retrofit asks converter factories in order, so ByteArrayConverter gets the first chance,
     * scalars then handle String and primitive types, and Gson with the shared GSON takes the
     * rest. Each read also builds a new okHttpClient.
     */
    private val retrofit: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(baseServerInfo.url)
            .addConverterFactory(ByteArrayConverter())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClient)
            .build()


    /**
     * This special OkHttpClient instance has no interceptors, no cookie jar and short timeouts.
     */
    private val okHttpClientWithoutSession: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()

            val trustManager = TrustManager(buildConfigHelper)
            val sslContext =  SSLContext.getInstance(SSL_CONTEXT_PROTOCOL)
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)

            // The short timeouts apply to every Retrofit that wraps this client, including the
            // login config and feedback endpoints.
            builder.connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)

            return track(builder.build())
        }

    /**
     * Uses the same interceptors, cookie jar and redirect policy as okHttpClient; only the
     * timeouts differ, at 5 minutes each.
     */
    private val okHttpClientWithEndlessSession: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()

            val trustManager = TrustManager(buildConfigHelper)
            val sslContext =  SSLContext.getInstance(SSL_CONTEXT_PROTOCOL)
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)

            builder.interceptors().run {
                add(ReceivedCookiesInterceptor())
                add(AddSessionInterceptor(sessionHandler))
                add(receivedSessionInterceptor)
                add(AddHeadersInterceptor(configHandler, membershipMode))
            }

            builder
                .followRedirects(false)
                .cookieJar(cookieJar)
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)

            return track(builder.build())
        }
    private val retrofitWithoutSession: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(baseServerInfo.urlWithoutPrefix)
            .client(okHttpClientWithoutSession)
            .build()

    /**
     * Retrofit without Session Cookies, without Headers, without Membership mode
     */
    private val retrofitServerOnly: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(baseServerInfo.urlWithoutPrefixAndPort)
            .addConverterFactory(ByteArrayConverter())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClientWithoutSession)
            .build()

    /**
     * Retrofit without Session Cookies, without Headers, without Files, without Membership mode
     */
    private val retrofitWithoutSessionStaticPages: Retrofit
        get() = Retrofit.Builder()
            .baseUrl("https://www.vendor.example/")
            .client(okHttpClientWithoutSession)
            .build()

    /**
     * Wraps the sessionless client, so feedback calls carry no session cookie or added headers;
     * only Gson and the coroutine adapter are registered.
     */
    private val retrofitBuhlDe: Retrofit
        get() = Retrofit.Builder()
            .baseUrl("https://www.vendor.example:443")
            .client(okHttpClientWithoutSession)
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()


    /**
     * This Retrofit client uses the session client with long timeouts.
     */
    private val retrofitWithEndlessSession: Retrofit
        get() = Retrofit.Builder()
            .baseUrl(baseServerInfo.url)
            .addConverterFactory(ByteArrayConverter())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(okHttpClientWithEndlessSession)
            .build()

    /**
     * Each read builds a new Retrofit and client, so a caller that keeps the returned proxy keeps
     * one client, and reading the property again creates another.
     */
    override val membershipEndpoints get() = retrofit.create(MembershipEndpoints::class.java)
    override val pageEndpoints get() = retrofitWithoutSessionStaticPages.create(PageEndpoints::class.java)
    override val documentEndpoints get() = retrofit.create(DocumentEndpoints::class.java)
    /**
     * Document hooks are the only endpoints routed through the 5-minute client.
     */
    override val documentHookEndpoints get() = retrofitWithEndlessSession.create(DocumentHookEndpoints::class.java)
    override val categoryEndpoints get() = retrofit.create(CategoryEndpoints::class.java)
    override val configEndpoints get() = retrofit.create(ConfigEndpoints::class.java)
    override val feedbackBoxEndpoints get() = retrofitBuhlDe.create(FeedbackBoxEndpoints::class.java)
    override val dokumailEndpoints get() = retrofit.create(DokumailEndpoints::class.java)
    /**
     * Login config calls use the sessionless 5-second client against the server URL without prefix
     * and port.
     */
    override val loginConfigEndpoints get() = retrofitServerOnly.create(LoginConfigEndpoints::class.java)
    override fun getBaseUrl() = baseServerInfo.url
    override fun getRootUrl() = baseServerInfo.urlWithoutPrefix

    /**
     * Copies the set inside the lock and cancels outside it, so cancelAll never runs while track
     * is blocked on that lock. The copy's strong references keep each dispatcher alive during the
     * loop; clients already collected are gone from the set and have nothing to cancel.
     */
    override fun cancelAllRequests() {
        synchronized(dispatchers) { dispatchers.toList() }.forEach { it.cancelAll() }
    }
}
