package app.location6;

/**
 * Host and path of the offline repeat-data endpoint, without scheme.
 */
public class OfflineUrls {
    /**
     * The string holds only host and path; callers add the scheme.
     */
    public static String repeatDataUrl = "aloc-offline.amap.com/LoadOfflineData/repeatData";
}
