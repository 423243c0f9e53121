/*
 * Delivers beacon results to one listener no more than once per its own interval. It first applies
 * the same message-type and type-mask checks as the classic wrapper. A result that arrives within
 * getInterval milliseconds of the last delivered one is dropped.
 */
package app.bluetooth2;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapIBeaconListener;

import platform.HandlerFactory;
import util.listeners.ListenerEntry;

import java.util.List;

/**
 * 实现频率控制
 */
public class IBeaconListenerWrapper extends ListenerEntry<AmapIBeaconListener> {

    /**
     * Time of the last delivered result; starting at 0 lets the first result through whenever the
     * interval is below the current clock value.
     */
    public long lastNotifyTime = 0;

    public IBeaconListenerWrapper(AmapIBeaconListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void onMessage(int msgType, int bluetoothType, int arg2, Object obj) {
        if (msgType != 1) {
            return;
        }

        if ((getValue().getBluetoothType() & bluetoothType) != bluetoothType) {
            return;
        }

        long currentTimeMillis = HandlerFactory.getTimeProvider().getCurrentTimeMillis();
        // Example: interval 1000 and last delivery at 5000 ms; a result at 6000 is dropped because
        // the gap equals the interval, and one at 6001 is delivered.
        if (currentTimeMillis - lastNotifyTime <= getValue().getInterval()) {
            return;
        }

        List<AmapBluetooth> list = null;
        if(obj instanceof List){
            list = (List<AmapBluetooth>)obj;
        }

        getValue().onBluetoothChanged(bluetoothType, list);
        this.lastNotifyTime = currentTimeMillis;
    }

}
