/*
 * Runnable posted by ConnectCallback that subscribes the manager to notifications for the
 * callback's stored address and notify response.
 */
package app.core;

public class ConnectCallbackTask implements Runnable{

    private final ConnectCallback callback;

    public ConnectCallbackTask(ConnectCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ConnectCallback owner = this.callback;
        owner.manager.registerNotify(owner.macAddress, owner.notifyResponse);
    }
}
