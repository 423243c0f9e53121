/*
 * Holds a device's capability report as one flag per feature, each an EFunctionStatus, plus int
 * fields for counts, lengths, types and versions. Every flag starts as UNSUPPORT except
 * heartRateFunction, which starts as SUPPORT. Callers fill the report through the setters or by
 * writing the public fields directly, and read it back either way. No method here checks one field
 * against another. The one rule kept is on measureInterval: both setMeasureInterval and
 * getMeasureInterval turn 0 into 3, so a report that leaves it unset reads as 3.
 */
package app.model;

import com.evmero.protocol.model.enums.EFunctionStatus;

import static com.evmero.protocol.model.enums.EFunctionStatus.SUPPORT;
import static com.evmero.protocol.model.enums.EFunctionStatus.UNSUPPORT;

/**
 * A freshly built instance describes a device that supports only the heart rate function. Every
 * other flag is UNSUPPORT and every int is 0, except pushTotalLength, which starts at 4, and
 * measureInterval, which reads as 3 through its getter.
 */
public class FunctionStatusList {

    /**
     * 血压
     */
    public EFunctionStatus bloodPressure = UNSUPPORT;
    /**
     * 饮酒
     */

    public EFunctionStatus alcohol = UNSUPPORT;
    /**
     * 久坐提醒
     */

    public EFunctionStatus sedentary = UNSUPPORT;
    /**
     * 心率警告
     */

    public EFunctionStatus heartRateAlert = UNSUPPORT;

    /**
     * 微信运动
     */
    public EFunctionStatus wechatSport = UNSUPPORT;
    /**
     * 摇一摇自拍
     */
    public EFunctionStatus shakeCamera = UNSUPPORT;
    /**
     * 疲劳度检测
     */
    public EFunctionStatus fatigue = UNSUPPORT;

    /**
     * 血氧
     */
    public EFunctionStatus bloodOxygen = UNSUPPORT;

    /**
     * Has a setter and a getter but no entry in toString, so a log line never shows this value
     * even after it is set.
     */
    public EFunctionStatus bloodOxygenTrend = UNSUPPORT;

    /**
     * toString prints it near the end, under the blood oxygen apnea reminder label, not next to
     * bloodOxygen; the two flags are set independently.
     */
    public EFunctionStatus apnea = UNSUPPORT;

    /**
     * 女性的提醒
     */
    public EFunctionStatus femaleReminder = UNSUPPORT;

    /**
     * 第二版的闹钟
     */
    public EFunctionStatus alarm = UNSUPPORT;
    /**
     * 第二版本的路程算法，卡路里
     */
    public EFunctionStatus routeCalorieAlgo = UNSUPPORT;

    public EFunctionStatus countdown = UNSUPPORT;

    /**
     * Flag for dynamic blood pressure adjustment, as toString labels it; no code here ties it to
     * bloodPressure, so either may be SUPPORT without the other.
     */
    public EFunctionStatus bloodPressureAdjust = UNSUPPORT;

    /**
     * 屏幕亮度的功能
     */
    public EFunctionStatus brightness = UNSUPPORT;


    /**
     * Builds one log string with Chinese labels; the embedded newlines split it into rows. Fields
     * are read in a fixed order that differs from declaration order. It can use fields declared
     * further down, such as nightWristTurn and the block from heartRateFunction on, because Java
     * resolves instance fields inside methods regardless of where they are declared.
     */
    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder().append("功能列表{");
        // The stored-data-days entry calls getMeasureInterval instead of reading the field. So
        // printing an instance whose measureInterval is 0 shows 3, and it also writes 3 back into
        // the field: calling toString can change state.
        builder.append("血压检测=").append(bloodPressure)
                .append(", 饮酒检测=").append(alcohol)
                .append(", 久坐提醒=").append(sedentary)
                .append(", 心率警告=").append(heartRateAlert)
                .append(", 微信运动=").append(wechatSport)
                .append(", 摇一摇拍照=").append(shakeCamera)
                .append(", 疲劳度检测=").append(fatigue)
                .append(", 夜间转腕=").append(nightWristTurn)
                .append(", \n 血氧检测=").append(bloodOxygen)
                .append(", 女性提醒=").append(femaleReminder)
                .append(", 第2版本的路程/卡路里算法=").append(routeCalorieAlgo)
                .append(", 血压动态调整=").append(bloodPressureAdjust)
                .append(", 倒计时=").append(countdown)
                .append(", 手表存储的数据天数=").append(getMeasureInterval())

