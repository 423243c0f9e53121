/*
 * Converts the unsigned-int payload to bytes with BitUtil.intsToBytes and starts one GATT write,
 * picking the write type from the characteristic's properties and the call form from the Android
 * API level.
 */
package util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.request.WriteRequest;

/** Writes a request's payload (unsigned ints) to a characteristic of the slim-scale link. */
public final class CharacteristicWriter {

    private CharacteristicWriter() {
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("MissingPermission")
    public static boolean write(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, WriteRequest request, int[] data) {
        if (gatt == null || characteristic == null || data == null) {
            return false;
        }
        int p = characteristic.getProperties();
        // Acknowledged writes are used whenever PROPERTY_WRITE is set; otherwise the write goes
        // without response.
        characteristic.setWriteType((p & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0
                ? BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT : BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        byte[] value = BitUtil.intsToBytes(data);
        // From API 33 the bytes travel with the call and its status code is compared with
        // GATT_SUCCESS; earlier versions store the bytes on the characteristic first.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            return gatt.writeCharacteristic(characteristic, value, characteristic.getWriteType()) == BluetoothGatt.GATT_SUCCESS;
        }
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }
}
