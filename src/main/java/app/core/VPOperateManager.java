/*
 * Holds the shared BluetoothClient as a singleton, connects to one watch address, writes commands
 * and routes the watch's notifications to app listeners. Command methods store the caller's
 * listener in listenerDispatcher or a field and write through an operate or handler for deviceMac,
 * many only after featureChecker accepts the feature and otherwise returning silently. Incoming
 * packets reach registerNotify, are named by ActionNames and fanned out by handleNotifyData to the
 * dispatcher or a dedicated handler. The static context, stores and client are set only by
 * getInstance(Context), so that call comes first, then connectDevice, then confirmPassword.
 */
package app.core;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.model.AlarmData2;
import app.model.LowPowerData;
import app.model.PersonInfoData;
import app.model.PwdData;
import app.model.SocialMsgFunctions;
import app.model.WeatherData;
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
import app.setting.ReadOriginSetting;
import app.setting.SleepSetting;
import app.setting.WeatherStatusSetting;
import app.weather.CityWeather;
import app.prefs.DataManager;
import app.prefs.DeviceFeatures;
import app.log2.AlarmDb;
import app.log2.BytePacketParser;
import app.log2.ByteUtils;
import app.log2.Checksum;
import app.log2.ConnectionMonitor;
import app.log2.FeatureChecker;
import app.log2.UserInfoUploader;
import app.device5.BloodGlucoseHandler;
import app.device5.EcgSwitchHandler;
import app.device5.F2DebugHandler;
import app.device5.G15MessageHandler;
import app.device5.G15QrCodeHandler;
import app.device5.HealthRemindHandler;
import app.device5.HrvOriginHandler;
import app.device5.PlainCommand;
import app.device5.PwdCommand;
import app.device5.RrIntervalHandler;
import app.device5.SleepDataHandler;
import app.device5.SportDataReader;
import app.device5.BrilevioOriginHandler;
import app.device5.TemperatureCommand;
import app.device5.TextAlarmResponse;
import app.device5.OriginDataCommand;
import app.device5.OriginDataReader;
import app.device5.WeatherHandler;
import app.device5.EcgAutoReportHandler;
import app.device5.EcgDataHandler;
import app.device5.EcgDetectHandler;
import app.device5.EcgLightSession;
import app.device5.EcgReadIdHandler;
import app.device5.AutoDetectHandler;
import app.device5.BTInfoHandler;
import app.device5.MultiAlarmHandler;
import app.opcode.ActionNames;
import app.opcode.BleUuids;
import app.task.TaskQueue;
import app.util.AddressUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.jieli.dial.JLWatchFaceManager;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.evmero.protocol.listener.IBloodGlucoseChangeListener;
import com.evmero.protocol.listener.IHealthRemindListener;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.base.ICallBack;
import com.evmero.protocol.listener.base.IConnectResponse;
import com.evmero.protocol.listener.base.INotifyResponse;
import com.evmero.protocol.listener.data.IAlarm2DataListListener;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.listener.data.IAlarmDataListener;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.listener.data.IBPDetectDataListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.listener.data.IBatteryDataListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.listener.data.ICustomSettingDataListener;
import com.evmero.protocol.listener.data.IDeviceBTConnectionListener;
import com.evmero.protocol.listener.data.IDeviceBTInfoListener;
import com.evmero.protocol.listener.data.IDeviceControlPhoneModelState;
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.listener.data.IECGLightDataCallback;
import com.evmero.protocol.listener.data.IECGSwitchListener;
import com.evmero.protocol.listener.data.IF2DebugListener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;
import com.evmero.protocol.listener.data.IG15MessageListener;
import com.evmero.protocol.listener.data.IG15QRCodeSendListener;
import com.evmero.protocol.listener.data.IHRVOriginDataListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.listener.data.IKnocknotifyListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import com.evmero.protocol.listener.data.IMusicControlListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;
import com.evmero.protocol.listener.data.IOriginDataListener;
import com.evmero.protocol.listener.data.IOriginProgressListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.listener.data.IPhoneListener;
import com.evmero.protocol.listener.data.IPttModelStateListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.listener.data.IRRIntervalProgressListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.listener.data.ISOSListener;
import com.evmero.protocol.listener.data.IScreenLightTimeListener;
import com.evmero.protocol.listener.data.ISleepDataListener;
import com.evmero.protocol.listener.data.ISocialMsgDataListener;
import com.evmero.protocol.listener.data.IBrilevioOriginDataListener;
import com.evmero.protocol.listener.data.ISportModelOriginListener;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.listener.data.ITemptureDataListener;
import com.evmero.protocol.listener.data.ITextAlarmDataListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.listener.data.OnDeviceAlarm2ChangedListener;
import com.evmero.protocol.model.datas.BTInfo;
import com.evmero.protocol.model.enums.EAllSetType;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.ECPUPlatform;
import com.evmero.protocol.model.enums.ECpuType;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;
import com.evmero.protocol.model.enums.EPwdStatus;
import com.evmero.protocol.model.enums.ESportType;
import com.evmero.protocol.ota.JlOtaManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class VPOperateManager {

    /**
     * Double-checked locking in getInstance relies on this field being volatile so another thread
     * never sees a partly built manager.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile VPOperateManager instance;
    /**
     * Application context saved only by getInstance(Context); getAppInfo, the toast in
     * findPhoneOp, the alarm store and isNetworkConnected read it, and connectDevice does nothing
     * while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * infoStore, prefStore and featureChecker are built once in getInstance(Context) and used
     * without null checks by many methods, which throw NullPointerException if that never ran.
     */
    @SuppressLint("StaticFieldLeak")
    public static DataManager infoStore;
    @SuppressLint("StaticFieldLeak")
    public static DeviceFeatures prefStore;
    @SuppressLint("StaticFieldLeak")
    public static FeatureChecker featureChecker;
    /**
     * One client shared by every connect, notify, search and write in this class, and handed to
     * the ECG session and the BT info handler; created only in getInstance(Context).
     */
    public static BluetoothClient bluetoothClient;
    /**
     * Created when the class loads and given the application context in getInstance(Context); each
     * command calls createOperate with an operation name to get a new object for that command, and
     * handleNotifyData does the same for incoming known operations.
     */
    @SuppressLint("StaticFieldLeak")
    public static OperateFactory operateRegistry = new OperateFactory();
    public ISleepDataListener sleepListener;
    /**
     * The command methods hand it the caller's listener before writing; handleNotifyData passes it
     * each known operation together with the received bytes and a new operate object.
     */
    public final ListenerDispatcher listenerDispatcher = new ListenerDispatcher();
    public SleepDataHandler sleepHandler = new SleepDataHandler();
    public WeatherHandler weatherHandler = new WeatherHandler();
    public PlainCommand plainCommand = new PlainCommand();
    public OriginDataReader originDataReader = new OriginDataReader();
    public OriginDataCommand originDataCommand = new OriginDataCommand();
    public TemperatureCommand temperatureCommand = new TemperatureCommand();
    public MultiAlarmHandler multiAlarmHandler = new MultiAlarmHandler();
    public TextAlarmResponse textAlarmResponse = new TextAlarmResponse();
    public SportDataReader sportDataReader = new SportDataReader();
    public BrilevioOriginHandler brilevioOriginHandler = new BrilevioOriginHandler();
    public EcgDetectHandler ecgDetectHandler = new EcgDetectHandler();
    public EcgDataHandler ecgDataHandler = new EcgDataHandler();
    public EcgReadIdHandler ecgIdHandler = new EcgReadIdHandler();
    public HrvOriginHandler hrvOriginHandler = new HrvOriginHandler();
    public G15MessageHandler g15MessageHandler = new G15MessageHandler();
    public G15QrCodeHandler g15QrHandler = new G15QrCodeHandler();
    public RrIntervalHandler rrIntervalHandler = new RrIntervalHandler();
    public AutoDetectHandler autoDetectHandler = new AutoDetectHandler();
    public EcgAutoReportHandler ecgAutoReportHandler = new EcgAutoReportHandler();
    public EcgSwitchHandler ecgSwitchHandler = new EcgSwitchHandler();
    public F2DebugHandler f2DebugHandler = new F2DebugHandler();
    public BloodGlucoseHandler bloodGlucoseHandler = new BloodGlucoseHandler();
    public BTInfoHandler bleInfoHandler = new BTInfoHandler();
    public HealthRemindHandler healthRemindHandler = new HealthRemindHandler();
    public ITemptureDataListener temptureListener;
    public IOriginDataListener originListener;
    public IOriginData3Listener origin3Listener;
    public IAlarm2DataListListener alarm2ListListener;
    public ITextAlarmDataListener textAlarmListener;
    public ISportModelOriginListener sportModelOriginListener;
    public IBrilevioOriginDataListener brilevioOriginListener;
    public IHRVOriginDataListener hrvOriginListener;
    /**
     * Address the device commands write to. connectDevice and registerNotify set it, so a later
     * connectDevice to another address redirects the commands, the alarm store lookup and any ECG
     * session created afterwards.
     */
    public String deviceMac;
    public IDeviceControlPhoneModelState deviceControlListener;
    public IKnocknotifyListener knockListener;
    public IMusicControlListener musicControlListener;
    public ISOSListener sosListener;
    public IPttModelStateListener pttModelListener;
    public IPhoneListener phoneListener;
    /**
     * ecgRunning is set by setEcgDetect and cleared by setEcgMeasure; ecgCollecting is not written
     * in this class. Together they decide which ECG handler receives each sample in the light-data
     * callback installed by setEcgSwitch.
     */
    public static boolean ecgRunning;
    public static boolean ecgCollecting;
    /**
     * Reset to false at the start of each password check and set true only in handlePwdResult when
     * the watch reports a successful check.
     */
    public static volatile boolean pwdChecked;
    /**
     * Set false when connectDevice starts and, after each connect result, to whether the profile
     * offers the data service and characteristic; isSdkConnected returns it.
     */
    public static volatile boolean connected;
    public ISocialMsgDataListener socialMsgListener;
    public IG15MessageListener g15MessageListener;
    public IG15QRCodeSendListener g15QrListener;
    public IRRIntervalProgressListener rrIntervalListener;
    public IECGSwitchListener ecgSwitchListener;
    public IF2DebugListener f2DebugListener;
    public IDeviceBTConnectionListener btConnectionListener;
    public IDeviceBTInfoListener btInfoListener;
    public IHealthRemindListener healthRemindListener;
    public IBloodGlucoseChangeListener bloodGlucoseListener;
    /**
     * Filled from the GATT profile in ConnectCallback on a successful connect and passed to the
     * connect listener; while true, handlePwdResult skips all of its follow-up work.
     */
    public boolean ignoreDeviceInfo = false;
    @Deprecated
    public ECpuType cpuType = ECpuType.NORIC;
    public ECPUPlatform cpuPlatform = ECPUPlatform.NORDIC;
    public volatile boolean autoConnect = true;
    public BluetoothDevice connectedDevice;
    /**
     * Read by searchDevices on each scan result, so changing it during a scan affects only the
     * results that arrive afterwards.
     */
    public boolean filterEcgDevices = false;
    /**
     * Created lazily by updateEcgSession for the deviceMac current at that moment; connectDevice
     * sets it to null so the next ECG start builds a session for the new address.
     */
    public EcgLightSession ecgLightSession;
    /**
     * Inner forwarders created with the manager: connectDevice registers connectStatusHandler with
     * the client and hands the other two to bleInfoHandler.
     */
    public BtConnectionHandler btConnHandlerInstance = new BtConnectionHandler();
    public BtInfoHandler btInfoHandler = new BtInfoHandler();
    public ConnectStatusHandler connectStatusHandler = new ConnectStatusHandler();

    /**
     * No-op write callback for writes whose result nothing waits on: the SOS reply in
     * handleNotifyData and the text alarm responder setup.
     */
    public IBleWriteResponse emptyWriteResponse = new IBleWriteResponse() {
        @Override
        public void onResponse(int i) {}
    };

    /**
     * Returns the shared manager without touching the static context, stores or client. If this
     * runs before getInstance(Context), the instance already exists, the other overload skips its
     * whole initialisation and those statics stay null.
     */
    public static VPOperateManager getInstance() {
        if (instance == null) {
            synchronized (VPOperateManager.class) {
                if (instance == null)
                    instance = new VPOperateManager();
            }
        }
        return instance;
    }

    /**
     * ctx must be non-null because getApplicationContext is called before the lock. Initialisation
     * runs once under the lock in a fixed order: context first because the stores, checker and
     * client are built from it, and infoStore before initDeviceInfo because that method and
     * getAppInfo write to it.
     */
    @Deprecated
    public static VPOperateManager getInstance(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        if (instance == null) {
            synchronized (VPOperateManager.class) {
                if (instance == null) {
                    context = appContext;
                    instance = new VPOperateManager();
                    infoStore = DataManager.getInstance(context);
                    prefStore = DeviceFeatures.getInstance(context);
                    featureChecker = new FeatureChecker(prefStore, context);
                    bluetoothClient = new BluetoothClient(appContext);
                    operateRegistry.setContext(appContext);
                    initDeviceInfo();
                }
            }
        }
        return instance;
    }

    public static boolean isSdkConnected() {
        return connected;
    }

    public static BluetoothClient getBluetoothClient() {
        return bluetoothClient;
    }

    /**
     * Saves app package details, phone model, OS release, SDK level and a fixed SDK version string
     * into infoStore; getAppInfo is called for its saving side effect and its returned map is
     * dropped.
     */
    public static void initDeviceInfo() {
        getAppInfo(context);
        // Concatenating with an empty string turns each value, including the int SDK level, into a
        // String.
        infoStore.savePhoneInfo(Build.MODEL + "", Build.VERSION.RELEASE + "", Build.VERSION.SDK_INT + "");
        infoStore.saveSdkVersion("2.2.42.15");
    }

    /**
     * Drops the link without telling any caller when checkBasicAccess fails; handlePwdResult calls
     * it after a successful check when no network is available.
     */
    public final void disconnectIfNotSupported() {
        if (!featureChecker.checkBasicAccess()) {
            disconnectSilently();
        }
    }

    /**
     * Installs one dispatcher listener that forwards each device-initiated event first to the
     * catch-all deviceControlListener and then to the narrower listener for that kind of event:
     * SOS, phone, PTT, knock or music. Either listener may be null and is then skipped, and knock
     * values are passed through unchanged. confirmPassword calls this on every password check,
     * installing a new forwarder each time.
     */
    public final void registerDeviceControlCallback() {
        listenerDispatcher.setDeviceControlPhoneModelListener(new IDeviceControlPhoneModelState() {
            @Override
            public void sos() {
                if (deviceControlListener != null) {
                    deviceControlListener.sos();
                }
                if (sosListener != null) {
                    sosListener.sos();
                }
            }

            @Override
            public void appAnswerCall() {
                if (deviceControlListener != null) {
                    deviceControlListener.appAnswerCall();
                }
                if (phoneListener != null) {
                    phoneListener.appAnswerCall();
                }
            }

            @Override
            public void cliencePhone() {
                if (deviceControlListener != null) {
                    deviceControlListener.cliencePhone();
                }
                if (phoneListener != null) {
                    phoneListener.cliencePhone();
                }
            }

            @Override
            public void rejectPhone() {
                if (deviceControlListener != null) {
                    deviceControlListener.rejectPhone();
                }
                if (phoneListener != null) {
                    phoneListener.rejectPhone();
                }
            }

            @Override
            public void inPttModel() {
                if (deviceControlListener != null) {
                    deviceControlListener.inPttModel();
                }
                if (pttModelListener != null) {
                    pttModelListener.inPttModel();
                }
            }

            @Override
            public void outPttModel() {
                if (deviceControlListener != null) {
                    deviceControlListener.outPttModel();
                }
                if (pttModelListener != null) {
                    pttModelListener.outPttModel();
                }
            }

            @Override
            public void knocknotify(int i) {
                if (deviceControlListener != null) {
                    deviceControlListener.knocknotify(i);
                }
                if (knockListener != null) {
                    knockListener.knocknotify(i);
                }
            }

            @Override
            public void oprateMusicSuccess() {
                if (deviceControlListener != null) {
                    deviceControlListener.oprateMusicSuccess();
                }
                if (musicControlListener != null) {
                    musicControlListener.oprateMusicSuccess();
                }
            }

            @Override
            public void oprateMusicFail() {
                if (deviceControlListener != null) {
                    deviceControlListener.oprateMusicFail();
                }
                if (musicControlListener != null) {
                    musicControlListener.oprateMusicFail();
                }
            }

            @Override
            public void previousMusic() {
                if (deviceControlListener != null) {
                    deviceControlListener.previousMusic();
                }
                if (musicControlListener != null) {
                    musicControlListener.previousMusic();
                }
            }

            @Override
            public void nextMusic() {
                if (deviceControlListener != null) {
                    deviceControlListener.nextMusic();
                }
                if (musicControlListener != null) {
                    musicControlListener.nextMusic();
                }
            }

            @Override
            public void playMusic() {
                if (deviceControlListener != null) {
                    deviceControlListener.playMusic();
                }
                if (musicControlListener != null) {
                    musicControlListener.playMusic();
                }
            }

            @Override
            public void pauseMusic() {
                if (deviceControlListener != null) {
                    deviceControlListener.pauseMusic();
                }
                if (musicControlListener != null) {
                    musicControlListener.pauseMusic();
                }
            }

            @Override
            public void pauseAndPlayMusic() {
                if (deviceControlListener != null) {
                    deviceControlListener.pauseAndPlayMusic();
                }
                if (musicControlListener != null) {
                    musicControlListener.pauseAndPlayMusic();
                }
            }

            @Override
            public void voiceUp() {
                if (deviceControlListener != null) {
                    deviceControlListener.voiceUp();
                }
                if (musicControlListener != null) {
                    musicControlListener.voiceUp();
                }
            }

            @Override
            public void voiceDown() {
                if (deviceControlListener != null) {
                    deviceControlListener.voiceDown();
                }
                if (musicControlListener != null) {
                    musicControlListener.voiceDown();
                }
            }
        });
    }

    /**
     * Subscribes to the main characteristic for macAddress and handles every packet it delivers;
     * it also sets deviceMac so later commands target this device. notifyResponse learns only the
     * subscribe result code, never the packet data.
     */
    public final void registerNotify(String macAddress, final INotifyResponse notifyResponse) {
        deviceMac = macAddress;
        bluetoothClient.notify(macAddress, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID char_uuid, byte[] data) {
                // The operation name comes from CHAR_UUID and the packet bytes, not from the UUIDs
                // the callback receives.
                String operation = ActionNames.getOperationName(BleUuids.CHAR_UUID, data);
                ByteUtils.bytesToHex(data);
                handleNotifyData(operation, data);
                // Password replies are first dispatched like any other packet, then parsed again
                // here to update pwdChecked and run the upload or disconnect step.
                if (operation.equals("pwd_comfirm_oprate")) {
                    handlePwdResult(data);
                }
                // Packets also go to the OTA manager and the task queue only when the callback's
                // UUIDs are the data service and characteristic and ConnectStatusHandler has
                // resolved connectedDevice; while connectedDevice is null they are skipped.
                if (service.equals(BleUuids.DATA_SERVICE_UUID) && char_uuid.equals(BleUuids.DATA_CHAR_UUID)
                        && connectedDevice != null) {
                    BytePacketParser.logData(data);
                    JlOtaManager.getInstance().onDeviceDataReceived(connectedDevice, data);
                    TaskQueue.getInstance().onDataReceived(connectedDevice, data);
                }
            }

            @Override
            public void onResponse(int i) {
                // Passes the subscribe result code straight through; through ConnectCallbackTask
                // this is the notifyResponse that was given to connectDevice.
                notifyResponse.notifyState(i);
            }
        });
    }

    /**
     * Routes one named packet to a single branch, tested top to bottom, so the first match wins.
     * For example a text_transmission_oprate packet whose data[1] is 0 fails the first test and
     * falls through to the known-operation check. A branch whose listener is null drops the
     * packet; the returns only end the method early because each branch is the last statement.
     */
    public final void handleNotifyData(String operation, byte[] data) {
        ByteUtils.bytesToHex(data);
        // These tests read data[1], so packets named text_transmission_oprate or
        // send_content_to_watch_oprate must hold at least two bytes.
        if (operation.equals("text_transmission_oprate") && data[1] == 1) {
            if (g15QrHandler != null) {
                g15QrHandler.onRawDataListener(data, g15QrListener);
            }
        } else if (operation.equals("send_content_to_watch_oprate") && data[1] == -2) {
            if (g15MessageListener != null) {
                g15MessageHandler.onRawDataListener(data, g15MessageListener);
            }
        } else if (ActionNames.isKnownOperation(operation)) {
            BaseOperate op = operateRegistry.createOperate(operation);
            listenerDispatcher.dispatch(operation, data, op);
            // An SOS packet whose data[1] is 4 is answered, after the listeners have been told,
            // with buildSosPacket's bytes written through the password-confirm operate and a no-op
            // callback.
            if (operation.equals("sos_oprate") && data[1] == 4) {
                byte[] bytes = buildSosPacket();
                sendPwdConfirm(emptyWriteResponse, bytes);
            }
        } else if (operation.equals("read_battery_sleep")) {
            if (sleepListener == null) return;
            sleepHandler.handleSleepData(data, sleepListener);
        } else if (operation.equals("origal_df_oprate")) {
            if (origin3Listener == null) return;
            originDataCommand.onRawDataListener(data, origin3Listener);
        } else if (operation.equals("tempture_origal_oprate")) {
            if (temptureListener == null) return;
            temperatureCommand.receive(data, temptureListener);
        } else if (operation.equals("read_battery_original")) {
            if (originListener == null) return;
            originDataReader.handleOriginData(data, originListener);
        } else if (operation.equals("multi_alarm_oprate")) {
            // When checkTextAlarmDefault is true the text alarm responder handles the packet,
            // otherwise the multi-alarm handler; each path drops the packet if its own listener is
            // null, and alarm2ListListener is the one set by the multi-alarm methods.
            if (featureChecker.checkTextAlarmDefault()) {
                if (textAlarmListener == null) return;
                // Whenever the responder is not ready it is first given the client, the current
                // address and a no-op callback, and only then the data.
                if (!textAlarmResponse.isReady()) {
                    textAlarmResponse.setup(bluetoothClient, deviceMac, emptyWriteResponse);
                }
                textAlarmResponse.onDataReceived(deviceMac, context, textAlarmListener, data);
            } else {
                if (alarm2ListListener == null) return;
                multiAlarmHandler.dispatchAlarmResult(deviceMac, context, alarm2ListListener, data);
            }
        } else if (operation.equals("sport_model_origin_oprate")) {
            if (sportModelOriginListener != null) {
                sportDataReader.onRawDataListener(data, sportModelOriginListener);
            }
        } else if (operation.equals("read_battery_brilevio_original")) {
            if (brilevioOriginListener != null) {
                brilevioOriginHandler.onRawDataListener(data, brilevioOriginListener);
            }
        } else if (operation.equals("ecg_data_app_detect_oprate")) {
            // data[1] equal to 1 is split further by data[2], 1 going to the detect handler and 3
            // to the data handler; data[1] equal to 2 goes to the auto-report handler; any other
            // value is ignored.
            if (data[1] == 1) {
                if (data[2] == 1) {
                    ecgDetectHandler.handleEcgPacket(data);
                } else if (data[2] == 3) {
                    ecgDataHandler.handleEcgFrame(data);
                }
            } else if (data[1] == 2) {
                ecgAutoReportHandler.handler(data);
            }
        } else if (operation.equals("ecg_data_use_id_oprate") || operation.equals("ecg_data_get_id_oprate")) {
            ecgIdHandler.handler(data);
        } else if (operation.equals("custom_protocol_data_oprate")) {
            // When isDeviceReady is true the packet is offered as a music control to both the
            // catch-all and the music listener, each only if set; otherwise the auto-detect
            // handler processes it without a listener.
            featureChecker.isDeviceReady();
            if (featureChecker.isDeviceReady()) {
                if (deviceControlListener != null) {
                    autoDetectHandler.dispatchMusicControl(data, deviceControlListener);
                }
                if (musicControlListener != null) {
                    autoDetectHandler.dispatchMusicControl(data, musicControlListener);
                }
            } else {
                autoDetectHandler.handler(data);
            }
        } else if (operation.equals("hrv_origan_oprate")) {
            if (hrvOriginListener != null) {
                hrvOriginHandler.onRawDataListener(data, hrvOriginListener);
            }
        } else if (operation.equals("rr_interval_oprate")) {
            if (rrIntervalListener == null) return;
            rrIntervalHandler.onRawDataListener(data, rrIntervalListener);
        } else if (operation.equals("ecg_switch_oprate")) {
            if (ecgSwitchListener == null) return;
            ecgSwitchHandler.onRawDataListener(data, ecgSwitchListener);
        } else if (operation.equals("device_debug_oprate_F2")) {
            if (f2DebugListener == null) return;
            f2DebugHandler.onRawDataListener(data, f2DebugListener);
        } else if (operation.equals("blood_glucose_detect_operate")) {
            if (bloodGlucoseListener == null) return;
            bloodGlucoseHandler.onRawDataListener(data, bloodGlucoseListener);
        } else if (operation.equals("bt_operate")) {
            // bleInfoHandler gets its address and listeners in connectDevice and the client here,
            // again on every bt_operate packet before handling it.
            bleInfoHandler.setBleClient(bluetoothClient);
            bleInfoHandler.handler(data);
        } else if (operation.equals("health_remind_operate")) {
            if (healthRemindListener == null) return;
            healthRemindHandler.onRawDataListener(data, healthRemindListener);
        }
    }

    /**
     * Starts one connection attempt; being synchronized, two calls cannot interleave their resets
     * and registrations. It returns silently when context is null, which means
     * getInstance(Context) never ran. The result arrives in ConnectCallback, which saves device
     * info and subscribes to notifications one second after a success.
     */
    public synchronized void connectDevice(String macAddress, String deviceName, final IConnectResponse connectResponse, final INotifyResponse notifyResponse) {
        if (context == null) return;
        // State from any previous device is cleared before the status check, so even a call that
        // returns early leaves no ECG session and reports not connected.
        ecgLightSession = null;
        connected = false;
        deviceMac = macAddress;
        bleInfoHandler.setMacAddress(macAddress);
        // Returns without connecting when the client's getConnectStatus(...) reports 2 for this address.
        if (bluetoothClient.getConnectStatus(deviceMac) == 2) return;

        // 3 connect retries with a 30000 ms timeout and 3 service discovery retries with a 20000
        // ms timeout.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(30000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(20000)
                .build();

        bluetoothClient.connect(macAddress, options, new ConnectCallback(this, deviceName, macAddress, notifyResponse, connectResponse));
        infoStore.refreshRecord();
        // The status listener resolves connectedDevice when the link comes up, which
        // registerNotify needs before it forwards data packets to OTA and the task queue.
        bluetoothClient.registerConnectStatusListener(deviceMac, connectStatusHandler);
        // bleInfoHandler reports to the inner forwarders, which pass events on to btInfoListener
        // and btConnectionListener only when the app has set them.
        bleInfoHandler.setBtInfoListener(btInfoHandler);
        bleInfoHandler.setBtConnectionListener(btConnHandlerInstance);
    }

    /**
     * Writes raw bytes through the password-confirm operate; handleNotifyData uses it to answer an
     * SOS packet.
     */
    public void sendPwdConfirm(BleWriteResponse writeResponse, byte[] data) {
        operateRegistry.createOperate("pwd_comfirm_oprate").onRawData(bluetoothClient, deviceMac, writeResponse, data);
    }

    /**
     * Starts the password handshake: it wipes infoStore, records the password, installs the
     * password, function, social message and custom setting listeners, writes the password with
     * the enable flag and optional settings, then installs the device control forwarder. The
     * watch's reply is handled twice, by the dispatcher and by handlePwdResult.
     */
    public void confirmPassword(IBleWriteResponse writeResponse, IPwdDataListener pwdListener,
                                IDeviceFuctionDataListener funcListener, ISocialMsgDataListener socialListener,
                                ICustomSettingDataListener settingListener, String password, boolean enable,
                                CalendarDateTime settings) {
        // Passwords longer than 4 characters throw IllegalArgumentException; shorter ones,
        // including an empty string, pass, while modifyPassword requires exactly 4.
        if (password.length() > 4) throw new IllegalArgumentException("密码的长度应该是4位数字");
        pwdChecked = false;
        // The MTU is read from prefStore and written into infoStore right after clearInfo, so the
        // fresh record still carries it.
        int mtu = prefStore.getDeviceMtu();
        infoStore.clearInfo();
        infoStore.saveMtu(mtu);
        infoStore.savePassword(password);
        listenerDispatcher.setPwdListener(pwdListener);
        listenerDispatcher.setDeviceFunctionListener(funcListener);
        socialMsgListener = socialListener;
        listenerDispatcher.setSocialMsgListener(socialListener);
        listenerDispatcher.setCustomSettingListener(settingListener);
        operateRegistry.createOperate("pwd_comfirm_oprate").sendSettingWithFlag(bluetoothClient, deviceMac, writeResponse, password, enable, settings);
        registerDeviceControlCallback();
    }

    /**
     * Variant without custom settings: passes null for the setting listener and the
     * CalendarDateTime, then calls refreshRecord on a DataManager obtained from context.
     */
    public void confirmPasswordSimple(IBleWriteResponse writeResponse, IPwdDataListener pwdListener,
                                      IDeviceFuctionDataListener funcListener, ISocialMsgDataListener socialListener,
                                      String password, boolean enable) {
        confirmPassword(writeResponse, pwdListener, funcListener, socialListener, null, password, enable, null);
        DataManager.getInstance(context).refreshRecord();
    }

    public final void handlePwdResult(byte[] data) {
        pwdChecked = false;
        PwdData pwdData = new PwdCommand().parsePwdData(data);
        // getAppInfo runs before the early returns, so the app details are saved to infoStore on
        // every password reply.
        Map<String, String> appInfo = getAppInfo(context);
        if (ignoreDeviceInfo) return;
        if (pwdData == null) return;
        if (pwdData.getDeviceTestVersion().equals("00.00.00.00")) return;
        if (pwdData.getDeviceVersion().equals("00.00.00")) return;
        EPwdStatus status = pwdData.getPwdStatus();
        // Only CHECK_SUCCESS and CHECK_AND_TIME_SUCCESS count as a pass; any other status leaves
        // pwdChecked false.
        if (status == EPwdStatus.CHECK_SUCCESS || status == EPwdStatus.CHECK_AND_TIME_SUCCESS) {
            pwdChecked = true;
            if (TextUtils.isEmpty(prefStore.getUseDateInfo())) {
                infoStore.initUseDate();
            }
            if (isNetworkConnected(context)) {
                uploadUserInfo(pwdData, appInfo);
            } else {
                disconnectIfNotSupported();
            }
        } else {
            pwdChecked = false;
        }
    }

    /**
     * The new password must be exactly 4 characters, otherwise IllegalArgumentException; the
     * password listener is set before the write.
     */
    public void modifyPassword(IBleWriteResponse writeResponse, IPwdDataListener pwdListener, String newPassword) {
        if (newPassword.length() != 4) {
            throw new IllegalArgumentException("密码的长度应该是4位数字");
        }
        listenerDispatcher.setPwdListener(pwdListener);
        operateRegistry.createOperate("pwd_modify_oprate").onZStringResponse(bluetoothClient, deviceMac, writeResponse, "" + newPassword);
    }

    public void setCustomSetting(IBleWriteResponse writeResponse, ICustomSettingDataListener listener, FunctionStatusSetting settings) {
        listenerDispatcher.setCustomSettingListener(listener);
        operateRegistry.createOperate("custom_setting_oprate").onSInfoResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * The height is stored locally before the packet is written, whether or not the write
     * succeeds.
     */
    public void setPersonInfo(IBleWriteResponse writeResponse, IPersonInfoDataListener listener, PersonInfoData info) {
        infoStore.saveUserValue(info.height);
        listenerDispatcher.setPersonInfoListener(listener);
        operateRegistry.createOperate("person_info_oprate").setPersonInfo(bluetoothClient, deviceMac, writeResponse, info);
    }

    public void setFindPhoneListener(IFindPhonelistener listener) {
        listenerDispatcher.setFindPhoneListener(listener);
    }

    /**
     * The listener is kept in sleepListener, which handleNotifyData uses for read_battery_sleep
     * packets. The precise-sleep flag is read from DeviceFeatures and applied to the handler after
     * the read request has been sent.
     */
    public void setSleepSetting(IBleWriteResponse writeResponse, ISleepDataListener listener, SleepSetting settings) {
        sleepListener = listener;
        boolean preciseSleep = DeviceFeatures.getInstance(context).hasPreciseSleep();
        sleepHandler.startSleepRead(bluetoothClient, deviceMac, writeResponse, settings);
        sleepHandler.setDetailedMode(preciseSleep);
    }

    /**
     * Wraps the two ints in a SleepSetting with false as its middle argument; readSleepData passes
     * 0 and the day.
     */
    public void setSleepSettingByValues(IBleWriteResponse writeResponse, ISleepDataListener listener, int dayOffset, int value) {
        SleepSetting sleep = new SleepSetting(dayOffset, false, value);
        setSleepSetting(writeResponse, listener, sleep);
    }

    /**
     * Does nothing when multi-alarm is unsupported, so the listener is not stored in that case.
     */
    public void setOnDeviceAlarm2ChangedListener(OnDeviceAlarm2ChangedListener listener) {
        if (!featureChecker.checkMultiAlarm()) return;
        multiAlarmHandler.setChangedListener(listener);
    }

    public void sendDeviceMsg(IBleWriteResponse writeResponse, ContentSetting data) {
        operateRegistry.createOperate("device_msg_oprate").onRResponse(bluetoothClient, deviceMac, writeResponse, data);
    }

    public void setSocialMsg(IBleWriteResponse writeResponse, ISocialMsgDataListener listener, SocialMsgFunctions settings) {
        listenerDispatcher.setSocialMsgListener(listener);
        operateRegistry.createOperate("device_msg_oprate").onJResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Reads stored raw health data with one of two protocols chosen by DeviceFeatures: versions 3
     * and 5 use originDataCommand and need an IOriginData3Listener, any other version uses
     * originDataReader and needs an IOriginDataListener. If the listener has the wrong type the
     * method returns without writing or reporting anything.
     */
    public void readOriginData(final IBleWriteResponse writeResponse, IOriginProgressListener progressListener, ReadOriginSetting originSetting) {
        // Days below 1 are raised to 1 in the caller's own object, so a request for day 0 or -2
        // reads day 1.
        if (originSetting.getDay() < 1) {
            originSetting.day = 1;
        }
        int protocol = DeviceFeatures.getInstance(context).getOriginProtocolVersion();
        if (protocol == 3 || protocol == 5) {
            if (!(progressListener instanceof IOriginData3Listener)) return;
            origin3Listener = (IOriginData3Listener) progressListener;
            // Both feature checks are made with false and their results travel with the request.
            boolean firstFlag = featureChecker.checkBrilevio(false);
            boolean secondFlag = featureChecker.checkHrv(false);
            originDataCommand.sendRequest(bluetoothClient, deviceMac, writeResponse, originSetting, firstFlag, secondFlag);
        } else {
            if (!(progressListener instanceof IOriginDataListener)) return;
            originListener = (IOriginDataListener) progressListener;
            originDataReader.startRequest(bluetoothClient, deviceMac, writeResponse, originSetting);
        }
    }

    public void queryAllSettingWithPwd(IBleWriteResponse writeResponse, IAllSetDataListener listener, AllSettingBean settings) {
        listenerDispatcher.setAllSetListener(listener);
        operateRegistry.createOperate("all_setting_oprate").onQResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Sends a fixed setting bean for BRILEVIO night auto-detect. The caller supplies only the
     * listener.
     */
    public void setAllSettingBrilevioNight(IBleWriteResponse writeResponse, IAllSetDataListener listener) {
        listenerDispatcher.setAllSetListener(listener);
        AllSettingBean settings = new AllSettingBean(
                EAllSetType.BRILEVIO_NIGHT_AUTO_DETECT, 22, 0, 8, 0, 1, 0);
        operateRegistry.createOperate("all_setting_oprate").onQResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Marks BP detection as running in infoStore before starting it; setBpMeasure clears that flag
     * and installs no listener.
     */
    public void setBpDetectMode(final IBleWriteResponse writeResponse, IBPDetectDataListener detectListener, EBPDetectModel mode) {
        if (!featureChecker.checkBp()) return;
        infoStore.setBpDetecting(true);
        listenerDispatcher.setBPDetectListener(detectListener);
        operateRegistry.createOperate("bp_oprate").onBpModelResponse(bluetoothClient, deviceMac, writeResponse, mode);
    }

    public void setBpMeasure(final IBleWriteResponse writeResponse, EBPDetectModel mode) {
        if (!featureChecker.checkBp()) return;
        infoStore.setBpDetecting(false);
        operateRegistry.createOperate("bp_oprate").setBpDetectModel(bluetoothClient, deviceMac, writeResponse, mode);
    }

    public void setBpSettingsList(IBleWriteResponse writeResponse, IBPSettingDataListener listener, BpSetting settings) {
        if (!featureChecker.checkBp()) return;
        listenerDispatcher.setBPSettingListener(listener);
        operateRegistry.createOperate("bp_model_setting_oprate").setD2Info(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Both language methods write through the same operate without installing a listener, so any
     * reply goes to whatever language listener setLanguageListener stored.
     */
    public void queryWatchLanguage(IBleWriteResponse writeResponse) {
        operateRegistry.createOperate("change_watch_language_oprate").readLanguage(bluetoothClient, deviceMac, writeResponse);
    }

    public void changeWatchLanguage(IBleWriteResponse writeResponse) {
        operateRegistry.createOperate("change_watch_language_oprate").resetLanguage(bluetoothClient, deviceMac, writeResponse);
    }

    /**
     * The disconnect command is written to the watch first, and the client link is dropped once
     * the write has completed.
     */
    public void disconnectDevice(final IBleWriteResponse writeResponse) {
        // The address is captured now, so the disconnect targets this device even if deviceMac
        // changes before the write completes. writeResponse must be non-null; it is told the
        // write's code only after disconnect has been requested, whatever that code is.
        final String mac = deviceMac;
        operateRegistry.createOperate("change_watch_language_oprate").onEmptyResult(bluetoothClient, mac, new IBleWriteResponse() {
            @Override
            public void onResponse(int i) {
                bluetoothClient.disconnect(mac);
                writeResponse.onResponse(i);
            }
        });
    }

    /**
     * Used where nobody needs the result: when basic access is missing and when the upload
     * callback asks to disconnect.
     */
    public final void disconnectSilently() {
        disconnectDevice(new IBleWriteResponse() {
            @Override
            public void onResponse(int i) {}
        });
    }

    public void setLanguageListener(IBleWriteResponse writeResponse, ILanguageDataListener listener, ELanguage language) {
        listenerDispatcher.setLanguageListener(listener);
        operateRegistry.createOperate("change_watch_language_oprate").setLanguage(bluetoothClient, deviceMac, writeResponse, language);
    }

    public void syncTime(IBleWriteResponse writeResponse, IResponseListener listener, CalendarDateTime calendar) {
        listenerDispatcher.setSyncTimeResponseListener(listener);
        operateRegistry.createOperate("sync_time_oprate").onSyncTime(bluetoothClient, deviceMac, writeResponse, calendar);
    }

    /**
     * The four big-data methods write through the same function_big_data_tarn operate and differ
     * only in the operate method and its arguments; none installs a listener.
     */
    public void sendBigDataIndex(IBleWriteResponse writeResponse, int r10, long t) {
        operateRegistry.createOperate("function_big_data_tarn").onIntLongResponse(bluetoothClient, deviceMac, writeResponse, r10, t);
    }

    public void sendBigDataBytes(IBleWriteResponse writeResponse, byte[] data) {
        operateRegistry.createOperate("function_big_data_tarn").onRawResponse(bluetoothClient, deviceMac, writeResponse, data);
    }

    public void sendBigDataTarn(IBleWriteResponse writeResponse, int r) {
        operateRegistry.createOperate("function_big_data_tarn").onHIntResponse(bluetoothClient, deviceMac, writeResponse, r);
    }

    public void stopBigDataTarn(IBleWriteResponse writeResponse) {
        operateRegistry.createOperate("function_big_data_tarn").onAckResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void listJLWatchList(JLWatchFaceManager.OnWatchDialInfoGetListener listener) {
        JLWatchFaceManager.getInstance().getWatchDialInfo(listener);
    }

    /**
     * setCameraListener and takePhotoCommand share the camera listener and differ only in the
     * operate method they call.
     */
    public void setCameraListener(IBleWriteResponse writeResponse, ICameraDataListener listener) {
        if (!featureChecker.checkCamera()) return;
        listenerDispatcher.setCameraListener(listener);
        operateRegistry.createOperate("take_photo_oprate").onOpenCamera(bluetoothClient, deviceMac, writeResponse);
    }

    public void takePhotoCommand(IBleWriteResponse writeResponse, ICameraDataListener listener) {
        if (!featureChecker.checkCamera()) return;
        listenerDispatcher.setCameraListener(listener);
        operateRegistry.createOperate("take_photo_oprate").onCloseCamera(bluetoothClient, deviceMac, writeResponse);
    }

    /**
     * sendWeatherSetting serves watches that are not device type 2 and sendWeatherList only type
     * 2, so when weather is supported exactly one of them writes for a given watch.
     */
    public void sendWeatherSetting(IBleWriteResponse writeResponse, CityWeather bean, IWeatherStatusDataListener listener) {
        if (!featureChecker.checkWeather()) return;
        if (featureChecker.isDeviceType2()) return;
        listenerDispatcher.setWeatherStatusListener(listener);
        weatherHandler.settingWeather(bluetoothClient, deviceMac, writeResponse, bean);
    }

    public void sendWeatherList(IBleWriteResponse writeResponse, List<WeatherData> list, IWeatherStatusDataListener listener) {
        if (!featureChecker.checkWeather()) return;
        if (!featureChecker.isDeviceType2()) return;
        listenerDispatcher.setWeatherStatusListener(listener);
        weatherHandler.settingWeatherDataList(bluetoothClient, deviceMac, writeResponse, list);
    }

    /**
     * Not restricted by device type, unlike the two methods above.
     */
    public void sendWeatherInfo(IBleWriteResponse writeResponse, WeatherStatusSetting settings, IWeatherStatusDataListener listener) {
        if (!featureChecker.checkWeather()) return;
        listenerDispatcher.setWeatherStatusListener(listener);
        weatherHandler.settingWeatherStatus(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * findWatch sends mode 2 and findDevice mode 1 through findPhoneOp.
     */
    public void findWatch(IBleWriteResponse writeResponse, IFindDevicelistener listener) {
        findPhoneOp(writeResponse, listener, 2);
    }

    public void findDevice(IBleWriteResponse writeResponse, IFindDevicelistener listener) {
        findPhoneOp(writeResponse, listener, 1);
    }

    /**
     * An unsupported watch gets a short toast on the application context instead of a silent
     * return, so this must run on a thread that can show toasts.
     */
    public final void findPhoneOp(IBleWriteResponse writeResponse, IFindDevicelistener listener, int mode) {
        if (!featureChecker.checkFindDeviceByPhone()) {
            Toast.makeText(context, "This feature is not supported", 0).show();
            return;
        }
        listenerDispatcher.setFindDeviceFromPhoneListener(listener);
        operateRegistry.createOperate("find_phone_by_watch_operate").onIntResult(bluetoothClient, deviceMac, writeResponse, mode);
    }

    public void setSportModel(IBleWriteResponse writeResponse, ISportModelStateListener listener, ESportType type) {
        if (!featureChecker.checkMultiSportModel()) return;
        listenerDispatcher.setSportModelStateListener(listener);
        operateRegistry.createOperate("sport_model_openclose_oprate").setSportType(bluetoothClient, deviceMac, writeResponse, type);
    }

    /**
     * Two-step change: it first queries the current low-power data, then in the reply builds a set
     * request with open value 1 when enabling and 2 when disabling, copying the threshold and
     * levels from the reply. The query installs its own inner listener; lowPowerOp then installs
     * the caller's listener for the set reply. If low power is unsupported the query returns early
     * and nothing is written.
     */
    public void setLowPowerListener(IBleWriteResponse writeResponse, ILowPowerListener listener, boolean enable) {
        queryLowPower(writeResponse, new ILowPowerListener() {
            @Override
            public void onLowpowerDataDataChange(LowPowerData data) {
                int openValue = enable ? 1 : 2;
                LowPowerSetting lowPower = new LowPowerSetting(1, openValue,
                        data.getThresholdValue(), data.getCurrentLevel(),
                        data.getMaxLevel(), data.getMinLevel(), data.getDefaultLevel());
                lowPowerOp(writeResponse, listener, lowPower);
            }
        });
    }

    /**
     * Every low-power request, query or set, passes the feature check and installs its listener in
     * the dispatcher before writing.
     */
    public final void lowPowerOp(IBleWriteResponse writeResponse, ILowPowerListener listener, LowPowerSetting settings) {
        if (!featureChecker.checkLowPower()) return;
        listenerDispatcher.setLowPowerListener(listener);
        operateRegistry.createOperate("battery_lowpower_oprate").operateLowPower(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * A query is a LowPowerSetting whose first field is 2 and all others 0; a set from
     * setLowPowerListener uses 1.
     */
    public void queryLowPower(IBleWriteResponse writeResponse, ILowPowerListener listener) {
        lowPowerOp(writeResponse, listener, new LowPowerSetting(2, 0, 0, 0, 0, 0, 0));
    }

    /**
     * Runs a BLE scan and reports only devices whose scan record ByteUtils accepts; start, stop
     * and cancel events are passed straight through, and null results are skipped.
     */
    public void searchDevices(final SearchResponse searchResponse) {
        // One BLE scan of 6000 ms.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(6000, 1).build();
        bluetoothClient.search(request, new SearchResponse() {
            @Override
            public void onDeviceFounded(SearchResult device) {
                if (device == null) return;
                Log.e("VPOperateManager", "onDeviceFounded-------------> device = " + device.toString());
                boolean isJl = false;
                boolean isLl = false;
                // The bytes in scanRecord are used for the validity and ECG checks below.
                byte[] scanRecord = device.scanRecord;
                // If either check throws, the trace is printed and both flags stay false, so that
                // device is not reported.
                try {
                    if (ByteUtils.isValidScanRecord(scanRecord)) {
                        isLl = ByteUtils.isEcgScanRecord(scanRecord);
                        isJl = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With the ECG filter on only ECG devices are reported, otherwise every valid device
                if ((filterEcgDevices && isLl) || (isJl && !filterEcgDevices)) {
                    searchResponse.onDeviceFounded(device);
                }
            }

            @Override
            public void onSearchCanceled() {
                searchResponse.onSearchCanceled();
            }

            @Override
            public void onSearchStarted() {
                searchResponse.onSearchStarted();
            }

            @Override
            public void onSearchStopped() {
                searchResponse.onSearchStopped();
            }
        });
    }

    public void stopSearch() {
        bluetoothClient.stopSearch();
    }

    public void readWeather(IBleWriteResponse writeResponse, IWeatherStatusDataListener listener) {
        if (!featureChecker.checkWeather()) return;
        listenerDispatcher.setWeatherStatusListener(listener);
        weatherHandler.readWeatherStatus(bluetoothClient, deviceMac, writeResponse);
    }

    /**
     * Reads sleep data by starting a sleep read with day offset 0 and the given day value.
     */
    public void readSleepData(IBleWriteResponse writeResponse, ISleepDataListener listener, int day) {
        setSleepSettingByValues(writeResponse, listener, 0, day);
    }

    /**
     * readAlarm and setAlarmList use the older alarm operate and are not gated by a feature check.
     */
    public void readAlarm(IBleWriteResponse writeResponse, IAlarmDataListener listener) {
        listenerDispatcher.setAlarmListener(listener);
        operateRegistry.createOperate("alarm_oprate").onTResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void setAlarmList(IBleWriteResponse writeResponse, IAlarmDataListener listener, List<AlarmSetting> settings) {
        listenerDispatcher.setAlarmListener(listener);
        operateRegistry.createOperate("alarm_oprate").setB2List(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Sends the locally stored alarms for deviceMac with the read request and saves each alarm the
     * watch reports into AlarmDb; alarm2ListListener is set so multi-alarm packets in
     * handleNotifyData reach the caller.
     */
    public void readAlarm2Data(IBleWriteResponse writeResponse, IAlarm2DataListListener listener) {
        if (!featureChecker.checkMultiAlarm()) return;
        alarm2ListListener = listener;
        List<MultiAlarmData> dbList = getAlarm2Settings();
        multiAlarmHandler.readAlarmData(bluetoothClient, deviceMac, writeResponse, dbList, new IAlarm2DataReadListener() {
            @Override
            public void onAlarmDataChangeListener(MultiAlarmData data) {
                AlarmDb.getInstance(context).saveAlarm(data);
            }
        });
    }

    /**
     * Reads from the local AlarmDb for the current address, not from the watch.
     */
    public List<MultiAlarmData> getAlarm2Settings() {
        return AlarmDb.getInstance(context).getAlarms(deviceMac);
    }

    /**
     * Adds a new alarm. When the stored list is full, the caller is told ALARM_FULL with a freshly
     * read list and nothing is written; otherwise the alarm takes the ID from Checksum.getNextId
     * and a flag of deviceMac plus that ID, for ID 3 deviceMac followed by "-3", before it is
     * sent. A null alarm returns after the listener has been stored.
     */
    public void setAlarm2List(IBleWriteResponse writeResponse, IAlarm2DataListListener listener, MultiAlarmData alarm) {
        if (!featureChecker.checkMultiAlarm()) return;
        alarm2ListListener = listener;
        if (alarm == null) return;
        List<MultiAlarmData> settings = getAlarm2Settings();
        if (Checksum.isFull(settings)) {
            AlarmData2 alarmData = new AlarmData2(EMultiAlarmOprate.ALARM_FULL, getAlarm2Settings());
            listener.onAlarmDataChangeListListener(alarmData);
        } else {
            int alarmId = Checksum.getNextId(settings);
            alarm.setBluetoothAddress(deviceMac);
            alarm.setAlarmId(alarmId);
            alarm.setMaFlag(deviceMac + "-" + alarmId);
            multiAlarmHandler.setA2Info(bluetoothClient, deviceMac, writeResponse, alarm);
        }
    }

    /**
     * Updates an existing alarm under its own ID; it throws NullPointerException for a null alarm,
     * and does so before the listener is stored.
     */
    public void setAlarm2Setting(IBleWriteResponse writeResponse, IAlarm2DataListListener listener, MultiAlarmData alarm) {
        if (!featureChecker.checkMultiAlarm()) return;
        if (alarm == null) throw new NullPointerException("alarm2Setting is null");
        alarm2ListListener = listener;
        alarm.setBluetoothAddress(deviceMac);
        alarm.setMaFlag(deviceMac + "-" + alarm.getAlarmId());
        multiAlarmHandler.setA2Info(bluetoothClient, deviceMac, writeResponse, alarm);
    }

    public void readBattery(IBleWriteResponse writeResponse, IBatteryDataListener listener) {
        listenerDispatcher.setBatteryListener(listener);
        operateRegistry.createOperate("read_battery_oprate").onUResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void readCustomSetting(IBleWriteResponse writeResponse, ICustomSettingDataListener listener) {
        listenerDispatcher.setCustomSettingListener(listener);
        operateRegistry.createOperate("custom_setting_oprate").onVResponse(bluetoothClient, deviceMac, writeResponse);
    }

    /**
     * setSportModelSetting and setSportModelOpenClose are gated by checkSportModel, while
     * setSportModel uses checkMultiSportModel.
     */
    public void setSportModelSetting(IBleWriteResponse writeResponse, ISportModelStateListener listener) {
        if (!featureChecker.checkSportModel()) return;
        listenerDispatcher.setSportModelStateListener(listener);
        operateRegistry.createOperate("sport_model_openclose_oprate").readSportModelState(bluetoothClient, deviceMac, writeResponse);
    }

    public void setSportModelOpenClose(IBleWriteResponse writeResponse, ISportModelStateListener listener) {
        if (!featureChecker.checkSportModel()) return;
        listenerDispatcher.setSportModelStateListener(listener);
        operateRegistry.createOperate("sport_model_openclose_oprate").stopSportModel(bluetoothClient, deviceMac, writeResponse);
    }

    public void readBpSetting(IBleWriteResponse writeResponse, IBPSettingDataListener listener) {
        if (!featureChecker.checkBp()) return;
        listenerDispatcher.setBPSettingListener(listener);
        operateRegistry.createOperate("bp_model_setting_oprate").onWResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void readHeartWaring(IBleWriteResponse writeResponse, IHeartWaringDataListener listener) {
        if (!featureChecker.checkHeartWarning()) return;
        listenerDispatcher.setHeartWaringListener(listener);
        operateRegistry.createOperate("heart_waring_oprate").onReadHeartWarning(bluetoothClient, deviceMac, writeResponse);
    }

    public void setHeartWarningSetting(IBleWriteResponse writeResponse, IHeartWaringDataListener listener, HeartRateSettingCommand settings) {
        if (!featureChecker.checkHeartWarning()) return;
        listenerDispatcher.setHeartWaringListener(listener);
        operateRegistry.createOperate("heart_waring_oprate").onSetHeartWarning(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * The listener is stored in the field handleNotifyData uses for sport_model_origin_oprate
     * packets.
     */
    public void setSportModelOrigin(IBleWriteResponse writeResponse, ISportModelOriginListener listener) {
        if (!featureChecker.checkSportModel()) return;
        this.sportModelOriginListener = listener;
        sportDataReader.start(bluetoothClient, deviceMac, writeResponse);
    }

    public void setLongSeatSetting(IBleWriteResponse writeResponse, LongSeatSetting settings, ILongSeatDataListener listener) {
        if (!featureChecker.checkLongSeat()) return;
        listenerDispatcher.setLongSeatListener(listener);
        operateRegistry.createOperate("long_seat_oprate").onVInfoResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    public void readLongSeat(IBleWriteResponse writeResponse, ILongSeatDataListener listener) {
        if (!featureChecker.checkLongSeat()) return;
        listenerDispatcher.setLongSeatListener(listener);
        operateRegistry.createOperate("long_seat_oprate").onYResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void setNightTurnWrist(IBleWriteResponse writeResponse, INightTurnWristeDataListener listener, NightTurnWristSetting settings) {
        if (!featureChecker.checkNightTurnSetting()) return;
        listenerDispatcher.setNightTurnWristListener(listener);
        operateRegistry.createOperate("night_turn_opeate").onXInfoResponse(bluetoothClient, deviceMac, writeResponse, settings);
    }

    /**
     * Unlike setNightTurnWrist, the read is not gated by a feature check.
     */
    public void readNightTurnWrist(IBleWriteResponse writeResponse, INightTurnWristeDataListener listener) {
        listenerDispatcher.setNightTurnWristListener(listener);
        operateRegistry.createOperate("night_turn_opeate").onZResponse(bluetoothClient, deviceMac, writeResponse);
    }

    public void setScreenLightTimeValue(IBleWriteResponse writeResponse, IScreenLightTimeListener listener, int time) {
        if (!featureChecker.checkScreenTime()) return;
        listenerDispatcher.setScreenLightTimeListener(listener);
        operateRegistry.createOperate("screen_ligth_time_oprate").onIntAck(bluetoothClient, deviceMac, writeResponse, time);
    }

    public void readScreenLightTime(IBleWriteResponse writeResponse, IScreenLightTimeListener listener) {
        if (!featureChecker.checkScreenTime()) return;
        listenerDispatcher.setScreenLightTimeListener(listener);
        operateRegistry.createOperate("screen_ligth_time_oprate").readScreenLightTime(bluetoothClient, deviceMac, writeResponse);
    }

    /**
     * Builds an uploader from the password reply, the address, the app info and the update date
     * stored for this device number, then runs its sync on a new thread, off the thread that
     * delivered the reply. Its callbacks save the server day under the device number, save the
     * full info into infoStore, or drop the link silently.
     */
    public final void uploadUserInfo(PwdData pwdData, Map<String, String> appInfo) {
        String dateInfo = prefStore.getUpdateDateInfo(pwdData.getDeviceNumber() + "");
        UserInfoUploader uploader = new UserInfoUploader(pwdData, deviceMac, appInfo, dateInfo,
                new ICallBack() {
                    @Override
                    public void saveServerDay(String tag) {
                        infoStore.saveServerDay(pwdData.getDeviceNumber() + "", tag);
                    }

                    @Override
                    public void saveAllInfo(String info) {
                        infoStore.saveAllInfo(info);
                    }

                    @Override
                    public void disConnect() {
                        disconnectSilently();
                    }

                    @Override
                    public void savefirstDay() {}
                });
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploader.syncUserInfo();
            }
        }).start();
    }

    /**
     * Collects package name, label and version name into a map and saves the same values to
     * infoStore. If a package lookup throws, the trace is printed and an empty map is returned,
     * because the puts come after all lookups. infoStore must already exist.
     */
    public static Map<String, String> getAppInfo(Context ctx) {
        Map<String, String> info = new HashMap<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            String versionName = pm.getPackageInfo(packageName, 0).versionName;
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String appName = pm.getApplicationLabel(appInfo).toString();
            info.put("AppPackageName", packageName);
            info.put("AppName", appName);
            info.put("AppVersion", versionName);
            infoStore.saveAppInfo(packageName, appName, versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * Same as setAlarm2Setting except that a null alarm returns quietly after the listener has
     * been stored.
     */
    public void setMultiAlarm(IBleWriteResponse writeResponse, IAlarm2DataListListener listener, MultiAlarmData alarm) {
        if (!featureChecker.checkMultiAlarm()) return;
        this.alarm2ListListener = listener;
        if (alarm == null) return;
        alarm.setBluetoothAddress(deviceMac);
        alarm.setMaFlag(deviceMac + "-" + alarm.getAlarmId());
        multiAlarmHandler.setA2Info(bluetoothClient, deviceMac, writeResponse, alarm);
    }

    /**
     * Clears the alarm with its existing ID on the watch; the reply removes it from the store.
     */
    public void deleteAlarm2(IBleWriteResponse writeResponse, IAlarm2DataListListener listener, MultiAlarmData alarm) {
        if (!featureChecker.checkMultiAlarm()) return;
        this.alarm2ListListener = listener;
        // A null alarm returns after the listener has been stored, without writing.
        if (alarm == null) return;
        multiAlarmHandler.onPResponse(bluetoothClient, deviceMac, writeResponse, alarm);
    }

    /**
     * ecgRunning is set before the light session is switched on, so the first samples already
     * reach the detect handler.
     */
    public void setEcgDetect(BleWriteResponse writeResponse, boolean flag, IECGDetectListener listener) {
        if (!featureChecker.checkExtendedAccess()) return;
        ecgRunning = true;
        boolean extended = featureChecker.checkExtendedAccess();
        setEcgSwitch(flag);
        ecgDetectHandler.detectEcg(bluetoothClient, deviceMac, writeResponse, flag, listener, extended);
    }

    /**
     * Clears ecgRunning so light samples stop reaching the detect handler, but leaves the light
     * session and its listener in place.
     */
    public void setEcgMeasure(BleWriteResponse writeResponse, boolean flag, IECGDetectListener listener) {
        if (!featureChecker.checkExtendedAccess()) return;
        ecgRunning = false;
        boolean extended = featureChecker.checkExtendedAccess();
        ecgDetectHandler.stopDetectEcg(bluetoothClient, deviceMac, writeResponse, flag, listener, extended);
    }

    /**
     * Subscribes to or unsubscribes from the raw characteristic on deviceMac; raw packets are
     * logged and go to the auto-report handler, and both result codes are ignored.
     */
    public void setECGNotifyOrClose(boolean enable) {
        if (enable) {
            bluetoothClient.notify(deviceMac, BleUuids.RAW_SERVICE_UUID, BleUuids.RAW_CHAR_UUID, new BleNotifyResponse() {
                @Override
                public void onNotify(UUID uuid, UUID w, byte[] data) {
                    BytePacketParser.logRawData(data);
                    ecgAutoReportHandler.handler(data);
                }

                @Override
                public void onResponse(int i) {}
            });
        } else {
            bluetoothClient.unnotify(deviceMac, BleUuids.RAW_SERVICE_UUID, BleUuids.RAW_CHAR_UUID, new BleUnnotifyResponse() {
                @Override
                public void onResponse(int i) {}
            });
        }
    }

    /**
     * Turning on asks the session to start notifications and installs the sample listener only
     * when that reports 0; turning off only clears the listener and leaves notifications running.
     * With the listener in place each sample goes to the detect handler while ecgRunning is set
     * and to the data handler while ecgCollecting is set, possibly both.
     */
    public final void setEcgSwitch(boolean enable) {
        if (enable) {
            updateEcgSession(true, new INotifyResponse() {
                @Override
                public void notifyState(int i) {
                    if (i != 0) return;
                    ecgLightSession.setEcgListener(new IECGLightDataCallback() {
                        @Override
                        public void onEcgLightDataChange(byte[] data) {
                            if (ecgRunning) ecgDetectHandler.handleEcgSample(data);
                            if (ecgCollecting) ecgDataHandler.appendEcgSamples(data);
                        }
                    });
                }
            });
        } else {
            if (ecgLightSession != null) {
                ecgLightSession.setEcgListener(null);
            }
        }
    }

    /**
     * Creates the session for the current deviceMac on first use, then starts or stops its
     * notifications; response receives the result code.
     */
    public final void updateEcgSession(boolean enable, INotifyResponse response) {
        if (ecgLightSession == null) {
            ecgLightSession = new EcgLightSession(bluetoothClient, deviceMac);
        }
        if (enable) {
            ecgLightSession.startNotify(response);
        } else {
            ecgLightSession.stopNotify(response);
        }
    }

    /**
     * True only when an active network exists, reports isConnected and its state is CONNECTED; a
     * missing ConnectivityManager or no active network gives false.
     */
    public boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }

    // Packet answered to the watch after an SOS report
    public final byte[] buildSosPacket() {
        // Only the first three bytes are set; the remaining 17 stay 0.
        byte[] pkt = new byte[20];
        pkt[0] = -73;
        pkt[1] = 4;
        pkt[2] = 1;
        return pkt;
    }

    /**
     * Forwards each BT info event from bleInfoHandler to btInfoListener, dropping it while that
     * listener is null; connectDevice hands this instance to bleInfoHandler.
     */
    public final class BtInfoHandler implements IDeviceBTInfoListener {

        @Override
        public void onDeviceBTFunctionNotSupport() {
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTFunctionNotSupport();
            }
        }

        @Override
        public void onDeviceBTInfoSettingFailed() {
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTInfoSettingFailed();
            }
        }

        @Override
        public void onDeviceBTInfoSettingSuccess(@NotNull BTInfo info) {
            info.toString();
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTInfoSettingSuccess(info);
            }
        }

        @Override
        public void onDeviceBTInfoReadSuccess(@NotNull BTInfo info) {
            info.toString();
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTInfoReadSuccess(info);
            }
        }

        @Override
        public void onDeviceBTInfoReadFailed() {
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTInfoReadFailed();
            }
        }

        @Override
        public void onDeviceBTInfoReport(@NotNull BTInfo info) {
            info.toString();
            if (btInfoListener != null) {
                btInfoListener.onDeviceBTInfoReport(info);
            }
        }
    }

    /**
     * Tracks the link for the address registered in connectDevice: status 16 resolves
     * connectedDevice from the address, status 32 clears it, registers this listener again and
     * tells ConnectionMonitor, and any other status is ignored.
     */
    public final class ConnectStatusHandler implements BleConnectStatusListener {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == 16) {
                connectedDevice = AddressUtils.getRemoteDevice(mac);
            } else if (status == 32) {
                connectedDevice = null;
                // Re-registration uses the current deviceMac, which differs from mac if
                // connectDevice has since been called for another address.
                getBluetoothClient().registerConnectStatusListener(deviceMac, this);
                ConnectionMonitor.getInstance().onDisconnected();
            }
        }
    }

    /**
     * Forwards BT connection events from bleInfoHandler to btConnectionListener when it is set.
     */
    public final class BtConnectionHandler implements IDeviceBTConnectionListener {
        @Override
        public void onDeviceBTConnectTimeout() {
            if (btConnectionListener != null) {
                btConnectionListener.onDeviceBTConnectTimeout();
            }
        }

        @Override
        public void onDeviceBTConnected() {
            if (btConnectionListener != null) {
                btConnectionListener.onDeviceBTConnected();
            }
        }

        @Override
        public void onDeviceBTConnecting() {
            if (btConnectionListener != null) {
                btConnectionListener.onDeviceBTConnecting();
            }
        }

        @Override
        public void onDeviceBTDisconnected() {
            if (btConnectionListener != null) {
                btConnectionListener.onDeviceBTDisconnected();
            }
        }
    }

    /**
     * Passes the listener straight to the shared client, so getInstance(Context) must have run
     * first.
     */
    public void registerConnectStatus(String address, BleConnectStatusListener listener) {
        bluetoothClient.registerConnectStatusListener(address, listener);
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        bluetoothClient.registerBluetoothStateListener(listener);
    }

    // True when the profile offers the data service together with its data characteristic
    public final boolean hasTargetCharacteristic(BleGattProfile connectResponse) {
        boolean result = false;
        // A null profile or one without services yields false; the break ends only the inner loop,
        // and later services cannot set result back to false.
        if (connectResponse != null && !connectResponse.getServices().isEmpty()) {
            for (BleGattService service : connectResponse.getServices()) {
                if (service.getUUID().equals(BleUuids.DATA_SERVICE_UUID)) {
                    for (BleGattCharacter chars : service.getCharacters()) {
                        if (chars.getUuid().equals(BleUuids.DATA_CHAR_UUID)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }
}
