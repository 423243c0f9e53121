/*
 * Holds one mutable static string tag that other code can read as a configuration key.
 */
package app.config2;

public class ConfigKeys
{
    public static String LOCATION_TAG = "YCBLE";
}
