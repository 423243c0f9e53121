package com.lannozo.yak.sdk;

import com.lannozo.yak.sdk.bean.AllDayHeartStatusBean;
import com.lannozo.yak.sdk.bean.AppAlertStatusBean;
import com.lannozo.yak.sdk.bean.BaseCommandBean;
import com.lannozo.yak.sdk.bean.BloodBean;
import com.lannozo.yak.sdk.bean.BloodOxygenBean;
import com.lannozo.yak.sdk.bean.BloodWarnStatusBean;
import com.lannozo.yak.sdk.bean.DetailBloodBean;
import com.lannozo.yak.sdk.bean.DetailBloodOxygenBean;
import com.lannozo.yak.sdk.bean.DetailHeartBean;
import com.lannozo.yak.sdk.bean.DetailSleepBean;
import com.lannozo.yak.sdk.bean.DetailStepBean;
import com.lannozo.yak.sdk.bean.DeviceBatteryBean;
import com.lannozo.yak.sdk.bean.DeviceDataCountBean;
import com.lannozo.yak.sdk.bean.DeviceLanguageBean;
import com.lannozo.yak.sdk.bean.DeviceVersionBean;
import com.lannozo.yak.sdk.bean.HRSensorDataBean;
import com.lannozo.yak.sdk.bean.HeartBean;
import com.lannozo.yak.sdk.bean.LongSitBean;
import com.lannozo.yak.sdk.bean.PhoneMsgBean;
import com.lannozo.yak.sdk.bean.RawDataBean;
import com.lannozo.yak.sdk.bean.ResponseBean;
import com.lannozo.yak.sdk.bean.SingleMeasureBloodResult;
import com.lannozo.yak.sdk.bean.SingleMeasureResult;
import com.lannozo.yak.sdk.bean.SkinMeasureResultBean;
import com.lannozo.yak.sdk.bean.SkinWaterMeasureResultBean;
import com.lannozo.yak.sdk.bean.SleepBean;
import com.lannozo.yak.sdk.bean.StepBean;
import com.lannozo.yak.sdk.bean.SupportFunBean;
import com.lannozo.yak.sdk.bean.SwitchStatusBean;
import com.lannozo.yak.sdk.bean.TemperatureBean;
import com.lannozo.yak.sdk.bean.TotalSportDataBean;
import com.lannozo.yak.sdk.bean.WarnStatusBean;
import com.lannozo.yak.sdk.bean.WearStatusBean;
import com.lannozo.yak.sdk.bean.WeatherBean;
import com.lannozo.yak.sdk.bean.WomanHealthBean;
import com.lannozo.yak.sdk.bean.YakAlarmBean;
import com.lannozo.yak.sdk.constant.DeviceType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The YAK watch protocol: the commands the app sends and the replies it parses.
 *
 * <p>Every packet, both ways, is {@code [0xAB, family, command, sub, length, payload..., sum]}:
 * family 1 settings, 2 data, 3 control; sub selects a variant (0 read, 1 write for the settings
 * that have both; a record type or index for data); length counts the payload bytes (a command
 * the app sends carries at most 14, so it fits 20 bytes; a reply may be longer, since the link
 * asks for a 512-byte MTU on connect); sum is the low 8 bits of the sum of every earlier byte. Numbers of
 * more than one byte are sent high byte first. The watch answers a write with control command
 * 0xFF (-1) whose payload is the family and command it answers and 1 (done) or 2 (refused).
 *
 * <p>Times of the day in records are minutes after midnight (two bytes).
 */
public final class MessageHelper {

    public static final int HEAD = 0xAB;
    public static final int FAMILY_SETTING = 1;
    public static final int FAMILY_DATA = 2;
    public static final int FAMILY_CONTROL = 3;
    /** Payload bytes per packet. */
    public static final int MAX_PAYLOAD = 14;

    private MessageHelper() {
    }

    // ====================================================================== framing

    /** {@code [AB, family, command, sub, length, payload..., sum]}. */
    public static byte[] frame(int family, int command, int sub, int... payload) {
        byte[] out = new byte[payload.length + 6];
        out[0] = (byte) HEAD;
        out[1] = (byte) family;
        out[2] = (byte) command;
        out[3] = (byte) sub;
        out[4] = (byte) payload.length;
        for (int i = 0; i < payload.length; i++) {
            out[5 + i] = (byte) payload[i];
        }
        out[out.length - 1] = (byte) sum(out, out.length - 1);
        return out;
    }

    private static byte[] frameBytes(int family, int command, int sub, byte[] payload) {
        int[] p = new int[payload.length];
        for (int i = 0; i < p.length; i++) {
            p[i] = payload[i] & 0xFF;
        }
        return frame(family, command, sub, p);
    }

    private static int sum(byte[] b, int end) {
        int s = 0;
        for (int i = 0; i < end; i++) {
            s += b[i] & 0xFF;
        }
        return s & 0xFF;
    }

    /** True for a well-formed packet: the head, a length that fits, and the sum. */
    public static boolean isValid(byte[] data) {
        if (data == null || data.length < 6 || (data[0] & 0xFF) != HEAD) {
            return false;
        }
        int len = data[4] & 0xFF;
        return data.length == len + 6 && (data[data.length - 1] & 0xFF) == sum(data, data.length - 1);
    }

