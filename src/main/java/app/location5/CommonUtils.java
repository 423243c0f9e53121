/*
 * Static helpers for building a request query suffix, checking network and storage state with
 * permissive defaults, bounding integers, and sorting Wi-Fi networks strongest first.
 */
package app.location5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tallano.location.toolkit.model.AppConfig;
import com.tallano.location.toolkit.wifi.WifiNetwork;

import app.location.report.NetworkState;

import java.util.Comparator;

public class CommonUtils {
    /**
     * A non-null appConfig always gets the same fixed mask, for example "a=1" becomes
     * "a=1&field_mask=tags,location{address,position,nearbyPlaces,place}"; a null appConfig
     * returns params unchanged.
     */
    public static String appendFieldMask(String params,AppConfig appConfig, NetworkState state){
        if (appConfig == null) return params;
        StringBuilder p = new StringBuilder(params);
        p.append("&field_mask=tags,location{address,position,nearbyPlaces,place}");
        return p.toString();
    }

    /**
     * 网络是否可用
     * A null context or a failed lookup counts as available.
     */

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable(Context context){
        // This starts as true, so a null context or an exception during the lookup both report the
        // network as available. Only a lookup that completes without an available active network
        // sets it to false.
        boolean available = true;
        if (context != null)
        {
            try
            {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                if ((networkInfo != null) && (networkInfo.isAvailable())) {
                    return true;
                }
                available = false;
            }
            catch (Exception e) {}
        }
        return available;
    }

    public static boolean hasStoragePermission(Context context){
        try {
            // Compares with 0, the value of PackageManager.PERMISSION_GRANTED. If the check
            // throws, for example on a null context, the permission is treated as held.
            return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        } catch (Throwable e) {
            return true;
        }

    }

    /**
     * Assumes min <= max. clamp(15, 0, 10) takes the first branch and gives 10, and clamp(-3, 0,
     * 10) takes the second and gives 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value > max) {
            value = max;
        } else if (value < min) {
            value = min;
        }

        return value;
    }

    /**
     * Both bounds are inclusive, so inRange(10, 0, 10) is true.
     */
    public static boolean inRange(int value, int min, int max) {
        return value <= max && value >= min;
    }

    /**
     * One shared instance orders networks by descending signal strength.
     */
    public static final Comparator<WifiNetwork> signalComparator = new SignalComparator();


}
