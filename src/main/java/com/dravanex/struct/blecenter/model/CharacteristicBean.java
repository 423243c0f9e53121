/*
 * Holds one Bluetooth characteristic together with the string key it is stored under, and defines
 * the Mode flags a characteristic can carry; a() and b() return the same two fields as the named
 * getters.
 */
package com.dravanex.struct.blecenter.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * 蓝牙特征信息
 */
public class CharacteristicBean {

    public BluetoothGattCharacteristic characteristic;
    public String characteristicUuid;

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    /**
     * 特征的状态
     */
    public enum Mode {
        /**
         * Each bitValue is a distinct power of two (1, 2, 4, 8, 16), so several modes fit in one
         * int mask without overlapping, e.g. NOTIFY and WRITE give 9.
         */
        NOTIFY(1),
        INDICATE(2),
        READ(4),
        WRITE(8),
        CAN_ENABLE(16)
        ;

        public final int bitValue;

        Mode(int bitValue) {
            this.bitValue = bitValue;
        }

        /**
         * 获取当前状态的int值
         */
        public int value() {
            return bitValue;
        }
    }

    public CharacteristicBean() {
    }

    public CharacteristicBean(String key, BluetoothGattCharacteristic characteristic) {
        this.characteristicUuid = key;
        this.characteristic = characteristic;
    }

    /** The characteristic. */
    public BluetoothGattCharacteristic a() {
        return characteristic;
    }

    /** Its key in the task's table (e.g. "type_default_write"). */
    public String b() {
        return characteristicUuid;
    }
}
