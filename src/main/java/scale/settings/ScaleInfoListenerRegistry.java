/*
 * Shares one instance holding a RealScaleInfoListener. The class has no setter, so the listener
 * can only be assigned through the public field, and getListener returns null until then.
 */
package scale.settings;

import com.dravanex.scale.config.RealScaleInfoListener;

public class ScaleInfoListenerRegistry {

    public RealScaleInfoListener listener;

    public static class ScaleInfoListenerRegistryHolder {
        public static ScaleInfoListenerRegistry instance = new ScaleInfoListenerRegistry();

        public static ScaleInfoListenerRegistry getInstance() {
            return instance;
        }
    }

    public static ScaleInfoListenerRegistry getInstance() {
        return ScaleInfoListenerRegistryHolder.getInstance();
    }

    public RealScaleInfoListener getListener() {
        return this.listener;
    }
}
