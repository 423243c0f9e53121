/*
 * Bundles the values for one custom watch-face transfer: receive address, sendable length, face
 * type, time position, upper and lower element types, an RGB color, a CRC, the total length and
 * the current package index. All values come in once through the constructor, and the class has no
 * setters, although every field stays public.
 */
package app.model;

import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

public class CustomUiData {
    public int dataReceiveAddress;
    //APP可发送的长度
    public int dataCanSendLength;
    public EWatchUIType customUiType;
    public boolean defaultUi;
    public EWatchUIElementPosition timePosition;
    public EWatchUIElementType upTimeType;
    public EWatchUIElementType downTimeType;
    /**
     * toString prints this through Integer.toHexString, so 0xFF8000 appears as "ff8000", with no
     * prefix and no leading zeros.
     */
    public int color888;
    //用户数据的CRC校验
    public int crc;
    /**
     * Declared long, but the constructor takes an int, so no value above Integer.MAX_VALUE can
     * come in through it.
     */
    public long fileLength;
    public int packageIndex;

    /**
     * Stores each argument unchanged. Nothing checks that the index or lengths are non-negative or
     * that the CRC matches any data.
     */
    public CustomUiData(int dataReceiveAddress, int dataCanSendLength, EWatchUIType customUiType, boolean defaultUi, EWatchUIElementPosition timePosition, EWatchUIElementType upTimeType, EWatchUIElementType downTimeType, int color888, int crc, int fileLength, int packageIndex) {
        this.dataReceiveAddress = dataReceiveAddress;
        this.dataCanSendLength = dataCanSendLength;
        this.customUiType = customUiType;
        this.defaultUi = defaultUi;
        this.timePosition = timePosition;
        this.upTimeType = upTimeType;
        this.downTimeType = downTimeType;
        this.color888 = color888;
        this.crc = crc;
        this.fileLength = fileLength;
        this.packageIndex = packageIndex;
    }


    @Override
    public String toString() {
        return "UIDataCustom{" +
                "dataReceiveAddress=" + dataReceiveAddress +
                ", dataCanSendLength=" + dataCanSendLength +
                ", customUIType=" + customUiType +
                ", isDefalutUI=" + defaultUi +
                ", timePosition=" + timePosition +
                ", upTimeType=" + upTimeType +
                ", downTimeType=" + downTimeType +
                ", color888=" + Integer.toHexString(color888) +
                ", crc=" + crc +
                ", fileLength=" + fileLength +
                ", packageIndex=" + packageIndex +
                '}';
    }

}
