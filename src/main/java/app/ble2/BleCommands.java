/*
 * Static wrappers that turn typed arguments into byte payloads and hand them to BleSdkFacade. Most
 * pass a command code, the payload and 2 to sendCommand; some use sendDataCommand, which takes an
 * extra second argument. Replies go to the supplied BleDataResponse. sendContactInfo chains two
 * commands: its payload is built only after the reply to an empty request supplies a count.
 * Integer arguments are narrowed with (byte) casts, so only their low 8 bits reach the device
 * unless a method writes extra bytes.
 */
package app.ble2;

import android.content.Context;

import com.yucheng.ycbtsdk.response.BleConnectResponse;
import com.yucheng.ycbtsdk.response.BleDataResponse;
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse;
import com.yucheng.ycbtsdk.response.BleRealDataResponse;
import com.yucheng.ycbtsdk.response.BleScanResponse;

import core.BleSdkFacade;
import logging.LogUtil;
import codec.ContactEncoder;
import codec.NameValidator;
import state.ClientState;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * 把蓝牙的方法调用都集中在这里
 */
public class BleCommands {

    /**
     * Offset from UTC in milliseconds for the default zone, fixed when the class loads, including
     * any daylight saving in force at that moment.
     */
    public static final int timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
    public static boolean logEnabled = true;

    public static boolean isNameValid(String name) {
        return NameValidator.isValid(name);
    }

    public static void releaseClient() {
        BleSdkFacade.getInstance().release();
    }

    public static void connectBle(String mac, BleConnectResponse bleConnectResponse) {
        LogUtil.log("YCBTClient connectBle");
        BleSdkFacade.getInstance().connectBle(mac, bleConnectResponse);
    }

    public static int getConnectionState() {
       return BleSdkFacade.getInstance().getConnectState();
    }

    public static void registerConnectListener(BleConnectResponse bleConnectResponse) {
        BleSdkFacade.getInstance().registerConnectResponse(bleConnectResponse);
    }

    public static void bindConnectListener(BleConnectResponse bleConnectResponse) {
        BleSdkFacade.getInstance().bindConnectResponse(bleConnectResponse);
    }


    /**
     * Same as initClient with mui set to false.
     */
    public static void initClientDefault(Context ctx, boolean debug) {
        initClient(ctx,false,debug);
    }

    public static void initClient(Context ctx, boolean mui, boolean debug) {
        BleSdkFacade.getInstance().init(ctx, mui, debug);
        LogUtil.log("YCBTClient initClient");
    }

    public static void setUnixTime(long unix,BleDataResponse response){
        byte[] u = new byte[6];
        u[0] = 0;
        // Payload is a 0 byte, the low 32 bits of unix in little-endian order, then 1; e.g.
        // 0x12345678 becomes 78 56 34 12, and higher bits are dropped.
        u[1] = (byte) ((unix >> 0) & 0xff);
        u[2] = (byte) ((unix >> 8) & 0xff);
        u[3] = (byte) ((unix >> 16) & 0xff);
        u[4] = (byte) ((unix >> 24) & 0xff);
        u[5] = 1;

        BleSdkFacade.getInstance().sendDataCommand(0x0702, 5, u, 1, response);
    }

    public static void startScanIfIdle(BleScanResponse response, int time) {
        // While a scan is running this returns without calling response at all.
        if (isScanning()) {
            return;
        } else {
            LogUtil.log("YCBTClient startScanBle");
            // Scans of type 0 only; use startScan for other types.
            startScan(response, time, 0);
        }
    }

    public static void startScan(BleScanResponse response, int time, int type) {
        LogUtil.log("YCBTClient startScanBle");
        BleSdkFacade.getInstance().startScan(response, time, type);
    }

    public static void stopScan() {
        LogUtil.log("YCBTClient stopScanBle");
        BleSdkFacade.getInstance().stopScan();
    }

    public static boolean isScanning() {
        return ClientState.getInstance().isScanning();
    }

    public static void setBooleanWithValue(boolean b, int param, BleDataResponse bleDataResponse) {
        // Payload is the flag as 1 or 0, then param narrowed to one byte.
        byte[] array3 = new byte[2];
        array3[0] = (byte) (b ? 1 : 0);
        array3[1] = (byte) param;
        BleSdkFacade.getInstance().sendCommand(294, array3, 2, bleDataResponse);
    }

