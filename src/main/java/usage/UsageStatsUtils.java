/*
 * Reports push usage events by building a flat map of short keys (event name, ids, seconds-based
 * timestamps, SDK version) and turning it into JSON. The JSON is then handed as a string extra to
 * a service in a fixed external package. The reportCpm and reportRpe methods only fix the event
 * name before calling report.
 */
package usage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import pushlog.PushLogger;

import push.PushVersion;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A tool class for usage stats and monitor.
 */

public abstract class UsageStatsUtils {




    public static void reportCpm(Context context,String pn,String ti,String si,String accurateTs){
        report(context,pn,ti,si,"cpm",accurateTs);
    }

    public static void reportRpe(Context context,String pn,String ti,String si,String accurateTs){
        report(context,pn,ti,si,"rpe",accurateTs);
    }

    public static void report(Context context,String pn,String ti,String si,String en,String accurateTs){
        Map<String, String> maps = new HashMap<>(7);
        maps.put("en", en);
        maps.put("ti", ti);
        // An empty or null accurateTs falls back to the current time in seconds, so 123456789 ms
        // becomes "123456". The nm value is always the current time.
        maps.put("ts", TextUtils.isEmpty(accurateTs) ? String.valueOf(System.currentTimeMillis() / 1000) : accurateTs);
        maps.put("pn", pn);
        maps.put("pv", PushVersion.getSdkVersion());
        maps.put("nm", String.valueOf(System.currentTimeMillis() / 1000));
        maps.put("si", si);
        maps.put("di", "");

        startTrackerService(context,maps);
    }


    private static final String EXTRA_PUSH_TRACKER = "extra_push_tracker";
    private static final String ACTION_TRACKER_SERVICE = "com.meizu.cloud.pushservice.action.PUSH_TRACKER_SERVICE";

    /**
     * Returns false when building or starting the intent throws any exception, and that failure is
     * only logged. True means only that startService returned without throwing.
     */
    public static boolean startTrackerService(Context context, Map map){
        try {
            String strJson = new JSONObject(map).toString();
            Intent trackIntent = new Intent();
            // The intent has an action and a package but no component, so the service is resolved
            // by action only within that one package.
            trackIntent.setPackage("com.meizu.cloud");
            trackIntent.setAction(ACTION_TRACKER_SERVICE);
            trackIntent.putExtra(EXTRA_PUSH_TRACKER, strJson);
            context.startService(trackIntent);
            PushLogger.info("UsageStatsUtils","startTrackerService success" + strJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.error("UsageStatsUtils", "startTrackerService error " + e.getMessage());
            return false;
        }
    }


}
