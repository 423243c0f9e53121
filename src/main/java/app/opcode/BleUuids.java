package app.opcode;

import java.util.UUID;

/**
 * The watch's GATT layout and its fixed read commands.
 * <p>
 * Commands go to the command characteristic of the main service and the watch answers on its
 * notify characteristic; bulk data (UI packages, OTA) uses the data service. Byte 0 of every
 * command is the opcode that ActionNames maps to an operation name; the reply carries the same
 * opcode, so it is routed back to the handler that sent the command.
 */
public class BleUuids {

    /** Main service: commands and their replies. */
    public static final UUID SERVICE_UUID = UUID.fromString("0000f0a0-0000-1000-8000-00805f9b34fb");
    public static final UUID SERVICE = SERVICE_UUID;
    /** Command characteristic (written). */
    public static final UUID commandUuid = UUID.fromString("0000f0a1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = commandUuid;
    /** Names a command the app writes, for ActionNames.getOperationName. */
    public static final UUID TAG = commandUuid;
    /** Reply characteristic (notified). */
    public static final UUID responseUuid = UUID.fromString("0000f0a2-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_UUID = responseUuid;

    /** Data service: big data transfer. */
    public static final UUID DATA_SERVICE_UUID = UUID.fromString("0000f0b0-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_SERVICE = DATA_SERVICE_UUID;
    public static final UUID DATA_WRITE = UUID.fromString("0000f0b1-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_WRITE_NORESPONSE = UUID.fromString("0000f0b2-0000-1000-8000-00805f9b34fb");
    public static final UUID dataUuid = UUID.fromString("0000f0b3-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHAR_UUID = dataUuid;

    /** Raw sensor service: the ECG and green light stream. */
    public static final UUID RAW_SERVICE_UUID = UUID.fromString("0000f0c0-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuid = RAW_SERVICE_UUID;
    public static final UUID RAW_CHAR_UUID = UUID.fromString("0000f0c1-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicUuid = RAW_CHAR_UUID;

    /** Upgrade services: a device offering one is in OTA mode (Nordic DFU, legacy DFU, Goodix OTA). */
    public static final UUID NORDIC_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    public static final UUID NORDIC_UUID_ALT = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID GOODIX_UUID = UUID.fromString("0000f0d0-0000-1000-8000-00805f9b34fb");

    // Read commands: the opcode, then the read flag where the reply parser tells a read from a
    // write.

    /** 0xA0: the reply carries the battery level in byte 4. */
    public static final byte[] READ_BATTERY = command(0xA0);
    /** 0xF4 with no language: the reply carries the current language. */
    public static final byte[] READ_LANGUAGE_COMMAND = command(0xF4);
    /** 0xAF: tells the watch the app disconnects; the watch does not answer. */
    public static final byte[] EMPTY_RESULT_COMMAND = command(0xAF);
    /** 0x91, 2: read the blood pressure mode. */
    public static final byte[] READ_BP_SETTING = command(0x91, 0x02);
    /** 0xAB with 6 in the operation byte: read the alarms. */
    public static final byte[] READ_ALARM = command(0xAB, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x06);
    /** 0xE1 with 2 in the operation byte: read the sedentary reminder. */
    public static final byte[] LONG_SEAT_READ = command(0xE1, 0, 0, 0, 0, 0, 0, 0x02);
    /** 0xAC with 2 in the switch byte: read the heart rate alarm. */
    public static final byte[] HEART_WARNING_READ = command(0xAC, 0, 0, 0x02);
    /** 0xB8, 2: read the custom settings. */
    public static final byte[] CUSTOM_SETTING_READ = command(0xB8, 0x02);
    /** 0xAA, 2: read the wrist turn setting. */
    public static final byte[] writeUuid = command(0xAA, 0x02);
    /** 0xB6: camera mode on (byte 2 = 1) and off (byte 2 = 0). */
    public static final byte[] CAMERA_OPEN = command(0xB6, 0x00, 0x01);
    public static final byte[] CAMERA_CLOSE = command(0xB6, 0x00, 0x00);
    /** 0x90: byte 1 starts (1) or stops (0) a measurement, byte 2 picks the private mode. */
    public static final byte[] BP_START_PUBLIC = command(0x90, 0x01, 0x00);
    public static final byte[] BP_START_PRIVATE = command(0x90, 0x01, 0x01);
    public static final byte[] BP_STOP_PUBLIC = command(0x90, 0x00, 0x00);
    public static final byte[] BP_STOP_PRIVATE = command(0x90, 0x00, 0x01);

    /** A 20-byte command starting with the given bytes, the rest zero. */
    public static byte[] command(int... head) {
        byte[] data = new byte[20];
        for (int i = 0; i < head.length; i++) {
            data[i] = (byte) head[i];
        }
        return data;
    }
}
