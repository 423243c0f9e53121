/*
 * Reports the feature as enabled; isEnabled returns true unconditionally.
 */
package app;

public class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
