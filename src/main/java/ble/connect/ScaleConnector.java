/*
 * Static entry points that start and stop a height-scale connection through the
 * HeightScaleBleService instance for the given context, passing device and user details when
 * connecting.
 */
package ble.connect;

import android.content.Context;

import com.dravanex.heightscale.ble.HeightScaleBleService;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleConnector {

    public static void connect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
        HeightScaleBleService.getInstance(context).startConnect(context, deviceInfo, userInfo);
    }

    public static void disconnect(Context context) {
        HeightScaleBleService.getInstance(context).stopConnect();
    }
}
