package scale.ota;

import logging.Logger2;

/**
 * Logs at info level through Logger2 with "EVENT_UPGRADE" placed first, so ("x") becomes
 * ["EVENT_UPGRADE", "x"].
 */
public class UpgradeEventLogger {
    public static void logUpgradeEvent(String... infos) {
        String[] allArgs = new String[infos.length + 1];
        allArgs[0] = "EVENT_UPGRADE";
        System.arraycopy(infos, 0, allArgs, 1, infos.length);
        Logger2.info(allArgs);
    }
}
