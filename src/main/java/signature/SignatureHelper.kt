/*
 * Builds a text fingerprint of the app's signing certificates: each one is SHA-1 hashed, Base64
 * encoded and joined with colons. If the package lookup or the hashing setup fails, it returns an
 * empty string.
 */
package signature

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val pi = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES)
            val signatures = pi.signatures
            val fp = StringBuilder()

            val digest = MessageDigest.getInstance("SHA1")
            signatures.forEach {
                digest.update(it.toByteArray())
                // digest() resets the digest, so each certificate is hashed on its own. DEFAULT
                // ends each encoding with a newline.
                fp.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT)).append(":")
            }
            if (fp.isNotEmpty()) {
                // Drops the trailing colon.
                fp.setLength(fp.length - 1)
            }

            return fp.toString()

        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        } catch (e: NoSuchAlgorithmException) {
            return ""
        }
    }

}
