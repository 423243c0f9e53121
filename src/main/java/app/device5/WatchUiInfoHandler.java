/*
 * Exchanges watch UI layout data with the device. Incoming 20-byte packets enter through
 * onRawDataListener, which keeps the info and operate listeners and passes the bytes to
 * dispatchUiPacket. That method routes on bytes 1 to 3, either to parsers that decode
 * little-endian fields into server UI, custom UI, GPS or image objects for the info listener, or
 * to an operate object for the operate listener. Outgoing packets share one four-byte header and a
 * type byte (0x02 plain request, 0x03 one int, 0x01 int plus long), and are written from the
 * base-class response hooks.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.model.enums.EUIFromType;
import com.evmero.protocol.model.enums.EWatchUIElementPosition;
import com.evmero.protocol.model.enums.EWatchUIElementType;
import com.evmero.protocol.model.enums.EWatchUIType;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.CustomUiData;
import app.model.G15ImageData;
import app.model.UIBaseInfoServerData;
import app.model.UIDataCustom;
import app.model.UIOperateData;

/**
 * 手表UI排版
 */

public class WatchUiInfoHandler extends BaseOperate {
    /**
     * onRawDataListener assigns this from whichever listener type arrives; one object implementing
     * both interfaces fills both fields.
     */
    public IUIBaseInfoListener uiBaseInfoListener;
    public IUIOprateListener uiOperateListener;

    public byte mainType = 0x02;
    public byte subType = 0x01;


    /**
     * @param value    rawDataBytes
     * @param listener 回调
     */
    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        super.onRawDataListener(value, listener);
        if (listener != null && listener instanceof IUIBaseInfoListener) {
            uiBaseInfoListener = (IUIBaseInfoListener) listener;
        }

        if (listener != null && listener instanceof IUIOprateListener) {
            uiOperateListener = (IUIOprateListener) listener;
        }

