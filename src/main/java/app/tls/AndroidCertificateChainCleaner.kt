/*
 * Cleans a server certificate chain for OkHttp by delegating to the Android platform's
 * X509TrustManagerExtensions and returning the chain it verifies for the hostname. Trust failures
 * surface as SSLPeerUnverifiedException. Two cleaners are equal only when they wrap the same trust
 * manager instance.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.SuppressSignatureCheck

/**
 * A certificate chain cleaner that uses [X509TrustManagerExtensions] to clean the certificate chain.
 */
internal class AndroidCertificateChainCleaner(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions) : CertificateChainCleaner() {

    @SuppressSignatureCheck
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        // The cast assumes every certificate is X.509, and the array form is what the platform
        // check accepts.
        val certs = (chain as List<X509Certificate>).toTypedArray()
        return try {
            // Passes a fixed "RSA" auth type along with the hostname; the list this call returns
            // becomes the result.
            extensions.checkServerTrusted(certs, "RSA", hostname)
        } catch (e: CertificateException) {
            val peerUnverifiedException = SSLPeerUnverifiedException(e.message)
            peerUnverifiedException.initCause(e)
            throw peerUnverifiedException
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AndroidCertificateChainCleaner && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        // The identity hash agrees with equals, which compares trustManager by reference.
        return System.identityHashCode(trustManager)
    }

    companion object Factory {
        @SuppressSignatureCheck
        fun buildIfSupported(trustManager: X509TrustManager): AndroidCertificateChainCleaner? {
            // Returns null instead of failing when the extensions constructor rejects the trust
            // manager with IllegalArgumentException.
            try {
                return AndroidCertificateChainCleaner(trustManager, X509TrustManagerExtensions(trustManager))
            } catch (ignored: IllegalArgumentException) {
            }
            return null
        }
    }
}
