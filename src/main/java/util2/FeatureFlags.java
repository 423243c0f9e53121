package util2;

/**
 * Place to store general feature flags
 */

public class FeatureFlags {
    /**
     * Always true; nothing here can switch it off.
     */
    public static boolean isEnabled() { return true; }
}
