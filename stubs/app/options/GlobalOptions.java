// Stand-in for the AMap network locator SDK's GlobalOptions.
package app.options;

public final class GlobalOptions {
    /** Whether the locator talks to AMap's test servers; never here. */
    public static boolean testMode;
}
