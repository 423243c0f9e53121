/*
 * Holds process-wide OTA settings in one eagerly built singleton: UUID strings, payload size,
 * write delays, device name, file version, target and the firmware image. It also builds a
 * checksum table per 4096-byte chunk of the image. getSourceFileCRC must run after setSourceFile
 * and before CheckCRC or GetChecksumTable, since it is the only place the table is created. The
 * UUID getters rebuild a UUID from the stored string through YXUtil.getUUID on every call.
 */
package com.lannozo.yak.sdk.other.yuanxiang;

import android.util.Log;

import java.util.UUID;

public class PxiBleOTAHelper {
    private static final String TAG = "PxiBleOTAHelper";

    private static final PxiBleOTAHelper ourInstance = new PxiBleOTAHelper();
    private String otaServiceUUID;
    private String otaReadWriteUUID;
    private String otaRetransmitUUID;
    private String otaVersion;
    private String otaDeviceName;
    private String otaFileVersion;
    private int otaTarget;
    private int payloadSize;
    private byte[] sourceFile;
    private int writeDelay;
    private int writeCheckDelay;
    private int[] checksum_table;
    private boolean isEnableFilterDev;
    private boolean isEnableVersion;

    /**
     * Codes 1 to 6 have their own text. Any other value, including 0 and negatives, falls to the
     * default text.
     */
    public String getSpeckCheckResultText(byte result) {
        String str;
        switch (result) {
            case 1:
                str = "OTA SPEC CHECK OK";
                break;
            case 2:
                str = "OTA FW OUT OF BOUNDS";
                break;
            case 3:
                str = "OTA PROCESS ILLEGAL";
                break;
            case 4:
                str = "OTA RECONNECTl";
                break;
            case 5:
                str = "OTA FW IMG VERSION ERROR";
                break;
            case 6:
                str = "BLE DEVICE LOW BATTERY";
                break;
            default:
                str = "OTA_SPEC_CHECK_MAX_NUM";
                break;
        }
        return str;
    }

    /**
     * Compares the CRC the device last reported in a 0x17 notification, stored in IPCConstant.crc,
     * with the table entry for index. Both are 16-bit values, so they compare directly.
     */
    public boolean CheckCRC(short index) {
        int temp = GetChecksumTable(index);
        if (IPCConstant.crc == temp) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEnableFilterDev() {
        return isEnableFilterDev;
    }

    public void setEnableFilterDev(boolean enableFilterDev) {
        isEnableFilterDev = enableFilterDev;
    }

    public boolean isEnableVersionCheck() {
        return isEnableVersion;
    }

    public void setEnableVersionCheck(boolean versionCheck) {
        isEnableVersion = versionCheck;
    }

    /**
     * A null version becomes "A.N.D". A value longer than 10 characters is cut to its first 5 and
     * stored back, so "1.2.3.4.5.6" (11 characters) becomes "1.2.3" for this and later calls.
     * Lengths up to 10 are unchanged.
     */
    public String getOtaFileVersion() {
        if (otaFileVersion == null) {
            otaFileVersion = "A.N.D";
        } else if (otaFileVersion.length() > 10) {
            otaFileVersion = otaFileVersion.substring(0, 5);
        }
        return otaFileVersion;
    }

    public void setOtaFileVersion(String otaFileVersion) {
        this.otaFileVersion = otaFileVersion;
    }

    public int GetChecksumTable(int index) {
        // Masks to 16 bits. checksum_table is null until getSourceFileCRC has run, and an index
        // past its end throws ArrayIndexOutOfBoundsException.
        return checksum_table[index] & 0xffff;
    }

    public UUID getOTA128bitReadWriteUUID() {
        return UUID.fromString(YXUtil.getUUID(otaReadWriteUUID));
    }

    public UUID getOTA128bitRetransmitUUID() {
        return UUID.fromString(YXUtil.getUUID(otaRetransmitUUID));
    }

    public UUID getOTA128bitServiceUUID() {
        return UUID.fromString(YXUtil.getUUID(otaServiceUUID));
    }

    public String getOtaDeviceName() {
        return otaDeviceName;
    }

    public void setOtaDeviceName(String otaDeviceName) {
        this.otaDeviceName = otaDeviceName;
    }

    public int getOtaTarget() {
        return otaTarget;
    }

    public void setOtaTarget(int otaTarget) {
        this.otaTarget = otaTarget;
    }

    public int getPayloadSize() {
        return payloadSize;
    }

    public byte[] getSourceFile() {
        return sourceFile;
    }

    /**
     * The table is cumulative: total is never reset between chunks, so each entry is the 16-bit
     * sum of every byte from the start through the end of that chunk. For a 5000-byte file, num =
     * 1 + 1 = 2. Entry 0, stored at i = 4095, sums bytes 0 to 4095. Entry 1, stored at i = 4999,
     * sums all 5000 bytes and equals the returned total. An empty file gives an empty table and
     * returns 0.
     */
    public int getSourceFileCRC() {
        byte[] temp;
        int index = 0;
        int total = 0;
        temp = getSourceFile();
        int num = temp.length / 4096;//先看一个完整的会占用多少片
        if (temp.length % 4096 != 0) {//如果不能整除，出现碎数
            num = num + 1;//最后一片
        }
        checksum_table = new int[num];
        for (int i = 0; i < temp.length; i++) {
            total += (int) (temp[i] & 0xFF);//byte变为int 处理负数
            // Masking each step keeps total at the byte sum mod 65536.
            total = total & 0xFFFF;
            // The last byte also closes a partial final chunk. When the length is a multiple of
            // 4096 both tests hold at the same i, but this single if stores only once.
            if (((i + 1) % 4096 == 0) || i == (temp.length - 1)) {
                checksum_table[index] = total;
                ++index;
            }
        }
        Log.d(TAG, "CheckSum ==>" + total);
        return total;
    }

    public int getSourceFileSize() {
        return getSourceFile().length;
    }

    public int getWriteCheckDelay() {
        return writeCheckDelay;
    }

    public void setWriteCheckDelay(int writeCheckDelay) {
        this.writeCheckDelay = writeCheckDelay;
    }

    public int getWriteDelay() {
        return writeDelay;
    }

    public void setWriteDelay(int writeDelay) {
        this.writeDelay = writeDelay;
    }

    public static PxiBleOTAHelper getInstance() {
        return ourInstance;
    }

    private PxiBleOTAHelper() {
    }

    public void setOtaServiceUUID(String otaServiceUUID) {
        this.otaServiceUUID = otaServiceUUID;
    }

    public void setOtaReadWriteUUID(String otaReadWriteUUID) {
        this.otaReadWriteUUID = otaReadWriteUUID;
    }

    public void setOtaRetransmitUUID(String otaRetransmitUUID) {
        this.otaRetransmitUUID = otaRetransmitUUID;
    }

    public void setPayloadSize(int payloadSize) {
        this.payloadSize = payloadSize;
    }

    public void setSourceFile(byte[] sourceFile) {
        this.sourceFile = sourceFile;
    }
}
