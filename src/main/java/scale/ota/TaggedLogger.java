package scale.ota;

import logging.Logger2;

/**
 * Logs through Logger2 with a tag placed before the caller's arguments. A null tag keeps the
 * default "QN-OTA".
 */
public class TaggedLogger {

    public String tag = "QN-OTA";

    public TaggedLogger(String customTag) {
        if (customTag != null) {
            this.tag = customTag;
        }
    }

    /**
     * Tag "T" with arguments ("a", "b") gives ["T", "a", "b"].
     */
    public static String[] prependTag(String tag, String... args) {
        String[] newArgs = new String[args.length + 1];
        newArgs[0] = tag;
        System.arraycopy(args, 0, newArgs, 1, args.length);
        return newArgs;
    }

    public void logDebug(String... infos) {
        Logger2.debug(prependTag(tag, infos));
    }

    public void logInfo(String... infos) {
        Logger2.info(prependTag(tag, infos));
    }

}
