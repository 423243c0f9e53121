/*
 * Turns an operation key string into the BaseOperate handler for it and attaches the factory's
 * Context before returning it. Most keys yield a brand-new handler on each call. The message,
 * function-support, custom-setting, blood-pressure and rename keys instead return one instance
 * cached in a public field, created lazily by its getter under a lock on the class object. Any key
 * that matches no branch, including an empty string, falls back to a new AlarmCommand. Call
 * setContext first, because createOperate copies whatever context the factory currently holds,
 * null included, onto the handler.
 */
package app.core;

import android.content.Context;

import app.device5.AlarmCommand;
import app.device5.AllSetCommand;
import app.device5.BatteryDataHandler;
import app.device5.BloodPressureCommand;
import app.device5.BloodPressureSettingHandler;
import app.device5.BpFunctionHandler;
import app.device5.BreathCommand;
import app.device5.CameraHandler;
import app.device5.CheckWearCommand;
import app.device5.CountDownDataReader;
import app.device5.CustomProtocolStateHandler;
import app.device5.CustomSettingHandler;
import app.device5.DeviceRenameHandler;
import app.device5.DrinkDataHandler;
import app.device5.FatigueParser;
import app.device5.FindDeviceHandler;
import app.device5.FindDeviceResponse;
import app.device5.FunctionSupportParser;
import app.device5.HeartRateResponse;
import app.device5.HeartWarningHandler;
import app.device5.LanguageCommand;
import app.device5.LongSeatHandler;
import app.device5.LowPowerHandler;
import app.device5.NightTurnWristParser;
import app.device5.PersonInfoHandler;
import app.device5.PlainCommand;
import app.device5.PwdCommand;
import app.device5.PwdParser;
import app.device5.ReportDataHandler;
import app.device5.ResponseCommand;
import app.device5.ScreenLightHandler;
import app.device5.ScreenLightTimeHandler;
import app.device5.ScreenStyleParser;
import app.device5.SocialMsgHandler;
import app.device5.SportDataHandler;
import app.device5.CurrentSportHandler;
import app.device5.SportModelController;
import app.device5.Spo2Handler;
import app.device5.BrilevioBreathBreakParser;
import app.device5.StubHandler;
import app.device5.TemperatureDetectHandler;
import app.device5.TimeFormatHandler;
import app.device5.WatchUiInfoHandler;
import app.device5.WeatherHandler;
import app.device5.WomenDataParser;

/**
 * Holds per-instance caches, but all five lazy getters lock OperateFactory.class. All factories in
 * the process therefore contend on one lock, even though each keeps its own cached handlers.
 */
public class OperateFactory {
    /**
     * Cached blood-pressure handler. It is public, so outside code may replace it, and setting it
     * to null makes the next request build a new one. The same holds for the other cached fields.
     */
    public BloodPressureCommand bpOperate = null;
    public CustomSettingHandler customSettingOperate = null;
    public DeviceRenameHandler renameOperate = null;
    /**
     * These two fields are volatile, so a thread reading them outside the lock at the getter's
     * first null check sees a fully constructed object once it is assigned.
     */
    public volatile FunctionSupportParser deviceFunctionOperate = null;
    public volatile SocialMsgHandler deviceMsgOperate = null;

    /**
     * Given to every handler createOperate returns. It is null until setContext is called.
     */
    public Context context = null;

