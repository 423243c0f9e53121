/*
 * Receives SDK log lines as text; the default drops them.
 */
package com.qn.device.listener;

public interface QNLogListener {
    default void onLog(String arg0) {
    }
}
