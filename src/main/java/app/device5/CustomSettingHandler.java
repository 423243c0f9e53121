/*
 * Converts the device's custom settings between 20-byte frames and settings objects. Incoming
 * bytes reach handler either directly or through onRawDataListener, which also keeps the listener.
 * parseFrame uses the last byte to pick a layout: 0x00 for main settings, 0x01 for extra settings.
 * It fills the shared settings object, which is then passed to the listener and saved through
 * DataManager. On the sending side, onVResponse sends the read request, and onSInfoResponse sends
 * the main frame, followed by the extra frame when needsExtraFrame returns true.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.ETemperatureUnit;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.opcode.BleUuids;
import app.prefs.DataManager;
import app.setting.CustomSettingData;
import app.setting.FunctionStatusSetting;

/**
 * 自定义设置解析处理
 */
public class CustomSettingHandler extends BaseOperate {
    /**
     * Holds values parsed across frames. handler recreates it whenever a main frame (last byte
     * 0x00) arrives, so a following extra frame adds its fields to that same object.
     */
    public CustomSettingData settings;
    /**
     * Set from onRawDataListener; handler skips the notification while this is null.
     */
    public ICustomSettingDataListener settingListener;
    /**
     * Byte 1 of a frame: 0x01 marks a set exchange and 0x02 a read exchange; the parsers turn it
     * into SETTING_SUCCESS or READ_SUCCESS.
     */
    public byte settingCommand = (byte) 0x01; // 设置
    public byte readCommand = (byte) 0x02; // 读取
    /**
     * Three-state encoding used for most fields: 0x00 unsupported, 0x01 on, 0x02 off. The hour
     * format uses 0x01 for 24-hour and 0x02 for 12-hour.
     */
    public byte unsupportValue = (byte) 0x00; // 不支持
    public byte metricOpenValue = (byte) 0x01; // 开
    public byte metricCloseValue = (byte) 0x02; // 关
    public byte hour24Value = (byte) 0x01; // 24小时
    public byte hour12Value = (byte) 0x02; // 12小时
    public byte openValue = (byte) 0x01; // 开
    public byte closeValue = (byte) 0x02; // 关

    /**
     * Maps a status to its wire byte. SUPPORT is treated as on, and any status not listed, such as
     * UNKONW, also falls through to openValue.
     */
    public final byte encodeStatus(EFunctionStatus status) {
        if (status == EFunctionStatus.SUPPORT_OPEN || status == EFunctionStatus.SUPPORT) {
            return openValue;
        }
        if (status == EFunctionStatus.SUPPORT_CLOSE) {
            return closeValue;
        }
        if (status == EFunctionStatus.UNSUPPORT) {
            return unsupportValue;
        }
        return openValue;
    }

    /**
     * Inverse of encodeStatus for the three known bytes. Any other byte, for example 0x05, becomes
     * UNKONW, so a decode never returns SUPPORT.
     */
    public final EFunctionStatus decodeStatus(byte value) {
        if (value == unsupportValue) {
            return EFunctionStatus.UNSUPPORT;
        }
        if (value == openValue) {
            return EFunctionStatus.SUPPORT_OPEN;
        }
        if (value == closeValue) {
            return EFunctionStatus.SUPPORT_CLOSE;
        }
        return EFunctionStatus.UNKONW;
    }

