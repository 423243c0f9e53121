/*
 * Thin static entry point that starts broadcast-scale measurement on the shared manager when both
 * device and user are given, and stops it through the same manager.
 */
package app.broadcast;

import android.content.Context;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

/**
 * 功能：蓝牙广播测量的入口类
 */

public class BroadcastLauncher {

    public static void startBroadcast(Context context, DeviceInfo deviceInfo, UserInfo userInfo, boolean anon){
        // Without both objects no request is made, so a null argument silently starts nothing.
        if(userInfo == null || deviceInfo == null)
            return;
        BroadcastMeasureManager.getInstance(context).startMeasure(deviceInfo, userInfo, anon);
    }

    public static void stopBroadcast(Context context){
        BroadcastMeasureManager.getInstance(context).stop();
    }

}