                .append(",\n  第二版的闹钟=").append(alarm)
                .append(", 屏幕亮度调节=").append(brightness)
                .append(", 信息推送第一部分的长度=").append(pushFirstLength)
                .append(", 信息推送总共的长度=").append(pushTotalLength)
                .append(", 心率功能=").append(heartRateFunction)
                .append(", \n 运动模式功能=").append(sportMode)
                .append(", 运动模式功能【天数】=").append(sportModeDays)
                .append(", HID功能=").append(hid)
                .append("，屏幕样式功能=").append(screenStyle)
                .append("，呼吸率功能=").append(respiration)
                .append("，HRV功能=").append(hrv)
                .append("，\n 天气功能=").append(weather)
                .append("，天气功能类型=").append(weatherType)
                .append("，血氧呼吸暂停提醒=").append(apnea)
                .append("，亮屏时长=").append(screenOnDuration)
                .append("，精准睡眠=").append(preciseSleep)
                .append("，\n ECG=").append(ecg)
                .append("，多运动模式=").append(multiSport)
                .append("，低功耗=").append(lowPower)
                .append("，协议版本=").append(protocolVersion)
                .append("，音乐功能类型=").append(musicType)
                .append("，手机查找设备=").append(findPhone)
                .append("，AGPS=").append(agps)
                .append("，体温类型=").append(temperatureType)
                .append("，血糖功能=").append(bloodSugar)
                .append("，\n cpuType=").append(cpuType)
                .append("，血糖校准功能=").append(bloodSugarCalibration)
                .append("}");
        // Fields not appended above are absent from the result: bloodOxygenTrend, storedDataDays,
        // auxStatus, extraFeature, dataVersion, syncFlag, syncCount, unitType, and the test, step
        // counting, active update, wallet, interface style, ECG type and sleep sport custom
        // values.
        return builder.toString();
    }

    /**
     * Declared after toString but still printed by it, under the night wrist turn label; starts as
     * UNSUPPORT.
     */
    public EFunctionStatus nightWristTurn = UNSUPPORT;


    /**
     * The accessors from here on only read or write their matching public field, in no particular
     * order; the measureInterval pair is the only exception. Going through an accessor or straight
     * to the field gives the same value.
     */
    public EFunctionStatus getRouteCalorieAlgo() {
        return routeCalorieAlgo;
    }

    public void setBrightness(EFunctionStatus brightness) {
        this.brightness = brightness;
    }

    public EFunctionStatus getNightWristTurn() {
        return nightWristTurn;
    }

    public void setScreenOnDuration(EFunctionStatus screenOnDuration) {
        this.screenOnDuration = screenOnDuration;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setScreenStyle(EFunctionStatus screenStyle) {
        this.screenStyle = screenStyle;
    }

    public EFunctionStatus getPreciseSleep() {
        return preciseSleep;
    }

    /**
     * dataVersion has no toString entry, so a value set here is visible only through
     * getDataVersion or the field itself.
     */
    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }


    public EFunctionStatus getBrightness() {
        return brightness;
    }

    public void setBloodOxygen(EFunctionStatus bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public EFunctionStatus getScreenOnDuration() {
        return screenOnDuration;
    }

    public void setBloodOxygenTrend(EFunctionStatus bloodOxygenTrend) {
        this.bloodOxygenTrend = bloodOxygenTrend;
    }

    public EFunctionStatus getScreenStyle() {
        return screenStyle;
    }

    public void setApnea(EFunctionStatus apnea) {
        this.apnea = apnea;
    }

    public int getDataVersion() {
        return dataVersion;
    }

    public void setSportMode(EFunctionStatus sportMode) {
        this.sportMode = sportMode;

    }

    public EFunctionStatus getBloodOxygen() {
        return bloodOxygen;
    }

    /**
     * Stored as given, with no range check. It is independent of the sportMode flag, and toString
     * prints it right after that flag under the sport mode days label.
     */
    public void setSportModeDays(int sportModeDays) {
        this.sportModeDays = sportModeDays;
    }

    public EFunctionStatus getBloodOxygenTrend() {
        return bloodOxygenTrend;
    }

    /**
     * The type code is stored as given; nothing here limits it to a set of known values.
     */
    public void setTemperatureType(int temperatureType) {
        this.temperatureType = temperatureType;
    }

    public EFunctionStatus getApnea() {
        return apnea;
    }

    public void setExtraFeature(EFunctionStatus extraFeature) {
        this.extraFeature = extraFeature;
    }

    public EFunctionStatus getSportMode() {
        return sportMode;
    }

    /**
     * syncCount and syncFlag are stored as given; neither appears in toString, and no other method
     * here uses them.
     */
    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public int getSportModeDays() {
        return sportModeDays;
    }


    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public int getTemperatureType() {
        return temperatureType;
    }

    /**
     * Only an exact 0 is replaced by 3 before the value is stored. For example,
     * setMeasureInterval(0) leaves the field at 3, setMeasureInterval(7) leaves it at 7, and a
     * negative value passes through unchanged.
     */
    public void setMeasureInterval(int measureInterval) {
        if (measureInterval == 0) {
            measureInterval = 3;
        }
        this.measureInterval = measureInterval;
    }


    public EFunctionStatus getExtraFeature() {
        return extraFeature;
    }

    public void setWechatSport(EFunctionStatus wechatSport) {
        this.wechatSport = wechatSport;
    }


    public int getSyncCount() {
        return syncCount;
    }

    public void setWeather(EFunctionStatus weather) {
        this.weather = weather;
    }


    public int getSyncFlag() {
        return syncFlag;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    /**
     * Applies the same 0-to-3 rule on read, because the public field can be set to 0 directly,
     * bypassing the setter. In that case the first call writes 3 back, so later direct reads of
     * the field also see 3.
     */
    public int getMeasureInterval() {
        if (measureInterval == 0) {
            measureInterval = 3;
        }
        return measureInterval;
    }

    public void setFemaleReminder(EFunctionStatus femaleReminder) {
        this.femaleReminder = femaleReminder;
    }

    public EFunctionStatus getWechatSport() {
        return wechatSport;
    }

    public EFunctionStatus getWeather() {
        return weather;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public EFunctionStatus getFemaleReminder() {
        return femaleReminder;
    }

    public void setAgps(EFunctionStatus agps) {
        this.agps = agps;
    }

    public void setAlarm(EFunctionStatus alarm) {
        this.alarm = alarm;
    }

    /**
     * The field starts at 4 rather than 0 until this is called. The new value is stored as given
     * and is not compared with pushFirstLength.
     */
    public void setPushTotalLength(int pushTotalLength) {
        this.pushTotalLength = pushTotalLength;
    }

    public void setBloodPressureAdjust(EFunctionStatus bloodPressureAdjust) {
        this.bloodPressureAdjust = bloodPressureAdjust;
    }

    public EFunctionStatus getAgps() {
        return agps;
    }

    public void setRespiration(EFunctionStatus respiration) {
        this.respiration = respiration;
    }

    public EFunctionStatus getAlarm() {
        return alarm;
    }

    /**
     * storedDataDays is separate from measureInterval, which is the field toString prints under
     * the stored-data-days label. This setter leaves measureInterval untouched, and storedDataDays
     * has no rule that replaces 0.
     */
    public void setStoredDataDays(int storedDataDays) {
        this.storedDataDays = storedDataDays;
    }

    public int getPushTotalLength() {
        return pushTotalLength;
    }

    public void setBloodSugar(EFunctionStatus bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public EFunctionStatus getBloodPressureAdjust() {
        return bloodPressureAdjust;
    }

    public void setBloodSugarCalibration(EFunctionStatus bloodSugarCalibration) {
        this.bloodSugarCalibration = bloodSugarCalibration;
    }

    public EFunctionStatus getRespiration() {
        return respiration;
    }

    public void setBloodPressure(EFunctionStatus bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public int getStoredDataDays() {
        return storedDataDays;
    }

    public void setShakeCamera(EFunctionStatus shakeCamera) {
        this.shakeCamera = shakeCamera;
    }

    public void setPushFirstLength(int pushFirstLength) {
        this.pushFirstLength = pushFirstLength;
    }

    public EFunctionStatus getBloodSugar() {
        return bloodSugar;
    }

    public void setCountdown(EFunctionStatus countdown) {
        this.countdown = countdown;
    }

    public EFunctionStatus getBloodSugarCalibration() {
        return bloodSugarCalibration;
    }

    /**
     * The CPU type code is kept as a plain int, with no check.
     */
    public void setCpuType(int cpuType) {
        this.cpuType = cpuType;
    }

    public EFunctionStatus getBloodPressure() {
        return bloodPressure;
    }

    public void setAlcohol(EFunctionStatus alcohol) {
        this.alcohol = alcohol;
    }

    public EFunctionStatus getShakeCamera() {
        return shakeCamera;
    }

    public void setEcg(EFunctionStatus ecg) {
        this.ecg = ecg;
    }

    public int getPushFirstLength() {
        return pushFirstLength;
    }

    public EFunctionStatus getCountdown() {
        return countdown;
    }

    /**
     * unitType is stored as given and left out of toString.
     */
    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getCpuType() {
        return cpuType;
    }

    public void setFatigue(EFunctionStatus fatigue) {
        this.fatigue = fatigue;
    }

    public EFunctionStatus getAlcohol() {
        return alcohol;
    }

    public void setFindPhone(EFunctionStatus findPhone) {
        this.findPhone = findPhone;
    }

    public EFunctionStatus getEcg() {
        return ecg;
    }

    /**
     * This is the one flag whose default is SUPPORT, so a report that marks heart rate as
     * unsupported has to call this setter or assign the field.
     */
    public void setHeartRateFunction(EFunctionStatus heartRateFunction) {
        this.heartRateFunction = heartRateFunction;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setHeartRateAlert(EFunctionStatus heartRateAlert) {
        this.heartRateAlert = heartRateAlert;
    }

    public EFunctionStatus getFatigue() {
        return fatigue;
    }

    public void setHid(EFunctionStatus hid) {
        this.hid = hid;
    }

    public EFunctionStatus getFindPhone() {
        return findPhone;
    }

    public void setHrv(EFunctionStatus hrv) {
        this.hrv = hrv;
    }

    public EFunctionStatus getHeartRateFunction() {
        return heartRateFunction;
    }

    public void setSedentary(EFunctionStatus sedentary) {
        this.sedentary = sedentary;
    }

    public EFunctionStatus getHeartRateAlert() {
        return heartRateAlert;
    }

    public void setLowPower(EFunctionStatus lowPower) {
        this.lowPower = lowPower;
    }

    public EFunctionStatus getHid() {
        return hid;
    }

    public void setMultiSport(EFunctionStatus multiSport) {
        this.multiSport = multiSport;
    }

    public EFunctionStatus getHrv() {
        return hrv;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public EFunctionStatus getSedentary() {
        return sedentary;
    }

    public void setRouteCalorieAlgo(EFunctionStatus routeCalorieAlgo) {
        this.routeCalorieAlgo = routeCalorieAlgo;
    }

    public EFunctionStatus getLowPower() {
        return lowPower;
    }

    public void setNightWristTurn(EFunctionStatus nightWristTurn) {
        this.nightWristTurn = nightWristTurn;
    }

    public EFunctionStatus getMultiSport() {
        return multiSport;
    }

    /**
     * getProtocolVersion returns 0 until this is called; the value is stored as given.
     */
    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setPreciseSleep(EFunctionStatus preciseSleep) {
        this.preciseSleep = preciseSleep;
    }

    /**
     * 心率功能
     */
    public EFunctionStatus heartRateFunction = SUPPORT;

    /**
     * 运动模式功能
     */
    public EFunctionStatus sportMode = UNSUPPORT;
    /**
     * 运动模式功能【天数】
     */
    public int sportModeDays = 0;

    /**
     * HID功能
     */
    public EFunctionStatus hid = UNSUPPORT;
    /**
     * 屏幕样式功能
     */
    public EFunctionStatus screenStyle = UNSUPPORT;
    /**
     * 呼吸率功能
     */
    public EFunctionStatus respiration = UNSUPPORT;
    /**
     * HRV功能
     */
    public EFunctionStatus hrv = UNSUPPORT;

    /**
     * 天气功能
     */

    public EFunctionStatus weather = UNSUPPORT;
    /**
     * 天气功能类型
     */
    public int weatherType = 0;

    /**
     * 亮屏时长设置
     */

    public EFunctionStatus screenOnDuration = UNSUPPORT;


    /**
     * 精准睡眠
     */
    public EFunctionStatus preciseSleep = UNSUPPORT;

    /**
     * ECG电信号
     */

    public EFunctionStatus ecg = UNSUPPORT;

    /**
     * 多运动模式
     */

    public EFunctionStatus multiSport = UNSUPPORT;

    /**
     * 低功耗模式
     */
    public EFunctionStatus lowPower = UNSUPPORT;
    /**
     * 协议版本
     */
    public int protocolVersion = 0;
    /**
     * 音乐功能类型
     */
    public int musicType = 0;

    /*
     * 手机查找设备
     */
    public EFunctionStatus findPhone = UNSUPPORT;

    /**
     * AGPS flag, printed by toString; starts as UNSUPPORT.
     */
    public EFunctionStatus agps = UNSUPPORT;

    /**
     * Starts at 0 and, unlike measureInterval, still reads as 0 through getStoredDataDays.
     */
    public int storedDataDays=0;


    /**
     * Has no setter, no getter and no toString entry, so it changes only when the public field is
     * assigned directly.
     */
    public EFunctionStatus auxStatus = UNSUPPORT;

    /**
     * Reachable through setExtraFeature and getExtraFeature but never printed by toString.
     */
    public EFunctionStatus extraFeature = UNSUPPORT;

    public int dataVersion = 0;

    /**
     * 手表存储的数据天数，为0时按3处理
     */
    public int measureInterval = 0;

    /**
     * 推送第一个长度
     */
    public int pushFirstLength =  0;

    /**
     * 推送总长度
     */
    public int pushTotalLength = 4;

    /**
     * Read and written only through getSyncFlag and setSyncFlag or the field; no other code here
     * uses it.
     */
    public int syncFlag = 0;

    public int syncCount =  0;

    /**
     * 血糖功能
     */
    public EFunctionStatus bloodSugar = UNSUPPORT;

    /**
     * 血糖校准功能
     */
    public EFunctionStatus bloodSugarCalibration = UNSUPPORT;

    /**
     * 体温类型
     */
    public int temperatureType =  0;

    /**
     * cpu类型
     */
    public int cpuType =0;

    /**
     * Starts at 0, is read and written through getUnitType and setUnitType, and is left out of
     * toString.
     */
    public int unitType = 0;

    /**
     * Flags and values of the support report that have no field above: the test firmware flag,
     * step counting, active data update (basic and full), the wallet size, the interface style
     * number, the raw ECG type and the custom sleep and sport values (high and low nibble).
     */
    public EFunctionStatus testVersion = UNSUPPORT;
    public EFunctionStatus stepCounting = UNSUPPORT;
    public EFunctionStatus positiveUpdate = UNSUPPORT;
    public EFunctionStatus positiveUpdateFull = UNSUPPORT;
    public int walletSize;
    public int interfaceStyle;
    public int ecgType;
    public int sleepSportCustomHigh;
    public int sleepSportCustomLow;

    /**
     * Like the other setters, these store their argument unchanged. This block has no getters, so
     * reads go through the public fields, and its int fields start at Java's default of 0.
     */
    public void setTestVersion(EFunctionStatus testVersion) {
        this.testVersion = testVersion;
    }

    public void setStepCounting(EFunctionStatus stepCounting) {
        this.stepCounting = stepCounting;
    }

    public void setPositiveUpdate(EFunctionStatus positiveUpdate) {
        this.positiveUpdate = positiveUpdate;
    }

    public void setPositiveUpdateFull(EFunctionStatus positiveUpdateFull) {
        this.positiveUpdateFull = positiveUpdateFull;
    }

    public void setWalletSize(int walletSize) {
        this.walletSize = walletSize;
    }

    public void setInterfaceStyle(int interfaceStyle) {
        this.interfaceStyle = interfaceStyle;
    }

    public void setEcgType(int ecgType) {
        this.ecgType = ecgType;
    }

    public void setSleepSportCustomHigh(int sleepSportCustomHigh) {
        this.sleepSportCustomHigh = sleepSportCustomHigh;
    }

    public void setSleepSportCustomLow(int sleepSportCustomLow) {
        this.sleepSportCustomLow = sleepSportCustomLow;
    }
}
