/*
 * Routes several unrelated report replies by byte 1. Type 1 is a GPS coordinate setting result, 2
 * chanting statistics, 3 Kaaba setting status, 4 a GPS position from the watch, and 5 an app GPS
 * report flag. The incoming listener is stored for a type only if it implements that type's
 * interface. A stored listener stays in use for later replies, and a type with none stored is
 * parsed but not reported. Multi-byte values are assembled least significant byte first, either by
 * packFourBytes or by joining hex strings with the higher byte first.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IAppReportGpsDataListener;
import com.evmero.protocol.listener.data.IChantingDataListener;
import com.evmero.protocol.listener.data.IGpsLatLonDataListener;
import com.evmero.protocol.listener.data.IKaaBaDataListener;
import com.evmero.protocol.listener.data.IReportGpsDataListener;
import com.evmero.protocol.model.enums.EAllSetStatus;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.AllSetStatusData;
import app.model.ChantingData;
import app.model.KaaBaData;
import app.model.ReportGpsData;
import app.model.ReportGpsLatLongData;

import java.util.Objects;

/**
 * 上报数据处理器。
 *
 * 按第 2 字节区分数据类型：
 * - 1: GPS 经纬度设置结果
 * - 2: 祝祷（诵经）数据
 * - 3: 克尔白数据
 * - 4: 手表上报的 GPS 数据
 * - 5: APP 上报 GPS 数据
 *
 * 通过 instanceof 识别传入的监听器类型。
 */
public class ReportDataHandler extends BaseOperate {

    /**
     * Each type value is compared against byte 1 of an incoming reply.
     */
    public byte gpsType = (byte) 0x01;
    public byte chantingType = (byte) 0x02;
    public byte kaabaType = (byte) 0x03;
    public byte reportGpsType = (byte) 0x04;
    public byte appReportGpsType = (byte) 0x05;

    public IGpsLatLonDataListener gpsListener;
    public IChantingDataListener chantingListener;
    public IKaaBaDataListener kaabaListener;
    public IReportGpsDataListener reportGpsListener;
    public IAppReportGpsDataListener appReportGpsListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        super.onRawDataListener(value, listener);
        // Reads byte 1 with no length check, so an array shorter than two bytes throws.
        byte type = value[1];

