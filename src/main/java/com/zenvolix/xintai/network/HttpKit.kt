/*
 * Holds the app's HTTP setup and payload crypto. First use of HttpKit loads two keysets from the
 * app's assets: a public hybrid keyset that encrypt uses for request bodies, and an AEAD keyset
 * that decrypt uses for responses. initialize must be called to build the OkHttp client and hand
 * it to RxHttp. It registers decrypt as the response decoder and adds a hook that puts the app
 * headers on requests aimed at the backend URL. The encrypted param classes call encrypt when
 * building bodies, and requests with the decoder enabled pass each response string through decrypt
 * before parsing.
 */
package com.zenvolix.xintai.network

import android.content.Context
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.getVersionName
import com.zenvolix.xintai.common.CommonApp
import com.google.crypto.tink.Aead
import com.google.crypto.tink.HybridEncrypt
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.cahce.CacheMode
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.JsonKeysetReader
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.hybrid.HybridConfig
import com.google.crypto.tink.subtle.Base64
import okhttp3.OkHttpClient
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object HttpKit {
    /**
     * Stays unset if the init block fails, and encrypt then returns its input unchanged.
     */
    private lateinit var hybridEncrypt: HybridEncrypt
    private lateinit var aeadDecrypt: Aead

    /**
     * Base64-decodes the text, AEAD-decrypts it with associatedData's bytes, which must match the
     * bytes bound at encryption, and builds a String from the result; empty input returns empty.
     */
    fun decrypt(cipherText: String, associatedData: String = ""): String {
        return if (cipherText.isEmpty()) {
            ""
        } else {
            try {
                String(
                    aeadDecrypt.decrypt(
                        Base64.decode(cipherText),
                        associatedData.toByteArray()
                    )
                )
            } catch (e: Exception) {
                AppLogger.error(
                    this::class.java.simpleName,
                    "decrypt  fail（$cipherText）"
                )
                // On any failure the text comes back as it was received, for example a reply that
                // was never encrypted.
                return cipherText
            }
        }
    }

    /**
     * Encrypts with the public hybrid keyset and Base64-encodes the ciphertext; empty input stays
     * empty, and on any failure the plain text is returned.
     */
    fun encrypt(plainText: String, associatedData: String = ""): String {
        return if (plainText.isEmpty()) {
            ""
        } else {
            try {
                val cipherText = hybridEncrypt.encrypt(
                    plainText.toByteArray(), associatedData.toByteArray()
                )
                Base64.encode(cipherText)
            } catch (e: Exception) {
                AppLogger.error(
                    this::class.java.simpleName,
                    "encrypt fail （$plainText）and $e"
                )
                plainText
            }
        }
    }

    fun initialize(context: Context) {
        val cacheDir = File(context.applicationContext.externalCacheDir, "RxHttpCache")

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore selects the platform's default trusted CAs; first throws if no
        // X509TrustManager is offered.
        trustManagerFactory.init(null as KeyStore?)
        val trustManager = trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)

        val okClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .build()

        // The cache holds 10 MiB and stays valid for four days (1000*3600*24*4 ms), but its
        // default mode is ONLY_NETWORK, so only requests that set their own mode use it.
        RxHttpPlugins.init(okClient)
                .setDebug(false)
                .setCache(cacheDir, (10 * 1024 * 1024).toLong(), CacheMode.ONLY_NETWORK, (1000 * 3600 * 24 * 4).toLong())
                .setResultDecoder {
                    // Runs only for requests that have the decoder enabled.
                    decrypt(it)
                }
                .setOnParamAssembly { p ->
                    if (p != null) {
                        // Only requests to our own backend carry the app headers
                        if (p.simpleUrl?.contains(Api.Url.BASE_URL) == true) {
                            // Read on each request, so a login or logout applies to the next call.
                            val user = UserSession.instance.user
                            p.addHeader("appId", "YOUR_APP_ID")
                            p.addHeader("appSecret", "YOUR_APP_SECRET")
                            p.addHeader("country", currentCountry)
                            p.addHeader("deviceFlag", "e")
                            p.addHeader("lang", currentLanguage)
                            p.addHeader("version", appVersionName)
                            // Only a non-empty token adds the header; for example, token abc gives
                            // Bearer abc.
                            if (user?.token.isNullOrEmpty().not()) {
                                p.addHeader("authorization", "Bearer " + (user?.token ?: ""))
                            }
                        }
                    }
                    p
                }
    }

    /**
     * Runs on first access to HttpKit; errors are only printed.
     */
    init {
        // Load the request-encryption and response-decryption keysets from assets
        try {
            // Each register call must come before its keyset is read.
            HybridConfig.register()

            CommonApp.obtain<CommonApp>().assets.open("client-request-encrypt-public-keyset.json").run {
                hybridEncrypt =
                    CleartextKeysetHandle
                        .read(JsonKeysetReader.withInputStream(this))
                        .getPrimitive(HybridEncrypt::class.java)
                close()
            }

            AeadConfig.register()
            CommonApp.obtain<CommonApp>().assets.open("http-response-encrypt-keyset.json").run {
                aeadDecrypt = CleartextKeysetHandle
                    .read(JsonKeysetReader.withInputStream(this))
                    .getPrimitive(Aead::class.java)
                close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val currentCountry: String
        get() = "CN"

    val currentLanguage: String
        get() {
            val master = Locale.getDefault().toLanguageTag()
            return if (master.contains("hans", true))
                "ZH"
            else "ZH"
        }

    /**
     * The distinct JVM names avoid a clash with the properties' own getters, getCurrentCountry and
     * getCurrentLanguage.
     */
    @JvmName("currentCountryValue") fun getCurrentCountry() = currentCountry
    @JvmName("currentLanguageValue") fun getCurrentLanguage() = currentLanguage

    /**
     * Read once on first use; falls back to "1" when no version name is found.
     */
    val appVersionName: String by lazy {
        CommonApp.obtain<CommonApp>().getVersionName() ?: "1"
    }
}
