/*
 * Shares one BleConfig session through an instance created when its holder class is first
 * initialized. getSession creates a default BleConfig on its first call and keeps it, so it does
 * not return null. After setSession(null), the next call creates a fresh one.
 */
package scale.settings;

import scale.data.BleConfig;

public class ScaleSessionRegistry {

    public BleConfig session;

    public static class ScaleSessionRegistryHolder {
        public static ScaleSessionRegistry instance = new ScaleSessionRegistry();

        public static ScaleSessionRegistry getInstance() {
            return instance;
        }
    }

    public static ScaleSessionRegistry getInstance() {
        return ScaleSessionRegistryHolder.getInstance();
    }

    public BleConfig getSession() {
        if (session == null) {
            session = new BleConfig();
        }
        return session;
    }

    public void setSession(BleConfig config) {
        this.session = config;
    }
}
