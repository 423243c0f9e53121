/*
 * Builds a per-scan summary from a platform ScanResult in one pass through parse, then serves it
 * through getters and hasService. parse fills name, rawData and servicesDiscovered from a
 * BleScanRecord built from the result's scan record, and setters may overwrite them later. A null
 * result yields only defaults.
 */
package device;

import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import java.util.UUID;

import ble.scan.BleScanRecord;

/**
 * What the slim-scale layer keeps of a scan result: the name, the advertised service UUIDs and
 * rawData, the first manufacturer entry as unsigned ints with its two company-id bytes (little
 * endian) in front, so the scale's own bytes start at index 2.
 */
public class DeviceExtra {
    public String name;
    /**
     * Starts empty rather than null, so readers get a zero-length array when there was no
     * manufacturer data or no result.
     */
    public int[] rawData = new int[0];
    public ScanResult scanResult;
    public boolean servicesDiscovered;
    public BleScanRecord record = new BleScanRecord();

    public static DeviceExtra parse(ScanResult result) {
        DeviceExtra extra = new DeviceExtra();
        extra.scanResult = result;
        if (result == null) {
            return extra;
        }
        extra.record = BleScanRecord.from(result.getScanRecord());
        extra.name = extra.record.getDeviceName();
        // The advertised local name wins; the device's own name is used only when the
        // advertisement has none.
        if (extra.name == null && result.getDevice() != null) {
            extra.name = result.getDevice().getName();
        }
        byte[] md = extra.record.getAdvertiseBytes();
        if (md != null) {
            int company = extra.record.getFirstCompanyId();
            // For company id 0x1234 and data bytes {0xAB}, raw becomes {0x34, 0x12, 0xAB}.
            int[] raw = new int[md.length + 2];
            raw[0] = company & 0xFF;
            raw[1] = (company >> 8) & 0xFF;
            for (int i = 0; i < md.length; i++) {
                // Masking turns signed bytes into 0..255, so a byte of -1 is stored as 255.
                raw[i + 2] = md[i] & 0xFF;
            }
            extra.rawData = raw;
        }
        // Set from the advertisement alone: true when it lists at least one service UUID.
        extra.servicesDiscovered = !extra.record.getServiceUuids().isEmpty();
        return extra;
    }

    public boolean hasScanResult() {
        return scanResult != null;
    }

    public boolean hasService(UUID uuid) {
        for (ParcelUuid p : record.getServiceUuids()) {
            if (p.getUuid().equals(uuid)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int[] getRawData() {
        return rawData;
    }

    public void setRawData(int[] rawData) {
        this.rawData = rawData;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public boolean isServicesDiscovered() {
        return servicesDiscovered;
    }

    public void setServicesDiscovered(boolean servicesDiscovered) {
        this.servicesDiscovered = servicesDiscovered;
    }
}
