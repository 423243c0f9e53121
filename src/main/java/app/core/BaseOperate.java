/*
 * Shared base for the device command handlers. It stores an Android Context and implements
 * IOperate through a long set of empty hook methods, so each subclass overrides only the requests
 * and replies it deals with. The only working code is the three write helpers. Each runs the same
 * two preparatory calls on the byte array and then hands it to the BluetoothClient for one MAC
 * address. They differ only in the service and characteristic UUIDs and in whether a write
 * response is requested. The outcome of a write reaches the caller through the BleWriteResponse
 * callback, not through the returned int.
 */
package app.core;

import android.content.Context;

import app.model.PersonInfoData;
import app.model.SocialMsgFunctions;
import app.model.WeatherData;
import app.opcode.ActionNames;
import app.opcode.BleUuids;
import app.setting.AlarmSetting;
import app.setting.AllSettingBean;
import app.setting.BpSetting;
import app.setting.CalendarDateTime;
import app.setting.ContentSetting;
import app.setting.FunctionStatusSetting;
import app.setting.HeartRateSettingCommand;
import app.setting.LongSeatSetting;
import app.setting.LowPowerSetting;
import app.setting.MultiAlarmData;
import app.setting.NightTurnWristSetting;
import app.setting.WeatherStatusSetting;
import app.log2.ByteUtils;
import app.weather.CityWeather;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.base.IOperate;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.ESportType;

import java.util.List;

/**
 * Declares no abstract methods, yet callers always work with concrete subclasses, such as those
 * from OperateFactory.createOperate, which calls setContext on every instance it returns.
 */
public abstract class BaseOperate implements IOperate {
    /**
     * Public and settable through setContext. It is null until that call or a direct assignment,
     * so subclass code that reads it must run after the owner has set it.
     */
    public Context context;

    /**
     * Empty default, like every method in this class except setContext and the three write
     * helpers. A subclass that supports this request overrides it.
     */
    public void sendSettingWithFlag(BluetoothClient mClient, String mac, BleWriteResponse response, String uuid, boolean isCloseHand, CalendarDateTime mWatchDate) {
    }

    public void readAlarmData(BluetoothClient mClient, String mac, BleWriteResponse response, List<MultiAlarmData> mAlarms, IAlarm2DataReadListener mListenerData) {
    }

    public void detectEcg(BluetoothClient mClient, String mac, BleWriteResponse response, boolean onOff, IECGDetectListener mECGDetectListener, boolean is8bit) {
    }

    public void onRawData(BluetoothClient mClient, String mac, BleWriteResponse response, byte[] datas) {
    }

    public void onBooleanResult(boolean ret, BluetoothClient mClient, String mac, BleWriteResponse response) {
    }

    /**
     * Unlike most hooks, it takes no client, address or write callback, only the bytes and a
     * listener. The default ignores both.
     */
    public void onRawDataListener(byte[] value, IListener listener) {
    }

    /**
     * Writes with writeNoRsp, which asks for no acknowledgement, to the data service's no-response
     * characteristic. It always returns 0 whatever happens to the write; success or failure is
     * reported to response.
     */
    public int sendBytesNoResponse(byte[] data, BluetoothClient mClient, String mac, BleWriteResponse response) {
        // Called with the shared tag and the outgoing bytes, and its return value is discarded.
        // The same pair of calls comes before every write in this class, so a subclass writing
        // through these helpers gets them for each packet.
        ActionNames.getOperationName(BleUuids.TAG, data);
        int length = data.length;
        // Its return value is discarded too. The array passed on to the client is the same
        // reference the caller supplied.
        ByteUtils.convert(data);
        // A null array cannot reach this call, because data.length two lines above throws
        // NullPointerException for null.
        mClient.writeNoRsp(mac, BleUuids.DATA_SERVICE, BleUuids.DATA_WRITE_NORESPONSE, data, response);
        return 0;
    }

    public void onEmptyResult(BluetoothClient mClient, String mac, BleWriteResponse response) {
    }

    public void onIntResult(BluetoothClient mClient, String mac, BleWriteResponse response, int param) {
    }

    public void setBpDetectModel(BluetoothClient mClient, String mac, BleWriteResponse response, EBPDetectModel model) {
    }

    public void setMultiAlarmData(BluetoothClient mClient, String mac, BleWriteResponse response, MultiAlarmData alarm2) {
    }

    public void setBpSetting(BluetoothClient mClient, String mac, BleWriteResponse response, BpSetting setting) {
    }

    public void setAlarmSettingList(BluetoothClient mClient, String mac, BleWriteResponse response, List<AlarmSetting> params) {
    }

