/*
 * A stateless singleton whose methods pass the message, at the matching level, to
 * app.model2.BleLogger under ModuleTag.SLIM. That class is named in full because its simple name
 * matches this one.
 */
package ble.log;

import com.dravanex.struct.blecenter.constant.ModuleTag;

/** The slim manager's log (the blecenter log under the SLIM tag). */
public final class BleLogger {

    private static final BleLogger INSTANCE = new BleLogger();

    private BleLogger() {
    }

    public static BleLogger getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        app.model2.BleLogger.info(ModuleTag.SLIM, message);
    }

    public void debug(String message) {
        app.model2.BleLogger.debug(ModuleTag.SLIM, message);
    }

    public void error(String message) {
        app.model2.BleLogger.error(ModuleTag.SLIM, message);
    }
}
