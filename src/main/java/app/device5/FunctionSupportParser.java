/*
 * Builds a FunctionStatusList of the features a device supports from a series of 20-byte packets,
 * in which byte 19 names the packet group. handler resets the list when group 1 arrives.
 * parseByType then routes groups 1, 2 and 3 to parseFunctionSupport, parseDeviceSettings and
 * parseDeviceInfo, and each of these writes into the shared supportData field. Field positions
 * come from the nested offset classes, all counted from byte 1. After every packet the current
 * list goes to the listener and is saved through DataManager, so groups 2 and 3 add to whatever
 * group 1 started.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.FunctionStatusList;
import app.prefs.DataManager;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.model.enums.EFunctionStatus;

import java.util.Locale;

public class FunctionSupportParser extends BaseOperate {
    /**
     * Shared across packets. It is null until the first handler call, is created or replaced in
     * handler, and is filled in by the three parse methods.
     */
    public FunctionStatusList supportData;
    public IDeviceFuctionDataListener functionListener;

    @Override
    public void onRawDataListener(byte[] data, IListener rawDataListener) {
        this.functionListener = (IDeviceFuctionDataListener) rawDataListener;
        this.handler(data);
    }

    /**
     * Most flags are read as signed bytes from data, and counts are read from the unsigned int
     * view. A byte of 0x80 or more compares as a negative number in the byte form, which is why
     * the blood-oxygen checks below test values such as -2.
     */
    public final void parseFunctionSupport(byte[] data) {
        int[] value = ByteUtils.toUnsignedInts(data);

        byte _bloodPressureTestFlag = data[DetailOfSupportData.bloodPressureTestFlag];
        byte _alcoholDetectionFlag = data[DetailOfSupportData.alcoholDetectionFlag];
        byte _sedentaryTestFlag = data[DetailOfSupportData.sedentaryTestFlag];
        byte _wechatExerciseFlag = data[DetailOfSupportData.wechatExerciseFlag];
        byte _shakeCameraFlag = data[DetailOfSupportData.shakeCameraFlag];
        byte _fatigueFlag = data[DetailOfSupportData.fatigueFlag];
        byte _bloodOxgenFlag = data[DetailOfSupportData.bloodOxgenFlag];
        int _dataPushFlag = value[DetailOfSupportData.dataPushFlag];
        byte _heartRateAlarmFlag = data[DetailOfSupportData.heartRateAlarmFlag];
        byte _nightFlipFlag = data[DetailOfSupportData.nightFlipFlag];
        byte _femaleRemindFlag = data[DetailOfSupportData.femaleRemindFlag];
        byte _screenLightFlag = data[DetailOfSupportData.screenLightFlag];
        byte _sportAlgorithmFlag = data[DetailOfSupportData.sportAlgorithmFlag];
        byte _bloodPressureCalibrationFlag = data[DetailOfSupportData.bloodPressureCalibrationFlag];
        byte _isPositiveUpdateFlag = data[DetailOfSupportData.isPositiveUpdateFlag];
        /*1 时不支持，其他值支持*/
        byte _isTestFlag = data[DetailOfSupportData.isTestFlag];

        // This flag is inverted compared with the others, where 1 means SUPPORT.
        if (_isTestFlag == 1) {
            supportData.setTestVersion(EFunctionStatus.UNSUPPORT);
        } else {
            supportData.setTestVersion(EFunctionStatus.SUPPORT);
        }

        // A zero byte leaves the push first length untouched. A nonzero byte stores its unsigned
        // value, for example 0x0C stores 12.
        if (data[DetailOfSupportData.dataPushFlag] != 0) {
            supportData.setPushFirstLength(_dataPushFlag);
        }
        supportData.setBloodPressure(_bloodPressureTestFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setAlcohol(_alcoholDetectionFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setSedentary(_sedentaryTestFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setHeartRateAlert(_heartRateAlarmFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setWechatSport(_wechatExerciseFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // Shake camera is the only flag in this run that also accepts 2.
        supportData.setShakeCamera(_shakeCameraFlag == 1 || _shakeCameraFlag == 2 ? EFunctionStatus .SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setFatigue(_fatigueFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

        // Blood oxygen counts as supported for 1 to 5 and for the signed values -2, -3 and -32.
        // Any other value, including 0, takes the else branch.
        if (_bloodOxgenFlag == 1 || _bloodOxgenFlag == 2 || _bloodOxgenFlag == 3 || _bloodOxgenFlag == 4 || _bloodOxgenFlag == 5
                || _bloodOxgenFlag == -3
                || _bloodOxgenFlag == -2
                || _bloodOxgenFlag == -32) {
            supportData.setBloodOxygen(EFunctionStatus.SUPPORT);
            // Apnea is only ever set to SUPPORT, and only for flag 4. For any other flag it keeps
            // the value the fresh list started with.
            if (4 == _bloodOxgenFlag) {
                supportData.setApnea(EFunctionStatus.SUPPORT);
            }

            // Trend support covers 2, -2, 5 and -3. For example, flag 5 gives oxygen and trend
            // support but not apnea.
            if (_bloodOxgenFlag == 2 || _bloodOxgenFlag == -2
                    || _bloodOxgenFlag == 5 || _bloodOxgenFlag == -3) {
                supportData.setBloodOxygenTrend(EFunctionStatus.SUPPORT);
            } else {
                supportData.setBloodOxygenTrend(EFunctionStatus.UNSUPPORT);
            }
            /*-2 和 -3 时没有饮酒数据*/
            boolean hasDrinkData = _bloodOxgenFlag == -2 || _bloodOxgenFlag == -3 ? false : true;
            // The drink-data flag goes to DataManager rather than into supportData, and it is also
            // cleared when blood oxygen is unsupported.
            DataManager.getInstance(context).setHasDrinkData(hasDrinkData);

        } else {
            DataManager.getInstance(context).setHasDrinkData(false);
            supportData.setBloodOxygen(EFunctionStatus.UNSUPPORT);
            supportData.setBloodOxygenTrend(EFunctionStatus.UNSUPPORT);
        }
        supportData.setNightWristTurn(_nightFlipFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // Only the language code is compared, so any Chinese or English region, for example zh_TW,
        // qualifies under flag 2.
        String local = Locale.getDefault().getLanguage();
        /*2 时只在中文和英文系统下支持*/
        if (_femaleRemindFlag == 1 || _femaleRemindFlag == 3 || (_femaleRemindFlag == 2 && (local.equals("zh") || local.equals("en")))) {
            supportData.setFemaleReminder(EFunctionStatus .SUPPORT);
        } else {
            supportData.setFemaleReminder(EFunctionStatus.UNSUPPORT);
        }

        supportData.setBloodPressureAdjust(_bloodPressureCalibrationFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // There are three outcomes. 0 or -2 turns off both update flags, 5 or 6 turns on both, and
        // any other value, such as 1, turns on positive update only, without the full variant.
        if (_isPositiveUpdateFlag == 0 || _isPositiveUpdateFlag == -2) {
            supportData.setPositiveUpdateFull(EFunctionStatus.UNSUPPORT);
            supportData.setPositiveUpdate(EFunctionStatus.UNSUPPORT);
        } else if (_isPositiveUpdateFlag == 5 || _isPositiveUpdateFlag == 6) {
            supportData.setPositiveUpdateFull(EFunctionStatus.SUPPORT);
            supportData.setPositiveUpdate(EFunctionStatus.SUPPORT);
        } else {
            supportData.setPositiveUpdateFull(EFunctionStatus.UNSUPPORT);
            supportData.setPositiveUpdate(EFunctionStatus.SUPPORT);
        }
        supportData.setBrightness(_screenLightFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setRouteCalorieAlgo(_sportAlgorithmFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);

    }

    /**
     * Group 2 packet. Wallet size, protocol version, measuring interval, sport-mode days,
     * interface style and weather type are taken as unsigned numbers, and the rest are treated as
     * on/off bytes.
     */
    public final void parseDeviceSettings(byte[] data) {
        int[] value = ByteUtils.toUnsignedInts(data);
        byte _stepCountingFlag = data[DetailOfDeviceSettings.stepCountingFlag];
        byte _measuringIntervalFlag = data[DetailOfDeviceSettings.measuringIntervalFlag];
        int _walletSizeFlag = value[DetailOfDeviceSettings.walletSizeFlag];
        byte _hidFunctionFlag = data[DetailOfDeviceSettings.hidFunctionFlag];
        byte _sportModeFlag = data[DetailOfDeviceSettings.sportModeFlag];
        byte _interFaceFlag = data[DetailOfDeviceSettings.interFaceFlag];
        byte _breathRateFlag = data[DetailOfDeviceSettings.breathRateFlag];
        byte _hrvFlag = data[DetailOfDeviceSettings.hrvFlag];
        byte _updateWeatherFlag = data[DetailOfDeviceSettings.updateWeatherFlag];
        int _deviceProtocolVersion = value[DetailOfDeviceSettings.deviceProtocolVersion];
        byte _deviceScreenDelayFlag = data[DetailOfDeviceSettings.deviceScreenDelayFlag];
        byte _supportSleep2Flag = data[DetailOfDeviceSettings.supportSleep2Flag];
        byte _deviceECGFlag = data[DetailOfDeviceSettings.deviceECGFlag];
        byte _deviceMultisportsFlag = data[DetailOfDeviceSettings.deviceMultisportsFlag];
        byte _deviceLowPowerFlag = data[DetailOfDeviceSettings.deviceLowPowerFlag];

        supportData.setProtocolVersion(_deviceProtocolVersion);
        supportData.setWalletSize(_walletSizeFlag);
        supportData.setStepCounting(_stepCountingFlag == 1 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        // A zero interval byte leaves the measure interval unchanged. Otherwise the unsigned value
        // is stored, for example 0x1E gives 30.
        if (_measuringIntervalFlag != 0) {
            int ii = value[DetailOfDeviceSettings.measuringIntervalFlag];
            supportData.setMeasureInterval(ii);
        }

        supportData.setHid(_hidFunctionFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
        // The interface number is kept as it is and also decides the screen style: 0 or 1 is
        // unsupported, and 2 and up is supported. For example, 3 gives style 3 with SUPPORT.
        int main = value[DetailOfDeviceSettings.interFaceFlag];
        supportData.setInterfaceStyle(main);
        supportData.setScreenStyle(main >= 2 ? EFunctionStatus.SUPPORT : EFunctionStatus.UNSUPPORT);
        supportData.setRespiration(_breathRateFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
        int i = value[DetailOfDeviceSettings.updateWeatherFlag];
        supportData.setWeatherType(i);
        // Weather type is always stored, but the on/off status changes only for values 0 to 3. Any
        // other value leaves the weather status as it was.
        if (_updateWeatherFlag == 0) {
            supportData.setWeather(EFunctionStatus.UNSUPPORT);
        } else if (_updateWeatherFlag == 1 || _updateWeatherFlag == 3 || _updateWeatherFlag == 2) {
            supportData.setWeather(EFunctionStatus.SUPPORT);
        }

        // Only 0 and 1 change HRV support. Any other value leaves it unchanged.
        if (_hrvFlag == 0) {
            supportData.setHrv(EFunctionStatus.UNSUPPORT);
        } else if (_hrvFlag == 1) {
            supportData.setHrv(EFunctionStatus.SUPPORT);
        }
        if (_sportModeFlag == 0) {
            supportData.setSportMode(EFunctionStatus.UNSUPPORT);
        } else {
            // The same byte also serves as the number of sport-mode days, for example 7 means
            // supported with 7 days.
            supportData.setSportMode(EFunctionStatus.SUPPORT);
            supportData.setSportModeDays(value[DetailOfDeviceSettings.sportModeFlag]);
        }
        supportData.setScreenOnDuration(_deviceScreenDelayFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

        supportData.setEcg(_deviceECGFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
        // The raw signed ECG byte is also kept as the ECG type.
        supportData.setEcgType(_deviceECGFlag);

        supportData.setPreciseSleep(_supportSleep2Flag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
        supportData.setMultiSport(_deviceMultisportsFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

        supportData.setLowPower(_deviceLowPowerFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);
    }

    /**
     * Group 3 packet. Push total length, music, temperature and CPU type are stored as raw
     * unsigned numbers, and the rest become support flags.
     */
    public final void parseDeviceInfo(byte[] data) {
        int[] value = ByteUtils.toUnsignedInts(data);
        int _dataPushSizeFlag = value[DetailOfDeviceInfo.dataPushSizeFlag];
        /*高4位和低4位分别保存*/
        byte _sleepAndSportCustomFlag = data[DetailOfDeviceInfo.sleepAndSportCustomFlag];
        int _equipmentLifterTestFlag = value[DetailOfDeviceInfo.equipmentLifterTestFlag];
        int _musicSynchronizationFlag = value[DetailOfDeviceInfo.musicSynchronizationFlag];
        int _body_temperatureTestFlag= value[DetailOfDeviceInfo.body_temperatureTestFlag];
        int _findPhoneFlag = value[DetailOfDeviceInfo.findPhoneFlag];
        int _agpsFlag = value[DetailOfDeviceInfo.agpsFlag];
        int _deviceBloodFlag = value[DetailOfDeviceInfo.deviceBloodFlag];
        int _deviceCPUTypeFalg = value[DetailOfDeviceInfo.deviceCPUTypeFalg];

        supportData.setPushTotalLength(_dataPushSizeFlag);
        // The shift works on the signed byte, so the mask is needed to drop the sign bits. For
        // example, 0xA7 reads as -89, shifts to -6 and masks to 10, while the low half is 7.
        supportData.setSleepSportCustomHigh((_sleepAndSportCustomFlag >> 4) & 0x0f);
        supportData.setSleepSportCustomLow(_sleepAndSportCustomFlag & 0xf);
        supportData.setMusicType(_musicSynchronizationFlag);
        supportData.setTemperatureType(_body_temperatureTestFlag);

        supportData.setCpuType(_deviceCPUTypeFalg);
        supportData.setFindPhone(_findPhoneFlag == 0 ? EFunctionStatus.UNSUPPORT : EFunctionStatus.SUPPORT);

        // A zero AGPS byte does not clear support. The value stays as the list already had it.
        if (_agpsFlag != 0) {
            supportData.setAgps(EFunctionStatus.SUPPORT);
        }
        // 0 means neither is supported, 1 means blood sugar only, and 2 means blood sugar with
        // calibration. Any other value changes neither.
        if (_deviceBloodFlag == 0) {
            supportData.setBloodSugar(EFunctionStatus.UNSUPPORT);
            supportData.setBloodSugarCalibration(EFunctionStatus.UNSUPPORT);
        } else if (_deviceBloodFlag == 1) {
            supportData.setBloodSugar(EFunctionStatus.SUPPORT);
            supportData.setBloodSugarCalibration(EFunctionStatus.UNSUPPORT);
        } else if (_deviceBloodFlag == 2) {
            supportData.setBloodSugar(EFunctionStatus.SUPPORT);
            supportData.setBloodSugarCalibration(EFunctionStatus.SUPPORT);
        }
    }

    /**
     * Packets under 20 bytes, and groups other than 1 to 3, are ignored here and do not touch
     * supportData.
     */
    public final void parseByType(byte[] data) {
        if (data.length < 20) return;
        /*最后一个字节为数据包序号*/
        byte group = data[19];
        switch (group) {
            case 1:

                /**function support data*/
                parseFunctionSupport(data);
                break;
            case 2:

                /**device settings data*/
                parseDeviceSettings(data);
                break;
            case 3:

                /**device info data*/
                parseDeviceInfo(data);
                break;
        }
    }

    @Override
    public void handler(byte[] value) {
        // Byte 19 is read only when the packet has at least 20 bytes; a shorter packet is treated
        // as having no group.
        byte index = value.length < 20 ? 0 : value[19];
        // Group 1 drops the previous list, so each new run of packets starts from a fresh object,
        // while groups 2 and 3 add to the existing one.
        if(index==1){
            supportData=null;
        }
        // This covers the first call, and also a first packet of group 2 or 3, which then creates
        // the list without any group 1.
        if (supportData == null) {
            supportData = new FunctionStatusList();
        }
        parseByType(value);
        // The listener and DataManager receive the list after every packet, including ignored
        // ones. They can therefore see it before all three groups have arrived.
        functionListener.onFunctionSupportDataChange(supportData);
        DataManager.getInstance(context).saveSupportData(supportData);
    }

    /**
     * Every offset below counts from this index, so offset support + k is array index 1 + k.
     */
    private class DetailOfFunctionSupport {
        public static final int support = 1;//第一个数据字节
    }

    /**
     * Offsets for group 1. Indexes 4 and 14 are not read, and index 19 holds the group number.
     */
    private class DetailOfSupportData {
        public static final int bloodPressureTestFlag = DetailOfFunctionSupport.support;
        public static final int alcoholDetectionFlag = DetailOfFunctionSupport.support + 1;
        public static final int sedentaryTestFlag = DetailOfFunctionSupport.support + 2;
        public static final int wechatExerciseFlag = DetailOfFunctionSupport.support + 4;
        public static final int shakeCameraFlag = DetailOfFunctionSupport.support + 5;
        public static final int fatigueFlag = DetailOfFunctionSupport.support + 6;
        public static final int bloodOxgenFlag = DetailOfFunctionSupport.support + 7;
        public static final int dataPushFlag = DetailOfFunctionSupport.support + 8;
        public static final int heartRateAlarmFlag = DetailOfFunctionSupport.support + 9;
        public static final int nightFlipFlag = DetailOfFunctionSupport.support + 10;
        public static final int femaleRemindFlag = DetailOfFunctionSupport.support + 11;
        public static final int screenLightFlag = DetailOfFunctionSupport.support + 12;
        public static final int sportAlgorithmFlag = DetailOfFunctionSupport.support + 14;
        public static final int bloodPressureCalibrationFlag = DetailOfFunctionSupport.support + 15;
        public static final int isPositiveUpdateFlag = DetailOfFunctionSupport.support + 16;
        public static final int isTestFlag = DetailOfFunctionSupport.support + 17;
    }

    /**
     * Offsets for group 2, for example protocol version at index 10. Indexes 11 and 14 are not
     * read.
     */
    private class DetailOfDeviceSettings {
        public static final int stepCountingFlag = DetailOfFunctionSupport.support;
        public static final int measuringIntervalFlag = DetailOfFunctionSupport.support + 1;
        public static final int walletSizeFlag = DetailOfFunctionSupport.support + 2;
        public static final int hidFunctionFlag = DetailOfFunctionSupport.support + 3;
        public static final int sportModeFlag = DetailOfFunctionSupport.support + 4;
        public static final int interFaceFlag = DetailOfFunctionSupport.support + 5;
        public static final int breathRateFlag = DetailOfFunctionSupport.support + 6;
        public static final int hrvFlag = DetailOfFunctionSupport.support + 7;
        public static final int updateWeatherFlag = DetailOfFunctionSupport.support + 8;
        public static final int deviceProtocolVersion = DetailOfFunctionSupport.support + 9;
        public static final int deviceScreenDelayFlag = DetailOfFunctionSupport.support + 11;
        public static final int supportSleep2Flag = DetailOfFunctionSupport.support + 12;
        public static final int deviceECGFlag = DetailOfFunctionSupport.support + 14;
        public static final int deviceMultisportsFlag = DetailOfFunctionSupport.support + 15;
        public static final int deviceLowPowerFlag = DetailOfFunctionSupport.support + 16;
    }

    /**
     * Offsets for group 3. The sleep/sport byte at index 2 holds two 4-bit values, and the
     * blood-sugar and CPU bytes sit at indexes 15 and 16.
     */
    private class DetailOfDeviceInfo {
        public static final int dataPushSizeFlag = DetailOfFunctionSupport.support;
        public static final int sleepAndSportCustomFlag = DetailOfFunctionSupport.support + 1;
        public static final int equipmentLifterTestFlag = DetailOfFunctionSupport.support + 3;
        public static final int musicSynchronizationFlag = DetailOfFunctionSupport.support + 5;
        public static final int body_temperatureTestFlag = DetailOfFunctionSupport.support + 6;
        public static final int findPhoneFlag = DetailOfFunctionSupport.support + 7;
        public static final int agpsFlag = DetailOfFunctionSupport.support + 8;
        public static final int deviceBloodFlag = DetailOfFunctionSupport.support + 14;
        public static final int deviceCPUTypeFalg = DetailOfFunctionSupport.support + 15;
    }
}
