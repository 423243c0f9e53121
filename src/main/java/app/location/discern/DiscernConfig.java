package app.location.discern;

/**
 * Shared static settings; loadConfig in VALocationDiscern overwrites apps, timeSeconds and
 * testMode from the stored config.
 */
public class DiscernConfig
{
    public static String[] apps;
    public static String targetPackage = "com.autonavi.minimap";
    public static boolean testMode;//执行所有模块
    public static int timeSeconds = 3;
}
