package app.log2;

import app.task.TaskQueue;

/**
 * Told when the watch's BLE link drops: the classic Bluetooth tasks waiting for that link are
 * dropped with it.
 */
public class ConnectionMonitor {
    public static volatile ConnectionMonitor instance;

    public static ConnectionMonitor getInstance() {
        if (instance == null) {
            synchronized (ConnectionMonitor.class) {
                if (instance == null) {
                    instance = new ConnectionMonitor();
                }
            }
        }
        return instance;
    }

    public void onDisconnected() {
        TaskQueue.getInstance().clear();
    }
}
