package callador;

import android.content.Context;

import com.dravanex.scale.wsp.ble.b_2;

import scale.data.DeviceInfo;
import scale.data.UserInfo;

public class ScaleBleConnectorSecondary {


    /**
     * Connect and disconnect both act on whatever b_2.p returns for the given context.
     */
    public static void  connect(Context context, DeviceInfo device, UserInfo userInfo) {
        b_2.p(context).startConnect(context,device,userInfo);
    }

    public static void  disconnect(Context context) {
        b_2.p(context).stopConnect();
    }



}