    /**
     * 创建指令操作层
     */
    public BaseOperate createOperate(String useType) {
        // Keys are compared exactly and case-sensitively with equals, so each must be spelled as
        // written below, for example "weather_oprateweather_oprate" for the weather handler. A
        // null useType throws NullPointerException at the first comparison.
        BaseOperate operate = null;

        if (useType.equals("pwd_comfirm_oprate")) {
            operate = new PwdCommand();//确认验证密码

        } else if (useType.equals("pwd_modify_oprate")) {
            operate = new PwdParser();//设置验证密码

        } else if (useType.equals("device_msg_oprate")) {//社交信息 信息提醒 短信 来电提醒
            // Cached key: the first request builds the handler, and later requests get the same
            // object along with any state it kept from earlier use.
            if (deviceMsgOperate == null) {
                deviceMsgOperate = getDeviceMsgOperate();
            }
            operate = deviceMsgOperate;

        } else if (useType.equals("device_function")) {//获取手表端的功能信息
            if (deviceFunctionOperate == null) {
                deviceFunctionOperate = getDeviceFunctionOperate();
            }
            operate = deviceFunctionOperate;
        } else if (useType.equals("custom_setting_oprate")) {//自定义设置
            if (customSettingOperate == null) {
                customSettingOperate = getCustomSettingOperate();
            }
            operate = customSettingOperate;
        } else if (useType.equals("alarm_oprate")) {//闹钟设置
            operate = new AlarmCommand();

        } else if (useType.equals("heart_read_oprate")) {//心率数据
            operate = new HeartRateResponse();

        } else if (useType.equals("change_watch_language_oprate")) {//设置语言
            operate = new LanguageCommand();

        } else if (useType.equals("bp_oprate")) {//血压
            if (bpOperate == null) {
                bpOperate = getBpOperate();
            }
            operate = bpOperate;

        } else if (useType.equals("bp_model_setting_oprate")) {// 血压模式设置
            operate = new BloodPressureSettingHandler();

        } else if (useType.equals("take_photo_oprate")) {
            operate = new CameraHandler();

        } else if (useType.equals("read_current_sport_oprate")) {

            operate = new CurrentSportHandler();

        } else if (useType.equals("read_current_sport_sportmodel_oprate")) {

            operate = new SportDataHandler();

        } else if (useType.equals("person_info_oprate")) {// 个人信息详述

            operate = new PersonInfoHandler();

        } else if (useType.equals("long_seat_oprate")) {//久坐

            operate = new LongSeatHandler();

        } else if (useType.equals("read_battery_oprate")) {

            operate = new BatteryDataHandler();

        } else if (useType.equals("night_turn_opeate")) {//翻腕亮屏
            operate = new NightTurnWristParser();

        } else if (useType.equals("find_watch_by_phon_oprate")) {//手机找手表

            operate = new FindDeviceResponse();

        } else if (useType.equals("heart_waring_oprate")) {//心率预警

            operate = new HeartWarningHandler();

        } else if (useType.equals("breath_read_oprate")) {//呼吸率

            operate = new BreathCommand();

        } else if (useType.equals("brilevio_read_oprate")) {//血氧

            operate = new Spo2Handler();

        } else if (useType.equals("fatigue_read_oprate")) {

            operate = new FatigueParser();

        } else if (useType.equals("drink_oprate")) {//喝水
            operate = new DrinkDataHandler();
        } else if (useType.equals("women_mense_setting_oprate")) {//健康
            operate = new WomenDataParser();
        } else if (useType.equals("count_down_oprate")) {//倒计时
            operate = new CountDownDataReader();
        } else if (useType.equals("screen_style_oprate")) {
            operate = new ScreenStyleParser();
        } else if (useType.equals("screen_ligth_time_oprate")) {
            operate = new ScreenLightTimeHandler();
        } else if (useType.equals("screen_ligth_oprate")) {
            operate = new ScreenLightHandler();
        } else if (useType.equals("sport_model_openclose_oprate") || useType.equals("sport_model_crc_oprate")) {//运动模式
            operate = new SportModelController();
        } else if (useType.equals("all_setting_oprate")) {
            operate = new AllSetCommand();
        } else if (useType.equals("brilevio_breath_break_remind_oprate")) {//血氧、呼吸-暂停提醒
            operate = new BrilevioBreathBreakParser();
        } else if (useType.equals("head_gsensor")) {
            operate = new StubHandler();
        } else if (useType.equals("battery_lowpower_oprate")) {
            operate = new LowPowerHandler();
        } else if (useType.equals("function_bp_oprate")) {
            operate = new BpFunctionHandler();
        } else if (useType.equals("custom_protocol_setting_oprate")) {
            operate = new CustomProtocolStateHandler();
        } else if (useType.equals("check_wear_oprate")) {
            operate = new CheckWearCommand();
        } else if (useType.equals("sos_oprate")) {
            operate = new ResponseCommand();
        } else if (useType.equals("sync_time_oprate")) {
            operate = new TimeFormatHandler();
        } else if (useType.equals("function_big_data_tarn")) {
            operate = new WatchUiInfoHandler();
        } else if (useType.equals("find_phone_by_watch_operate")) {
            operate = new FindDeviceHandler();
        } else if (useType.equals("gps_lat_lon_oprate")) {
            operate = new ReportDataHandler();
        } else if (useType.equals("tempture_detect_oprate")) {//温度测量
            operate = new TemperatureDetectHandler();
        } else if (useType.equals("music_oprate")) {
            operate = new PlainCommand();
        } else if (useType.equals("weather_oprateweather_oprate")) {//天气
            operate = new WeatherHandler();
        } else if (useType.equals("rename_operate")) {
            // The rename handler is cached only through its getter, with no null check here. The
            // getter returns the existing instance once it has been built.
            operate = getRenameOperate();
        } else {//闹钟设置
            operate = new AlarmCommand();
        }

        // Runs for cached handlers too, overwriting the context they were given earlier. operate
        // is never null here, because every branch assigns one.
        operate.setContext(context);

        return operate;
    }

    /**
     * Double-checked creation. The unlocked check skips the lock once the handler exists, and the
     * locked check stops two threads that both saw null from building two instances. The same
     * pattern repeats in the four getters below.
     */
    public BloodPressureCommand getBpOperate() {
        if (bpOperate == null) {
            synchronized (OperateFactory.class) {
                if (bpOperate == null) {
                    bpOperate = new BloodPressureCommand();
                }
            }
        }

        // A caller using this getter directly receives the handler without setContext applied.
        // Only createOperate attaches the factory's context.
        return bpOperate;
    }

    /**
     * Affects only handlers returned by later createOperate calls. Cached handlers receive it on
     * their next request.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public CustomSettingHandler getCustomSettingOperate() {
        if (customSettingOperate == null) {
            synchronized (OperateFactory.class) {
                if (customSettingOperate == null) {
                    customSettingOperate = new CustomSettingHandler();
                }
            }
        }

        return customSettingOperate;
    }

    public FunctionSupportParser getDeviceFunctionOperate() {
        if (deviceFunctionOperate == null) {
            synchronized (OperateFactory.class) {
                if (deviceFunctionOperate == null) {
                    deviceFunctionOperate = new FunctionSupportParser();
                }
            }
        }

        return deviceFunctionOperate;
    }

    public DeviceRenameHandler getRenameOperate() {
        if (renameOperate == null) {
            synchronized (OperateFactory.class) {
                if (renameOperate == null) {
                    renameOperate = new DeviceRenameHandler();
                }
            }
        }

        return renameOperate;
    }

    /**
     * Also reached from createOperate for "device_msg_oprate", where the field is assigned a
     * second time with the same instance.
     */
    public SocialMsgHandler getDeviceMsgOperate() {
        if (deviceMsgOperate == null) {
            synchronized (OperateFactory.class) {
                if (deviceMsgOperate == null) {
                    deviceMsgOperate = new SocialMsgHandler();
                }
            }
        }

        return deviceMsgOperate;
    }
}