        if (type == gpsType) {
            if (listener instanceof IGpsLatLonDataListener) {
                gpsListener = (IGpsLatLonDataListener) listener;
            }
            AllSetStatusData data = parseGpsLatLon(value);
            if (gpsListener != null) {
                gpsListener.onGpsLatLonDataChange(data);
            }
        } else if (type == chantingType) {
            if (listener instanceof IChantingDataListener) {
                chantingListener = (IChantingDataListener) listener;
            }
            ChantingData data = parseChanting(value);
            if (chantingListener != null) {
                chantingListener.onChantingDataChange(data);
            }
        } else if (type == kaabaType) {
            if (listener instanceof IKaaBaDataListener) {
                kaabaListener = (IKaaBaDataListener) listener;
            }
            KaaBaData data = parseKaaba(value);
            if (kaabaListener != null) {
                kaabaListener.onKaaBaDataChange(data);
            }
        } else if (type == reportGpsType) {
            if (listener instanceof IReportGpsDataListener) {
                reportGpsListener = (IReportGpsDataListener) listener;
            }
            // Only this type checks for a listener before parsing, so without one the GPS bytes
            // are never read.
            if (reportGpsListener != null) {
                ReportGpsLatLongData data = parseReportGps(value);
                reportGpsListener.onReportGpsDataDataChange(data);
                Objects.toString(data);
            }
        } else if (type == appReportGpsType) {
            if (listener instanceof IAppReportGpsDataListener) {
                appReportGpsListener = (IAppReportGpsDataListener) listener;
            }
            ReportGpsData data = parseAppReportGps(value);
            if (appReportGpsListener != null) {
                appReportGpsListener.onReportGpsDataDataChange(data);
            }
        }
    }

    /**
     * 将四个字节拼成 32 位整数。
     * 第一个字节为低位，第四个字节为高位。
     */
    public final int packFourBytes(int byte1, int byte2, int byte3, int byte4) {
        // Masks each shifted value to its own byte, so sign-extended inputs cannot spill into
        // other bytes. Bytes 0x40, 0x42, 0x0F, 0x00 give 1,000,000, and a byte of -1 contributes
        // only 0xFF. A fourth byte of 0x80 or more makes the int negative.
        return ((((byte1) & 0xff) | ((byte2 << 8) & 0xff00)
                | ((byte3 << 16) & 0xff0000) | ((byte4 << 24) & 0xff000000)));
    }

    /**
     * 解析全套设置状态数据。
     */
    public final EAllSetStatus parseAllSetStatus(final byte[] value) {
        EAllSetStatus status;
        // Arrays of three bytes or fewer give UNKONW. Otherwise byte 2 maps 0 to unsupported, 1 to
        // success, 2 to failure and anything else to UNKONW.
        if (value == null || value.length <= 3) {
            return EAllSetStatus.UNKONW;
        }
        byte flag = value[2];
        if (flag == 0) {
            status = EAllSetStatus.UNSUPPORT;
        } else if (flag == 1) {
            status = EAllSetStatus.SETTING_SUCCESS;
        } else if (flag == 2) {
            status = EAllSetStatus.SETTING_FAIL;
        } else {
            status = EAllSetStatus.UNKONW;
        }
        return status;
    }

    /**
     * 解析 APP 上报 GPS 数据。
     */
    public final ReportGpsData parseAppReportGps(final byte[] value) {
        final int status = value[2];
        // Only byte 2 equal to 1 gives true.
        boolean isSun = status == 1 ? true : false;
        return new ReportGpsData(isSun);
    }

    /**
     * 解析祝祷（诵经）数据。
     */
    public final ChantingData parseChanting(final byte[] value) {
        int[] b4values = ByteUtils.toUnsignedInts(value);
        String[] srcData = ByteUtils.toHexStrings(value);

        // Byte 2 is pkgs, 3 currPkg and 4 plugWay. The three four-byte groups at 5–8, 9–12 and
        // 13–16 are packed least significant byte first. Bytes 17–18 hold oneDay, with byte 18 as
        // the high part.
        int pkgs = b4values[2];
        int currPkg = b4values[3];
        int plugWay = b4values[4];
        long allcount = packFourBytes(b4values[5], b4values[6], b4values[7], b4values[8]);
        long startseconds = packFourBytes(b4values[9], b4values[10], b4values[11], b4values[12]);
        long endseconds = packFourBytes(b4values[13], b4values[14], b4values[15], b4values[16]);
        String onedayhex = srcData[18] + srcData[17];
        int oneDay = Integer.valueOf(onedayhex, 16);

        return new ChantingData(pkgs, currPkg, startseconds, endseconds, plugWay, allcount, oneDay);
    }

    /**
     * 解析克尔白数据。
     */
    public final KaaBaData parseKaaba(final byte[] value) {
        KaaBaData kaaBaData = new KaaBaData();
        EAllSetStatus status = parseAllSetStatus(value);
        kaaBaData.setAllSetStatus(status);
        return kaaBaData;
    }

    /**
     * 解析 GPS 经纬度数据。
     */
    public final AllSetStatusData parseGpsLatLon(final byte[] value) {
        EAllSetStatus status;
        AllSetStatusData data = new AllSetStatusData();
        // Unlike parseAllSetStatus, there is no length check and no UNSUPPORT case, so byte 2 of 0
        // maps to UNKONW.
        byte flag = value[2];
        if (flag == 1) {
            status = EAllSetStatus.SETTING_SUCCESS;
        } else if (flag == 2) {
            status = EAllSetStatus.SETTING_FAIL;
        } else {
            status = EAllSetStatus.UNKONW;
        }
        data.setAllSetStatus(status);
        return data;
    }

    /**
     * 解析从手表收到的 GPS 经纬度数据。
     * 数据格式：
     * - byte2：状态，为 1 时为 true
     * - byte3~byte6：经度（4 字节，小端格式，单位 0.00001 度）
     * - byte7~byte10：纬度（4 字节，小端格式，单位 0.00001 度）
     * - byte11~byte12：海拔（2 字节，byte12 为高位）
     */
    public final ReportGpsLatLongData parseReportGps(final byte[] value) {
        final int status = value[2];
        boolean isSupport = status == 1 ? true : false;

        // The raw signed bytes are masked by packFourBytes. The result is divided by 100000 below,
        // so a raw 1,000,000 becomes 10.0.
        double longitude = packFourBytes(value[3], value[4], value[5], value[6]);
        double latitude = packFourBytes(value[7], value[8], value[9], value[10]);

        int attitude = ByteUtils.combineBytes(value[12], value[11]);

        ReportGpsLatLongData reportInfo = new ReportGpsLatLongData(isSupport,
                longitude / 100000.0d, latitude / 100000.0d, attitude);
        return reportInfo;
    }
}