    public static void setEnabledWithValue(boolean b, int param, BleDataResponse bleDataResponse) {
        // Three bytes are built with a trailing 0 after the flag and param.
        byte[] array3 = new byte[3];
        array3[0] = (byte) (b ? 1 : 0);
        array3[1] = (byte) param;
        array3[2] = 0;
        BleSdkFacade.getInstance().sendCommand(287, array3, 2, bleDataResponse);
    }

    public static void setSingleConfig(int i, BleDataResponse bleDataResponse) {
        byte[] array = new byte[1];
        array[0] = (byte) i;
        BleSdkFacade.getInstance().sendCommand(264, array, 2, bleDataResponse);
    }

    public static void setTargetValues(int n3, int n4, int n5, int n6, BleDataResponse bleDataResponse) {
        // n3 and n4 go as single bytes; n5 and n6 as 16-bit little-endian, e.g. n5 = 1000 becomes
        // E8 03.
        BleSdkFacade.getInstance().sendCommand(305,
                new byte[]{
                        (byte) n3,
                        (byte) n4,
                        (byte) n5,
                        (byte) (n5 >> 8),
                        (byte) n6,
                        (byte) (n6 >> 8)
                },
                2, bleDataResponse);
    }

    public static void setSwitchWithValue(boolean b, int n2, BleDataResponse bleDataResponse) {
        // Same two-byte layout as setBooleanWithValue, sent with command 288.
        BleSdkFacade.getInstance().sendCommand(288, new byte[]{(byte) (b ? 1 : 0), (byte) n2}, 2, bleDataResponse);
    }

    public static void setSwitchOption(int n3, BleDataResponse bleDataResponse) {
        byte[] u = new byte[1];
        u[0] = (byte) n3;
        BleSdkFacade.getInstance().sendCommand(289, u, 2, bleDataResponse);
    }

    public static void setToggle(boolean b, BleDataResponse bleDataResponse) {
        byte[] u = new byte[1];
        u[0] = (byte) (b ? 1 : 0);
        BleSdkFacade.getInstance().sendCommand(297, u, 2, bleDataResponse);
    }

    public static void setDeviceMode(int n3, BleDataResponse bleDataResponse) {
        BleSdkFacade.getInstance().sendCommand(291, new byte[]{(byte) n3}, 2, bleDataResponse);
    }




    public static void setPersonalParams(int i, int i2, int i3, int i4, int i5, BleDataResponse bleDataResponse) {
        // Command 257 is shared by several methods and its first byte picks the variant: 0 here in
        // requestPersonalParams, 1 in this method, 2 in setTwoParamCommand, 3 in
        // setSevenValueConfig.
        byte[] data = new byte[6];
        data[0] = 1;
        data[1] = (byte) i;
        data[2] = (byte) i2;
        data[3] = (byte) i3;
        data[4] = (byte) i4;
        data[5] = (byte) i5;

        BleSdkFacade.getInstance().sendCommand(257, data, 2, bleDataResponse);
    }

    public static void requestPersonalParams(BleDataResponse bleDataResponse) {
        // Only the selector byte 0 is sent; any values come back through bleDataResponse.
        byte[] data = new byte[1];
        data[0] = 0;
        BleSdkFacade.getInstance().sendCommand(257, data, 2, bleDataResponse);
    }

    public static void setTwoValueConfig(int i, int i2, BleDataResponse bleDataResponse) {
        byte[] u = new byte[2];
        u[0] = (byte) i;
        u[1] = (byte) i2;
        BleSdkFacade.getInstance().sendCommand(268, u, 2, bleDataResponse);
    }

    public static void startSyncSession(BleDataResponse bleDataResponse) {
        final byte[] array3 = new byte[4];
        // ASCII "RSYS"
        array3[0] = 82;
        array3[1] = 83;
        array3[2] = 89;
        array3[3] = 83;

        BleSdkFacade.getInstance().sendCommand(270, array3, 2, bleDataResponse);
    }


    public static void setThreeValueConfig(int n2, int n3, int n4, BleDataResponse bleDataResponse) {
        byte[] u = new byte[3];
        u[0] = (byte) n2;
        u[1] = (byte) n3;
        u[2] = (byte) n4;
        BleSdkFacade.getInstance().sendCommand(267, u, 2, bleDataResponse);
    }

