/*
 * Stand-in server (part "Server"): the server side of the app's Tink encryption (HttpKit).
 * A request body or GET query is Base64 text of HybridEncrypt ciphertext made with the public keyset
 * in the app's asset client-request-encrypt-public-keyset.json; this side opens it with the private
 * keyset in keys/. A reply is Base64 text of Aead ciphertext under the keyset the app holds as
 * http-response-encrypt-keyset.json. Both sides use empty associated data, as HttpKit does.
 */
package server

import com.google.crypto.tink.Aead
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.HybridDecrypt
import com.google.crypto.tink.JsonKeysetReader
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.hybrid.HybridConfig
import java.io.File
import java.util.Base64

class Crypto(keyDir: File) {
    private val requestDecrypt: HybridDecrypt
    private val replyAead: Aead

    init {
        HybridConfig.register()
        AeadConfig.register()
        requestDecrypt = read(File(keyDir, "client-request-decrypt-private-keyset.json")).getPrimitive(HybridDecrypt::class.java)
        replyAead = read(File(keyDir, "http-response-encrypt-keyset.json")).getPrimitive(Aead::class.java)
    }

    private fun read(file: File) = file.inputStream().use { CleartextKeysetHandle.read(JsonKeysetReader.withInputStream(it)) }

    /** The plain text of a request's cipher text, or null when [text] is not cipher text of ours. */
    fun open(text: String): String? = try {
        String(requestDecrypt.decrypt(decode(text), ByteArray(0)))
    } catch (e: Exception) {
        null
    }

    /** The reply as the app's decoder reads it: Base64 of the Aead cipher text. */
    fun seal(text: String): String = Base64.getEncoder().encodeToString(replyAead.encrypt(text.toByteArray(), ByteArray(0)))

    companion object {
        /** Base64 in either alphabet, with or without padding. */
        fun decode(text: String): ByteArray =
            Base64.getDecoder().decode(text.trim().replace('-', '+').replace('_', '/').replace("\n", "").replace("\r", ""))
    }
}