    /** The payload bytes as unsigned ints (empty when the packet is too short). */
    public static int[] payload(byte[] data) {
        if (data == null || data.length < 6) {
            return new int[0];
        }
        int len = Math.min(data[4] & 0xFF, data.length - 6);
        int[] p = new int[Math.max(len, 0)];
        for (int i = 0; i < p.length; i++) {
            p[i] = data[5 + i] & 0xFF;
        }
        return p;
    }

    private static int u8(int[] p, int i) {
        return i < p.length ? p[i] : 0;
    }

    private static int u16(int[] p, int i) {
        return (u8(p, i) << 8) | u8(p, i + 1);
    }

    private static int u32(int[] p, int i) {
        return (u16(p, i) << 16) | u16(p, i + 2);
    }

    private static int b(boolean v) {
        return v ? 1 : 0;
    }

    private static String hm(int minuteOfDay) {
        return String.format(Locale.US, "%02d:%02d", (minuteOfDay / 60) % 24, minuteOfDay % 60);
    }

    /** Splits a long body into frames of one command, numbered 1.. in the sub byte. */
    private static byte[][] chunks(int family, int command, byte[] body) {
        int n = Math.max(1, (body.length + MAX_PAYLOAD - 1) / MAX_PAYLOAD);
        byte[][] out = new byte[n][];
        for (int i = 0; i < n; i++) {
            int from = i * MAX_PAYLOAD;
            int len = Math.min(MAX_PAYLOAD, body.length - from);
            byte[] part = new byte[Math.max(len, 0)];
            if (len > 0) {
                System.arraycopy(body, from, part, 0, len);
            }
            out[i] = frameBytes(family, command, i + 1, part);
        }
        return out;
    }

    private static BaseCommandBean bean(byte[] data, com.lannozo.yak.sdk.bean.BaseContentDataBean content) {
        return new BaseCommandBean(data[1], data[2], content);
    }

    // ====================================================================== settings (family 1)

    /** 1/1: the phone's time: year - 2000, month, day, hour, minute, second, weekday (1 Monday). */
    public static byte[] getYakSyncTime() {
        Calendar c = Calendar.getInstance();
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return frame(FAMILY_SETTING, 1, 1, c.get(Calendar.YEAR) - 2000, c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
                c.get(Calendar.SECOND), weekday);
    }

    public static byte[] yakReadDeviceLanguage() {
        return frame(FAMILY_SETTING, 2, 0);
    }

    public static byte[] yakSetDeviceLanguage(int language) {
        return frame(FAMILY_SETTING, 2, 1, language);
    }

    /** 1/3: the user: sex (0 male), age, height (cm), weight (kg), step goal (2), usual SBP, DBP. */
    public static byte[] syncYakUserInfo(int sex, int age, int height, int weight, int step, int sbp, int dbp) {
        return frame(FAMILY_SETTING, 3, 1, sex, age, height, weight, step >> 8, step, sbp, dbp);
    }

    public static byte[] yakGetBattery() {
        return frame(FAMILY_SETTING, 4, 0);
    }

    public static byte[] getDeviceVersion() {
        return frame(FAMILY_SETTING, 5, 0);
    }

    public static byte[] yakReadWrist() {
        return frame(FAMILY_SETTING, 6, 0);
    }

    /** 1/6: raise-to-wake on/off and how long the screen stays lit (s). */
    public static byte[] yakSetWrist(boolean open, int lightPeriod) {
        return frame(FAMILY_SETTING, 6, 1, b(open), lightPeriod);
    }

    public static byte[] yakReadAlarm() {
        return frame(FAMILY_SETTING, 7, 0);
    }

    private static int[] alarm(YakAlarmBean a) {
        return new int[]{a.getId(), a.getAlarmNumber(), b(a.isOpen()), a.getAlarmType(), a.getHour(), a.getMinute(), a.getWeekMask()};
    }

    /** 1/7 sub 1 add, 2 update, 3 delete: id, number, on, type, hour, minute, weekdays. */
    public static byte[] yakAddAlarm(YakAlarmBean alarm) {
        return frame(FAMILY_SETTING, 7, 1, alarm(alarm));
    }

    public static byte[] yakUpdateAlarm(YakAlarmBean alarm) {
        return frame(FAMILY_SETTING, 7, 2, alarm(alarm));
    }

    public static byte[] deleteAlarm(YakAlarmBean alarm) {
        return frame(FAMILY_SETTING, 7, 3, alarm(alarm));
    }

    public static byte[] readYakLongSit() {
        return frame(FAMILY_SETTING, 8, 0);
    }

    /** 1/8: on, start hour/minute, end hour/minute, interval (min), weekdays. */
    public static byte[] setYakLongSitData(LongSitBean s) {
        return frame(FAMILY_SETTING, 8, 1, b(s.isOpen()), s.getStartHour(), s.getStartMinute(), s.getEndHour(),
                s.getEndMinute(), s.getInterval(), s.getWeekDays());
    }

    public static byte[] yakReadAllDayHeart() {
        return frame(FAMILY_SETTING, 9, 0);
    }

    public static byte[] yakAllDayHeart(AllDayHeartStatusBean s) {
        return frame(FAMILY_SETTING, 9, 1, b(s.isOpen()), s.getInterval());
    }

    public static byte[] yakGetSportGoal() {
        return frame(FAMILY_SETTING, 10, 0);
    }

