/*
 * Percent-encodes text as UTF-8, leaving ASCII letters, digits, the characters _-!.~'()* and any
 * caller-given safe characters unchanged. The scan copies runs of unreserved characters and
 * encodes each run of other characters as a whole, so a surrogate pair stays inside one getBytes
 * call.
 */
package app.net2;

import app.log.LogHelper;

/**
 * 百分号编码(UTF-8)
 */
public class PercentEncoder {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(String srcString) {
        return encodeWithSafe(srcString, null);
    }

    /**
     * Null input returns null, and a string with nothing to encode is returned as the same
     * instance without a builder being created.
     */
    public static String encodeWithSafe(String srcString, String safeChars) {
        if (srcString == null) {
            return null;
        } else {
            StringBuilder testString = null;
            int srcStringLength = srcString.length();
            int srcStringOffset = 0;

            while(true) {
                int currIndex;
                for(currIndex = srcStringOffset; currIndex < srcStringLength; ++currIndex) {
                    char currChar = srcString.charAt(currIndex);
                    if (!isUnreserved(currChar, safeChars)) {
                        break;
                    }
                }

                // testString is non-null here whenever srcStringOffset is above 0, because the
                // offset only moves past 0 after the builder is created.
                if (currIndex == srcStringLength) {
                    return srcStringOffset == 0 ? srcString : testString.append(srcString, srcStringOffset, srcStringLength).toString();
                }

                if (testString == null) {
                    testString = new StringBuilder();
                }

                if (currIndex > srcStringOffset) {
                    testString.append(srcString, srcStringOffset, currIndex);
                }

                // Finds the end of the run of characters that need encoding, starting one past the
                // first.
                for(srcStringOffset = currIndex + 1; srcStringOffset < srcStringLength; ++srcStringOffset) {
                    char nextChar = srcString.charAt(srcStringOffset);
                    if (isUnreserved(nextChar, safeChars)) {
                        break;
                    }
                }

                String reservedPart = srcString.substring(currIndex, srcStringOffset);

                try {
                    byte[] utf8Bytes = reservedPart.getBytes("UTF-8");
                    byte[] bytes = utf8Bytes;
                    int bytesLength = utf8Bytes.length;

                    // Each byte becomes %XY in uppercase hex; masking with 240 and 15 handles
                    // negative bytes, so 'é' (bytes 0xC3 0xA9) gives %C3%A9.
                    for(int byteIndex = 0; byteIndex < bytesLength; ++byteIndex) {
                        byte currByte = bytes[byteIndex];
                        testString.append('%');
                        testString.append(HEX_DIGITS[(currByte & 240) >> 4]);
                        testString.append(HEX_DIGITS[currByte & 15]);
                    }
                } catch (Exception e) {
                    LogHelper.logError(e);
                }
            }
        }
    }

    public static boolean isUnreserved(char c, String safeChars) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || "_-!.~'()*".indexOf(c) != -1 || safeChars != null && safeChars.indexOf(c) != -1;
    }


}
