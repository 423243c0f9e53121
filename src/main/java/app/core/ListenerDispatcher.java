/*
 * Routes raw device responses to application listeners. Each response arrives with a command
 * string and its byte payload. It keeps one public field per listener type, a few of which also
 * have setters. dispatch walks an if/else chain in which each branch matches a command and usually
 * also requires that its listener is non-null. Some commands are split further by the payload's
 * second byte, checked with the isSubType helpers, or handed to PhoneControlParser. The selected
 * listener and the payload normally go to the caller-supplied BaseOperate through
 * onRawDataListener, so decoding happens there and not in this class.
 */
package app.core;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IAlarmDataListener;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.listener.data.IAppReportGpsDataListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.listener.data.IBPFunctionListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.IBreathDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.IChantingDataListener;
import com.evmero.protocol.listener.data.ICheckWearDataListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.listener.data.ICustomProtocolStateListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IDeviceRenameListener;
import com.evmero.protocol.listener.data.IDrinkDataListener;
import com.evmero.protocol.listener.data.IFatigueDataListener;
import com.evmero.protocol.listener.data.IFindDeviceDatalistener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IG15MessageListener;
import com.evmero.protocol.listener.data.IGpsLatLonDataListener;
import com.evmero.protocol.listener.data.IHeartDataListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.IKaaBaDataListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.listener.data.IReportGpsDataListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.listener.data.IScreenLightListener;
import com.evmero.protocol.listener.data.IScreenLightTimeListener;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.IBrilevioBreathBreakRemainListener;
import com.evmero.protocol.listener.data.IBrilevioDataListener;
import com.evmero.protocol.listener.data.ISportDataListener;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.listener.data.ITemptureDetectDataListener;
import com.evmero.protocol.listener.data.IUIBaseInfoListener;
import com.evmero.protocol.listener.data.IUIOprateListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.listener.data.IWomenDataListener;

import app.device5.PhoneControlParser;

/**
 * Routes device responses to the registered listeners by command name.
 */
public class ListenerDispatcher {

    /**
     * The five fields from here down are the sub-channels of "gps_lat_lon_oprate", chosen by
     * payload byte 1 values 1 through 5 in that order. They have no setter in this class, but
     * being public they can be assigned directly.
     */
    public IGpsLatLonDataListener gpsLatLonListener;
    public IChantingDataListener chantingListener;
    public IKaaBaDataListener kaaBaListener;
    public IReportGpsDataListener reportGpsListener;
    public IAppReportGpsDataListener appReportGpsListener;
    public IScreenLightTimeListener screenLightTimeListener;
    public ICheckWearDataListener checkWearListener;
    public IScreenStyleListener screenStyleListener;
    public ISportModelStateListener sportModelStateListener;
    public IAllSetDataListener allSetListener;
    public IBrilevioBreathBreakRemainListener brilevioBreathBreakRemainListener;
    public IBreathDataListener breathListener;
    /**
     * Passed to a new PhoneControlParser for the "sos_oprate" subtypes 1 and 4, and for the
     * auto-callback, phone-message, knock and device-message commands.
     */
    public IDeviceControlPhoneModelState deviceControlPhoneModelListener;

    public ILowPowerListener lowPowerListener;
    public ICustomProtocolStateListener customProtocolStateListener;
    public IBPFunctionListener bpFunctionListener;
    public IUIBaseInfoListener uiBaseInfoListener;
    public IUIOprateListener uiOperateListener;
    public IWeatherStatusDataListener weatherStatusListener;
    /**
     * Used only when a "sos_oprate" payload has 5 in byte 1; other sos subtypes go to
     * deviceControlPhoneModelListener or are dropped.
     */
    public IResponseListener sosResponseListener;