    public static void sendAppControl(int n2, int n3, int n4, BleDataResponse bleDataResponse) {
        byte[] u = new byte[3];
        u[0] = (byte) n2;
        u[1] = (byte) n3;
        u[2] = (byte) n4;
        BleSdkFacade.getInstance().sendCommand(768, u, 2, bleDataResponse);
    }


    public static void setTwoParamCommand(int n, int n2, BleDataResponse bleDataResponse) {
        // Selector 2 of command 257, followed by two bytes.
        BleSdkFacade.getInstance().sendCommand(257, new byte[]{2, (byte) n, (byte) n2}, 2, bleDataResponse);
    }

    public static void setFlagValue(int n3, BleDataResponse bleDataResponse) {
        BleSdkFacade.getInstance().sendCommand(274, new byte[]{(byte) n3}, 2, bleDataResponse);
    }


    public static void setLevel(int n2, BleDataResponse bleDataResponse) {
        BleSdkFacade.getInstance().sendCommand(275, new byte[]{(byte) n2}, 2, bleDataResponse);
    }


    public static void registerDeviceDataListener(BleDeviceToAppDataResponse bleDeviceToAppDataResponse) {
        BleSdkFacade.getInstance().registerDeviceToAppResponse(bleDeviceToAppDataResponse);
    }

    public static void setTimestampOption(int i2, long time, BleDataResponse bleDataResponse) {
        byte[] data = new byte[5];
        // Payload is the option byte followed by the low 32 bits of time in little-endian order,
        // as in setUnixTime.
        data[0] = (byte) i2;
        data[1] = (byte) ((time >> 0) & 0xff);
        data[2] = (byte) ((time >> 8) & 0xff);
        data[3] = (byte) ((time >> 16) & 0xff);
        data[4] = (byte) ((time >> 24) & 0xff);

        BleSdkFacade.getInstance().sendDataCommand(0x0731, 13, data, 1, bleDataResponse);
    }

    public static void requestStatusCode(int n, BleDataResponse bleDataResponse) {
        // Sends a 0 byte followed by n narrowed to one byte.
        BleSdkFacade.getInstance().sendDataCommand(0x030c, 9, new byte[]{0, (byte) n}, 2, bleDataResponse);
    }


    public static void setOptionByte(int i, BleDataResponse bleDataResponse) {
        BleSdkFacade.getInstance().sendCommand(262, new byte[]{(byte) i}, 2, bleDataResponse);
    }

    public static void requestRealData(BleDataResponse bleDataResponse, BleRealDataResponse bleRealDataResponse) {
        // Queues the request first, then installs bleRealDataResponse as the facade's real-time
        // listener.
        BleSdkFacade.getInstance().sendDataCommand(0x0302, 10, new byte[]{2}, 2, bleDataResponse);
        BleSdkFacade.getInstance().setRealDataResponse(bleRealDataResponse);
    }

    public static void requestVersionInfo(BleDataResponse bleDataResponse) {
        BleSdkFacade.getInstance().sendCommand(512, new byte[]{0x47, 0x43}, 2, bleDataResponse);
    }

    public static void setSwitchOnly(boolean b, BleDataResponse bleDataResponse) {
        byte[] array = {(byte) (b ? 1 : 0)};
        BleSdkFacade.getInstance().sendCommand(292, array, 2, bleDataResponse);
    }

    public static void requestRealTimeWithFlag(int flag, BleDataResponse bleDataResponse, BleRealDataResponse bleRealDataResponse) {
        // Same send-then-register order as requestRealData, with flag as the second payload byte.
        BleSdkFacade.getInstance().sendDataCommand(780, 8, new byte[]{1, (byte) flag}, 2, bleDataResponse);
        BleSdkFacade.getInstance().setRealDataResponse(bleRealDataResponse);
    }

    public static void setMaskedValue(int n2, BleDataResponse bleDataResponse) {
        // Masking with 0xFF gives the same byte as a plain cast.
        BleSdkFacade.getInstance().sendCommand(782, new byte[]{(byte) (n2 & 0xFF)}, 2, bleDataResponse);
    }

