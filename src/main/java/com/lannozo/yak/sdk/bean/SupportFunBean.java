/*
 * Describes a device's feature support as a device type plus seventeen boolean flags, one per
 * feature such as heart rate, sleep, alarms or screen brightness. It has only the implicit
 * no-argument constructor, so until a setter is called every flag is false and the device type is
 * 0. A freshly built instance therefore reads as a device that supports nothing. Each flag has an
 * isSupportX getter and a setSupportX setter that only read or write that one field.
 */
package com.lannozo.yak.sdk.bean;

public class SupportFunBean extends BaseContentDataBean {


    /**
     * 设备类型
     */
    private int deviceType;

    /**
     * 是否支持心率
     */
    private boolean isSupportHeart;

    /**
     * 是否支持运动
     */
    private boolean isSupportSport;

    /**
     * 是否支持血氧
     */
    private boolean isSupportSpo2;

    /**
     * 是否支持血压
     */
    private boolean isSupportBlood;

    /**
     * 是否支持温度
     */
    private boolean isSupportTemperature;

    /**
     * 是否支持睡眠
     */
    private boolean isSupportSleep;

    /**
     * 是否支持闹钟
     */
    private boolean isSupportAlarm;

    /**
     * 是否支持久坐
     */
    private boolean isSupportLongSit;

    /**
     * 是否支持全天心率
     */
    private boolean isSupportAllDayHeart;

    /**
     * 是否支持勿扰
     */
    private boolean isSupportNoDisturb;

    /**
     * 是否支持亮屏时间
     */
    private boolean isSupportScreenTime;

    /**
     * 是否支持心率警报
     */
    private boolean isSupportHeartWaring;

    /**
     * 是否支持更换主题
     */
    private boolean isSupportChangeTheme;

    /**
     * 是否支持抬腕亮屏
     */
    private boolean isSupportLiftScreen;

    /**
     * 是否支持亮度调节
     */
    private boolean isSupportChangeLight;

    /**
     * 是否支持一键测量
     */
    private boolean isSupportOnceMeasure;

    /**
     * 是否支持夜间血氧
     */
    private boolean isSupportNightBlood;


    /**
     * The device type is a raw int; this class maps no values to names.
     */
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Each isSupportX getter below returns its field directly. The getters are ordered
     * alphabetically, not in field order.
     */
    public boolean isSupportAlarm() {
        return isSupportAlarm;
    }

    public boolean isSupportAllDayHeart() {
        return isSupportAllDayHeart;
    }

    public boolean isSupportBlood() {
        return isSupportBlood;
    }

    public boolean isSupportChangeLight() {
        return isSupportChangeLight;
    }

    public boolean isSupportChangeTheme() {
        return isSupportChangeTheme;
    }

    /**
     * Heart rate in general, all-day heart rate and heart-rate alarms are three separate flags
     * (isSupportHeart, isSupportAllDayHeart, isSupportHeartWaring). A device can therefore report
     * one of them without the others.
     */
    public boolean isSupportHeart() {
        return isSupportHeart;
    }

    public boolean isSupportHeartWaring() {
        return isSupportHeartWaring;
    }

    /**
     * Raise-to-wake, screen-on time and brightness adjustment are separate flags, and any
     * combination is possible.
     */
    public boolean isSupportLiftScreen() {
        return isSupportLiftScreen;
    }

    public boolean isSupportLongSit() {
        return isSupportLongSit;
    }

    public boolean isSupportNightBlood() {
        return isSupportNightBlood;
    }

    public boolean isSupportNoDisturb() {
        return isSupportNoDisturb;
    }

    public boolean isSupportOnceMeasure() {
        return isSupportOnceMeasure;
    }

    public boolean isSupportScreenTime() {
        return isSupportScreenTime;
    }

    public boolean isSupportSleep() {
        return isSupportSleep;
    }

