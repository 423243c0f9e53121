package scale.data;

/**
 * One advertisement of a broadcast scale (the weight travels in the manufacturer data; see
 * {@link #parse}).
 */
public class BroadcastPacket implements Cloneable {

    public String scaleMac;
    public double weight;
    public int resistance;
    public int serialNumber;
    public int measureCode;
    public int sampleCount;
    public int dataIndex;
    public int dataTotal;
    public java.util.Date measureTime;
    public int unit;
    public int unitType;
    public int unitCode;
    public int unitVersion;
    public boolean complete;
    public boolean steady;
    public boolean storedData;

    public BroadcastPacket() {
    }

    public String getScaleMac() {
        return scaleMac;
    }

    public void setScaleMac(String scaleMac) {
        this.scaleMac = scaleMac;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getMeasureCode() {
        return measureCode;
    }

    public void setMeasureCode(int measureCode) {
        this.measureCode = measureCode;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getDataIndex() {
        return dataIndex;
    }

    public void setDataIndex(int dataIndex) {
        this.dataIndex = dataIndex;
    }

    public int getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(int dataTotal) {
        this.dataTotal = dataTotal;
    }

    public java.util.Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(java.util.Date measureTime) {
        this.measureTime = measureTime;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(int unitCode) {
        this.unitCode = unitCode;
    }

    public int getUnitVersion() {
        return unitVersion;
    }

    public void setUnitVersion(int unitVersion) {
        this.unitVersion = unitVersion;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public boolean isSteady() {
        return steady;
    }

    public void setSteady(boolean steady) {
        this.steady = steady;
    }

    public boolean isStoredData() {
        return storedData;
    }

    public void setStoredData(boolean storedData) {
        this.storedData = storedData;
    }

    @Override
    public BroadcastPacket clone() {
        try {
            return (BroadcastPacket) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "BroadcastPacket{scaleMac=" + scaleMac + ", weight=" + weight + ", resistance=" + resistance + ", serialNumber=" + serialNumber + ", measureCode=" + measureCode + ", sampleCount=" + sampleCount + ", dataIndex=" + dataIndex + ", dataTotal=" + dataTotal + ", measureTime=" + measureTime + ", unit=" + unit + ", unitType=" + unitType + ", unitCode=" + unitCode + ", unitVersion=" + unitVersion + ", complete=" + complete + ", steady=" + steady + ", storedData=" + storedData + "}";
    }

    /**
     * Parses a broadcast scale's manufacturer data (company id removed):
     *
     * <pre>
     *  [0..1] model id   [2] scale type   [3] screen state
     *  [4..6] the paired phone's MAC suffix (its last three bytes, reversed), FF FF FF = none
     *  [7]    status: bit0 steady, bit1 complete, bit2 stored record, bits4-6 unit (wire code),
     *         bit7 unit version
     *  [8..9] weight, 0.01 kg, high byte first
     *  [10..11] resistance (ohm), high byte first
     *  [12] serial number   [13] measure code   [14] sample count
     *  [15] stored-record index   [16] stored records left
     *  [17..20] stored record time: scale seconds since 2000, local clock, low byte first
     * </pre>
     *
     * Returns null when fewer than 12 bytes are given. scaleType is the type the caller expects;
     * the layout is the same for every broadcast type.
     */
    public static BroadcastPacket parse(byte[] data, int scaleType) {
        if (data == null || data.length < 12) {
            return null;
        }
        BroadcastPacket p = new BroadcastPacket();
        p.scaleMac = String.format("%02X%02X%02X", data[4] & 0xFF, data[5] & 0xFF, data[6] & 0xFF);
        int status = data[7] & 0xFF;
        p.steady = (status & 0x01) != 0;
        p.complete = (status & 0x02) != 0;
        p.storedData = (status & 0x04) != 0;
        p.unitType = (status >> 4) & 0x07;
        p.unit = p.unitType;
        p.unitCode = p.unitType;
        p.unitVersion = (status >> 7) & 0x01;
        p.weight = codec.ByteUtils.combineBytesInt(data[8], data[9]) * 0.01;
        p.resistance = codec.ByteUtils.combineBytesInt(data[10], data[11]);
        p.serialNumber = at(data, 12);
        p.measureCode = at(data, 13);
        p.sampleCount = at(data, 14);
        p.dataIndex = at(data, 15);
        p.dataTotal = at(data, 16);
        if (data.length >= 21) {
            long seconds = (data[17] & 0xFFL) | ((data[18] & 0xFFL) << 8) | ((data[19] & 0xFFL) << 16) | ((data[20] & 0xFFL) << 24);
            p.measureTime = new java.util.Date((seconds + util.TimeUtils.getTimeOffset(false)) * 1000L);
        } else {
            p.measureTime = new java.util.Date();
        }
        return p;
    }

    private static int at(byte[] data, int i) {
        return data.length > i ? data[i] & 0xFF : 0;
    }
}
