/*
 * Wraps a Controller with a code, an active flag and a retry count, and defines slot identity by
 * the controller's class.
 */
package app.location.report;

import app.location5.LogUtils;

import com.tallano.location.toolkit.control.Controller;

public class ControllerSlot {

    public Controller controller;

    public int code;

    public boolean active = false;

    public int retries = 0;

    @Override
    public boolean equals(Object o) {
        // Two slots match when their controllers' runtime classes share a simple name, so code,
        // active and retries play no part; a null controller matches nothing, and each comparison
        // is logged.
        if (controller != null && o instanceof ControllerSlot && ((ControllerSlot) o).controller != null) {
            String s1 = controller.getClass().getSimpleName();
            String s2 = ((ControllerSlot) o).controller.getClass().getSimpleName();
            LogUtils.logLong("CONTROL_SERVICE","[screen]s1:"+s1+"  s2:"+s2);
            if (s1.equals(s2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return controller != null ? controller.getClass().getSimpleName().hashCode() : 0;
    }
}
