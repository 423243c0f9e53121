package com.lannozo.yak.sdk.other.yuanxiang;

/**
 * The shared state of the PixArt firmware transfer: what the watch reported (offset, object size,
 * MTU, receipt threshold, CRC, spec check), the flags the GATT callbacks raise for the transfer
 * loop, and the text shown while services are searched.
 */
public final class IPCConstant {

    public static final String UI_BLE_STATUS_TEXT_FIND_SERVICE = "Finding OTA service...";

    /** The object index the watch resumes from. */
    public static short offset;
    public static int crc;
    /** Bytes per object (a flash sector by default). */
    public static int max_object_size = 4096;
    public static int mtu_size = 20;
    /** Packets between receipt notifications. */
    public static int _prn_threshold = 16;
    /** The watch's spec check: 1 ok, anything else refused. */
    public static byte spec_check_result;
    public static String address;

    public static volatile boolean reconnect;
    public static volatile boolean ota_exit_loop;
    /** The newer transfer flow (object create / execute) instead of plain sector writes. */
    public static volatile boolean OTA_New_Flow = true;
    public static volatile boolean ota_retransmit;
    public static volatile boolean notify_upgrade_success;
    public static volatile boolean notify_prn;
    public static volatile boolean notify_upgrade;
    public static volatile boolean notify_obj_create;
    public static volatile boolean descriptor_write_done;
    public static volatile boolean ota_handler_add;

    private IPCConstant() {
    }

    /** Back to the start values before a new transfer. */
    public static void reset() {
        offset = 0;
        crc = 0;
        max_object_size = 4096;
        mtu_size = 20;
        _prn_threshold = 16;
        spec_check_result = 0;
        reconnect = false;
        ota_exit_loop = false;
        ota_retransmit = false;
        notify_upgrade_success = false;
        notify_prn = false;
        notify_upgrade = false;
        notify_obj_create = false;
        descriptor_write_done = false;
        ota_handler_add = false;
    }
}
