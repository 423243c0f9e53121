package ble.connect;

import android.content.Context;

import com.dravanex.heightscale.ble.a_2;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleConnector {

    public static void connect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
        a_2.h(context).startConnect(context, deviceInfo, userInfo);
    }

    public static void disconnect(Context context) {
        a_2.h(context).stopConnect();
    }
}
