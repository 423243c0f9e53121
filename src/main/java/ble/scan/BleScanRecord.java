package ble.scan;

import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of an advertisement the scale SDKs read: the raw bytes, the advertised name, the
 * service UUIDs and the manufacturer-specific data keyed by company id. Built from the platform's
 * {@link ScanRecord} or parsed from raw advertising bytes (length, type, data structures).
 */
public class BleScanRecord {
    public SparseArray<byte[]> manufacturerData = new SparseArray<>();
    public List<ParcelUuid> serviceUuids = new ArrayList<>();
    public String deviceName;
    public byte[] rawBytes = new byte[0];

    public static BleScanRecord from(ScanRecord record) {
        BleScanRecord out = new BleScanRecord();
        if (record == null) {
            return out;
        }
        if (record.getBytes() != null) {
            out = parse(record.getBytes());
        }
        if (out.deviceName == null) {
            out.deviceName = record.getDeviceName();
        }
        if (out.manufacturerData.size() == 0 && record.getManufacturerSpecificData() != null) {
            out.manufacturerData = record.getManufacturerSpecificData();
        }
        if (out.serviceUuids.isEmpty() && record.getServiceUuids() != null) {
            out.serviceUuids.addAll(record.getServiceUuids());
        }
        return out;
    }

    /** Parses the advertising structures: [length, type, data...]; a zero length ends them. */
    public static BleScanRecord parse(byte[] bytes) {
        BleScanRecord out = new BleScanRecord();
        if (bytes == null) {
            return out;
        }
        out.rawBytes = bytes.clone();
        int pos = 0;
        while (pos < bytes.length) {
            int len = bytes[pos] & 0xFF;
            if (len == 0 || pos + 1 + len > bytes.length) {
                break;
            }
            int type = bytes[pos + 1] & 0xFF;
            int start = pos + 2;
            int dataLen = len - 1;
            switch (type) {
                case 0x08: // shortened local name
                case 0x09: // complete local name
                    out.deviceName = new String(bytes, start, dataLen, java.nio.charset.StandardCharsets.UTF_8);
                    break;
                case 0x02:
                case 0x03: // 16-bit service UUIDs
                    for (int i = 0; i + 1 < dataLen; i += 2) {
                        int v = (bytes[start + i] & 0xFF) | ((bytes[start + i + 1] & 0xFF) << 8);
                        out.serviceUuids.add(ParcelUuid.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", v)));
                    }
                    break;
                case 0xFF: // manufacturer specific: company id (little endian) then data
                    if (dataLen >= 2) {
                        int company = (bytes[start] & 0xFF) | ((bytes[start + 1] & 0xFF) << 8);
                        byte[] data = new byte[dataLen - 2];
                        System.arraycopy(bytes, start + 2, data, 0, data.length);
                        out.manufacturerData.put(company, data);
                    }
                    break;
                default:
                    break;
            }
            pos += len + 1;
        }
        return out;
    }

    public SparseArray<byte[]> getManufacturerData() {
        return manufacturerData;
    }

    public void setManufacturerData(SparseArray<byte[]> manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    /** The first manufacturer entry's data (without the company id), or null. */
    public byte[] getAdvertiseBytes() {
        return manufacturerData != null && manufacturerData.size() > 0 ? manufacturerData.valueAt(0) : null;
    }

    /** The first manufacturer entry's company id, or -1. */
    public int getFirstCompanyId() {
        return manufacturerData != null && manufacturerData.size() > 0 ? manufacturerData.keyAt(0) : -1;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }
}
