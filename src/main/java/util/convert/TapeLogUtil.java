/*
 * Puts the fixed tag "TAPE" in front of the given messages and passes the combined array to
 * Logger2.log.
 */
package util.convert;

import logging.Logger2;

public class TapeLogUtil {
    public static String[] prependTag(String tag, String... msgs) {
        // With two messages the result has three slots: the tag at index 0 and the messages at 1
        // and 2.
        String[] result = new String[msgs.length + 1];
        result[0] = tag;
        System.arraycopy(msgs, 0, result, 1, msgs.length);
        return result;
    }

    public static void logWithTag(String... msgs) {
        Logger2.log(prependTag("TAPE", msgs));
    }
}
