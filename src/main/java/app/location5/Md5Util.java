/*
 * Hashes text with MD5 using the platform default charset and returns the digest as lowercase hex.
 * BigInteger.toString drops leading zeros, so a result can be shorter than 32 characters.
 */
package app.location5;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String payload) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(payload.getBytes(Charset.defaultCharset()));
            final BigInteger number = new BigInteger(1, messageDigest.digest());
            return number.toString(16);
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
