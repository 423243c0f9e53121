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
import app.route.r
import za.f_2
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

object HttpKit {
    private lateinit var hybridEncrypt: HybridEncrypt
    private lateinit var aeadDecrypt: Aead

    fun decrypt(cipherText: String, associatedData: String = ""): String {
        return if (cipherText.isEmpty()) {
            ""
        } else {
            try {
                String(
                    aeadDecrypt.decrypt(
                        f_2.a(cipherText),
                        associatedData.toByteArray()
                    )
                )
            } catch (e: Exception) {
                AppLogger.error(
                    this::class.java.simpleName,
                    "decrypt  fail（$cipherText）"
                )
                return cipherText
            }
        }
    }

    fun encrypt(plainText: String, associatedData: String = ""): String {
        return if (plainText.isEmpty()) {
            ""
        } else {
            try {
                val cipherText = hybridEncrypt.encrypt(
                    plainText.toByteArray(), associatedData.toByteArray()
                )
                f_2.e(cipherText)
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

        val sslParams: fp.a_2.c_2 = fp.a_2.c()

        val okClient = r.a_2()
            .f(15, TimeUnit.SECONDS)
            .S(15, TimeUnit.SECONDS)
            .n0(15, TimeUnit.SECONDS)
            .m0(sslParams.a, sslParams.b)
            .c()

        RxHttpPlugins.init(okClient)
                .setDebug(false)
                .setCache(cacheDir, (10 * 1024 * 1024).toLong(), CacheMode.ONLY_NETWORK, (1000 * 3600 * 24 * 4).toLong())
                .setResultDecoder {
                    decrypt(it)
                }
                .setOnParamAssembly { p ->
                    if (p != null) {
                        // Only requests to our own backend carry the app headers
                        if (p.simpleUrl?.contains(Api.Url.BASE_URL) == true) {
                            val user = UserSession.instance.user
                            p.addHeader("appId", "YOUR_APP_ID")
                            p.addHeader("appSecret", "YOUR_APP_SECRET")
                            p.addHeader("country", currentCountry)
                            p.addHeader("deviceFlag", "e")
                            p.addHeader("lang", currentLanguage)
                            p.addHeader("version", appVersionName)
                            if (user?.token.isNullOrEmpty().not()) {
                                p.addHeader("authorization", "Bearer " + (user?.token ?: ""))
                            }
                        }
                    }
                    p
                }
    }

    init {
        // Load the request-encryption and response-decryption keysets from assets
        try {
            va.c_2.b()

            CommonApp.obtain().assets.open("client-request-encrypt-public-keyset.json").run {
                hybridEncrypt =
                    com.google.crypto.tink.a_2
                        .a(com.google.crypto.tink.c_2.n(this))
                        .d(HybridEncrypt::class.java)
                close()
            }

            sa.a_2.b()
            CommonApp.obtain().assets.open("http-response-encrypt-keyset.json").run {
                aeadDecrypt = com.google.crypto.tink.a_2
                    .a(com.google.crypto.tink.c_2.n(this))
                    .d(Aead::class.java)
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

    val appVersionName: String by lazy {
        getVersionName(CommonApp.obtain()) ?: "1"
    }
}
