/*
 * Gathers the custom-settings state of a device: an overall status, a 24-hour flag, a skin level,
 * a temperature unit and a long list of features, each given as an EFunctionStatus. Every feature
 * field starts as UNSUPPORT and the unit starts as NONE, so an instance made with the default
 * constructor reports nothing as supported until its setters are called. Older boolean flags for
 * the metric system and for automatic heart-rate and blood-pressure detection sit beside their
 * EFunctionStatus counterparts. Their setters are deprecated, nothing links the two forms, and
 * toString prints both.
 */
package app.setting;

import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ETemperatureUnit;

public class CustomSettingData {
    /**
     * Has no initialiser, so it stays null until setStatus is called.
     */
    public ECustomStatus status;

    /**
     * Defaults to false; it is written by set24HourSystem and read by getUse24HourSystem, names
     * that do not follow the usual get/set pairing.
     */
    public boolean use24HourSystem;

    /**
     * The enum form of the metric setting. The two booleans below are a separate older form, and
     * setting one form never updates the other.
     */
    public EFunctionStatus metricSystem = EFunctionStatus.UNSUPPORT;
    public boolean haveMetricSystem;
    public boolean metricSystemValue;

    /**
     * The enum is written by setAutoHeartDetect; the boolean beside it is written only by the
     * deprecated setOpenAutoHeartDetect.
     */
    public EFunctionStatus autoHeartDetect = EFunctionStatus.UNSUPPORT;
    public boolean openAutoHeartDetect;

    /**
     * Same split as heart-rate detection: the enum has its own setter, and the boolean is reached
     * only through the deprecated setOpenAutoBpDetect.
     */
    public EFunctionStatus autoBpDetect = EFunctionStatus.UNSUPPORT;
    public boolean openAutoBpDetect;

    /**
     * Unlike heart-rate and blood-pressure detection, HRV has only the enum form here.
     */
    public EFunctionStatus autoHrv = EFunctionStatus.UNSUPPORT;

    public EFunctionStatus autoAnswerCall = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus disconnectAlert = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus rescue = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus ppg = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus musicControl = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus longPressLockScreen = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus messageScreenOn = EFunctionStatus.UNSUPPORT;

    /**
     * Paired with temperatureUnit below, which starts at NONE rather than null.
     */
    public EFunctionStatus autoTempDetect = EFunctionStatus.UNSUPPORT;
    public ETemperatureUnit temperatureUnit = ETemperatureUnit.NONE;


    public EFunctionStatus ecgAlwaysOn = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus bloodSugarMonitor = EFunctionStatus.UNSUPPORT;


    public EFunctionStatus sportOverloadAlert = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus bpBroadcast = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus findPhoneUi = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus stopwatch = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus lowOxygenAlarm = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus skinColor = EFunctionStatus.UNSUPPORT;
    /**
     * Starts at 0 and is stored as given by setSkinLevel, with no range check and no link to
     * whether skinColor is supported.
     */
    public int skinLevel = 0;

    public void setBloodSugarMonitor(EFunctionStatus bloodSugarMonitor) {
        this.bloodSugarMonitor = bloodSugarMonitor;
    }

    public void setDisconnectAlert(EFunctionStatus disconnectAlert) {
        this.disconnectAlert = disconnectAlert;
    }

    public void setEcgAlwaysOn(EFunctionStatus ecgAlwaysOn) {
        this.ecgAlwaysOn = ecgAlwaysOn;
    }

    public void setFindPhoneUi(EFunctionStatus findPhoneUi) {
        this.findPhoneUi = findPhoneUi;
    }

    /**
     * Writes only the boolean flag; metricSystem is left as it was, so getMetricSystem() does not
     * reflect this call.
     */
    @Deprecated
    public void setHaveMetricSystem(boolean haveMetricSystem) {
        this.haveMetricSystem = haveMetricSystem;
    }

    /**
     * Stores the flag that getUse24HourSystem returns.
     */
    public void set24HourSystem(boolean use24HourSystem) {
        this.use24HourSystem = use24HourSystem;
    }

    public void setLongPressLockScreen(EFunctionStatus longPressLockScreen) {
        this.longPressLockScreen = longPressLockScreen;
    }

    public void setLowOxygenAlarm(EFunctionStatus lowOxygenAlarm) {
        this.lowOxygenAlarm = lowOxygenAlarm;
    }

    public void setMessageScreenOn(EFunctionStatus messageScreenOn) {
        this.messageScreenOn = messageScreenOn;
    }

    /**
     * Changes only the enum; haveMetricSystem and metricSystemValue keep their old values.
     */
    public void setMetricSystem(EFunctionStatus metricSystem) {
        this.metricSystem = metricSystem;
    }

    /**
     * Like setHaveMetricSystem, this touches only the older boolean form and leaves metricSystem
     * unchanged.
     */
    @Deprecated
    public void setMetricSystemValue(boolean metricSystemValue) {
        this.metricSystemValue = metricSystemValue;
    }

    public void setMusicControl(EFunctionStatus musicControl) {
        this.musicControl = musicControl;
    }

    /**
     * Writes the boolean alone; autoBpDetect, the enum that getAutoBpDetect returns, is not
     * changed.
     */
    @Deprecated
    public void setOpenAutoBpDetect(boolean openAutoBpDetect) {
        this.openAutoBpDetect = openAutoBpDetect;
    }

    /**
     * Writes the boolean alone; autoHeartDetect, the enum that getAutoHeartDetect returns, is not
     * changed.
     */
    @Deprecated
    public void setOpenAutoHeartDetect(boolean openAutoHeartDetect) {
        this.openAutoHeartDetect = openAutoHeartDetect;
    }

