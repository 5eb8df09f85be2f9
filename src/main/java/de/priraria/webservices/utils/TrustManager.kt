/*
 * Validates a server's certificate chain for TLS connections. Outside debug builds, a chain of two
 * or more certificates is first checked by the platform's default trust manager. After that, the
 * first certificate's subject must match the expected organisation and common name of the server,
 * and the last certificate's subject must match one of the listed issuing authorities. Any failed
 * step throws CertificateException, and a chain with a single certificate is rejected outright.
 */
package de.priraria.webservices.utils

import android.annotation.SuppressLint

import de.priraria.common.BuildConfigHelper

import java.io.StringReader
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Properties

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import timber.log.Timber

@SuppressLint("CustomX509TrustManager")
internal class TrustManager(private val buildConfigHelper: BuildConfigHelper) : X509TrustManager {

    @Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        if (!buildConfigHelper.isDebug()) {
            // A chain of length one or zero throws here, before any platform check runs.
            if (chain.size >1) {
                // Validate the chain against the platform's trusted roots before checking the subject names
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Passing a null KeyStore makes the factory use the platform's default trusted
                // roots; first() throws NoSuchElementException if no X509TrustManager is returned.
                factory.init(null as KeyStore?)
                factory.trustManagers.filterIsInstance<X509TrustManager>().first().checkServerTrusted(chain, authType)
                // Index 0 holds the server's own certificate and the last index holds the top of
                // the chain, so with two certificates these are the leaf and its issuer.
                checkBuhlCertificates(chain[0])
                checkOtherCertificates(chain[chain.size - 1])
            } else {
                throw CertificateException(CERTIFICATE_ERROR_MESSAGE)
            }
        }
    }

    @Throws(CertificateException::class)
    private fun checkOtherCertificates(geoTrustCertificate: X509Certificate) {
        var organisation: String? = null
        var commonName: String? = null
        try {
            val certificateSubject = geoTrustCertificate.subjectDN
            var prop = Properties()
            // Puts each part of the subject on its own line, so "CN=host, O=Org" becomes "CN=host"
            // and " O=Org". Properties skips leading whitespace on a key, so getProperty("O")
            // returns "Org". A comma inside a value would split that value.
            prop.load(StringReader(certificateSubject.name.replace(",", "\n")))
            commonName = prop.getProperty("CN")
            organisation = prop.getProperty("O")
        } catch (e: Exception) {
            Timber.e(e)
        }

        val organisationCompareList = listOf("GeoTrust Inc.", "DigiCert Inc")
        val commonNameCompareList = listOf("GeoTrust Primary Certification Authority", "GeoTrust Extended Validation SHA256 SSL CA", "GeoTrust Global CA",
                "GeoTrust Primary Certification Authority - G3", "GeoTrust SHA256 SSL CA", "GeoTrust EV RSA CA 2018", "GeoTrust TLS RSA CA G1",
                "DigiCert Global Root G2", "DigiCert High Assurance EV Root CA")

        val checkOrganisation = checkIsValid(organisation, organisationCompareList)
        val checkCommonName = checkIsValid(commonName, commonNameCompareList)

        // The organisation and the common name must each be found in their own list.
        if (!checkOrganisation || !checkCommonName)
            throw CertificateException(CERTIFICATE_ERROR_MESSAGE)
    }

    @Throws(CertificateException::class)
    private fun checkBuhlCertificates(buhlCertificate: X509Certificate) {
        var organisation: String? = null
        var commonName: String? = null
        try {
            // Uses the same parsing as checkOtherCertificates, applied here to the server's own
            // certificate.
            val certificateSubject = buhlCertificate.subjectDN
            var prop = Properties()
            prop.load(StringReader(certificateSubject.name.replace(",", "\n")))
            commonName = prop.getProperty("CN")
            organisation = prop.getProperty("O")
        } catch (e: Exception) {
            Timber.e(e)
        }

        val organisationCompareList = listOf("Buhl Data Service GmbH", "BUHL-DATA-SERVICE GMBH")
        val commonNameCompareList = listOf("www.steuer-web.de", "*.priraria.de")

        val checkOrganisation = checkIsValid(organisation, organisationCompareList)
        val checkCommonName = checkIsValid(commonName, commonNameCompareList)

        if (!checkOrganisation || !checkCommonName) {
            throw CertificateException(CERTIFICATE_ERROR_MESSAGE)
        }
    }

    /**
     * Case-insensitive whole-string match after trimming, and null never matches. "*.priraria.de" is
     * compared as literal text, not as a wildcard.
     */
    private fun checkIsValid(baseString: String?, compareList: List<String>): Boolean {
        return if (baseString != null) {
            compareList.any { it.equals(baseString.trim(), true) }
        } else {
            false
        }
    }

    @Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        // ignored
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

    companion object {
        /**
         * The chain-length check and the subject checks all throw with this same message, so
         * callers cannot tell them apart by its text.
         */
        const val CERTIFICATE_ERROR_MESSAGE = "Buhl Certificate Error"
    }
}