    /**
     * Reads the main layout at fixed offsets 1 to 16 and 18. parseFrame only calls it after
     * checking that the array has at least 20 bytes.
     */
    public final void parseSettingsFrame(byte[] data) {
        // The same bytes as ints; only index 11 is used from this array, as the numeric skin
        // level.
        int[] values = ByteUtils.toIntArray(data);
        byte command = data[1];
        byte metric = data[2];
        byte hour = data[3];
        byte heart = data[4];
        byte bp = data[5];
        byte sportAlert = data[6];
        byte bpBroadcast = data[7];
        byte findPhone = data[8];
        byte stopwatch = data[9];
        byte lowOx = data[10];
        byte skinLevel = data[11];
        byte autoHrv = data[12];
        byte autoAnswer = data[13];
        byte disconnectAlert = data[14];
        byte rescue = data[15];
        byte ppg = data[16];
        byte musicControl = data[18];
        // A command byte that is neither read nor set leaves the status untouched.
        if (command == readCommand) {
            settings.setStatus(ECustomStatus.READ_SUCCESS);
        } else if (command == settingCommand) {
            settings.setStatus(ECustomStatus.SETTING_SUCCESS);
        }
        // The metric byte sets three fields together: presence, boolean value and status. A byte
        // outside 0x00–0x02 leaves all three unchanged.
        if (metric == unsupportValue) {
            settings.setHaveMetricSystem(false);
            settings.setMetricSystemValue(false);
            settings.setMetricSystem(EFunctionStatus.UNSUPPORT);
        } else if (metric == metricOpenValue) {
            settings.setHaveMetricSystem(true);
            settings.setMetricSystemValue(true);
            settings.setMetricSystem(EFunctionStatus.SUPPORT_OPEN);
        } else if (metric == metricCloseValue) {
            settings.setHaveMetricSystem(true);
            settings.setMetricSystemValue(false);
            settings.setMetricSystem(EFunctionStatus.SUPPORT_CLOSE);
        }
        // Any other hour byte, including 0x00, leaves the 24-hour flag at its previous value.
        if (hour == hour12Value) {
            settings.set24HourSystem(false);
        } else if (hour == hour24Value) {
            settings.set24HourSystem(true);
        }
        // Heart and blood-pressure auto-detect only accept on and off. Unlike the fields below,
        // 0x00 is not mapped to UNSUPPORT here; it leaves both fields unchanged.
        if (heart == openValue) {
            settings.setOpenAutoHeartDetect(true);
            settings.setAutoHeartDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (heart == closeValue) {
            settings.setOpenAutoHeartDetect(false);
            settings.setAutoHeartDetect(EFunctionStatus.SUPPORT_CLOSE);
        }
        if (bp == openValue) {
            settings.setOpenAutoBpDetect(true);
            settings.setAutoBpDetect(EFunctionStatus.SUPPORT_OPEN);
        } else if (bp == closeValue) {
            settings.setOpenAutoBpDetect(false);
            settings.setAutoBpDetect(EFunctionStatus.SUPPORT_CLOSE);
        }
        settings.setSportOverloadAlert(decodeStatus(sportAlert));
        settings.setBpBroadcast(decodeStatus(bpBroadcast));
        settings.setFindPhoneUi(decodeStatus(findPhone));
        settings.setStopwatch(decodeStatus(stopwatch));
        settings.setLowOxygenAlarm(decodeStatus(lowOx));
        // Byte 11 is used twice: as a raw number for skin level, and through decodeStatus for skin
        // color.
        settings.setSkinLevel(values[11]);
        settings.setSkinColor(decodeStatus(skinLevel));
        settings.setAutoHrv(decodeStatus(autoHrv));
        settings.setAutoAnswerCall(decodeStatus(autoAnswer));
        settings.setDisconnectAlert(decodeStatus(disconnectAlert));
        settings.setRescue(decodeStatus(rescue));
        settings.setPpg(decodeStatus(ppg));
        settings.setMusicControl(decodeStatus(musicControl));
    }

    /**
     * Builds the main frame with header 0xB8 and the set command. Bytes 2–5 default to metric on,
     * 24-hour, and both auto-detects on, and are overridden below. Bytes 6–16 and 18 hold encoded
     * statuses. Byte 17 stays 0 from array initialisation, and byte 19 is 0x00, which marks this
     * layout.
     */
    public final byte[] buildSettingsFrame(FunctionStatusSetting setting) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xB8;
        frame[1] = settingCommand;
        frame[2] = metricOpenValue;
        frame[3] = hour24Value;
        frame[4] = openValue;
        frame[5] = openValue;
        frame[6] = encodeStatus(setting.getBpBroadcast());
        frame[7] = encodeStatus(setting.getFindPhoneUi());
        frame[8] = encodeStatus(setting.getStopwatch());
        frame[9] = encodeStatus(setting.getMessageScreenOn());
        frame[10] = encodeStatus(setting.getAutoHrv());
        frame[11] = encodeStatus(setting.getMusicControl());
        frame[12] = encodeStatus(setting.getAutoAnswerCall());
        frame[13] = encodeStatus(setting.getDisconnectAlert());
        frame[14] = encodeStatus(setting.getRescue());
        frame[15] = encodeStatus(setting.getPpg());
        frame[16] = encodeStatus(setting.getSkinColor());
        frame[18] = encodeStatus(setting.getLowOxygenAlarm());
        frame[19] = (byte) 0x00;

        // Defaults are only overwritten when a flag is false. For example, isHaveMetricSystem
        // false turns byte 2 from 0x01 into 0x02.
        if (!setting.isHaveMetricSystem()) {
            frame[2] = metricCloseValue;
        }
        if (!setting.is24HourSystem()) {
            frame[3] = hour12Value;
        }
        if (!setting.openAutoHeartDetect) {
            frame[4] = closeValue;
        }
        if (!setting.isOpenAutoBpDetect()) {
            frame[5] = closeValue;
        }
        return frame;
    }