    /**
     * Hooks from here on take the client, address and write callback first, matching the write
     * helpers' arguments. An override can pass them straight to send, sendBytesWithResponse or
     * sendBytesNoResponse.
     */
    public void onRawResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, byte[] param) {
    }

    public void onAckResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onIntAck(BluetoothClient client, String mac, BleWriteResponse writeRsp, int param) {
    }

    public void onWeatherDataList(BluetoothClient client, String mac, BleWriteResponse writeRsp, List<WeatherData> param) {
    }

    public void detectEcgResult(BluetoothClient client, String mac, BleWriteResponse writeRsp, boolean detect, IECGDetectListener listener, boolean begin) {
    }

    /**
     * Group of parameterless reply hooks. Each is empty and does nothing unless a subclass
     * overrides it.
     */
    public void onSResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onTResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onUResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onVResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onWResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onXResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onYResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onZResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onAResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onA0Response(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onBResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onB0Response(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onCResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onDResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    /**
     * Acknowledged write (client.write) on the data service's write characteristic, in contrast to
     * the unacknowledged one in sendBytesNoResponse. It uses the same preparatory calls and
     * returns the same constant 0.
     */
    public int sendBytesWithResponse(byte[] data, BluetoothClient mClient, String mac, BleWriteResponse response) {
        ActionNames.getOperationName(BleUuids.TAG, data);
        ByteUtils.convert(data);
        // Targets DATA_SERVICE and DATA_WRITE, unlike send, so choosing between this helper and
        // send decides which characteristic on the device receives the packet.
        mClient.write(mac, BleUuids.DATA_SERVICE, BleUuids.DATA_WRITE, data, response);
        return 0;
    }

    /**
     * Only stores the reference. OperateFactory calls this on every handler it hands out, cached
     * ones included, so the factory's context at the latest request is the one a handler holds.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void onGResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onHIntResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, int param) {
    }

    /**
     * IOperate's entry point for incoming bytes. The base ignores them, so a subclass that does
     * not override it drops any bytes passed here.
     */
    @Override
    public void handler(byte[] value) {
    }

    public void onIntLongResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, int param1, long param2) {
    }

    public void onJResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, SocialMsgFunctions param) {
    }

    public void onKResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, PersonInfoData param) {
    }

    public void onBpModelResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, EBPDetectModel param) {
    }

    public void setLanguage(BluetoothClient client, String mac, BleWriteResponse writeRsp, ELanguage language) {
    }

    public void setSportType(BluetoothClient client, String mac, BleWriteResponse writeRsp, ESportType param) {
    }

    public void onOResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, CityWeather param) {
    }

    public void onPResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, MultiAlarmData param) {
    }

    public void onQResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, AllSettingBean param) {
    }

    public void onRResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, ContentSetting param) {
    }

    public void onSInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, FunctionStatusSetting param) {
    }

    /**
     * IOperate's write entry point and the only helper that uses SERVICE and WRITE rather than the
     * data service; it requests a response. Example: a subclass calling send(cmd, client, mac,
     * rsp) has cmd passed through the two preparatory calls and written to SERVICE/WRITE. It gets
     * 0 back at once, and rsp later reports the write result.
     */
    @Override
    public int send(byte[] value, BluetoothClient mClient, String mac, BleWriteResponse response) {
        ActionNames.getOperationName(BleUuids.TAG, value);
        ByteUtils.convert(value);
        mClient.write(mac, BleUuids.SERVICE, BleUuids.WRITE, value, response);
        return 0;
    }

    public void onTInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, CalendarDateTime param) {
    }

    public void onUInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, HeartRateSettingCommand param) {
    }

    public void onVInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, LongSeatSetting param) {
    }

    public void onWInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, LowPowerSetting param) {
    }

    public void onXInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, NightTurnWristSetting param) {
    }

    public void onYInfoResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, WeatherStatusSetting param) {
    }

    public void onZStringResponse(BluetoothClient client, String mac, BleWriteResponse writeRsp, String param) {
    }

    /**
     * The weather, alarm, ECG, person-info, language, camera, sport and power hooks below are all
     * empty, like the ones above.
     */
    public void settingWeatherDataList(BluetoothClient client, String mac, BleWriteResponse writeRsp, List<WeatherData> weatherDataList) {
    }

    public void readWeatherStatus(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void settingWeather(BluetoothClient client, String mac, BleWriteResponse writeRsp, CityWeather bean) {
    }

    public void settingWeatherStatus(BluetoothClient client, String mac, BleWriteResponse writeRsp, WeatherStatusSetting setting) {
    }

    public void setA2Info(BluetoothClient client, String mac, BleWriteResponse writeRsp, MultiAlarmData alarmData) {
    }

    public void stopDetectEcg(BluetoothClient client, String mac, BleWriteResponse writeRsp, boolean isPrivate, IECGDetectListener listener, boolean withHrv) {
    }

    public void setPersonInfo(BluetoothClient client, String mac, BleWriteResponse writeRsp, PersonInfoData settings) {
    }

    public void setD2Info(BluetoothClient client, String mac, BleWriteResponse writeRsp, BpSetting bpSetting) {
    }

    public void onOpenCamera(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onCloseCamera(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void readLanguage(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void resetLanguage(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void setB2List(BluetoothClient client, String mac, BleWriteResponse writeRsp, List<AlarmSetting> clocks) {
    }

    /**
     * Takes the target time as a CalendarDateTime. The default ignores it and writes nothing.
     */
    public void onSyncTime(BluetoothClient client, String mac, BleWriteResponse writeRsp, CalendarDateTime calendar) {
    }

    public void readSportModelState(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void stopSportModel(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onReadHeartWarning(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    public void onSetHeartWarning(BluetoothClient client, String mac, BleWriteResponse writeRsp, HeartRateSettingCommand command) {
    }

    public void readScreenLightTime(BluetoothClient client, String mac, BleWriteResponse writeRsp) {
    }

    /**
     * Last hook, also empty, so calling it on a handler that does not override it sends nothing to
     * the device.
     */
    public void operateLowPower(BluetoothClient client, String mac, BleWriteResponse writeRsp, LowPowerSetting params) {
    }
}
