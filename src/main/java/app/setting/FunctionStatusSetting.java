/*
 * Holds a second, partly overlapping view of feature states: five booleans supplied by the
 * constructor and many EFunctionStatus fields that all start as UNSUPPORT. Only rescue,
 * messageScreenOn and skinColor have setters, so every other enum field changes only by writing
 * the public field directly. temperatureUnit has no initialiser and is null until assigned,
 * whereas CustomSettingData starts its unit at NONE.
 */
package app.setting;

import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ETemperatureUnit;

public class FunctionStatusSetting {
    public boolean openAutoHeartDetect;

    public boolean use24HourSystem;

    public boolean haveMetricSystem;

    public boolean openAutoBpDetect;

    /**
     * The boolean form of HRV. The autoHrv enum further down is separate and is not set by the
     * constructor, so it stays UNSUPPORT even when this flag is true.
     */
    public boolean openAutoHrv;

    public EFunctionStatus rescue = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus ppg = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus musicControl = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus longPressLockScreen = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus messageScreenOn = EFunctionStatus.UNSUPPORT;

    public EFunctionStatus autoTempDetect = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus sportOverloadAlert = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus ecgAlwaysOn = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus bloodSugarMonitor = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus bpBroadcast = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus findPhoneUi = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus stopwatch = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus lowOxygenAlarm = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus skinColor = EFunctionStatus.UNSUPPORT;
    /**
     * Separate from the openAutoHrv boolean above; getAutoHrv returns this field, while
     * isOpenAutoHrv returns the boolean.
     */
    public EFunctionStatus autoHrv = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus autoAnswerCall = EFunctionStatus.UNSUPPORT;
    public EFunctionStatus disconnectAlert = EFunctionStatus.UNSUPPORT;
    //摄氏度 or 华氏度
    public ETemperatureUnit temperatureUnit;

    /**
     * The arguments map in order to the five booleans. No EFunctionStatus field is touched here,
     * so each one starts as UNSUPPORT.
     */
    public FunctionStatusSetting(boolean openAutoHeartDetect, boolean use24HourSystem, boolean haveMetricSystem, boolean openAutoBpDetect, boolean openAutoHrv) {
        this.openAutoHeartDetect = openAutoHeartDetect;
        this.use24HourSystem = use24HourSystem;
        this.haveMetricSystem = haveMetricSystem;
        this.openAutoBpDetect = openAutoBpDetect;
        this.openAutoHrv = openAutoHrv;
    }

    public EFunctionStatus getLongPressLockScreen() {
        return longPressLockScreen;
    }

    public EFunctionStatus getAutoAnswerCall() {
        return autoAnswerCall;
    }

    public EFunctionStatus getDisconnectAlert() {
        return disconnectAlert;
    }

    public EFunctionStatus getMusicControl() {
        return musicControl;
    }

    public EFunctionStatus getBloodSugarMonitor() {
        return bloodSugarMonitor;
    }

    public EFunctionStatus getRescue() {
        return rescue;
    }

    public EFunctionStatus getStopwatch() {
        return stopwatch;
    }

    public EFunctionStatus getSportOverloadAlert() {
        return sportOverloadAlert;
    }

    public EFunctionStatus getEcgAlwaysOn() {
        return ecgAlwaysOn;
    }

    public EFunctionStatus getAutoTempDetect() {
        return autoTempDetect;
    }

    public EFunctionStatus getMessageScreenOn() {
        return messageScreenOn;
    }

    public EFunctionStatus getPpg() {
        return ppg;
    }

    public EFunctionStatus getSkinColor() {
        return skinColor;
    }

    public EFunctionStatus getBpBroadcast() {
        return bpBroadcast;
    }

    public EFunctionStatus getLowOxygenAlarm() {
        return lowOxygenAlarm;
    }

    public EFunctionStatus getFindPhoneUi() {
        return findPhoneUi;
    }

    public EFunctionStatus getAutoHrv() {
        return autoHrv;
    }

    public ETemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    /**
     * Returns the boolean set by the constructor; there is no enum form of the metric setting in
     * this class.
     */
    public boolean isHaveMetricSystem() {
        return haveMetricSystem;
    }

    /**
     * Reads use24HourSystem; CustomSettingData exposes the same idea through getUse24HourSystem.
     */
    public boolean is24HourSystem() {
        return use24HourSystem;
    }

    public boolean isOpenAutoHrv() {
        return openAutoHrv;
    }

    public boolean isOpenAutoBpDetect() {
        return openAutoBpDetect;
    }

    /**
     * Along with setMessageScreenOn and setSkinColor, one of only three setters; the value is
     * stored as given, null included.
     */
    public void setRescue(EFunctionStatus rescue) {
        this.rescue = rescue;
    }

    public void setMessageScreenOn(EFunctionStatus messageScreenOn) {
        this.messageScreenOn = messageScreenOn;
    }

    public void setSkinColor(EFunctionStatus skinColor) {
        this.skinColor = skinColor;
    }

}