    /**
     * Compares the byte with each enum constant's getValue. An unmatched byte falls back to NONE,
     * the same result as an explicit NONE match.
     */
    public final ETemperatureUnit toTemperatureUnit(byte value) {
        if (value == ETemperatureUnit.NONE.getValue()) {
            return ETemperatureUnit.NONE;
        }
        if (value == ETemperatureUnit.CELSIUS.getValue()) {
            return ETemperatureUnit.CELSIUS;
        }
        if (value == ETemperatureUnit.FAHRENHEIT.getValue()) {
            return ETemperatureUnit.FAHRENHEIT;
        }
        return ETemperatureUnit.NONE;
    }

    /**
     * Extra layout with six fields at bytes 2–7. It uses the same status rules as
     * parseSettingsFrame and writes into the same settings object.
     */
    public final void parseExtraSettingsFrame(byte[] data) {
        byte command = data[1];
        byte f1 = data[2];
        byte f2 = data[3];
        byte f3 = data[4];
        byte f4 = data[5];
        byte f5 = data[6];
        byte f6 = data[7];
        if (command == readCommand) {
            settings.setStatus(ECustomStatus.READ_SUCCESS);
        } else if (command == settingCommand) {
            settings.setStatus(ECustomStatus.SETTING_SUCCESS);
        }
        settings.setLongPressLockScreen(decodeStatus(f1));
        settings.setMessageScreenOn(decodeStatus(f2));
        settings.setAutoTempDetect(decodeStatus(f3));
        settings.setTemperatureUnit(toTemperatureUnit(f4));
        settings.setEcgAlwaysOn(decodeStatus(f5));
        settings.setBloodSugarMonitor(decodeStatus(f6));
    }

    /**
     * Extra frame: same header and set command, fields at bytes 2–6, zeros elsewhere, and byte 19
     * set to 0x01 to mark the extra layout. The temperature unit is written as its enum value
     * rather than through encodeStatus, so getTemperatureUnit must not return null.
     */
    public final byte[] buildExtraSettingsFrame(FunctionStatusSetting setting) {
        byte[] frame = new byte[20];
        frame[0] = (byte) 0xB8;
        frame[1] = settingCommand;
        frame[2] = encodeStatus(setting.getSportOverloadAlert());
        frame[3] = encodeStatus(setting.getEcgAlwaysOn());
        frame[4] = encodeStatus(setting.getMusicControl());
        frame[5] = (byte) setting.getTemperatureUnit().getValue();
        frame[6] = encodeStatus(setting.getLongPressLockScreen());
        frame[19] = (byte) 0x01;
        return frame;
    }

