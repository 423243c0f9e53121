/*
 * Delivers wifi scan broadcasts to one AmapWifiListener on its looper. Message 1 carries the
 * result list in msgObj and the success flag as arg1 > 0, matching
 * WifiManagerProxy.onWifiInfoChanged.
 */
package wifi;

import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.wifi.AmapWifiListener;

import util.listeners.ListenerEntry;

import java.util.List;

public class WifiChangeDispatcher extends ListenerEntry<AmapWifiListener> {

    public WifiChangeDispatcher(AmapWifiListener target, AmapLooper looper) {
        super(target, looper);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object msgObj) {
        switch (what) {
            case 1:
                boolean success = arg1 > 0;
                // A message without a list is dropped, so the listener is never called with null.
                if (msgObj != null) {
                    getValue().onWifiInfoChanged((List<AmapWifi>) msgObj, success);
                }
                break;
            default:
                break;
        }
    }
}