    public IResponseListener syncTimeResponseListener;
    /**
     * When set, it takes every "send_content_to_watch_oprate" response, and the later
     * g15MessageListener branch for the same command is never reached.
     */
    public IResponseListener sendContentResponseListener;
    /**
     * Reached only for "send_content_to_watch_oprate" while sendContentResponseListener is null,
     * because the earlier branch for that command is tested first.
     */
    public IG15MessageListener g15MessageListener;
    public IDeviceRenameListener deviceRenameListener;
    /**
     * Serves both "pwd_comfirm_oprate" and "pwd_modify_oprate".
     */
    public IPwdDataListener pwdListener;                           //密码回调监听
    public ISocialMsgDataListener socialMsgListener;               //社交信息回调监听
    public IDeviceFuctionDataListener deviceFunctionListener;      //设备功能回调监听
    public IHeartDataListener heartListener;                       //心率回调监听
    public ITemptureDetectDataListener temptureDetectListener;     //温度回调监听
    public IBPDetectDataListener bpDetectListener;                 //血压回调监听
    public IBPSettingDataListener bpSettingListener;               //血压模式设置回调监听
    /**
     * Serves three commands: "head_gsensor", "read_current_sport_sportmodel_oprate" and
     * "read_current_sport_oprate".
     */
    public ISportDataListener sportListener;                       //运动回调监听
    public IBatteryDataListener batteryListener;                   //电量回调监听
    public IPersonInfoDataListener personInfoListener;             //个人信息回调监听
    public ICameraDataListener cameraListener;                     //表盘拍照回调监听
    public IAlarmDataListener alarmListener;                       //闹钟回调监听
    public ILongSeatDataListener longSeatListener;                 //久坐回调监听
    public ILanguageDataListener languageListener;                 //语言回调监听
    public INightTurnWristeDataListener nightTurnWristListener;    //自动抬腕回调监听
    public ICustomSettingDataListener customSettingListener;       //自定义设置回调监听
    public IFindDeviceDatalistener findDeviceListener;             //查找手环回调监听
    public IHeartWaringDataListener heartWaringListener;           //心率报警回调监听
    public IBrilevioDataListener brilevioListener;                       //血氧回调监听
    public IFatigueDataListener fatigueListener;                   //疲劳回调监听
    public IDrinkDataListener drinkListener;                       //喝水回调监听

    /**
     * In "find_phone_by_watch_operate" this one wins over findDeviceFromPhoneListener. It is
     * notified through findPhone() with no payload.
     */
    public IFindPhonelistener findPhoneListener;   //查找手机回调
    public IFindDevicelistener findDeviceFromPhoneListener;        //查找手环, 由手机查找手环回调监听

    public IWomenDataListener womenListener;       //女性回调监听
    public ICountDownListener countDownListener;   //计时器回调监听
    public IScreenLightListener screenLightListener;

    /**
     * Setters here only replace the field. Passing null unregisters the listener, so dispatch then
     * skips the branch that needs it.
     */
    public void setDeviceFunctionListener(IDeviceFuctionDataListener deviceFunctionListener) {
        this.deviceFunctionListener = deviceFunctionListener;
    }

    public void setLongSeatListener(ILongSeatDataListener longSeatListener) {
        this.longSeatListener = longSeatListener;
    }

    public void setCustomSettingListener(ICustomSettingDataListener customSettingListener) {
        this.customSettingListener = customSettingListener;
    }

    public void setPersonInfoListener(IPersonInfoDataListener personInfoListener) {
        this.personInfoListener = personInfoListener;
    }

    public void setLanguageListener(ILanguageDataListener languageListener) {
        this.languageListener = languageListener;
    }

    public void setLowPowerListener(ILowPowerListener lowPowerListener) {
        this.lowPowerListener = lowPowerListener;
    }

    public void setSportModelStateListener(ISportModelStateListener sportModelStateListener) {
        this.sportModelStateListener = sportModelStateListener;
    }

    public void setWeatherStatusListener(IWeatherStatusDataListener weatherStatusListener) {
        this.weatherStatusListener = weatherStatusListener;
    }