    /**
     * The main frame is always first; the extra frame is added second only when needsExtraFrame
     * returns true. onSInfoResponse sends the frames in this list order.
     */
    public final List<byte[]> buildFrames(FunctionStatusSetting setting) {
        List<byte[]> frames = new ArrayList<>();
        frames.add(buildSettingsFrame(setting));
        if (needsExtraFrame(setting)) {
            frames.add(buildExtraSettingsFrame(setting));
            // The local long-press lock flag is stored only when the extra frame is built. It is
            // true only for SUPPORT_OPEN, so SUPPORT stores false even though encodeStatus sends
            // SUPPORT as on.
            DataManager.getInstance(context).setLongPressLockScreenOpen(setting.getLongPressLockScreen() == EFunctionStatus.SUPPORT_OPEN);
        }
        return frames;
    }

    /**
     * A frame shorter than 20 bytes sets the status to UNKNOW and stops. Otherwise byte 19 selects
     * the layout, and any value other than 0x00 or 0x01 leaves settings untouched.
     */
    public final void parseFrame(byte[] data) {
        if (data.length < 20) {
            settings.setStatus(ECustomStatus.UNKNOW);
            return;
        }
        byte subCommand = data[19];
        if (subCommand == (byte) 0x00) {
            parseSettingsFrame(data);
        } else if (subCommand == (byte) 0x01) {
            parseExtraSettingsFrame(data);
        }
    }

    /**
     * Returns true when any of the five checked statuses differs from UNSUPPORT, including UNKONW.
     * If all five are UNSUPPORT, only the main frame is sent.
     */
    public final boolean needsExtraFrame(FunctionStatusSetting setting) {
        EFunctionStatus f1 = setting.getSportOverloadAlert();
        EFunctionStatus f3 = setting.getEcgAlwaysOn();
        EFunctionStatus f4 = setting.getMusicControl();
        EFunctionStatus f5 = setting.getLongPressLockScreen();
        EFunctionStatus f6 = setting.getBloodSugarMonitor();
        return (f1 != EFunctionStatus.UNSUPPORT || f3 != EFunctionStatus.UNSUPPORT
                || f5 != EFunctionStatus.UNSUPPORT || f4 != EFunctionStatus.UNSUPPORT
                || f6 != EFunctionStatus.UNSUPPORT);
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        // A main frame starts from a fresh object so values from earlier exchanges don't carry
        // over. Extra frames keep the current object, so their fields merge with those of the last
        // main frame.
        if (data.length >= 20 && data[19] == (byte) 0x00) {
            settings = null;
        }
        if (settings == null) {
            settings = new CustomSettingData();
        }

        parseFrame(data);
        if (settingListener != null) {
            settingListener.OnSettingDataChange(settings);
        }
        // Saves after every frame, including a short frame that only set UNKNOW.
        DataManager.getInstance(context).saveCustomSettingData(settings);

    }

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        if (listener != null) {
            // A null listener keeps the previously stored one instead of clearing it.
            settingListener = (ICustomSettingDataListener) listener;
        }
        handler(rawData);
    }

    @Override
    public void onVResponse(BluetoothClient mClient, String address, BleWriteResponse response) {
        super.onVResponse(mClient, address, response);
        // The fixed read request is sent after the base class has handled the response.
        super.send(BleUuids.CUSTOM_SETTING_READ, mClient, address, response);

    }

    @Override
    public void onSInfoResponse(BluetoothClient mClient, String address, BleWriteResponse response, FunctionStatusSetting setting) {
        super.onSInfoResponse(mClient, address, response, setting);
        // Frames are written in list order, main before extra.
        List<byte[]> frames = buildFrames(setting);
        for (int index = 0; index < frames.size(); index++) {
            super.send(frames.get(index), mClient, address, response);
        }
    }
}