    /** 1/10: the daily step goal (4 bytes). */
    public static byte[] yakSetSportGoal(int goal) {
        return frame(FAMILY_SETTING, 10, 1, goal >> 24, goal >> 16, goal >> 8, goal);
    }

    public static byte[] yakSetTakePhotoMode(boolean open) {
        return frame(FAMILY_SETTING, 12, 1, b(open));
    }

    public static byte[] yakReadDisturb() {
        return frame(FAMILY_SETTING, 13, 0);
    }

    public static byte[] yakSetDisturb(boolean open) {
        return frame(FAMILY_SETTING, 13, 1, b(open));
    }

    public static byte[] yakReadTimeType() {
        return frame(FAMILY_SETTING, 17, 0);
    }

    public static byte[] yakSetTimeType(boolean is24Hour) {
        return frame(FAMILY_SETTING, 17, 1, b(is24Hour));
    }

    /** 1/20: tells the watch which app family it is bound to (YAK). */
    public static byte[] yakSetDeviceType() {
        return frame(FAMILY_SETTING, 20, 1, DeviceType.YAK.getCode());
    }

    public static byte[] yakReadWatchTheme() {
        return frame(FAMILY_SETTING, 21, 0);
    }

    public static byte[] yakSetWatchTheme(int theme) {
        return frame(FAMILY_SETTING, 21, 1, theme);
    }

    public static byte[] yakReadBloodOxygen() {
        return frame(FAMILY_SETTING, 24, 0);
    }

    public static byte[] yakSetBloodOxygen(boolean open) {
        return frame(FAMILY_SETTING, 24, 1, b(open));
    }

    /** 1/25: period length, cycle length (days), last start year - 2000, month, day. */
    public static byte[] setWomanHealth(WomanHealthBean w) {
        return frame(FAMILY_SETTING, 25, 1, w.getPeriodLength(), w.getCycleLength(), w.getLastYear() - 2000,
                w.getLastMonth(), w.getLastDay());
    }

    /** 1/26: condition, temperature, min, max (C, signed), then the city (UTF-8, up to 10 bytes). */
    public static byte[] setWeather(WeatherBean w) {
        byte[] city = w.getCity() == null ? new byte[0] : w.getCity().getBytes(StandardCharsets.UTF_8);
        int n = Math.min(city.length, 10);
        int[] p = new int[4 + n];
        p[0] = w.getType();
        p[1] = w.getTemperature();
        p[2] = w.getMinTemperature();
        p[3] = w.getMaxTemperature();
        for (int i = 0; i < n; i++) {
            p[4 + i] = city[i] & 0xFF;
        }
        return frame(FAMILY_SETTING, 26, 1, p);
    }

