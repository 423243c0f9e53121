/*
 * Turns battery packets from the device into BatteryData for a listener and sends the battery read
 * request. onRawDataListener stores the listener first and then calls handler, which parses the
 * level from byte 4 and reports it, so the listener must be in place before handler runs.
 */
package app.device5;

import app.core.BaseOperate;
import app.model.BatteryData;
import app.opcode.BleUuids;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;

public class BatteryDataHandler extends BaseOperate {
    public IBatteryDataListener batteryListener;

    @Override
    public void onRawDataListener(byte[] v, IListener listener) {
        this.batteryListener = (IBatteryDataListener) listener;
        this.handler(v);
    }

    @Override
    public void onUResponse(BluetoothClient mClient, String mac, BleWriteResponse writeRsp) {
        super.onUResponse(mClient, mac, writeRsp);
        // After the base handling, writes the READ_BATTERY request whose reply later arrives
        // through onRawDataListener.
        super.send(BleUuids.READ_BATTERY, mClient, mac, writeRsp);
    }

    /**
     * Bytes 0 to 4 map to the same level; any other byte, such as 0x07, yields 0.
     */
    public final int toBatteryLevel(byte v) {
        if (v == 0x00) {
            return 0;
        }
        if (v == 0x01) {
            return 1;
        }
        if (v == 0x02) {
            return 2;
        }
        if (v == 0x03) {
            return 3;
        }
        if (v == 0x04) {
            return 4;
        }
        return 0;
    }

    public final BatteryData parseBatteryData(byte[] v) {
        BatteryData batteryData = new BatteryData();
        // Packets under five bytes return a BatteryData on which setBatteryLevel was never called.
        if (v.length < 5) {
            return batteryData;
        }
        byte voltage = v[1];
        byte voltage2 = v[2];
        byte voltage3 = v[3];
        batteryData.setBatteryLevel(this.toBatteryLevel(v[4]));
        return batteryData;
    }

    @Override
    public void handler(byte[] v2) {
        super.handler(v2);
        BatteryData batteryData = this.parseBatteryData(v2);
        this.batteryListener.onDataChange(batteryData);
    }
}
