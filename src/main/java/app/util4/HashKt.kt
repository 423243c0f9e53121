/*
 * Hashes strings with MD5 and renders digests as uppercase hex, two characters per byte.
 */
package app.util4

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

fun toHexString(array: ByteArray): String {
    //转换成16进制
    val hexString = StringBuilder()
    for (element in array) {
        // Masking with 0xff reads the byte as unsigned: -1 gives "ff", and 10 gives "a", which is
        // padded to "0A".
        val hex = Integer.toHexString(element.toInt() and 0xff)
        if (hex.length < 2) {
            hexString.append(0)
        }
        hexString.append(hex)
    }
    return hexString.toString().uppercase(Locale.ENGLISH)
}

/**
 * Encodes the receiver with charset, so the same text can hash differently under other charsets.
 */
fun String.md5(charset: Charset = Charsets.UTF_8): String {
    val bmd5 = MessageDigest.getInstance("MD5")
    bmd5.update(this.toByteArray(charset))
    val buf = StringBuffer()
    return toHexString(bmd5.digest(buf.toString().toByteArray(charset)))
}