    public static void setFourValueConfig(int n, int n2, int n3, int n4, BleDataResponse bleDataResponse) {
        byte[] u = new byte[4];
        u[0] = (byte) n;
        u[1] = (byte) n2;
        u[2] = (byte) n3;
        u[3] = (byte) n4;
        BleSdkFacade.getInstance().sendCommand(259, u, 2, bleDataResponse);
    }

    public static void setSevenValueConfig(int i2, int i3, int hour, int min, int i6, int i7, int i8, BleDataResponse bleDataResponse) {
        byte[] data = new byte[8];
        // Selector 3 of command 257; the seven arguments follow in order, hour and min at
        // positions 3 and 4.
        data[0] = 3;
        data[1] = (byte) i2;
        data[2] = (byte) i3;
        data[3] = (byte) hour;
        data[4] = (byte) min;
        data[5] = (byte) i6;
        data[6] = (byte) i7;
        data[7] = (byte) i8;

        BleSdkFacade.getInstance().sendCommand(257, data, 2, bleDataResponse);
    }

    public static void setTenValueConfig(int i, int i2, int i3, int week, int hour, int min,
                                         int i7, int i8, int i9, int i10, BleDataResponse bleDataResponse) {
        // Ten arguments become ten bytes in the same order, week at index 3, hour at 4, min at 5.
        byte[] array = new byte[10];
        array[0] = (byte) i;
        array[1] = (byte) i2;
        array[2] = (byte) i3;
        array[3] = (byte) week;
        array[4] = (byte) hour;
        array[5] = (byte) min;
        array[6] = (byte) i7;
        array[7] = (byte) i8;
        array[8] = (byte) i9;
        array[9] = (byte) i10;

        BleSdkFacade.getInstance().sendCommand(261, array, 2, bleDataResponse);
    }