    private static int appMask(AppAlertStatusBean s) {
        boolean[] v = {s.isPhoneStatus(), s.isSmsStatus(), s.isQqStatus(), s.isWeChatStatus(), s.isFacebookStatus(),
                s.isTwitterStatus(), s.isWhatsAppStatus(), s.isInstagramStatus(), s.isLinkedInStatus(),
                s.isMessengerStatus(), s.isSkypeStatus(), s.isLineStatus(), s.isSnapchatStatus(), s.isGmailStatus(),
                s.isOtherStatus()};
        int mask = 0;
        for (int i = 0; i < v.length; i++) {
            if (v[i]) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    /** 1/27: which app notifications the watch shows, a bit each (phone, SMS, QQ, WeChat, ...). */
    public static byte[] setAppAlertStatus(AppAlertStatusBean s) {
        int mask = appMask(s);
        return frame(FAMILY_SETTING, 27, 1, mask >> 8, mask);
    }

    public static byte[] readAutoBloodStatus() {
        return frame(FAMILY_SETTING, 35, 0);
    }

    public static byte[] setAutoBloodStatus(boolean open) {
        return frame(FAMILY_SETTING, 35, 1, b(open));
    }

    public static byte[] readAutoTempStatus() {
        return frame(FAMILY_SETTING, 36, 0);
    }

    public static byte[] setAutoTempStatus(boolean open) {
        return frame(FAMILY_SETTING, 36, 1, b(open));
    }

    public static byte[] readAutoUVStatus() {
        return frame(FAMILY_SETTING, 37, 0);
    }

    public static byte[] setAutoUVStatus(boolean open) {
        return frame(FAMILY_SETTING, 37, 1, b(open));
    }

    public static byte[] readAutoBodyFatStatus() {
        return frame(FAMILY_SETTING, 38, 0);
    }

    public static byte[] setAutoBodyFatStatus(boolean open) {
        return frame(FAMILY_SETTING, 38, 1, b(open));
    }

    public static byte[] readAutoWaterStatus() {
        return frame(FAMILY_SETTING, 39, 0);
    }

    public static byte[] setAutoWaterStatus(boolean open) {
        return frame(FAMILY_SETTING, 39, 1, b(open));
    }

    public static byte[] readWearStatus() {
        return frame(FAMILY_SETTING, 40, 0);
    }

    public static byte[] setWearStatus(int status) {
        return frame(FAMILY_SETTING, 40, 1, status);
    }

    public static byte[] readBloodWarnStatus() {
        return frame(FAMILY_SETTING, 41, 0);
    }

    /** 1/41: on, systolic max/min, diastolic max/min (mmHg). */
    public static byte[] setBloodWarnStatus(boolean open, int sbpMax, int sbpMin, int dbpMax, int dbpMin) {
        return frame(FAMILY_SETTING, 41, 1, b(open), sbpMax, sbpMin, dbpMax, dbpMin);
    }

    public static byte[] readUVWarnStatus() {
        return frame(FAMILY_SETTING, 48, 0);
    }

    /** 1/48..51 alarms: on, lower limit, upper limit. */
    public static byte[] setUVWarnStatus(boolean open, int max, int min) {
        return frame(FAMILY_SETTING, 48, 1, b(open), min, max);
    }

    public static byte[] readBodyFatWarnStatus() {
        return frame(FAMILY_SETTING, 49, 0);
    }

    public static byte[] setBodyFatWarnStatus(boolean open, int min, int max) {
        return frame(FAMILY_SETTING, 49, 1, b(open), min, max);
    }

    public static byte[] readWaterWarnStatus() {
        return frame(FAMILY_SETTING, 50, 0);
    }

    public static byte[] setWaterWarnStatus(boolean open, int min, int max) {
        return frame(FAMILY_SETTING, 50, 1, b(open), min, max);
    }

    public static byte[] readHeartWarnStatus() {
        return frame(FAMILY_SETTING, 51, 0);
    }

    public static byte[] setHeartWarnStatus(boolean open, int min, int max) {
        return frame(FAMILY_SETTING, 51, 1, b(open), min, max);
    }

    public static byte[] setSkinMeasureStatus(boolean open) {
        return frame(FAMILY_SETTING, 52, 1, b(open));
    }

    public static byte[] setSkinWaterMeasureStatus(boolean open) {
        return frame(FAMILY_SETTING, 53, 1, b(open));
    }

    // ====================================================================== data (family 2)

    /** 2/1: the supported functions (the home-screen data). */
    public static byte[] getHomeUIData() {
        return frame(FAMILY_DATA, 1, 0);
    }

    /** 2/2: how many stored records there are. */
    public static byte[] yakGetSaveDate() {
        return frame(FAMILY_DATA, 2, 0);
    }

    public static byte[] yakGetCountSteps() {
        return frame(FAMILY_DATA, 3, 0);
    }

    public static byte[] yakGetDetailSteps() {
        return frame(FAMILY_DATA, 4, 0);
    }

    public static byte[] yakGetDetailHeart() {
        return frame(FAMILY_DATA, 5, 0);
    }

    public static byte[] yakGetDetailBlood() {
        return frame(FAMILY_DATA, 6, 0);
    }

    public static byte[] yakGetSleepData() {
        return frame(FAMILY_DATA, 16, 0);
    }

    public static byte[] getAppAlertStatus() {
        return frame(FAMILY_DATA, 17, 0);
    }

    public static byte[] readSkinMeasureResult() {
        return frame(FAMILY_DATA, 22, 0);
    }

    public static byte[] yakReadTemper() {
        return frame(FAMILY_DATA, 24, 0);
    }

    public static byte[] yakReadSpo2() {
        return frame(FAMILY_DATA, 25, 0);
    }

    /** 2/32: run records of a type and index (sub = type + index, as the reply is keyed). */
    public static byte[] readRunData(int type, int index) {
        return frame(FAMILY_DATA, 32, type + index, type, index);
    }

    /** 2/33: health records of a type and index. */
    public static byte[] readHealthData(int type, int index) {
        return frame(FAMILY_DATA, 33, type + index, type, index);
    }

    /** 2/34: sport records of a type. */
    public static byte[] readSportData(int dataType) {
        return frame(FAMILY_DATA, 34, dataType);
    }

    public static byte[] readNightBloodOxygen() {
        return frame(FAMILY_DATA, 48, 0);
    }

    public static byte[] readNightHeart() {
        return frame(FAMILY_DATA, 49, 0);
    }

    public static byte[] readNightBloodPressure() {
        return frame(FAMILY_DATA, 50, 0);
    }

    public static byte[] readDetailUV() {
        return frame(FAMILY_DATA, 64, 0);
    }

    public static byte[] readDetailFat() {
        return frame(FAMILY_DATA, 65, 0);
    }

    public static byte[] readDetailWater() {
        return frame(FAMILY_DATA, 66, 0);
    }

    public static byte[] readHRSensor() {
        return frame(FAMILY_DATA, 67, 0);
    }

    /**
     * 2/70: a day's records of a kind (sub: 0 steps, 1 heart rate, 2 blood pressure, 3 sleep),
     * days before today in the payload.
     */
    public static byte[] getDetailHistoryData(int daysBefore, int type) {
        return frame(FAMILY_DATA, 70, type, daysBefore);
    }

    // ====================================================================== control (family 3)

    public static byte[] yakFindWatch() {
        return frame(FAMILY_CONTROL, 1, 1);
    }

    /** 3/4: the phone call state the app reports (0 hung up, 1 answered, 2 muted). */
    public static byte[] yakCancelPhoneStatus(int phoneType) {
        return frame(FAMILY_CONTROL, 4, 1, phoneType);
    }

    /** 3/5: start (1) or stop (0) a workout of a type. */
    public static byte[] setSportStatus(int type, boolean status) {
        return frame(FAMILY_CONTROL, 5, 1, type, b(status));
    }

    /** 3/7: start (1) or stop (0) a one-off heart-rate measurement. */
    public static byte[] singleMeasureHeart(boolean status) {
        return frame(FAMILY_CONTROL, 7, 1, b(status));
    }

    public static byte[] singleMeasureOxygen(boolean status) {
        return frame(FAMILY_CONTROL, 8, 1, b(status));
    }

    public static byte[] shutdownDevice() {
        return frame(FAMILY_CONTROL, 9, 1);
    }

    public static byte[] rebootDevice() {
        return frame(FAMILY_CONTROL, 10, 1);
    }

    /** 3/11: back to factory settings. */
    public static byte[] recyclerYakDevice() {
        return frame(FAMILY_CONTROL, 11, 1);
    }

    /** 3/12: the watch forgets this phone. */
    public static byte[] yakRemoveDevice() {
        return frame(FAMILY_CONTROL, 12, 1);
    }

    /** 3/13: clears stored data of a kind (255 all). */
    public static byte[] clearData(int kind) {
        return frame(FAMILY_CONTROL, 13, 1, kind);
    }

    /** 3/14: a watch-face image of this many bytes follows. */
    public static byte[] startUpdateUI(int length) {
        return frame(FAMILY_CONTROL, 14, 1, length >> 24, length >> 16, length >> 8, length);
    }

    /** 3/15: the watch-face image, 14 bytes a packet, numbered from 1 in the sub byte. */
    public static byte[][] sendUIMsg(byte[] image) {
        return chunks(FAMILY_CONTROL, 15, image == null ? new byte[0] : image);
    }

    public static byte[] getBroadcastFrequency() {
        return frame(FAMILY_CONTROL, 16, 0);
    }

    public static byte[] setBroadcastFrequency(byte frequency) {
        return frame(FAMILY_CONTROL, 16, 1, frequency);
    }

    public static byte[] getAutoUploadData() {
        return frame(FAMILY_CONTROL, 17, 0);
    }

    public static byte[] setAutoUploadData(boolean open) {
        return frame(FAMILY_CONTROL, 17, 1, b(open));
    }

    public static byte[] singleMeasureHeart2(boolean open) {
        return frame(FAMILY_CONTROL, 18, 1, b(open));
    }

    public static byte[] singleMeasureBloodOxygen2(boolean open) {
        return frame(FAMILY_CONTROL, 19, 1, b(open));
    }

    public static byte[] sendSingleMeasureBlood(boolean open) {
        return frame(FAMILY_CONTROL, 20, 1, b(open));
    }

    public static byte[] sendSingleMeasureTemperature(boolean open) {
        return frame(FAMILY_CONTROL, 21, 1, b(open));
    }

    public static byte[] sendSingleMeasureUV(boolean open) {
        return frame(FAMILY_CONTROL, 22, 1, b(open));
    }

    public static byte[] sendSingleMeasureBodyFat(boolean open) {
        return frame(FAMILY_CONTROL, 23, 1, b(open));
    }

    public static byte[] sendSingleMeasureWater(boolean open) {
        return frame(FAMILY_CONTROL, 24, 1, b(open));
    }

    /** 3/30: a notification (JSON text, UTF-8), 14 bytes a packet, numbered from 1. */
    public static byte[][] sendJsonMsg(String json) {
        return chunks(FAMILY_CONTROL, 30, json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8));
    }

    // Factory tests (3/0x60..): on/off for each sensor or part.

    public static byte[] setTestMode(boolean open) {
        return frame(FAMILY_CONTROL, 0x60, 1, b(open));
    }

    public static byte[] sendTestHeart(boolean open) {
        return frame(FAMILY_CONTROL, 0x61, 1, b(open));
    }

    public static byte[] sendTestBlood(boolean open) {
        return frame(FAMILY_CONTROL, 0x62, 1, b(open));
    }

    public static byte[] sendTestBloodOxygen(boolean open) {
        return frame(FAMILY_CONTROL, 0x63, 1, b(open));
    }

    public static byte[] sendTestSkinMeasure(boolean open) {
        return frame(FAMILY_CONTROL, 0x64, 1, b(open));
    }

    public static byte[] sendTestECG(boolean open) {
        return frame(FAMILY_CONTROL, 0x65, 1, b(open));
    }

    public static byte[] sendTestVibrator() {
        return frame(FAMILY_CONTROL, 0x66, 1);
    }

    public static byte[] sendTestTP(boolean open) {
        return frame(FAMILY_CONTROL, 0x67, 1, b(open));
    }

    public static byte[] sendTestScreenShow() {
        return frame(FAMILY_CONTROL, 0x68, 1);
    }

    public static byte[] sendTestButton(boolean open) {
        return frame(FAMILY_CONTROL, 0x69, 1, b(open));
    }

    public static byte[] sendTestC_Sensor(boolean open) {
        return frame(FAMILY_CONTROL, 0x6A, 1, b(open));
    }

    // ====================================================================== replies: settings

    /** 1/2: [language]. */
    public static BaseCommandBean parseReadLanguageCommand(byte[] data) {
        DeviceLanguageBean b = new DeviceLanguageBean();
        b.setLanguage(u8(payload(data), 0));
        return bean(data, b);
    }

    /** 1/4: [percent, charging]. */
    public static BaseCommandBean parseBatteryCommand(byte[] data) {
        int[] p = payload(data);
        DeviceBatteryBean b = new DeviceBatteryBean();
        b.setBattery(u8(p, 0));
        b.setCharging(u8(p, 1) == 1);
        return bean(data, b);
    }

    /** 1/5: [major, minor, patch, name (ASCII)...]. */
    public static BaseCommandBean parseDeviceVersion(byte[] data) {
        int[] p = payload(data);
        DeviceVersionBean b = new DeviceVersionBean();
        b.setVersion(u8(p, 0) + "." + u8(p, 1) + "." + u8(p, 2));
        StringBuilder name = new StringBuilder();
        for (int i = 3; i < p.length; i++) {
            name.append((char) p[i]);
        }
        b.setDeviceName(name.toString());
        return bean(data, b);
    }

    /** The watch family a device name belongs to (every YAK name is YAK). */
    public static int transDeviceType(String deviceName) {
        return DeviceType.YAK.getCode();
    }

    /** 1/6, 1/13, 1/24 replies: [on, ...]. */
    public static boolean isOpenSwitchLight(byte[] data) {
        return u8(payload(data), 0) == 1;
    }

    public static boolean isOpenDisturb(byte[] data) {
        return u8(payload(data), 0) == 1;
    }

    public static boolean isOpenBloodOxygen(byte[] data) {
        return u8(payload(data), 0) == 1;
    }

    /** 1/17: [1 = 24-hour clock]. */
    public static boolean is24HourFormat(byte[] data) {
        return u8(payload(data), 0) == 1;
    }

    /** 1/7: [count, then per alarm id, number, on, type, hour, minute, weekdays]; null when empty. */
    public static List<YakAlarmBean> parseAlarmData(byte[] data) {
        int[] p = payload(data);
        int count = u8(p, 0);
        if (count == 0) {
            return null;
        }
        List<YakAlarmBean> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int o = 1 + i * 7;
            if (o + 7 > p.length) {
                break;
            }
            YakAlarmBean a = new YakAlarmBean(p[o], p[o + 1], p[o + 2] == 1, p[o + 3], p[o + 4], p[o + 5],
                    false, false, false, false, false, false, false);
            a.setWeekMask(p[o + 6]);
            out.add(a);
        }
        return out;
    }

