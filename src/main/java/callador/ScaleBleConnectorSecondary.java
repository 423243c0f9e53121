package callador;

import android.content.Context;

import com.dravanex.scale.wsp.ble.ScaleWspBleSession;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleBleConnectorSecondary {


    /**
     * Connect and disconnect both act on whatever ScaleWspBleSession.getInstance returns for the given context.
     */
    public static void  connect(Context context, DeviceInfo device, UserInfo userInfo) {
        ScaleWspBleSession.getInstance(context).startConnect(context,device,userInfo);
    }

    public static void  disconnect(Context context) {
        ScaleWspBleSession.getInstance(context).stopConnect();
    }



}