        dispatchUiPacket(value);
    }

    @Override
    public void onRawResponse(BluetoothClient client, String mac, BleWriteResponse resp, byte[] value) {
        super.onRawResponse(client, mac, resp, value);
        // Raw bytes are forwarded unchanged with the no-response write.
        super.sendBytesNoResponse(value, client, mac, resp);
    }

    @Override
    public void onAckResponse(BluetoothClient client, String mac, BleWriteResponse resp) {
        super.onAckResponse(client, mac, resp);
        // After an acknowledgement, the type 0x02 request packet is written with response.
        super.sendBytesWithResponse(buildRequestPacket(), client, mac, resp);
    }

    /**
     * 读取图片信息
     */
    public final G15ImageData parseImageInfo(int[] values) {
        int subType = values[1];
        int uiId = values[2];
        int uiType = values[3];
        int pack = values[19];
        // Bytes 4-7 form a little-endian int. 0xff << 8 & (b << 8) binds as (0xff << 8) & (b <<
        // 8), keeping each byte in its own slot, so 0x10, 0x00, 0x01, 0x00 give 0x00010010 =
        // 65552. This first value is kept as catureAddress.
        int totalLength = ((values[4] & 0xff) | 0xff << 8 & (values[5] << 8)
                | 0xff << 16 & (values[6] << 16)
                | 0xff << 24 & (values[7] << 24));
        int catureAddress = totalLength;
        // Bytes 8-11 give the total length by the same rule, and bytes 12-13 then give a 16-bit
        // crc.
        totalLength = ((values[8] & 0xff) | 0xff << 8 & (values[9] << 8)
                | 0xff << 16 & (values[10] << 16)
                | 0xff << 24 & (values[11] << 24));
        int crc = ((values[12] & 0xff) | 0xff << 8 & (values[13] << 8));
        G15ImageData imgData = new G15ImageData(catureAddress, totalLength, 0, crc, pack, 0L);

        return imgData;
    }

    public final void dispatchUiPacket(byte[] value) {
        // Null packets and packets under 20 bytes are dropped, since the parsers read up to index
        // 19.
        if (value == null || value.length < 20) {
            return;
        }
        // Routing reads the id from the int view, but the family and type checks, like the GPS and
        // image id comparisons, use the raw bytes.
        int[] values = ByteUtils.bytesToInts(value);
        int subType = values[1];
        int uiId = values[2];
        int uiType = values[3];
        int pack = values[19];
        Object info = null;

        // Byte 1 picks the family, and byte 3 must be 0x01 for info packets. Family 0x02 carries
        // server, custom, GPS or image info chosen by the id in byte 2, and family 0x03 carries
        // custom UI only for id 2. Family 0x01, with any byte 3, is an operate report.
        if (value[1] == 0x02 && value[3] == 0x01) {
            /**
             * 服务端UI
             */
            if (uiId == EUIFromType.SERVER.code) {
                info = parseServerUi(values);
                // With no info listener, the parsed object is dropped and the method returns.
                if (uiBaseInfoListener == null) return;
                uiBaseInfoListener.onBaseUiInfo(info);
            } else if (uiId == EUIFromType.CUSTOM.code) {
                /**
                 * 客户端UI
                 */
                info = parseCustomUi(values);
                if (uiBaseInfoListener == null) return;
                uiBaseInfoListener.onBaseUiInfo(info);
            } else if (value[2] == EUIFromType.A_GPS.code) {
                /**
                 * 读取gps
                 */
                info = parseGpsInfo(values);
                if (uiBaseInfoListener == null) return;
                uiBaseInfoListener.onBaseUiInfo(info);
            } else if (value[2] == EUIFromType.G15_IMG_QR_CODE_APP_DOWNLOAD.code || value[2] == EUIFromType.G15_IMG_PROFILE.code
                    || value[2] == EUIFromType.G15_IMG_THEME_1.code || value[2] == EUIFromType.G15_IMG_THEME_2.code) {
                /**
                 * 读取图片 ，相册
                 */
                info = parseImageInfo(values);
                if (uiBaseInfoListener == null) return;
                uiBaseInfoListener.onBaseUiInfo(info);
            }
        } else if (value[1] == 0x03 && value[3] == 0x01) {
            /**
             * 客户端UI
             */
            if (uiId == 2) {
                info = parseCustomUi(values);
                if (uiBaseInfoListener == null) return;
                uiBaseInfoListener.onBaseUiInfo(info);
            }
        } else if (value[1] == 0x01) {
            /**
             * 操作指令
             */
            if (uiId == EUIFromType.SERVER.code || uiId == EUIFromType.CUSTOM.code ||
                    value[2] == EUIFromType.G15_IMG_QR_CODE_APP_DOWNLOAD.code || value[2] == EUIFromType.G15_IMG_PROFILE.code
                    || value[2] == EUIFromType.G15_IMG_THEME_1.code || value[2] == EUIFromType.G15_IMG_THEME_2.code) {
                // Operate reports carry a fixed first argument of 1 along with the id and the
                // byte-3 type. They are built only for the server, custom and four image ids.
                info = new UIOperateData(1, uiId, uiType);
                if (uiOperateListener != null) {
                    uiOperateListener.onUIOprateCallckback((UIOperateData) info);
                }
            }

        }
    }

    /**
     * Request packet, type 0x02
     */
    public final byte[] buildRequestPacket() {
        // Every outgoing packet starts with the same four header bytes 68, 79, 79, 71 followed by
        // a type byte. This request is 20 bytes, and everything after the type is zero.
        byte[] bytes = new byte[20];
        bytes[0] = 68;
        bytes[1] = 79;
        bytes[2] = 79;
        bytes[3] = 71;
        bytes[4] = 0x02;
        return bytes;
    }

    /**
     * Packet of type 0x03 carrying one int, little-endian
     */
    public final byte[] buildIntPacket(int subType) {
        byte[] bytes = new byte[20];
        bytes[0] = 68;
        bytes[1] = 79;
        bytes[2] = 79;
        bytes[3] = 71;

        bytes[4] = 0x03;//类型
        // The int is stored little-endian in bytes 5-8, so 0x12345678 becomes 0x78, 0x56, 0x34,
        // 0x12.
        bytes[5] = (byte) (subType & 0xff);//字节序
        bytes[6] = (byte) ((subType >> 8) & 0xff);
        bytes[7] = (byte) ((subType >> 16) & 0xff);
        bytes[8] = (byte) ((subType >> 24) & 0xff);
        return bytes;
    }

    /**
     * Packet of type 0x01 carrying an int and the low four bytes of a long
     */
    public final byte[] buildLongPacket(int start, long length) {
        // This packet is 13 bytes rather than 20: the header, type 0x01, then start little-endian
        // in bytes 5-8.
        byte[] rawDataBytes = new byte[13];
        rawDataBytes[0] = 68;
        rawDataBytes[1] = 79;
        rawDataBytes[2] = 79;
        rawDataBytes[3] = 71;

        rawDataBytes[4] = 0x01;//类型
        rawDataBytes[5] = (byte) (start & 0xff);// 注意顺序反着
        rawDataBytes[6] = (byte) ((start >> 8) & 0xff);
        rawDataBytes[7] = (byte) ((start >> 16) & 0xff);
        rawDataBytes[8] = (byte) ((start >> 24) & 0xff);

        // Only the low 32 bits of length are sent, little-endian in bytes 9-12; bits above them
        // are not written.
        rawDataBytes[9] = (byte) (length & 0xff);
        rawDataBytes[10] = (byte) ((length >> 8) & 0xff);
        rawDataBytes[11] = (byte) ((length >> 16) & 0xff);
        rawDataBytes[12] = (byte) ((length >> 24) & 0xff);
        return rawDataBytes;
    }


    /**
     * @param writeResponse      发送回调
     * @param subType            值
     * @param client             BLE CLIENT
     * @param phoneBluetoothAddr 设备mac
     */
    @Override
    public void onHIntResponse(BluetoothClient client, String phoneBluetoothAddr, BleWriteResponse writeResponse, int subType) {
        super.onHIntResponse(client, phoneBluetoothAddr, writeResponse, subType);
        // The subType used here is the hook's argument, not the subType field.
        super.sendBytesWithResponse(buildIntPacket(subType), client, phoneBluetoothAddr, writeResponse);
    }

    /**
     * 读取gps
     */
    public final UIDataCustom parseGpsInfo(int[] values) {
        int subType = values[1];
        int uiId = values[2];
        int uiType = values[3];
        int pack = values[19];

        // Same layout as parseImageInfo: bytes 4-7 are the address, 8-11 the length, 12-13 the crc
        // and 19 the pack, but the result is packed into UIDataCustom.
        int totalLength = ((values[4] & 0xff) | 0xff << 8 & (values[5] << 8)
                | 0xff << 16 & (values[6] << 16)
                | 0xff << 24 & (values[7] << 24));
        int catureAddress = totalLength;
        totalLength = ((values[8] & 0xff) | 0xff << 8 & (values[9] << 8)
                | 0xff << 16 & (values[10] << 16)
                | 0xff << 24 & (values[11] << 24));
        int crc = ((values[12] & 0xff) | 0xff << 8 & (values[13] << 8));
        UIDataCustom info =
                new UIDataCustom(catureAddress, totalLength, 0, crc, pack, 0L);
        return info;
    }


    @Override
    public void onIntLongResponse(BluetoothClient client, String mac, BleWriteResponse resp, int start, long length) {
        super.onIntLongResponse(client, mac, resp, start, length);
        super.sendBytesWithResponse(buildLongPacket(start, length), client, mac, resp);
    }

    /**
     * app,UI
     */
    public CustomUiData parseCustomUi(int[] values) {
        int subType = values[1];
        int uiId = values[2];
        int uiType = values[3];
        int pack = values[19];

        int totalLength = ((values[4] & 0xff) | 0xff << 8 & (values[5] << 8)
                | 0xff << 16 & (values[6] << 16)
                | 0xff << 24 & (values[7] << 24));
        int catureAddress = totalLength;
        // Length uses only bytes 8-10 here because byte 11 holds the style type.
        totalLength = ((values[8] & 0xff) | 0xff << 8 & (values[9] << 8)
                | 0xff << 16 & (values[10] << 16));

        int styleType = values[11];
        int positionType = values[12];
        int elementType = values[13];
        // Byte 13 packs two element types, upper in the high nibble and lower in the low nibble,
        // so 0x31 gives up 3 and down 1.
        int up = elementType >> 4 & 0x0f;
        int down = elementType & 0x0f;
        // Bytes 14-16 form a 24-bit little-endian colour value, and bytes 17-18 then give the crc.
        int colorToastType = (values[14] & 0xff) | 0xff << 8 & (values[15] << 8)
                | 0xff << 16 & (values[16] << 16);
        int crc = ((values[17] & 0xff) | 0xff << 8 & (values[18] << 8));

        // 样式
        EWatchUIType eWatchUIType = EWatchUIType.getEWatchUIType(styleType);
        // Byte 12 splits into a 3-bit source in the top bits and a 5-bit position. For example,
        // 0x25 gives source 1, so supportFlag is true, and position 5.
        int watchUiFromType = ((positionType >> 5) & 0x07);
        boolean supportFlag =
                (watchUiFromType == 1) ? true : false;
        // 元素 位置
        int position = positionType & 0x1F;
        EWatchUIElementPosition watchFaceElementPostion =
                EWatchUIElementPosition.getWatchUIElementPosition(position);
        // 上元素
        int upt = up & 0x0f;
        EWatchUIElementType eWatchUIUpElementType =
                EWatchUIElementType.getEWatchUIElementType(upt);
        // 下元素
        int nxt = down & 0x0f;
        EWatchUIElementType eWatchUIDownElementType =
                EWatchUIElementType.getEWatchUIElementType(nxt);
        CustomUiData info =
                new CustomUiData(catureAddress, totalLength, eWatchUIType, supportFlag,
                        watchFaceElementPostion, eWatchUIUpElementType,
                        eWatchUIDownElementType, colorToastType, crc, 0, pack);
        return info;
    }

    /**
     * 服务端
     */
    public UIBaseInfoServerData parseServerUi(int[] values) {
        // Server layout: id, sub type and type come from bytes 2, 1 and 3, the address from 4-7
        // and the length from 8-11. The 16-bit dial, voice and language types follow at 12-13,
        // 14-15 and 16-17, with the pack at 19.
        int subType = values[1];
        int uiId = values[2];
        int uiType = values[3];
        int pack = values[19];

        int totalLength = ((values[4] & 0xff) | 0xff << 8 & (values[5] << 8)
                | 0xff << 16 & (values[6] << 16)
                | 0xff << 24 & (values[7] << 24));
        int catureAddress = totalLength;
        totalLength = ((values[8] & 0xff) | 0xff << 8 & (values[9] << 8)
                | 0xff << 16 & (values[10] << 16)
                | 0xff << 24 & (values[11] << 24));
        int dialType = ((values[12] & 0xff) | 0xff << 8 & (values[13] << 8));
        int voiceType = ((values[14] & 0xff) | 0xff << 8 & (values[15] << 8));
        int languageType = ((values[16] & 0xff) | 0xff << 8 & (values[17] << 8));
        UIBaseInfoServerData info =
                new UIBaseInfoServerData(uiId, subType, uiType, catureAddress, totalLength,
                        dialType, voiceType, languageType, pack);
        return info;
    }
}
