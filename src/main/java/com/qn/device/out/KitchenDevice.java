/*
 * Holds one kitchen scale seen in a scan. parseScanResult fills the identity fields from the scan
 * device and its model info, then decodes the reading from the manufacturer data. Plain getters
 * and setters over public fields let callers read or adjust the result; clone copies it, and
 * toJsonString serializes it with Gson.
 */
package com.qn.device.out;

/**
 * A kitchen scale found by a scan (QNBleKitchenDevice). Kitchen scales only broadcast: the
 * reading is in the advertisement (see {@link #parseScanResult}).
 */
public class KitchenDevice implements Cloneable {

    public String mac;
    public String name;
    public String modeId;
    public String bluetoothName;
    public int rssi;
    /**
     * Signed: negated when the negative status bit is set.
     */
    public double weight;
    /**
     * A unit code returned by UnitConverter.convertUnit, not the raw three status bits.
     */
    public int unit;
    public boolean stable;
    public boolean negative;
    public boolean overload;
    public boolean peeled;
    public boolean bodyFatMode;

    public KitchenDevice() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isStable() {
        return stable;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }

    public boolean isNegative() {
        return negative;
    }

    public void setNegative(boolean negative) {
        this.negative = negative;
    }

    public boolean isOverload() {
        return overload;
    }

    public void setOverload(boolean overload) {
        this.overload = overload;
    }

    public boolean isPeeled() {
        return peeled;
    }

    public void setPeeled(boolean peeled) {
        this.peeled = peeled;
    }

    public boolean isBodyFatMode() {
        return bodyFatMode;
    }

    public void setBodyFatMode(boolean bodyFatMode) {
        this.bodyFatMode = bodyFatMode;
    }

    /**
     * Every field is a primitive or an immutable String, so the shallow copy shares nothing
     * mutable.
     */
    @Override
    public KitchenDevice clone() {
        try {
            return (KitchenDevice) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "KitchenDevice{mac=" + mac + ", name=" + name + ", modeId=" + modeId + ", bluetoothName=" + bluetoothName + ", rssi=" + rssi + ", weight=" + weight + ", unit=" + unit + ", stable=" + stable + ", negative=" + negative + ", overload=" + overload + ", peeled=" + peeled + ", bodyFatMode=" + bodyFatMode + "}";
    }

    /**
     * Reads the scale's identity and its reading from the manufacturer data (company id removed):
     * [0..1] model id, [2] scale type, [7] status (bit0 stable, bit1 negative, bit2 overload,
     * bit3 peeled, bits4-6 unit: 0 g, 1 ml, 2 oz, 3 lb:oz, 4 milk ml), [8..9] weight in 0.1 g
     * (high byte first).
     */
    public void parseScanResult(ble.scan.ScanDevice scanDevice, boolean bodyFatMode) {
        // The identity fields are set before the length check, so they are filled even when the
        // reading cannot be decoded.
        this.bodyFatMode = bodyFatMode;
        this.mac = scanDevice.getAddress();
        this.rssi = scanDevice.getRssi();
        this.modeId = codec.ScanRecordParser.getModeId(scanDevice);
        this.name = core.DeviceConfig.getModelInfo(modeId).getName();
        this.bluetoothName = scanDevice.getDeviceModel();
        byte[] md = scanDevice.getFirstManufacturerData();
        // Fewer than 10 bytes leaves every reading field as it was (false or 0 on a new object),
        // since index 9 is the last one read.
        if (md == null || md.length < 10) {
            return;
        }
        // Masked to 0..255 so the shift below sees no sign bits. For example, 0x23 sets stable and
        // negative, clears overload and peeled, and gives unit bits 2.
        int status = md[7] & 0xFF;
        stable = (status & 0x01) != 0;
        negative = (status & 0x02) != 0;
        overload = (status & 0x04) != 0;
        peeled = (status & 0x08) != 0;
        unit = scale.unit.UnitConverter.convertUnit((status >> 4) & 0x07);
        // The two combined bytes are scaled by 0.1, then negated if the negative bit is set. A
        // combined 1234 with that bit gives -123.4.
        weight = codec.ByteUtils.combineBytesInt(md[8], md[9]) * 0.1 * (negative ? -1 : 1);
    }

    /** The reading as JSON text (the app logs it). */
    public String toJsonString() {
        // Gson writes every non-transient field, so the identity fields and bodyFatMode go out
        // with the reading.
        return new com.google.gson.Gson().toJson(this);
    }
}
