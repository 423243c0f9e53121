/*
 * Turns one advertisement from a broadcast scale into weight data. parseAdvertisement reads the
 * scale type, fills the identity fields through applyScanResult only for types 120, 121 and 124,
 * and then always hands the raw advertisement bytes to decodeData. decodeData parses a
 * BroadcastPacket, updates weight, unit and completion state, and posts a UnitChangeEvent to the
 * DeviceOutManager singleton for each packet it parses. Identity and measurement fields round-trip
 * through a Parcel.
 */
package com.qn.device.out;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import codec.ByteUtils;

import ble.scan.ScanDevice;

import codec.ScanRecordParser;

import device2.DeviceOutManager;

import log.tag.BroadcastLog;

import core.DeviceConfig;

import scale.data.BroadcastPacket;

import scale.unit.UnitConverter;

/**
 * 广播体脂秤设备模型。
 * <p>
 * 从广播包解析出的称重设备信息。
 */
public class BroadcastDevice implements Parcelable {

    /**
     * 设备蓝牙地址（即MAC地址）。
     */
    public String mac;

    /**
     * 设备名称。
     */
    public String name;

    /**
     * 设备型号ID。
     */
    public String modeId;

    /**
     * 设备蓝牙名字。
     */
    public String bluetoothName;

    /**
     * 设备信号强度。
     */
    public int rssi;

    /**
     * 设备是否支持单位切换。
     */
    public Boolean supportUnitChange;

    /**
     * 设备单位。
     */
    public int unit;

    /**
     * 当前体重数值。
     */
    public double weight;

    /**
     * 该数据是否是稳定称重的数据。
     */
    public boolean isComplete;

    /**
     * 测量码。
     */
    public int measureCode;

    /**
     * 阻抗值。
     */
    public int resistanceValue;

    /**
     * 扫描到的设备。
     */
    public ScanDevice deviceInfo;

    /**
     * 上下文。
     */
    public Context context;

    public final String tag = BroadcastDevice.class.getSimpleName();

    public BroadcastDevice() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 根据广播数据解析设备信息。
     */
    public void parseAdvertisement(Context context, ScanDevice scanDevice) {
        this.context = context;
        byte[] scanRecord = scanDevice.getScanRecord().getAdvertiseBytes();
        // For other types applyScanResult is skipped, so mac, name and the other identity fields
        // stay unset, but the packet is still decoded.
        int scaleType = ScanRecordParser.getScaleType(scanDevice);
        // Type 120 records supportUnitChange as false, and 121 and 124 record true; for any other
        // type it stays null.
        if (scaleType == 120) {
            applyScanResult(scanDevice, false);
        } else if (scaleType == 121 || scaleType == 124) {
            applyScanResult(scanDevice,true);
        }
        decodeData(scanRecord,scaleType);
    }


    /**
     * 应用扫描结果到当前对象。
     */
    public final void applyScanResult(ScanDevice scanDevice, boolean supportUnitChange) {
        this.deviceInfo = scanDevice;
        mac = scanDevice.getAddress();
        modeId = ScanRecordParser.getModeId(scanDevice);
        // name is looked up in the model table by the advertised model id; bluetoothName falls
        // back to the record name when the system name is null.
        name = DeviceConfig.getModelInfo(modeId).getName();
        String bleDeviceName = scanDevice.getDevice().getName();
        bluetoothName = bleDeviceName == null ? scanDevice.getRecordName() : bleDeviceName;
        rssi = scanDevice.getRssi();
        this.supportUnitChange = supportUnitChange;
    }

    /**
     * 对广播的数据进行解包。
     * @param scanRecord 厂商广播数据
     */
    public final void decodeData(byte[] scanRecord,int scaleType) {
        // A null packet returns before any field changes, so the earlier values stay.
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(scanRecord, scaleType);
        if (broadcastPacket == null) {
            return;
        }
        BroadcastLog.logError("decodeData 收到: "+ ByteUtils.toHexString(scanRecord));
        isComplete = broadcastPacket.isComplete();
        // The packet unit is converted by UnitConverter before it is stored and published. The
        // event goes out for every parsed packet, whether steady or not.
        unit = UnitConverter.convert(broadcastPacket.getUnit());
        UnitChangeEvent unitChangeEvent = new UnitChangeEvent();
        unitChangeEvent.setUnit(unit);
        DeviceOutManager.getInstance().setDeviceOut(unitChangeEvent);
        weight = broadcastPacket.getWeight();
        // On an incomplete packet, measureCode and resistanceValue keep the values from the last
        // complete one.
        if (isComplete) {
            measureCode = broadcastPacket.getMeasureCode();
            resistanceValue = broadcastPacket.getResistance();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field.
        // deviceInfo and context are not written, so they are left at their
        // defaults after unparceling.
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.modeId);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        // writeValue lets a null supportUnitChange survive the round trip, matched by readValue in
        // the Parcel constructor.
        dest.writeValue(this.supportUnitChange);
        dest.writeInt(this.unit);
        dest.writeDouble(this.weight);
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.measureCode);
        dest.writeInt(this.resistanceValue);
    }

    public BroadcastDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.modeId = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.supportUnitChange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.unit = in.readInt();
        this.weight = in.readDouble();
        this.isComplete = in.readByte() != 0;
        this.measureCode = in.readInt();
        this.resistanceValue = in.readInt();
    }

    /**
     * Android's factory for rebuilding instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<BroadcastDevice> CREATOR = new Creator<BroadcastDevice>() {
        @Override
        public BroadcastDevice createFromParcel(Parcel source) {
            return new BroadcastDevice(source);
        }

        @Override
        public BroadcastDevice[] newArray(int size) {
            return new BroadcastDevice[size];
        }
    };

    @Override
    public String toString() {
        // Lists the parcelled fields only, not deviceInfo or context.
        return "QNBleBroadcastDevice{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                ", supportUnitChange=" + supportUnitChange +
                ", unit=" + unit +
                ", weight=" + weight +
                ", isComplete=" + isComplete +
                ", measureCode=" + measureCode +
                ", resistanceValue=" + resistanceValue +
                '}';
    }
}