    public void setCameraListener(ICameraDataListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    /**
     * 第二个字节是否为0x02
     */
    public final boolean isSubType2(byte[] value){
        // Returns false for a null array or one shorter than two bytes, so callers can test any
        // raw payload without their own length check. For example {0x10, 0x02} gives true and
        // {0x02} gives false.
        return value != null && value.length >= 2 && value[1] == (byte)0x02;
    }

    /**
     * 第二个字节是否为0x03
     */
    public final boolean isSubType3(byte[] value){
        // Same guard as isSubType2. dispatch uses it with isSubType2 to route byte values 2 and 3
        // together to uiBaseInfoListener.
        return value != null && value.length >= 2 && value[1] == (byte)0x03;
    }

    /**
     * 第二个字节是否为0x00
     */
    public final boolean isSubType0(byte[] value){
        // dispatch uses this only in "find_phone_by_watch_operate", where byte 1 must be 0 for
        // anything to be delivered.
        return value != null && value.length >= 2 && value[1] == (byte)0x00;
    }

    public void setDeviceControlPhoneModelListener(IDeviceControlPhoneModelState deviceControlPhoneModelListener) {
        this.deviceControlPhoneModelListener = deviceControlPhoneModelListener;
    }

    /**
     * 第二个字节是否为0x01
     */
    public final boolean isSubType1(byte[] value){
        // The literal has no byte cast, unlike the sibling helpers. This gives the same result
        // because value[1] widens to int before the comparison.
        return value != null && value.length >= 2 && value[1] == 0x01;
    }

    public void setSyncTimeResponseListener(IResponseListener syncTimeResponseListener) {
        this.syncTimeResponseListener = syncTimeResponseListener;
    }

    public void setFindDeviceFromPhoneListener(IFindDevicelistener findDeviceFromPhoneListener) {
        this.findDeviceFromPhoneListener = findDeviceFromPhoneListener;
    }

    public void setFindPhoneListener(IFindPhonelistener findPhoneListener) {
        this.findPhoneListener = findPhoneListener;
    }

    public void setHeartWaringListener(IHeartWaringDataListener heartWaringListener) {
        this.heartWaringListener = heartWaringListener;
    }

    public void setAlarmListener(IAlarmDataListener alarmListener) {
        this.alarmListener = alarmListener;
    }

    public void setBPSettingListener(IBPSettingDataListener bpSettingListener) {
        this.bpSettingListener = bpSettingListener;
    }

    public void setBatteryListener(IBatteryDataListener batteryListener) {
        this.batteryListener = batteryListener;
    }

    public void setAllSetListener(IAllSetDataListener allSetListener) {
        this.allSetListener = allSetListener;
    }

    public void setScreenLightTimeListener(IScreenLightTimeListener screenLightTimeListener) {
        this.screenLightTimeListener = screenLightTimeListener;
    }

    public void setBPDetectListener(IBPDetectDataListener bpDetectListener) {
        this.bpDetectListener = bpDetectListener;
    }

    public void setSocialMsgListener(ISocialMsgDataListener socialMsgListener) {
        this.socialMsgListener = socialMsgListener;
    }

    public void setPwdListener(IPwdDataListener pwdListener) {
        this.pwdListener = pwdListener;
    }

    public void setNightTurnWristListener(INightTurnWristeDataListener nightTurnWristListener) {
        this.nightTurnWristListener = nightTurnWristListener;
    }

    /**
     * Branches are tested in order and the first whose whole condition holds wins. When a listener
     * is null its branch is skipped and later branches are tried. Most commands match nothing
     * further and reach the final else, but "device_msg_oprate" and "send_content_to_watch_oprate"
     * each fall through to a second branch. Several branches deliver the payload themselves and
     * return early.
     */
    public void dispatch(String command, byte[] value, BaseOperate op) {
        // Set by one branch and then handed to op at the end of the method. Branches that deliver
        // or drop the data themselves return before that point.
        IListener listener = null;
        if (command.equals("pwd_comfirm_oprate") && pwdListener != null) {           //密码回调监听
            listener = pwdListener;
        } else if (command.equals("sync_time_oprate") && syncTimeResponseListener != null) { //同步时间回调监听
            listener = syncTimeResponseListener;
        } else if (command.equals("device_function") && deviceFunctionListener != null) { //设备功能回调监听
            listener = deviceFunctionListener;
        } else if (command.equals("device_msg_oprate") && socialMsgListener != null) { //社交信息回调监听
            listener = socialMsgListener;
        } else if (command.equals("pwd_modify_oprate") && pwdListener != null) {     //密码回调监听
            listener = pwdListener;
        } else if (command.equals("tempture_detect_oprate") && temptureDetectListener != null) { //温度回调监听
            listener = temptureDetectListener;
        } else if (command.equals("heart_read_oprate") && heartListener != null) { //心率回调监听
            listener = heartListener;
        } else if (command.equals("bp_oprate") && bpDetectListener != null) { //血压回调监听
            listener = bpDetectListener;
        } else if (command.equals("bp_model_setting_oprate") && bpSettingListener != null) { //血压模式设置回调监听
            listener = bpSettingListener;
        } else if (command.equals("head_gsensor") && sportListener != null) { //运动回调监听
            listener = sportListener;
        } else if (command.equals("read_current_sport_sportmodel_oprate") && sportListener != null) { //当前运动回调监听
            listener = sportListener;
        } else if (command.equals("read_current_sport_oprate") && sportListener != null) { //当前运动回调监听
            listener = sportListener;
        } else if (command.equals("read_battery_oprate") && batteryListener != null) { //电量回调监听
            listener = batteryListener;
        } else if (command.equals("take_photo_oprate") && cameraListener != null) { //表盘拍照回调监听
            listener = cameraListener;
        } else if (command.equals("alarm_oprate") && alarmListener != null) {       //闹钟回调监听
            listener = alarmListener;
        } else if (command.equals("person_info_oprate") && personInfoListener != null) { //个人信息回调监听
            listener = personInfoListener;
        } else if (command.equals("long_seat_oprate") && longSeatListener != null) { //久坐回调监听
            listener = longSeatListener;
        } else if (command.equals("change_watch_language_oprate") && languageListener != null) { //语言切换回调监听
            listener = languageListener;
        } else if (command.equals("night_turn_opeate") && nightTurnWristListener != null) { //自动抬腕回调监听
            listener = nightTurnWristListener;
        } else if (command.equals("custom_setting_oprate")) { //自定义设置回调监听
            listener = customSettingListener;
            op.onRawDataListener(value, listener);
            return;
        } else if (command.equals("gps_lat_lon_oprate")) { //gps坐标回调监听
            // At least two bytes are needed because byte 1 picks the sub-channel. Shorter or null
            // payloads are dropped without any callback.
            if (value == null || value.length < 2){
                return;
            }
            byte type = value[1];
            // Byte 1 selects the listener. For example, a payload {x, 3, ...} goes to
            // kaaBaListener. A value outside 1 to 5, or a sub-channel with a null listener, ends
            // dispatch with nothing delivered.
            switch (type){
                case 1:
                    if (gpsLatLonListener == null){
                        return;
                    }
                    listener = gpsLatLonListener;
                    break;
                case 2:
                    if (chantingListener == null){
                        return;
                    }
                    listener = chantingListener;
                    break;
                case 3:
                    if (kaaBaListener == null){
                        return;
                    }
                    listener = kaaBaListener;
                    break;
                case 4:
                    if (reportGpsListener == null){
                        return;
                    }
                    listener = reportGpsListener;
                    break;
                case 5:
                    if (appReportGpsListener == null){
                        return;
                    }
                    listener = appReportGpsListener;
                    break;
                default:
                    return;
            }
            // Delivered here and returned, so the shared call at the end is not reached a second
            // time.
            op.onRawDataListener(value, listener);
            return;
        } else if (command.equals("find_watch_by_phon_oprate") && findDeviceListener != null) { //查找手环回调监听
            listener = findDeviceListener;
        } else if (command.equals("heart_waring_oprate") && heartWaringListener != null) { //心率报警回调监听
            listener = heartWaringListener;
        } else if (command.equals("brilevio_read_oprate") && brilevioListener != null) { //血氧回调监听
            listener = brilevioListener;
        } else if (command.equals("fatigue_read_oprate") && fatigueListener != null) { //疲劳回调监听
            listener = fatigueListener;
        } else if (command.equals("drink_oprate") && drinkListener != null) { //喝水回调监听
            listener = drinkListener;
        } else if (command.equals("find_phone_by_watch_operate")) { //查找手机回调监听
            // Only subtype 0 is acted on; any other byte 1 value, or a payload shorter than two
            // bytes, is dropped. findPhoneListener takes priority. Only when it is null does
            // findDeviceFromPhoneListener get the raw payload through op.
            if (isSubType0(value)) {
                if (findPhoneListener != null) {
                    findPhoneListener.findPhone();
                } else {
                    if (findDeviceFromPhoneListener != null) {
                        op.onRawDataListener(value, findDeviceFromPhoneListener);
                    }
                }
            }
            return;
        } else if (command.equals("women_mense_setting_oprate") && womenListener != null) { //女性回调监听
            listener = womenListener;
        } else if (command.equals("count_down_oprate") && countDownListener != null) { //计时器回调监听
            listener = countDownListener;
        } else if (command.equals("screen_style_oprate") && screenStyleListener != null) { //屏幕样式回调监听
            listener = screenStyleListener;
        } else if (command.equals("screen_ligth_time_oprate") && screenLightTimeListener != null) { //屏幕亮度时间回调监听
            listener = screenLightTimeListener;
        } else if (command.equals("screen_ligth_oprate") && screenLightListener != null) { //屏幕亮度回调监听
            listener = screenLightListener;
        } else if (command.equals("check_wear_oprate") && checkWearListener != null) { //佩戴回调监听
            listener = checkWearListener;
        } else if (command.equals("all_setting_oprate") && allSetListener != null) { //设置回调监听
            listener = allSetListener;
        } else if (command.equals("breath_read_oprate") && breathListener != null) { //呼吸回调监听
            listener = breathListener;
        } else if ((command.equals("sport_model_openclose_oprate") || command.equals("sport_model_crc_oprate")) && sportModelStateListener != null) { //运动模式回调监听
            listener = sportModelStateListener;
        } else if (command.equals("battery_lowpower_oprate") && lowPowerListener != null) { //低电监听
            listener = lowPowerListener;
        } else if (command.equals("custom_protocol_setting_oprate") && customProtocolStateListener != null) { //自定义协议开关监听
            listener = customProtocolStateListener;
        } else if (command.equals("function_big_data_tarn")) { //UI界面列表
            if (isSubType2(value) || isSubType3(value)) {
                if (uiBaseInfoListener != null) {
                    op.onRawDataListener(value, uiBaseInfoListener);
                    return;
                }
            } else if (isSubType1(value)) {
                if (uiOperateListener != null) {
                    op.onRawDataListener(value, uiOperateListener);
                    return;
                }
            }
            // Reached when no UI listener took the payload. Returning stops the command from
            // falling through to the later branches.
            return;
        } else if (command.equals("weather_oprateweather_oprate") && weatherStatusListener != null) { //天气回调监听
            listener = weatherStatusListener;
        } else if (command.equals("send_content_to_watch_oprate") && sendContentResponseListener != null) { //发信息回调监听
            //send content response
            if (value[1] == (byte) 0xFF) {
                // Reached only when byte 1 is 0xFF. The listener gets byte 2, so a payload {x,
                // 0xFF, 0x01} calls response(1). Any other byte 1 value is dropped, and the method
                // returns either way.
                sendContentResponseListener.response(value[2]);
            }
            return;
        } else if (command.equals("function_bp_oprate") && bpFunctionListener != null) {
            listener = bpFunctionListener;
            op.onRawDataListener(value, listener);
            return;
        } else if (command.equals("brilevio_breath_break_remind_oprate") && brilevioBreathBreakRemainListener != null) {
            //血氧提醒
            listener = brilevioBreathBreakRemainListener;
            op.onRawDataListener(value, listener);
            return;
        } else if (command.equals("sos_oprate")) { //sos回调监听
            // Byte 1 picks the sos handling. The value 5 with sosResponseListener set leaves the
            // listener chosen and continues to the shared delivery at the end. The values 1 or 4
            // go through PhoneControlParser instead, and any other case is dropped.
            byte valueType = value[1];
            if (valueType == 5
                    && sosResponseListener != null) {
                listener = sosResponseListener;
            } else {
                if ((valueType == 4 || valueType == 1)
                        && deviceControlPhoneModelListener != null) {
                    // A fresh parser is created per call. It receives the command string as well,
                    // so it can tell the sos path from the other phone-control commands.
                    PhoneControlParser parser = new PhoneControlParser();
                    parser.onCommand(command, value, deviceControlPhoneModelListener);
                }
                return;
            }
        } else if (command.equals("auto_callback_oprate")
                || command.equals("pnone_message")
                || command.equals("knock_notify_oprate")
                || command.equals("device_msg_oprate")) {
            // With no phone-control listener, these commands are dropped instead of being parsed.
            if (deviceControlPhoneModelListener == null) return;
            // The parser decodes the payload for the given command and reports to
            // deviceControlPhoneModelListener. It runs synchronously on the caller's thread.
            PhoneControlParser parser = new PhoneControlParser();
            parser.onCommand(command, value, deviceControlPhoneModelListener);
            return;
        } else if (command.equals("send_content_to_watch_oprate")) { //发信息回调监听
            // Fallback branch, taken when sendContentResponseListener is null. Like the rename
            // branch below, the condition does not test the listener before it is chosen.
            listener = g15MessageListener;
        } else if (command.equals("rename_operate")) { //重命名回调监听
            listener = deviceRenameListener;
        } else {
            // Commands that match no branch end here, as do commands whose only branch was skipped
            // for a null listener. In both cases nothing is delivered.
            return;
        }

        // Shared delivery for the branches that only choose a listener. op receives the raw
        // payload with that listener and does the decoding and callback itself.
        op.onRawDataListener(value, listener);
    }
}
