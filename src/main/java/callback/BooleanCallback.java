/*
 * Adapts a varargs sync invocation into a typed boolean callback by casting the first argument.
 */
package callback;

import sync.ChartStyleHelper;

public abstract class BooleanCallback extends ChartStyleHelper {

    @Override
    public void onSyncInvoke(Object... objects) {
        onEnabledChanged((Boolean) objects[0]);
    }

    public abstract void onEnabledChanged(boolean enabled);
}