    /** 1/8: [on, start hour, start minute, end hour, end minute, interval, weekdays]. */
    public static BaseCommandBean parseLongSitData(byte[] data) {
        int[] p = payload(data);
        LongSitBean b = new LongSitBean();
        b.setOpen(u8(p, 0) == 1);
        b.setStartHour(u8(p, 1));
        b.setStartMinute(u8(p, 2));
        b.setEndHour(u8(p, 3));
        b.setEndMinute(u8(p, 4));
        b.setInterval(u8(p, 5));
        b.setWeekDays(u8(p, 6));
        return bean(data, b);
    }

    /** 1/9: [on, interval]. */
    public static AllDayHeartStatusBean parseAllDayHeartStatus(byte[] data) {
        int[] p = payload(data);
        AllDayHeartStatusBean b = new AllDayHeartStatusBean();
        b.setOpen(u8(p, 0) == 1);
        b.setInterval(u8(p, 1));
        return b;
    }

    /** 1/41: [on, sbp max, sbp min, dbp max, dbp min]. */
    public static BaseCommandBean parseBloodWarnStatus(byte[] data) {
        int[] p = payload(data);
        return bean(data, new BloodWarnStatusBean(u8(p, 0) == 1, u8(p, 1), u8(p, 2), u8(p, 3), u8(p, 4)));
    }