    /**
     * Blood oxygen support and night-time blood oxygen support are separate flags, so
     * isSupportNightBlood must be checked on its own.
     */
    public boolean isSupportSpo2() {
        return isSupportSpo2;
    }

    public boolean isSupportSport() {
        return isSupportSport;
    }

    public boolean isSupportTemperature() {
        return isSupportTemperature;
    }

    /**
     * Setters only store the value, and nothing ties one flag to another. For example, setting
     * isSupportAllDayHeart does not turn on isSupportHeart.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSupportAlarm(boolean supportAlarm) {
        isSupportAlarm = supportAlarm;
    }

    public void setSupportAllDayHeart(boolean supportAllDayHeart) {
        isSupportAllDayHeart = supportAllDayHeart;
    }

    public void setSupportBlood(boolean supportBlood) {
        isSupportBlood = supportBlood;
    }

    public void setSupportChangeLight(boolean supportChangeLight) {
        isSupportChangeLight = supportChangeLight;
    }

    public void setSupportChangeTheme(boolean supportChangeTheme) {
        isSupportChangeTheme = supportChangeTheme;
    }

    public void setSupportHeart(boolean supportHeart) {
        isSupportHeart = supportHeart;
    }

    public void setSupportHeartWaring(boolean supportHeartWaring) {
        isSupportHeartWaring = supportHeartWaring;
    }

    public void setSupportLiftScreen(boolean supportLiftScreen) {
        isSupportLiftScreen = supportLiftScreen;
    }

    public void setSupportLongSit(boolean supportLongSit) {
        isSupportLongSit = supportLongSit;
    }

    public void setSupportNightBlood(boolean supportNightBlood) {
        isSupportNightBlood = supportNightBlood;
    }

    public void setSupportNoDisturb(boolean supportNoDisturb) {
        isSupportNoDisturb = supportNoDisturb;
    }

    public void setSupportOnceMeasure(boolean supportOnceMeasure) {
        isSupportOnceMeasure = supportOnceMeasure;
    }

    public void setSupportScreenTime(boolean supportScreenTime) {
        isSupportScreenTime = supportScreenTime;
    }

    public void setSupportSleep(boolean supportSleep) {
        isSupportSleep = supportSleep;
    }

    public void setSupportSpo2(boolean supportSpo2) {
        isSupportSpo2 = supportSpo2;
    }

    public void setSupportSport(boolean supportSport) {
        isSupportSport = supportSport;
    }

    /**
     * No method sets several flags at once, so filling an instance takes one setter call per flag.
     */
    public void setSupportTemperature(boolean supportTemperature) {
        isSupportTemperature = supportTemperature;
    }

    /**
     * Values appear in declaration order, device type first, each after a Chinese label.
     */
    @Override
    public String toString() {
        return "YakFunSupportBean{" +
                "设备类型=" + deviceType +
                "是否支持心率=" + isSupportHeart +
                ", 是否支持运动=" + isSupportSport +
                ", 是否支持血氧=" + isSupportSpo2 +
                ", 是否支持血压=" + isSupportBlood +
                ", 是否支持温度=" + isSupportTemperature +
                ", 是否支持睡眠=" + isSupportSleep +
                ", 是否支持闹钟=" + isSupportAlarm +
                ", 是否支持久坐=" + isSupportLongSit +
                ", 是否支持全天心率=" + isSupportAllDayHeart +
                ", 是否支持勿扰=" + isSupportNoDisturb +
                ", 是否支持亮屏时间=" + isSupportScreenTime +
                ", 是否支持心率警报=" + isSupportHeartWaring +
                ", 是否支持亮度调节=" + isSupportChangeTheme +
                ", 是否支持抬腕亮屏=" + isSupportLiftScreen +
                ", 是否支持亮度调节=" + isSupportChangeLight +
                ", 是否支持一键测量=" + isSupportOnceMeasure +
                ", 是否支持夜间血氧=" + isSupportNightBlood +
                '}';
    }

}
