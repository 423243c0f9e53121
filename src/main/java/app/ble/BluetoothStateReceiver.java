/*
 * Reacts to system Bluetooth adapter broadcasts: power on and off are forwarded to the
 * QNBleStateListener, and power off also stops every BLE client, connector and broadcast in use.
 * Other states such as turning on or off are ignored.
 */
package app.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.broadcast.BroadcastLauncher;
import ble.connect.ScaleConnector;
import com.dravanex.scale.measure.ble.BleClient;
import com.dravanex.scale.measure.ble.alt.AltBleClient;
import com.qn.device.constant.QNBLEState;
import com.qn.device.listener.QNBleStateListener;
import connection.ConnectionStopper;
import link.LinkConnector;
import callador.ScaleBleConnector;
import callador.ScaleBleConnectorSecondary;

import logging.Logger2;

public class BluetoothStateReceiver extends BroadcastReceiver {
    public QNBleStateListener listener;

    public void setListener(QNBleStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A missing extra yields -1, which matches no case.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

        switch (state) {
            case BluetoothAdapter.STATE_ON: {
                if (listener != null) {
                    listener.onBleSystemState(QNBLEState.PoweredOn);
                }
                break;
            }
            case BluetoothAdapter.STATE_OFF: {
                if (listener != null) {
                    listener.onBleSystemState(QNBLEState.PoweredOff);
                }
                // The listener hears PoweredOff before any connection is torn down; each client or
                // connector is then stopped by a static call or its singleton, so no instance
                // state here is needed.
                Logger2.info("蓝牙开关关闭，断开所有连接");
                BleClient.getInstance(context).stopConnect();
                ConnectionStopper.stop(context);
                BroadcastLauncher.stopBroadcast(context);
                AltBleClient.getInstance(context).stopConnect();
                ScaleBleConnectorSecondary.disconnect(context);
                ScaleBleConnector.disconnect(context);
                ScaleConnector.disconnect(context);
                LinkConnector.disconnect(context);
                BroadcastLauncher.stopBroadcast(context);
                BleClient.getInstance(context).stopConnect();
                break;
            }
        }
    }
}