    public void setPpg(EFunctionStatus ppg) {
        this.ppg = ppg;
    }

    public void setRescue(EFunctionStatus rescue) {
        this.rescue = rescue;
    }

    public void setStopwatch(EFunctionStatus stopwatch) {
        this.stopwatch = stopwatch;
    }

    public void setSkinColor(EFunctionStatus skinColor) {
        this.skinColor = skinColor;
    }

    /**
     * Any int is accepted, including negatives, and printed in toString as stored.
     */
    public void setSkinLevel(int skinLevel) {
        this.skinLevel = skinLevel;
    }

    public void setSportOverloadAlert(EFunctionStatus sportOverloadAlert) {
        this.sportOverloadAlert = sportOverloadAlert;
    }

    /**
     * Stored without a null check, so a null argument puts the status back to its starting null.
     */
    public void setStatus(ECustomStatus status) {
        this.status = status;
    }

    public void setTemperatureUnit(ETemperatureUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public void setBpBroadcast(EFunctionStatus bpBroadcast) {
        this.bpBroadcast = bpBroadcast;
    }

    public EFunctionStatus getAutoBpDetect() {
        return autoBpDetect;
    }

    public EFunctionStatus getAutoHeartDetect() {
        return autoHeartDetect;
    }

    public EFunctionStatus getAutoHrv() {
        return autoHrv;
    }

    public EFunctionStatus getAutoAnswerCall() {
        return autoAnswerCall;
    }

    public EFunctionStatus getAutoTempDetect() {
        return autoTempDetect;
    }

    public EFunctionStatus getBloodSugarMonitor() {
        return bloodSugarMonitor;
    }

    public EFunctionStatus getDisconnectAlert() {
        return disconnectAlert;
    }

    public EFunctionStatus getEcgAlwaysOn() {
        return ecgAlwaysOn;
    }

    public EFunctionStatus getFindPhoneUi() {
        return findPhoneUi;
    }

    public EFunctionStatus getLowOxygenAlarm() {
        return lowOxygenAlarm;
    }

    public EFunctionStatus getMetricSystem() {
        return metricSystem;
    }

    public EFunctionStatus getMusicControl() {
        return musicControl;
    }

    public EFunctionStatus getPpg() {
        return ppg;
    }

    public EFunctionStatus getRescue() {
        return rescue;
    }

    public EFunctionStatus getStopwatch() {
        return stopwatch;
    }

    public EFunctionStatus getSkinColor() {
        return skinColor;
    }

    public int getSkinLevel() {
        return skinLevel;
    }

    public EFunctionStatus getSportOverloadAlert() {
        return sportOverloadAlert;
    }

    public ETemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public EFunctionStatus getBpBroadcast() {
        return bpBroadcast;
    }

    @Override
    public String toString() {
        // Fields are printed in a different order from their declaration, and the embedded
        // newlines break the text into several lines for logs. Both the enum and the boolean forms
        // of the metric, heart-rate and blood-pressure settings appear, so the two forms can be
        // compared side by side.
        return "CustomSettingData{" +
                "status=" + status +
                ", 24小时制=" + use24HourSystem +
                ", 公制=" + metricSystem +
                ", 自动测量心率=" + autoHeartDetect +
                ", 自动测量血压=" + autoBpDetect +
                ", 运动过量提醒=" + sportOverloadAlert +
                ", \n血压/心率播报=" + bpBroadcast +
                ", 控制查找手机UI=" + findPhoneUi +
                ", 秒表=" + stopwatch +
                ", 低氧报警=" + lowOxygenAlarm +
                ", 肤色功能=" + skinColor +
                ", 肤色等级=" + skinLevel +
                ", \nisHaveMetricSystem=" + haveMetricSystem +
                ", metricSystemValue=" + metricSystemValue +
                ", isOpenAutoHeartDetect=" + openAutoHeartDetect +
                ", isOpenAutoBpDetect=" + openAutoBpDetect +
                ", 自动检测HRV=" + autoHrv +
                ", \n自动接听来电=" + autoAnswerCall +
                ", 断连提醒=" + disconnectAlert +
                ", 求救=" + rescue +
                ", ppg=" + ppg +
                ", 音乐控制功能=" + musicControl +
                ", 长按锁屏功能=" + longPressLockScreen +
                ", \n消息亮屏功能=" + messageScreenOn +
                ", 体温自动检测=" + autoTempDetect +
                ", 温度单位=" + temperatureUnit +
                ", ECG常开=" + ecgAlwaysOn +
                ", 血糖监测=" + bloodSugarMonitor +
                '}';
    }

    /**
     * Named getUse24HourSystem rather than is24HourSystem; FunctionStatusSetting uses the is form
     * for its own copy of this flag.
     */
    public boolean getUse24HourSystem() {
        return use24HourSystem;
    }

    /**
     * Changes only the enum; the deprecated boolean openAutoBpDetect keeps its old value.
     */
    public void setAutoBpDetect(EFunctionStatus autoBpDetect) {
        this.autoBpDetect = autoBpDetect;
    }

    /**
     * Changes only the enum; the deprecated boolean openAutoHeartDetect keeps its old value.
     */
    public void setAutoHeartDetect(EFunctionStatus autoHeartDetect) {
        this.autoHeartDetect = autoHeartDetect;
    }

    public void setAutoHrv(EFunctionStatus autoHrv) {
        this.autoHrv = autoHrv;
    }

    public void setAutoAnswerCall(EFunctionStatus autoAnswerCall) {
        this.autoAnswerCall = autoAnswerCall;
    }

    public void setAutoTempDetect(EFunctionStatus autoTempDetect) {
        this.autoTempDetect = autoTempDetect;
    }
}
