package callador;

import android.content.Context;

import com.dravanex.scale.wsp.ble.ScaleWspConnector;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleBleConnector {


    /**
     * Connect and disconnect both act on whatever ScaleWspConnector.getInstance returns for the given context.
     */
    public static void  connect(Context context, DeviceInfo device, UserInfo userInfo) {
        ScaleWspConnector.getInstance(context).startConnect(context, device, userInfo);
    }

    public static void  disconnect(Context context) {
        ScaleWspConnector.getInstance(context).stopConnect();
    }



}
