/*
 * Turns BLE packets into readable operation names and checks whether a name is known.
 * getOperationName accepts packets only from three UUIDs defined on BleUuids and otherwise returns
 * "". It reads the first byte as an opcode, splits opcode -95 by its fourth byte, and looks up
 * every other opcode in actionNames, which is built once when the class loads. isKnownOperation
 * checks a separate name list, built lazily and cached on first use. Names absent from that list
 * may still be produced by getOperationName.
 */
package app.opcode;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 操作码与操作名的对应及查询

public class ActionNames extends BleUuids {

    // --------------------- 静态缓存数据（只生成一次） ---------------------

    /** 设备操作码对应名字表 */
    public static Map<Byte, String> actionNames = buildActionMap();

    // --------------------------------------------------------------------

    public static String getActionName(byte key) {
        // TextUtils.isEmpty is true for null, so both unmapped opcodes and empty names give
        // "unKnow action".
        String name = actionNames.get(key);
        return TextUtils.isEmpty(name) ? "unKnow action" : name;
    }

    public static String getOperationName(UUID uuid, byte[] value) {
        // 仅针对这几个特征 UUID 做判定
        if (uuid.equals(BleUuids.commandUuid) || uuid.equals(BleUuids.responseUuid) || uuid.equals(BleUuids.dataUuid)) {
            // Opcodes are signed bytes, so values from 0x80 upward appear negative; -95 is 0xA1.
            byte op = value[0];
            // -95 has no entry in actionNames, so this branch is the only way it gets a name.
            if (op == -95) {       // 特殊密码指令
                // The sub-code is at index 3, so packets shorter than 4 bytes get "".
                if (value.length < 4) {
                    return "";
                }
                byte sub = value[3];
                // Sub-codes 0, 1 and 6 give the confirm name, 2 and 3 the modify name, and any
                // other sub-code "".
                if (sub == 0 || sub == 1 || sub == 6) return "pwd_comfirm_oprate";
                if (sub == 2 || sub == 3) return "pwd_modify_oprate";
                return "";
            }
            return getActionName(op);
        }
        return "";
    }

    /**
     * Returns a new list on each call; only membership matters to isKnownOperation, so order and
     * repeats have no effect.
     */
    public static List<String> buildOperationList() {
        List<String> list = new ArrayList<>();

        list.add("pwd_comfirm_oprate");
        list.add("pwd_modify_oprate");
        list.add("device_function");
        list.add("device_msg_oprate");
        list.add("heart_read_oprate");
        list.add("bp_oprate");
        list.add("bp_model_setting_oprate");
        list.add("read_current_sport_oprate");
        list.add("read_battery_oprate");
        list.add("take_photo_oprate");
        list.add("alarm_oprate");
        list.add("breath_read_oprate");
        list.add("person_info_oprate");
        list.add("long_seat_oprate");
        list.add("change_watch_language_oprate");
        list.add("night_turn_opeate");
        list.add("custom_setting_oprate");
        list.add("find_watch_by_phon_oprate");
        list.add("heart_waring_oprate");
        list.add("brilevio_read_oprate");
        list.add("fatigue_read_oprate");
        list.add("drink_oprate");
        list.add("find_phone_by_watch_operate");
        list.add("device_msg_oprate");
        list.add("women_mense_setting_oprate");
        list.add("count_down_oprate");
        list.add("screen_ligth_oprate");
        list.add("screen_ligth_time_oprate");
        list.add("screen_style_oprate");
        list.add("check_wear_oprate");
        list.add("read_current_sport_sportmodel_oprate");
        list.add("sport_model_openclose_oprate");
        list.add("pnone_message");
        list.add("all_setting_oprate");
        list.add("sos_oprate");
        list.add("brilevio_breath_break_remind_oprate");
        list.add("knock_notify_oprate");
        list.add("head_gsensor");
        list.add("battery_lowpower_oprate");
        list.add("custom_protocol_setting_oprate");
        list.add("auto_callback_oprate");
        list.add("function_bp_oprate");
        list.add("send_content_to_watch_oprate");
        list.add("weather_oprateweather_oprate");
        list.add("sync_time_oprate");
        list.add("function_big_data_tarn");
        list.add("gps_lat_lon_oprate");
        list.add("tempture_detect_oprate");
        list.add("sport_model_crc_oprate");
        list.add("rename_operate");

        return list;
    }

    // --------------------- 缓存，只构建一次 ---------------------

    public static List<String> operationCache = null;

    /**
     * Built on first call and reused afterwards; setting operationCache to null makes the next
     * call rebuild it.
     */
    public static boolean isKnownOperation(String op) {
        if (operationCache == null) {
            operationCache = buildOperationList();
        }
        return operationCache.contains(op);
    }

