package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Where the location SDK sends its requests. A URL given in the request's options wins; else the
 * app's manifest names the positioning service (meta-data com.tallano.location.traceUrl). With
 * neither, the answer is "" and no request reaches any host.
 */
public final class UrlResolver {

    public static String resolveTraceUrl(Context context, String traceUrl) {
        if (!TextUtils.isEmpty(traceUrl)) {
            return traceUrl;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                String url = info.metaData.getString("com.tallano.location.traceUrl");
                return url != null ? url : "";
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    /**
     * The comma-separated hosts a location is also reported to; "" for none.
     */
    public static String resolveReportUrls(Context context, String reportUrls) {
        return reportUrls != null ? reportUrls : "";
    }
}