    /**
     * All three strings must be non-null. Segments are written in the order number (tag 2), title
     * (tag 0), body (tag 1), then tag 4 holding the two-byte iconIndex. Example: a 2-byte title, a
     * 3-byte body and a 3-byte number give a 22-byte buffer. The number sits at 3..5, tag 0 at 6,
     * its length at 7..8 and the title at 9..10. Tag 1 is at 11, its length at 12..13 and the body
     * at 14..16. Tag 4 is at 17, then 02 00 and the icon at 20..21.
     */
    public static void sendMessageVariantB(String title, String body,String number,int iconIndex,BleDataResponse bleDataResponse) {
        try {
            byte[] number2 = title.getBytes("utf-8");
            byte[] name = body.getBytes("utf-8");
            byte[] note = number.getBytes("utf-8");


            // 每段：标记字节 + 两字节小端长度 + 内容
            byte[] data = new byte[number2.length + 3 + 3 + name.length + 3 + note.length + 3 + 2];

            // Lengths are stored as two little-endian bytes, so a segment over 65535 bytes would
            // wrap.
            data[0] = 2;
            data[1] = (byte) (note.length & 0xFF);
            data[2] = (byte) (note.length >> 8 & 0xFF);
            System.arraycopy(note, 0, data, 3, note.length);

            // offset starts one past the tag slot; each tag is written at offset - 1 before the
            // length bytes.
            int offset = 3 + note.length + 1;
            data[offset - 1] = 0;
            data[offset++] = (byte) (number2.length & 0xFF);
            data[offset++] = (byte) (number2.length >> 8 & 0xFF);
            System.arraycopy(number2, 0, data, offset, number2.length);

            offset += number2.length + 1;
            data[offset - 1] = 1;
            data[offset++] = (byte) (name.length & 0xFF);
            data[offset++] = (byte) (name.length >> 8 & 0xFF);
            System.arraycopy(name, 0, data, offset, name.length);

            // The last segment carries a fixed length of 2, then iconIndex low byte and high byte.
            offset += name.length + 1;
            data[offset - 1] = 4;
            data[offset++] = 2;
            data[offset++] = 0;
            data[offset++] = (byte) (iconIndex & 0xFF);
            data[offset] = (byte) (iconIndex >> 8 & 0xFF);


            BleSdkFacade.getInstance().sendCommand(786, data, 2, bleDataResponse);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the same buffer as sendMessageVariantB; only the command code differs, 787
     * instead of 786.
     */
    public static void sendMessageVariantA(String title, String body,String number,int iconIndex,BleDataResponse bleDataResponse) {
        try {
            byte[] number2 = title.getBytes("utf-8");
            byte[] name = body.getBytes("utf-8");
            byte[] note = number.getBytes("utf-8");

            // 每段：标记字节 + 两字节小端长度 + 内容
            byte[] data = new byte[number2.length + 3 + 3 + name.length + 3 + note.length + 3 + 2];

            data[0] = 2;
            data[1] = (byte) (note.length & 0xFF);
            data[2] = (byte) (note.length >> 8 & 0xFF);
            System.arraycopy(note, 0, data, 3, note.length);

            int offset = 3 + note.length + 1;
            data[offset - 1] = 0;
            data[offset++] = (byte) (number2.length & 0xFF);
            data[offset++] = (byte) (number2.length >> 8 & 0xFF);
            System.arraycopy(number2, 0, data, offset, number2.length);

            offset += number2.length + 1;
            data[offset - 1] = 1;
            data[offset++] = (byte) (name.length & 0xFF);
            data[offset++] = (byte) (name.length >> 8 & 0xFF);
            System.arraycopy(name, 0, data, offset, name.length);

            offset += name.length + 1;
            data[offset - 1] = 4;
            data[offset++] = 2;
            data[offset++] = 0;
            data[offset++] = (byte) (iconIndex & 0xFF);
            data[offset] = (byte) (iconIndex >> 8 & 0xFF);

            BleSdkFacade.getInstance().sendCommand(787, data, 2, bleDataResponse);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    public static void sendContactInfo(final int flag, final String contactName, final String phone, final BleDataResponse bleDataResponse) {
        // A null or empty name or a phone under 3 characters returns at once, without calling
        // bleDataResponse.
        if (contactName == null || contactName.length() < 1
                || phone == null || phone.length() < 3) return;
        // First step: the reply to the empty request must carry a "count" entry, which
        // ContactEncoder uses with the name, phone and flag.
        final BleDataResponse bleDataResponse2 = new BleDataResponse() {
            @Override
            public void onDataResponse(int code, float b, HashMap map) {
                // If the reply map is null, the contact command is never sent and the caller's
                // callback never fires.
                if (map != null) {
                    final byte[] payload = ContactEncoder.encode(contactName, phone,
                            (Integer) map.get("count"), flag);
                    BleSdkFacade.getInstance().sendCommand(776, payload, 2, bleDataResponse);
                }
            }
        };
        // Starts the chain; the caller's callback only sees the reply to command 776.
        requestEmptyPayload(bleDataResponse2);
    }

    //写入空数据
    public static void requestEmptyPayload(BleDataResponse bleDataResponse) {
        // Zero-length payload; the reply arrives on bleDataResponse.
        byte[] u = new byte[0];
        BleSdkFacade.getInstance().sendCommand(523, u, 2, bleDataResponse);
    }

    public static void requestByTypeEmpty(int typeCommand, BleDataResponse bleDataResponse) {
        byte[] u = new byte[0];
        // The command code comes from the caller; payload is empty and the second argument is 3.
        BleSdkFacade.getInstance().sendDataCommand(typeCommand, 3, u, 2, bleDataResponse);
    }

    public static void requestDataCount(BleDataResponse bleDataResponse) {
        // Unlike the other calls here, the last argument is 3 rather than 2.
        BleSdkFacade.getInstance().sendDataCommand(0x0302, 11, new byte[]{0}, 3, bleDataResponse);
    }

    public static void queryHealthData(BleDataResponse bleDataResponse) {
        byte[] array3 = new byte[1];
        array3[0] = 0;
        // Sends a single 0 byte, with 1 as the last argument.
        BleSdkFacade.getInstance().sendDataCommand(0x0700, 4, array3, 1, bleDataResponse);
    }

    public static void requestByType(int typeCommand, BleDataResponse bleDataResponse) {
        byte[] data = new byte[1];
        // Same call shape as requestByTypeEmpty but with a single 0x02 payload byte.
        data[0] = 0x02;
        BleSdkFacade.getInstance().sendDataCommand(typeCommand, 3, data, 2, bleDataResponse);
    }








}