    /**
     * Keys are written as signed bytes, e.g. -32 is 0xE0, and a few are positive, such as 1, 2, 3,
     * 80 and 112. Lookups with a primitive byte work because it autoboxes to a Byte that is equal
     * by value. A later put with a key already present would replace the earlier name.
     */
    public static Map<Byte, String> buildActionMap() {
        Map<Byte, String> map = new HashMap<>();

        map.put((byte) -32, "read_battery_sleep");
        map.put((byte) -47, "read_battery_original");
        map.put((byte) -31, "long_seat_oprate");
        map.put((byte) -85, "alarm_oprate");
        map.put((byte) -86, "night_turn_opeate");
        map.put((byte) -96, "read_battery_oprate");
        map.put((byte) -111, "bp_model_setting_oprate");
        map.put((byte) -63, "pnone_message");
        map.put((byte) -89, "device_function");
        map.put((byte) -92, "device_number");
        map.put((byte) -48, "heart_read_oprate");
        map.put((byte) -88, "read_current_sport_oprate");
        map.put((byte) -40, "read_current_sport_sportmodel_oprate");
        map.put((byte) -112, "bp_oprate");
        map.put((byte) -93, "person_info_oprate");
        map.put((byte) -41, "drink_oprate");
        map.put((byte) -62, "send_content_to_watch_oprate");
        map.put((byte) -83, "device_msg_oprate");
        map.put((byte) -82, "find_watch_by_phon_oprate");
        map.put((byte) -81, "disconnect_watch_oprate");
        map.put((byte) -30, "check_wear_oprate");
        map.put((byte) -94, "oad_cmd_oprate");
        map.put((byte) -72, "custom_setting_oprate");
        map.put((byte) -74, "take_photo_oprate");
        map.put((byte) -75, "find_phone_by_watch_operate");
        map.put((byte) -12, "change_watch_language_oprate");
        map.put((byte) -128, "brilevio_read_oprate");
        map.put((byte) -126, "breath_read_oprate");
        map.put((byte) -127, "fatigue_read_oprate");
        map.put((byte) -123, "women_mense_setting_oprate");
        map.put((byte) -78, "count_down_oprate");
        map.put((byte) -71, "multi_alarm_oprate");
        map.put((byte) -84, "heart_waring_oprate");
        map.put((byte) -79, "screen_ligth_oprate");
        map.put((byte) -76, "screen_ligth_time_oprate");
        map.put((byte) -57, "screen_style_oprate");
        map.put((byte) -44, "sport_model_origin_oprate");
        map.put((byte) -46, "read_battery_brilevio_original");
        map.put((byte) -43, "sport_model_openclose_oprate");
        map.put((byte) -45, "sport_model_crc_oprate");
        map.put((byte) -77, "all_setting_oprate");
        map.put((byte) -39, "hrv_origan_oprate");
        map.put((byte) -73, "sos_oprate");
        map.put((byte) -122, "brilevio_breath_break_remind_oprate");
        map.put((byte) -70, "knock_notify_oprate");
        map.put((byte) -15, "head_gsensor");
        map.put((byte) -109, "ecg_data_app_detect_oprate");
        map.put((byte) -106, "ecg_data_get_id_oprate");
        map.put((byte) -105, "ecg_data_use_id_oprate");
        map.put((byte) -33, "origal_df_oprate");
        map.put((byte) 1, "auto_callback_oprate");
        map.put((byte) 3, "battery_lowpower_oprate");
        map.put((byte) -110, "function_bp_oprate");
        map.put((byte) -56, "weather_oprateweather_oprate");
        map.put((byte) -103, "custom_protocol_data_oprate");
        map.put((byte) 2, "custom_protocol_setting_oprate");
        map.put((byte) -91, "sync_time_oprate");
        map.put((byte) 80, "function_big_data_tarn");
        map.put((byte) -113, "gps_lat_lon_oprate");
        map.put((byte) -121, "tempture_detect_oprate");
        map.put((byte) -120, "tempture_origal_oprate");
        map.put((byte) -69, "text_transmission_oprate");
        map.put((byte) 112, "rr_interval_oprate");
        map.put((byte) -108, "ecg_switch_oprate");
        map.put((byte) -14, "device_debug_oprate_F2");
        map.put((byte) -119, "blood_glucose_detect_operate");
        map.put((byte) -67, "bt_operate");
        map.put((byte) -124, "rename_operate");
        map.put((byte) -25, "health_remind_operate");

        return map;
    }

}