    /** 1/48..51: [on, lower, upper]. */
    public static BaseCommandBean parseWarnStatus(byte[] data) {
        int[] p = payload(data);
        WarnStatusBean b = new WarnStatusBean();
        b.setOpen(u8(p, 0) == 1);
        b.setMin(u8(p, 1));
        b.setMax(u8(p, 2));
        return bean(data, b);
    }

    /** 1/40: [status]. */
    public static BaseCommandBean parseWearStatus(byte[] data) {
        WearStatusBean b = new WearStatusBean();
        b.setStatus(u8(payload(data), 0));
        return bean(data, b);
    }

    /** 1/35..39: [on]. */
    public static BaseCommandBean parseSwitchStatusResult(byte[] data) {
        SwitchStatusBean b = new SwitchStatusBean();
        b.setOpen(u8(payload(data), 0) == 1);
        return bean(data, b);
    }

    // ====================================================================== replies: control

    /** 3/-1: [family, command, result (1 done, 2 refused)]. */
    public static BaseCommandBean parseResponseCommand(byte[] data) {
        int[] p = payload(data);
        return bean(data, new ResponseBean(u8(p, 0), u8(p, 1), u8(p, 2)));
    }

    /** 3/6: [type, number (ASCII)...]. */
    public static BaseCommandBean parseReceivePhoneCommand(byte[] data) {
        int[] p = payload(data);
        PhoneMsgBean b = new PhoneMsgBean();
        b.setType(u8(p, 0));
        StringBuilder n = new StringBuilder();
        for (int i = 1; i < p.length; i++) {
            n.append((char) p[i]);
        }
        b.setNumber(n.toString());
        return bean(data, b);
    }

    /** 3/2: the watch asks the phone to ring; nothing to read. */
    public static BaseCommandBean parseFindPhoneCommand(byte[] data) {
        return bean(data, null);
    }

