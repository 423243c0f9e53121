/*
 * Passes bluetooth change messages to one wrapped listener: only message type 1 whose type bits
 * all lie in the listener's own type mask gets through, the payload is cast to a list when it is
 * one, and any exception is logged instead of thrown.
 */
package app.bluetooth2;

import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.bluetooth.AmapBluetoothListener;

import util.listeners.ListenerEntry;
import app.log.LogHelper;

import java.util.List;

/**
 * 按蓝牙类型过滤回调
 */
public class BluetoothListenerWrapper extends ListenerEntry<AmapBluetoothListener> {

    public BluetoothListenerWrapper(AmapBluetoothListener listener, AmapLooper looper) {
        super(listener, looper);
    }

    @Override
    public void onMessage(int msgType, int bluetoothType, int arg2, Object obj) {
        try {
            //只处理蓝牙变化消息
            if (msgType != 1) {
                return;
            }

            // Every bit of the incoming type must be in the listener's mask, so mask 3 accepts
            // type 2 but mask 2 rejects type 3.
            if ((getValue().getBluetoothType() & bluetoothType) != bluetoothType) {
                return;
            }
            // A payload that is not a list, null included, reaches the listener as null.
            List<AmapBluetooth> list = null;
            if(obj instanceof List){
                list = (List<AmapBluetooth>)obj;
            }

            getValue().onBluetoothChanged(bluetoothType, list);
        } catch (Exception e) {
            LogHelper.errorThrowable("BluetoothListenerWrapper", e);
        }
    }

}
