/*
 * Holds one scan result and parses its advertisement only when asked. The ScanResult constructor
 * parses at once. The raw-bytes and Parcel constructors leave record null, and getScanRecord
 * builds it on first use, preferring the ScanResult's own record over rawRecord. The parcel
 * carries only device, rssi, scanResult and rawRecord, so a copy taken from an intent parses
 * again.
 */
package ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scan result as the scale SDKs pass it around (in intents, hence Parcelable): the system
 * device, its signal and its parsed advertisement.
 */
public class ScanDevice implements Parcelable {
    public BluetoothDevice device;
    public int rssi;
    public ScanResult scanResult;
    public byte[] rawRecord;
    /**
     * Cache for getScanRecord; writeToParcel skips it, so it is null after unparcelling.
     */
    private transient BleScanRecord record;

    public ScanDevice() {
    }

    /**
     * result must not be null; rawRecord is null when the result has no scan record.
     */
    public ScanDevice(ScanResult result) {
        this.scanResult = result;
        this.device = result.getDevice();
        this.rssi = result.getRssi();
        this.rawRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        this.record = BleScanRecord.from(result.getScanRecord());
    }

    /**
     * Leaves scanResult null, so getScanRecord later parses rawRecord.
     */
    public ScanDevice(BluetoothDevice device, int rssi, byte[] rawRecord) {
        this.device = device;
        this.rssi = rssi;
        this.rawRecord = rawRecord;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misreads the parcel.
     */
    protected ScanDevice(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanResult = in.readParcelable(ScanResult.class.getClassLoader());
        rawRecord = in.createByteArray();
    }

    public static final Creator<ScanDevice> CREATOR = new Creator<ScanDevice>() {
        @Override
        public ScanDevice createFromParcel(Parcel in) {
            return new ScanDevice(in);
        }

        @Override
        public ScanDevice[] newArray(int size) {
            return new ScanDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        dest.writeParcelable(scanResult, flags);
        dest.writeByteArray(rawRecord);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }

    public String getMac() {
        return getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public BleScanRecord getScanRecord() {
        if (record == null) {
            // record is never null after this: from and parse both return an empty record for
            // missing input.
            record = scanResult != null && scanResult.getScanRecord() != null
                    ? BleScanRecord.from(scanResult.getScanRecord()) : BleScanRecord.parse(rawRecord);
        }
        return record;
    }

    /** The name in the advertisement. */
    public String getRecordName() {
        return getScanRecord().getDeviceName();
    }

    /** The model name: the advertised name, else the system device's name. */
    public String getDeviceModel() {
        String name = getRecordName();
        // Falls back to the system name only when the advertisement has none; the result can still
        // be null.
        if (name == null && device != null) {
            name = device.getName();
        }
        return name;
    }

    /** The first manufacturer entry's data (without the company id), or null. */
    public byte[] getFirstManufacturerData() {
        return getScanRecord().getAdvertiseBytes();
    }
}
