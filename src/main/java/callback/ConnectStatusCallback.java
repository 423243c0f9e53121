/*
 * Adapts a varargs sync invocation into a typed callback, casting the first two arguments to a
 * String and an Integer status.
 */
package callback;

import sync.ChartStyleHelper;

public abstract class ConnectStatusCallback extends ChartStyleHelper {

    @Override
    public void onSyncInvoke(Object... objects) {
        onConnectStatusChanged((String) objects[0], (Integer) objects[1]);
    }

    public abstract void onConnectStatusChanged(String address, int status);
}