    /** 3/22..24 (UV, body fat, water): [status, value (2)]. */
    public static SingleMeasureResult parseSingleMeasureResult(byte[] data) {
        int[] p = payload(data);
        SingleMeasureResult r = new SingleMeasureResult();
        r.setStatus(u8(p, 0));
        r.setValue(u16(p, 1));
        return r;
    }

    /** 3/20 blood pressure: [status, systolic, diastolic]. */
    public static SingleMeasureBloodResult parseSingleMeasureResult2(byte[] data) {
        int[] p = payload(data);
        SingleMeasureBloodResult r = new SingleMeasureBloodResult();
        r.setStatus(u8(p, 0));
        r.setSbp(u8(p, 1));
        r.setDbp(u8(p, 2));
        return r;
    }

    /** 3/21 temperature: [status, value (2) in 0.1 C]. */
    public static SingleMeasureResult parseSingleMeasureResult3(byte[] data) {
        int[] p = payload(data);
        SingleMeasureResult r = new SingleMeasureResult();
        r.setStatus(u8(p, 0));
        r.setValue(u16(p, 1) / 10.0);
        return r;
    }

    /** 3/18, 3/19 (heart rate, SpO2): [status, value]. */
    public static SingleMeasureResult parseSingleMeasureResult4(byte[] data) {
        int[] p = payload(data);
        SingleMeasureResult r = new SingleMeasureResult();
        r.setStatus(u8(p, 0));
        r.setValue(u8(p, 1));
        return r;
    }

    // ====================================================================== replies: data

    /** 2/1: the supported functions, a bit each (bit 0 heart .. bit 16 night blood pressure). */
    public static BaseCommandBean parseSupportFunData(byte[] data) {
        int[] p = payload(data);
        if (p.length < 3) {
            return null;
        }
        int m = (p[0] << 16) | (p[1] << 8) | p[2];
        SupportFunBean b = new SupportFunBean();
        b.setSupportHeart((m & 1) != 0);
        b.setSupportSport((m & 1 << 1) != 0);
        b.setSupportSpo2((m & 1 << 2) != 0);
        b.setSupportBlood((m & 1 << 3) != 0);
        b.setSupportTemperature((m & 1 << 4) != 0);
        b.setSupportSleep((m & 1 << 5) != 0);
        b.setSupportAlarm((m & 1 << 6) != 0);
        b.setSupportLongSit((m & 1 << 7) != 0);
        b.setSupportAllDayHeart((m & 1 << 8) != 0);
        b.setSupportNoDisturb((m & 1 << 9) != 0);
        b.setSupportScreenTime((m & 1 << 10) != 0);
        b.setSupportHeartWaring((m & 1 << 11) != 0);
        b.setSupportChangeTheme((m & 1 << 12) != 0);
        b.setSupportLiftScreen((m & 1 << 13) != 0);
        b.setSupportChangeLight((m & 1 << 14) != 0);
        b.setSupportOnceMeasure((m & 1 << 15) != 0);
        b.setSupportNightBlood((m & 1 << 16) != 0);
        return bean(data, b);
    }

    /** 2/2: [count (2)]. */
    public static BaseCommandBean parseDeviceDataCount(byte[] data) {
        DeviceDataCountBean b = new DeviceDataCountBean();
        b.setType(data[3]);
        b.setCount(u16(payload(data), 0));
        return bean(data, b);
    }

    /** 2/3: [steps (4), calories (2, kcal), distance (2, m)]. */
    public static BaseCommandBean parseTotalSportData(byte[] data) {
        int[] p = payload(data);
        TotalSportDataBean b = new TotalSportDataBean();
        b.setTotalStepCount(u32(p, 0));
        b.setCalories(u16(p, 4));
        b.setDistance(u16(p, 6));
        return bean(data, b);
    }

    /** 2/4: [first hour, then steps (2) per hour]. Null when empty. */
    public static BaseCommandBean parseDetailSteps(byte[] data) {
        int[] p = payload(data);
        if (p.length < 3) {
            return null;
        }
        List<StepBean> list = new ArrayList<>();
        for (int i = 1; i + 1 < p.length; i += 2) {
            int hour = p[0] + (i - 1) / 2;
            list.add(new StepBean(hm(hour * 60), u16(p, i)));
        }
        return bean(data, new DetailStepBean(list));
    }

    /**
     * 2/5: [max, min, avg, interval (min), start (2, minute of day), then one value per
     * interval]. Null when empty.
     */
    public static BaseCommandBean parseDetailHeart(byte[] data) {
        int[] p = payload(data);
        if (p.length < 6) {
            return null;
        }
        int interval = Math.max(1, p[3]);
        int start = u16(p, 4);
        List<HeartBean> list = new ArrayList<>();
        for (int i = 6; i < p.length; i++) {
            list.add(new HeartBean(hm(start + (i - 6) * interval), p[i]));
        }
        return bean(data, new DetailHeartBean(p[0], p[1], p[2], list));
    }

    /** 2/6: [per reading: time (2, minute of day), systolic, diastolic]. Null when empty. */
    public static BaseCommandBean parseDetailBlood(byte[] data) {
        int[] p = payload(data);
        if (p.length < 4) {
            return null;
        }
        List<BloodBean> list = new ArrayList<>();
        for (int i = 0; i + 3 < p.length + 0 && i + 4 <= p.length; i += 4) {
            list.add(new BloodBean(hm(u16(p, i)), p[i + 2], p[i + 3]));
        }
        return bean(data, new DetailBloodBean(list));
    }

