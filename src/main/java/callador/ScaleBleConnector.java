package callador;

import android.content.Context;

import com.dravanex.scale.wsp.ble.a_2;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleBleConnector {


    /**
     * Connect and disconnect both act on whatever a_2.l returns for the given context.
     */
    public static void  connect(Context context, DeviceInfo device, UserInfo userInfo) {
        a_2.l(context).startConnect(context, device, userInfo);
    }

    public static void  disconnect(Context context) {
        a_2.l(context).stopConnect();
    }



}