    /** 2/7: [heart rate]; null while measuring (0). */
    public static Integer parseSingleMeasureHeartResult(byte[] data) {
        int v = u8(payload(data), 0);
        return v == 0 ? null : v;
    }

    /** 2/8: [SpO2 percent]; null while measuring (0). */
    public static Integer parseSingleMeasureOxygenResult(byte[] data) {
        int v = u8(payload(data), 0);
        return v == 0 ? null : v;
    }

    /**
     * 2/16: [fall asleep (2), wake up (2), light (2), deep (2), awake (2) minutes, awake count,
     * then segments: type (0 deep, 1 light, 2 awake), length (2, minutes)]. Segment starts follow
     * each other from the fall-asleep time. Null when short.
     */
    public static BaseCommandBean parseSleep(byte[] data) {
        int[] p = payload(data);
        if (p.length < 11) {
            return null;
        }
        int start = u16(p, 0);
        int end = u16(p, 2);
        int light = u16(p, 4);
        int deep = u16(p, 6);
        int awake = u16(p, 8);
        int awakeCount = p[10];
        List<SleepBean> segments = new ArrayList<>();
        int at = start;
        for (int i = 11; i + 2 < p.length + 0 && i + 3 <= p.length; i += 3) {
            int len = u16(p, i + 1);
            segments.add(new SleepBean(p[i], at % 1440, len));
            at += len;
        }
        return bean(data, new DetailSleepBean(light, deep, awake, light + deep, awakeCount, start, end, segments));
    }

    /** 2/17: the notification switches, 2 bytes of bits (see setAppAlertStatus). */
    public static AppAlertStatusBean parseAppAlertStatus(byte[] data) {
        int m = u16(payload(data), 0);
        boolean[] v = new boolean[15];
        for (int i = 0; i < 15; i++) {
            v[i] = (m & (1 << i)) != 0;
        }
        return new AppAlertStatusBean(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14]);
    }

    /** 2/22: [moisture, oil, elasticity]. */
    public static BaseCommandBean parseSkinMeasureResult(byte[] data) {
        int[] p = payload(data);
        SkinMeasureResultBean b = new SkinMeasureResultBean();
        b.setMoisture(u8(p, 0));
        b.setOil(u8(p, 1));
        b.setElasticity(u8(p, 2));
        return bean(data, b);
    }

    /** 2/24: [per reading: temperature (2) in 0.1 C]. Null when empty. */
    public static BaseCommandBean parseTemperature(byte[] data) {
        int[] p = payload(data);
        if (p.length < 2) {
            return null;
        }
        List<Float> list = new ArrayList<>();
        for (int i = 0; i + 2 <= p.length; i += 2) {
            list.add(u16(p, i) / 10f);
        }
        return bean(data, new TemperatureBean(list));
    }

    /** 2/25: [per reading: time (2, minute of day), percent]. Null when empty. */
    public static BaseCommandBean parseBloodOxygen(byte[] data) {
        int[] p = payload(data);
        if (p.length < 3) {
            return null;
        }
        List<BloodOxygenBean> list = new ArrayList<>();
        for (int i = 0; i + 3 <= p.length; i += 3) {
            list.add(new BloodOxygenBean(hm(u16(p, i)), p[i + 2]));
        }
        return bean(data, new DetailBloodOxygenBean(list));
    }

    private static BaseCommandBean raw(byte[] data) {
        int[] p = payload(data);
        if (p.length == 0) {
            return null;
        }
        RawDataBean b = new RawDataBean();
        b.setCommand(data[2] & 0xFF);
        b.setSubType(data[3] & 0xFF);
        b.setValues(p);
        return bean(data, b);
    }

    /** 2/34: sport records, kept as their bytes. */
    public static BaseCommandBean parseSportData(byte[] data) {
        return raw(data);
    }

    /** 2/32: activity (run) records, kept as their bytes. */
    public static BaseCommandBean parseActiveData(byte[] data) {
        return raw(data);
    }

    /** 2/33: health records, kept as their bytes. */
    public static BaseCommandBean parseHealthData(byte[] data) {
        return raw(data);
    }

    /** 2/48..50: night SpO2 / heart rate / blood pressure, kept as their bytes. */
    public static BaseCommandBean parseNightData(byte[] data) {
        return raw(data);
    }

    /** 2/64..66: UV / body fat / water records, kept as their bytes. */
    public static BaseCommandBean parseDetailData(byte[] data) {
        return raw(data);
    }

    /** 2/67: [heart rate, SpO2, blood pressure index, blood sugar index]. */
    public static BaseCommandBean parseHRSensor(byte[] data) {
        int[] p = payload(data);
        return bean(data, new HRSensorDataBean(u8(p, 0), u8(p, 1), u8(p, 2), u8(p, 3)));
    }

    /** 2/51, 2/52: [high (1/0), value]. */
    public static BaseCommandBean parseSkinWaterMeasureResultData(byte[] data) {
        int[] p = payload(data);
        return bean(data, new SkinWaterMeasureResultBean(u8(p, 0) == 1, u8(p, 1)));
    }
}
