/*
 * Runs one Bluetooth session with a WSP dual-mode scale. It connects by MAC address and routes
 * each incoming characteristic value either to an OTA decoder or to the WSP decoder. Every
 * outgoing request goes through a WspCommandSender2, and decoded results go out through a
 * WspScaleBroadcaster. Commands can also arrive from elsewhere in the app as local broadcasts.
 * After connection, onDeviceConnected builds the decoder and sender. onDeviceReady then either
 * starts a firmware transfer or runs time sync, the optional SN and location writes, and the unit
 * write, followed by a Wi-Fi scan or user visit. User visit, registration, pending deletions and
 * the resistance overwrite share the user, scale, isRegister, noSetCustom and record fields, so
 * their steps depend on call order.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileHelper;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.decoder.ble.ota.OTADecoder;
import com.dravanex.scale.decoder.ble.ota.OTADecoderCallback;
import com.dravanex.scale.wsp.decoder.WSPDecoderCallBack;

import app.wsp.command.WspCommandSender2;
import log.tag.GeneralLog;
import scale.protocol.MeasureNotifier;
import model.BodyRecord;
import model.DateRecord;
import model.IntPair;
import ota.OtaUpgrader;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.FeatureFlags;
import scale.data.IndicateControl;
import scale.data.OtaInfo;
import scale.data.ResistanceData;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;
import result.DeleteUserResult;
import resistance.ResistanceConfig;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;
import scale.settings.DecoderRegistry;
import scale.settings.MeasureItemList;
import scale.settings.ResistanceAdjustRegistry;
import scale.settings.ScaleSessionRegistry;
import util.WspUtils;
import app.wsp.WspScaleBroadcaster;
import app.wsp.WspDoubleDecoderImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * WSP秤蓝牙连接服务
 */
public class ScaleWspBleSession extends BleProfileServiceManager implements ScaleWspBleManager.ScaleWspBleManagerCallback, WSPDecoderCallBack, ScaleServiceManagerCallBack, OTADecoderCallback {

    /**
     * 单例模式
     */
    public static ScaleWspBleSession instance;
    /**
     * 蓝牙连接管理信息
     */
    public ScaleWspBleManager bleManager;
    /**
     * WSP双模秤解析器
     */
    public WspDoubleDecoderImpl wspDecoder;
    /**
     * OTA解析器
     */
    public OTADecoder otaDecoder;
    /**
     * WSP双模秤指令发送
     */
    public WspCommandSender2 commandSender;
    /**
     * 蓝牙数据广播发送器
     */
    public WspScaleBroadcaster listener;
    /**
     * 用户信息
     */
    public UserInfo user;
    /**
     * 秤信息
     */
    public DeviceInfo scale;
    /**
     * wifi信息
     */
    public ScaleWifiInfo wifiInfo;
    /**
     * wifi扫描状态
     */
    public boolean wifiScanning;
    /**
     * 标志是否支持婴儿模式
     */
    public boolean featureSupported;
    /**
     * 秤端设备信息
     */
    public FeatureFlags deviceInfo;
    /**
     * 标志是否支持BleOTA
     */
    public boolean bleOTA;
    /**
     * 是否注册
     */
    public Boolean isRegister;

    /**
     * 待反写的阻抗数据
     */
    public ResistanceConfig record;
    /**
     * 访问用户结果
     */
    public UserVisitResult visitResult;
    /**
     * 是否已同步用户信息
     */
    public boolean syncUserComplete;
    /**
     * 是否不设置用户自定义项
     */
    public boolean noSetCustom;

    /**
     * Builds the instance lazily on first use and reuses it afterwards. onDestroy sets instance
     * back to null, so the next call after a teardown creates a new session that registers its own
     * receiver.
     */
    public static ScaleWspBleSession getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleWspBleSession(context);
        }
        return instance;
    }

    /**
     * @param context 上下文
     */
    public ScaleWspBleSession(Context context) {
        // Field initializers run right after this super call, so commandReceiver is already
        // non-null when it is registered below.
        super(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_wsp_cmd");
        // The receiver stays registered until onDestroy unregisters it, so each constructed
        // instance must eventually be destroyed.
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, intentFilter);
    }

    /**
     * 接收WSP指令广播
     */
    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every command below needs a live connection plus the sender and decoder that
            // onDeviceConnected creates; a broadcast that arrives before that point or after
            // teardown is only logged and dropped.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    // A missing type extra defaults to 0, which matches no case, so the broadcast
                    // is ignored.
                    int cmdType = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    if (!connected || commandSender == null || wspDecoder == null) {
                        GeneralLog.logWarning("发送双模称交互命令，但是双模称未连接");
                        return;
                    }
                    switch (cmdType) {
                        case 800:
                            DateRecord timeRecord = intent.getParcelableExtra("extra_type_sync_time");
                            if (timeRecord != null) {
                                commandSender.syncTime(timeRecord.getDate());
                            } else {
                                GeneralLog.logWarning("设置时间，但是传递的对象为空");
                            }
                            break;

                        case 801:
                            // Minus one is the "missing" sentinel, so a caller cannot register
                            // with that value.
                            int userNumber = intent.getIntExtra("extra_type_user_register", -1);
                            if (userNumber != -1) {
                                commandSender.registerUser(userNumber);
                                // The consent code is stored on the user right after the register
                                // command, so later flows such as getUserDefinedDeleteResult treat
                                // this user as having a code.
                                user.setConsentCode(userNumber);
                            } else {
                                GeneralLog.logWarning("注册用户，但是传递参数为空");
                            }
                            break;

                        case 802:
                            IntPair intPair = intent.getParcelableExtra("extra_type_user_visit");
                            if (intPair != null) {
                                // Goes through visitUserChecked rather than the sender directly,
                                // so the visit is skipped when a resistance overwrite must come
                                // first.
                                visitUserChecked(intPair.getLow(), intPair.getHigh());
                            } else {
                                GeneralLog.logWarning("访问用户，但是传递参数为空");
                            }
                            break;

                        case 813:
                            ArrayList<IntPair> userArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            // An absent list and an empty list are treated the same, and no delete
                            // command is sent for either.
                            if (userArrayList != null && !userArrayList.isEmpty()) {
                                GeneralLog.logError("删除多个用户，userArrayList=" + userArrayList);
                                commandSender.deleteUser(userArrayList);
                            } else {
                                GeneralLog.logError("删除多个用户，但是传递对象为空");
                            }
                            break;

                        case 814:
                            BodyRecord record = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (record != null) {
                                // Passes through the same resistance-overwrite gate as visits
                                // before any sync command is sent.
                                syncUserInfoChecked(record);
                            } else {
                                GeneralLog.logWarning("修改用户信息，但是传递对象为空");
                            }
                            break;

                        case 809:
                            commandSender.readWeightSupport();
                            GeneralLog.logError("读取用户体重特征值");
                            break;

                        case 810:
                            commandSender.readBodySupport();
                            GeneralLog.logError("读取人体成分特征值");
                            break;

                        case 815:
                            commandSender.queryWifiConnectStatus();
                            break;
                        case 816:
                            ArrayList<IntPair> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                                GeneralLog.logVerbose("自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                                commandSender.deleteUserWithDefined(deleteUserArrayList);
                            } else {
                                GeneralLog.logVerbose("自定义删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 817:
                            commandSender.notifyScaleDelayDisconnectTime();
                            break;
                        case 818:
                            // A weight of exactly 0, including the default when the extra is
                            // absent, counts as no value. The update is written for the current
                            // user's index.
                            double weight = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0);
                            if (0 != weight) {
                                commandSender.updateScaleMeasureRecord(user.getUserIndex(), weight);
                            } else {
                                GeneralLog.logVerbose("自定义更新用户最新测量记录，但是传递体重为0");
                            }
                            break;
                        case 819:
                            // Both extras default to 0, and the OTA start is sent only when both
                            // are nonzero. For example, version 3 with other 0 is rejected and
                            // logged.
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long other = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0);
                            if (version != 0 && 0 != other) {
                                commandSender.startOTA(version, other);
                            } else {
                                GeneralLog.logVerbose("自定义OTA升级命令参数错误，version=" + version + ",other=" + other);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the manager lazily on the first request, and later calls return the same object.
     */
    @Override
    public BleManager getBleManager() {
        if (bleManager == null) {
            bleManager = new ScaleWspBleManager(context);
        }
        return bleManager;
    }

    /**
     * Tears down in a fixed order. The decoder is destroyed and removed from the registry first,
     * so no more packets are decoded. Next the Bluetooth manager is released and disconnected, and
     * listeners are told the state is idle while the broadcaster still exists. Only then are the
     * address and listener cleared, the receiver unregistered and the singleton slot emptied.
     */
    @Override
    public void onDestroy() {
        // 处理wsp解析器
        if (null != wspDecoder) {
            wspDecoder.doOnDestroy();
        }
        wspDecoder = null;
        DecoderRegistry.getInstance().setDoubleWspDecoder(null);
        // 关闭蓝牙管理
        if (bleManager != null) {
            bleManager.release();
        }
        if (connected) {
            bleManager.disconnect();
        }
        // Clearing the flag makes later callbacks such as onMeasureStateChange and broadcast
        // commands stop at their connection check.
        connected = false;
        // 发送空闲测量状态
        if (listener != null) {
            listener.sendConnectionState(0);
        }
        deviceAddress = null;
        listener = null;
        // 重置不设置用户自定义项的标志
        noSetCustom = false;
        // 处理广播接收
        LocalBroadcastManager.getInstance(context).unregisterReceiver(commandReceiver);
        GeneralLog.logInfo("秤连接服务onDestroy");
        super.onDestroy();
        instance = null;
    }

    @Override
    public void getSNString(String sn) {
        if (listener != null) {
            listener.sendWspBowSn(sn);
        }
    }

    @Override
    public void getScaleLocationResult(boolean isSuccess) {
        if (listener != null) {
            listener.sendWspBowLocation(isSuccess);
        }

    }

    /**
     * Stable weight is forwarded only for a visitor-mode user. For a registered user it is not
     * broadcast.
     */
    @Override
    public void getStableWeightData(double stableWeight, int userIndex) {
        if (user.isVisitorMode()) {
            if (listener != null) {
                listener.sendStableWeight(stableWeight, userIndex);
            }
        }

    }

    /**
     * Reports the delete result and then resumes the step that runUserVisitFlow or
     * startWifiScanOrSync held back while pending deletions ran.
     */
    @Override
    public void getUserDefinedDeleteResult(DeleteUserResult userDeleteResult) {
        if (listener != null) {
            listener.sendUserDefinedDeleteData(userDeleteResult);
        }
        // 删除完成后继续注册或访问用户
        if (scale == null || scale.isCustomEdition()) {
            return;
        }
        // A Wi-Fi priority scale with stored Wi-Fi info waits for setWIFISuccess to start the
        // visit flow instead.
        if (scale.isWifiPriority() && wifiInfo != null) {
            return;
        }
        // This repeats the branch logic of runUserVisitFlow. A user with an index is synced or
        // visited, and one without an index but with a consent code is registered. A user with no
        // consent code gets no further command.
        if (user.getConsentCode() != -1) {
            if (user.getUserIndex() != -1) {
                if (user.isSyncUserInfoMode()) {
                    syncUserInfoChecked(WspUtils.buildBodyRecord(user, scale));
                } else {
                    visitUserChecked(user.getUserIndex(), user.getConsentCode());
                }
            } else {
                commandSender.registerUser(user.getConsentCode());
            }
        }

    }

    @Override
    public void getUserDeleteResult(UserDeleteResult userDeleteResult) {
        if (listener != null) {
            listener.sendUserDeleteData(userDeleteResult);
        }
    }

    @Override
    public void getUserRegisterResult(UserRegisterResult userRegisterResult) {
        if (listener != null) {
            listener.sendUserRegisterData(userRegisterResult);
        }
    }

    /**
     * The result is stored only while a broadcaster exists, and later steps read visitResult.
     * Status 1 counts as a successful visit and triggers the body-support read.
     */
    @Override
    public void getUserVisitResult(UserVisitResult userVisitResult) {
        if (listener != null) {
            visitResult = userVisitResult;
            listener.sendUserVisitData(userVisitResult);
            if (userVisitResult.getStatus() == 1) {  // 访问成功后读取人体成分特征值
                readBodySupport();
            }
        }
    }

    @Override
    public void getWIFIConnectStatus(boolean isConnected) {
        if (listener != null) {
            listener.sendWifiConnectStatus(isConnected);
        }
    }

    /**
     * Handed to the helper with the service context rather than sent through the broadcaster, so
     * it is delivered even when listener is null.
     */
    @Override
    public void getWifiException(int type) {
        BleProfileHelper.sendWifiException(context, type);
    }

    /**
     * Write confirmations matter only while an OTA transfer is active. Otherwise otaDecoder is
     * null and they are ignored.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (otaDecoder != null) {
            otaDecoder.onCharacteristicWrite(gatt, characteristic);
        }
    }


    /**
     * Builds a fresh decoder and sender on every connection. onDeviceReady and the broadcast
     * receiver rely on both existing, so this callback must come first.
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        wspDecoder = new WspDoubleDecoderImpl(scale, user, this);
        commandSender = new WspCommandSender2(bleManager);
        // Registering the decoder makes it reachable through DecoderRegistry; onDestroy clears
        // that slot again.
        DecoderRegistry.getInstance().setDoubleWspDecoder(wspDecoder);// 将解码器交给数据解析管理
    }

    /**
     * If firmware is pending, the scale reports BLE OTA support, the data is present and the
     * version is above 0, the OTA transfer runs instead of the normal setup and the method returns
     * early. Otherwise it syncs the clock, reads the SN and writes location when the edition
     * allows, and then branches on device-info support.
     */
    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        OtaInfo otaInfo = scale.getOtaInfo();
        if (otaInfo != null) {
            byte[] otaData = otaInfo.getData();
            int version = otaInfo.getOtaVersion();
            if (bleOTA && otaData != null && version > 0) {
                startOtaTransfer(version, otaData);
                return;
            }
        }
        // 同步时间
        Date date = new Date();
        // The phone's current time is always the first normal setup command.
        commandSender.syncTime(date);

        // wsp部分秤支持获取SN
        if ((scale.isCustomEdition() || scale.isSnCustomEdition())
                && scale.isSupportReadSn()) {
            commandSender.readSN();
        }

        // 判断经纬度是否有效,有效值将经纬度传入秤
        if (scale != null && scale.isCustomEdition()) {
            String la = scale.getLatitude();
            String lo = scale.getLongitude();
            if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(lo)) {
                if (WspUtils.isValidCoordinate(la) && WspUtils.isValidCoordinate(lo)) {
                    commandSender.setScaleLocationInfo(lo, la);
                } else {
                    GeneralLog.logDebug("wsp秤Globex定制版收到的经纬度格式错误，lat=" + la + ",lon=" + lo);
                }
            }
        }
        // When device info can be read, unit writing, custom settings and the Wi-Fi or visit step
        // wait for onReadWspDeviceInfo. Otherwise they run here right away.
        if (scale.isSupportReadDeviceInfo()) {
            // 当秤支持读取设备信息，该流程及代码将在设备信息回复中完成。
            GeneralLog.logFatal("秤端支持读取设备信息, 准备读取支持的具体信息");
            commandSender.readWspDeviceInfo();
        } else {
            // 当秤端不支持读取设备信息，st单位转为lb写入
            GeneralLog.logVerbose("秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb");
            BleConfig ble = ScaleSessionRegistry.getInstance().getSession();
            if (ble != null) {
                // false is passed for the feature flag because no device info exists yet, so
                // toWeightUnit maps 16 to 2 on this path.
                writeWeightUnit(toWeightUnit(ble.getWeightUnit(), false));
            }
            // Without a device-info reply, deviceInfo is still null here, so startWifiScanOrSync
            // picks FeatureFlags.counter if it scans.
            startWifiScanOrSync();
        }
    }

    @Override
    public void onEndOTA() {
        if (listener != null) {
            listener.sendOtaCompleted();
        }
    }

    @Override
    public void onFailOTA() {
        if (listener != null) {
            listener.sendOtaFailed();
        }
    }


    @Override
    public void onFetchWifiInfo(ScaleWifiInfo wifiInfo) {
        if (listener != null) {
            listener.sendWspWifiInfo(wifiInfo);
        }
    }

    /**
     * Battery readings skip the broadcaster and are passed straight to MeasureNotifier with this
     * session as the source.
     */
    @Override
    public void onGetBatteryLevel(int level, boolean isCharging, double voltage, boolean percentage) {
        MeasureNotifier.notifyMeasure(this, level, isCharging, voltage, percentage);
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleBean, DeviceInfo deviceInfo) {

    }

    /**
     * On a scale flagged for delayed disconnect, each received measurement also renews the scale's
     * disconnect delay before the data is broadcast.
     */
    @Override
    public void onGetData(ScaleMeasuredBean bean, boolean isFromHistory) {
        if (listener != null) {
            if (scale != null && scale.isDelayDisconnect()) {
                commandSender.notifyScaleDelayDisconnectTime();
            }
            listener.sendRealTimeData(bean, scale.getDataType(), isFromHistory, scale);
        }
    }

    @Override
    public void onGetIdentifyWeightResult(boolean result) {
        if (listener != null) {
            listener.sendUpdateIdentifyWeightResult(result);
        }
    }

    @Override
    public void onGetMeasureFatControlResult(boolean result) {
        if (listener != null) {
            listener.sendSetUserScaleConfigResult(result);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean bean, DeviceInfo deviceInfo) {
        if (listener != null) {
            listener.sendOriginRealTimeData(bean, scale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, double impedance) {
        if (listener != null) {
            listener.sendRealTimeWeight(weight, impedance, 0, scale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double realTimeWeight, boolean stable, boolean disableStabilizedDisplay, final int userID, final double err) {
        if (listener != null) {
            listener.sendRealTimeWeight(realTimeWeight, stable, disableStabilizedDisplay, userID, err);
        }
    }

    @Override
    public void onGetResetResult(boolean result) {
        if (listener != null) {
            listener.sendWspResetResult(result);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> storeData) {
        if (listener != null) {
            listener.dispatchMeasuredList(storeData, scale.getDataType(), scale);
        }
    }

    @Override
    public void onGetSupportUnitList(byte[] allSupportedWeightInfo) {

    }

    /**
     * State changes that arrive after teardown or before connection are logged but not broadcast.
     */
    @Override
    public void onMeasureStateChange(int newState) {
        GeneralLog.logInfo("onMeasureStateChange--newState:" + newState);
        if (!connected) {
            return;
        }
        if (listener != null) {
            listener.sendConnectionState(newState);
        }
    }

    /**
     * The OTA decoder needs the negotiated MTU before its first command, so the start command is
     * posted only after the MTU is passed in.
     */
    @Override
    public void onMtuChanged(int newMtu) {
        if (otaDecoder != null) {
            otaDecoder.onMtuChanged(newMtu);
            otaDecoder.postCommandStart();
        }
    }


    /**
     * 发送有关当前OTA升级进度的信息
     *
     * @param progress 升级进度
     */
    @Override
    public void onProgressOTA(int progress) {
        if (listener != null) {
            listener.sendOtaProgress(progress);
        }
    }

    /**
     * Stores the reply and derives the baby-mode flag from it. The unit is then written with the
     * fat-support flag, and the supported functions and the fat-measurement switch are reported.
     * markReady runs next, before the custom settings and the Wi-Fi or visit step. isReady gates
     * the resistance overwrite methods, so they take effect only after this point.
     */
    @Override
    public void onReadWspDeviceInfo(FeatureFlags deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.featureSupported = deviceInfo.isSupportsBaby();
        GeneralLog.logFatal("秤端回复支持读取设备信息, 准备改变秤体单位");
        BleConfig ble = ScaleSessionRegistry.getInstance().getSession();
        if (ble != null) {
            // 当APP未设置或是设置了支持st单位，当秤支持st返回st，否则返回lb
            writeWeightUnit(toWeightUnit(ble.getWeightUnit(), deviceInfo.isSupportsFat()));
        }

        // deviceInfo was already dereferenced above, so these null checks do not change the
        // outcome.
        boolean isOTAd = deviceInfo != null && deviceInfo.isSupportsOta();
        listener.sendDeviceSupportFunction(isOTAd, scale.getSupportFunction());

        // The fat-measurement switch is sent only when the user carries such a setting. It sends
        // "on" as the inverse of isFatMeasurementOff, together with the stored mode.
        if (deviceInfo != null
                && deviceInfo.isSupportsOta()
                && user.getFatMeasurementSetting() != null) {
            commandSender.setFatMeasurementSwitch(!user.getFatMeasurementSetting().isFatMeasurementOff(), user.getFatMeasurementSetting().getFatMeasurementMode());
        }
        markReady();

        // runUserVisitFlow sets noSetCustom for a user who is not yet registered. It is consumed
        // once here, so the custom settings are skipped for that one reply.
        if (!noSetCustom) {
            BodyRecord mBodyRecord = WspUtils.buildBodyRecord(user, scale);
            commandSender.totalCustomSet(mBodyRecord, deviceInfo);
        } else {
            noSetCustom = false;
            GeneralLog.logVerbose("是注册 不设置开关");
        }
        startWifiScanOrSync();
    }

    @Override
    public void onReadyReadWeightAndBodyData() {
        if (listener != null) {
            listener.sendOnReadyReadWeightBodyData();
        }
    }

    /**
     * Empty values are dropped, and nothing is decoded before onDeviceConnected creates
     * wspDecoder, OTA packets included. Values from the four OTA characteristics go to otaDecoder,
     * and all others go to the WSP decoder along with the result code.
     */
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic, int resultCode) {
        if (characteristic == null) {
            return;
        }
        UUID uuid = characteristic.getUuid();
        byte resData[] = characteristic.getValue();
        if (resData == null || resData.length == 0) {
            return;
        }
        if (wspDecoder == null) {
            GeneralLog.logWarning("wspDoubleDecoder 为null");
            return;
        }
        if (OTAConst.UUID_OTA_RECV.equals(uuid)
                || OTAConst.UUID_OTA_PROGRESS.equals(uuid)
                || OTAConst.UUID_OTA_COMMAND.equals(uuid)
                || OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
            otaDecoder.decode(uuid, characteristic.getValue());
        } else {
            wspDecoder.decode(characteristic, resultCode);
        }

    }

    /**
     * Sync completion is reported only after a successful visit (status 1). The success flag is
     * whatever syncUserInfoComplete last stored.
     */
    @Override
    public void onSetBleTransfer() {
        if (visitResult != null && visitResult.getStatus() == 1) {  // 访问成功后同步用户信息
            GeneralLog.logVerbose("Acme秤 在onSetBleTransfer后同步用户信息");
            listener.sendSyncUserInfoComplete(user.getUserName(), user.getUserIndex(), syncUserComplete);
        }
    }

    /**
     * A positive scale reply lets the manager prepare the transfer. A refusal is reported the same
     * way as any other OTA failure.
     */
    @Override
    public void onStartBleOTA(boolean result) {
        if (result) {
            bleManager.prepareOta();
        } else {
            onFailOTA();
        }
    }

    @Override
    public void onStartOTA() {
        if (listener != null) {
            listener.sendOtaStart();
        }
    }

    /**
     * Set before onDeviceReady reads it; while it is false, onDeviceReady never starts a firmware
     * transfer.
     */
    @Override
    public void onSupportBleOTA(boolean isSupport) {
        this.bleOTA = isSupport;
    }

    /**
     * This path reports sync completion after the heart-rate switch only when the scale does not
     * report lock support. It needs device info to have been read.
     */
    @Override
    public void onSwitchHeartRate() {
        if (deviceInfo == null) {
            return;
        }
        if (visitResult != null && visitResult.getStatus() == 1 && !deviceInfo.isSupportsLock()) {  // 开启心率测量后同步用户信息
            GeneralLog.logVerbose("Acme秤 在onSwitchHeartRate后同步用户信息");
            listener.sendSyncUserInfoComplete(user.getUserName(), user.getUserIndex(), syncUserComplete);
        }
    }

    @Override
    public void onUpgradingOTA() {
        if (listener != null) {
            listener.sendOtaUpgrading();
        }
    }

    @Override
    public void onWriteOTAData(UUID uuid, byte[] data) {
        bleManager.writeOtaData(uuid, data);
    }

    @Override
    public void onWriteWIFIData(byte[] data) {
        commandSender.sendWIFIData(data);
    }

    /**
     * 提供反写阻抗
     */
    public void offerResistanceOverwrite(ResistanceData adjustResistance, String disSource) {
        if (isReady() && scale.isSupportResistanceOverwrite()) {
            if (user == null || adjustResistance == null) {
                return;
            }
            if (user.getUserIndex() <= 0 || user.getUserIndex() >= 9) {
                return;
            }
            record = new ResistanceConfig(user.getUserIndex(), disSource, adjustResistance);
            GeneralLog.logVerbose("向坑位" + user.getUserIndex() + " 反写阻抗信息");
            commandSender.offerOverwriteResistanceData(record);
        }
    }

    /**
     * 重量数据
     */
    @Override
    public void readWeightData() {
        commandSender.readWeight();
    }

    /**
     * 身体数据
     */
    @Override
    public void readBodyData() {
        commandSender.readBody();
        if (user.isSyncUserInfoMode() && listener != null && !scale.isWifiPriority()) {
            if (visitResult != null && visitResult.getStatus() == 1) { // 访问成功后同步用户信息
                listener.sendSyncUserInfoComplete(user.getUserName(), user.getUserIndex(), syncUserComplete);
            }
        }
    }

    @Override
    public void sendWspAdjustVisitorData(ScaleMeasuredBean bean) {
        if (scale.isSupportAdjustVisitor()) {
            commandSender.sendWspAdjustVisitorData(bean);
        }
    }

    /**
     * wifi设置成功
     */
    @Override
    public void setWIFISuccess() {
        if (wifiInfo == null) {
            return;
        }
        if (scale.isCustomEdition() || scale.isWifiPriority()) {
            runUserVisitFlow();
        }
    }

    /**
     * Both objects are required. They set the target MAC and stored Wi-Fi info, and the
     * broadcaster is built once per session and then retargeted. If either is null, the session is
     * destroyed when no manager exists yet and only disconnected otherwise.
     */
    @Override
    public void startConnect(Context context, DeviceInfo deviceInfo, UserInfo userInfo) {
        if (userInfo != null && deviceInfo != null) {
            this.user = userInfo;
            this.scale = deviceInfo;
            deviceAddress = scale.getMac();
            wifiInfo = scale.getWifiInfo();
            GeneralLog.logVerbose("wsp连接传入的用户信息：" + userInfo);
            GeneralLog.logVerbose("wsp连接传入的秤端信息：" + deviceInfo);
            if (listener == null) {
                listener = new WspScaleBroadcaster(deviceAddress, this.context);
            } else {
                listener.setDeviceAddress(deviceAddress);
            }
            // 根据MAC地址连接设备
            super.connect(deviceAddress);
        } else if (bleManager == null) {
            onDestroy();
        } else {
            bleManager.disconnect();
        }
    }

    @Override
    public void stopConnect() {
        onDestroy();
    }

    @Override
    public void syncUserInfoComplete(boolean syncUserSuccess) {
        this.syncUserComplete = syncUserSuccess;
    }

    /**
     * Any serial number other than -1 or 0 sends that packet of the stored record. A value of -1
     * or 0 ends the overwrite. For the register or on-connect scenes it sends the visit or sync
     * that visitUserChecked or syncUserInfoChecked held back. It then reports completion, which
     * counts as successful only for 0, and drops the record, so later calls do nothing until a new
     * offer.
     */
    @Override
    public void tryOverwriteResistance(int serialNumber) {
        if (isReady() && scale.isSupportResistanceOverwrite()) {
            if (record == null) {
                return;
            }
            if (serialNumber != -1 && serialNumber != 0) {
                GeneralLog.logVerbose("尝试反写第" + serialNumber + "包阻抗");
                commandSender.overwriteResistance(serialNumber, record);
            } else {
                String disSource = record.getScene();
                if (disSource.equals("scene_register_scale_user") || disSource.equals("scene_overwrite_when_connect")) {
                    if (user.isSyncUserInfoMode()) {
                        commandSender.syncUserInfo(WspUtils.buildBodyRecord(user, scale));
                    } else {
                        commandSender.visitUser(user.getUserIndex(), user.getConsentCode());
                    }
                }
                listener.sendEightResOverwriteComplete(record.getScene(), serialNumber == 0);
                GeneralLog.logVerbose("阻抗反写结束，清除缓存");
                record = null;
            }
        }
    }

    /**
     * 当存在用户时，进行用户访问或注册
     */
    public final void runUserVisitFlow() {
        if (user == null) {
            GeneralLog.logWarning("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        // 未注册用户不设置自定义
        if (!user.isVisitorMode() && !user.isVisitorMode() && user.getUserIndex() == -1) {
            noSetCustom = true;
            GeneralLog.logVerbose("设置 noSetCustom true");
        }

        // isRegister is decided only on the first run for this object. Later runs, such as after
        // registration sets an index, keep the first value, so the overwrite scene chosen in
        // visitUserChecked stays the same for the whole connection.
        if (isRegister == null) {
            isRegister = !user.isVisitorMode() && (user.getUserIndex() == -1);
            GeneralLog.logVerbose("本次连接isRegister " + isRegister);
        }
        if (user.isVisitorMode()) {
            // 访客用户
            if (user.isSyncUserInfoMode()) {
                // Sync mode writes the visitor slot and code into the user object so
                // WspUtils.buildBodyRecord picks them up. Plain visit mode passes them directly.
                user.setUserIndex(170);
                user.setConsentCode(9999);
                syncUserInfoChecked(WspUtils.buildBodyRecord(user, scale));
            } else {
                visitUserChecked(170, 9999);
            }
            if (!scale.isCustomEdition()) {
                return;
            }
            syncUserSettings();
        } else if (user.getUserIndex() == -1) {
            // With a consent code and no pending items, registration starts at once. Without a
            // consent code and no items, nothing is sent.
            List<IntPair> userArrayList;
            if (user.getConsentCode() != -1) {
                userArrayList = MeasureItemList.getInstance().getItems();
                if (userArrayList == null || userArrayList.isEmpty()) {
                    commandSender.registerUser(user.getConsentCode());
                    return;
                }
            } else {
                userArrayList = MeasureItemList.getInstance().getItems();
                if (userArrayList == null || userArrayList.isEmpty()) {
                    return;
                }
            }

            // The items are copied before the shared list is cleared and the registry emptied, so
            // the command still gets the entries and they are not sent again.
            final ArrayList<IntPair> finalArray = new ArrayList<>();
            finalArray.addAll(userArrayList);
            userArrayList.clear();
            MeasureItemList.getInstance().setItems(null);
            commandSender.deleteUserWithDefined(finalArray);
        } else {
            // A registered user without a consent code gets no visit or sync, but custom editions
            // still receive the name and indicate settings below.
            if (user.getConsentCode() != -1) {
                List<IntPair> userArrayList = MeasureItemList.getInstance().getItems();
                if (userArrayList != null && !userArrayList.isEmpty()) {
                    // 已存在历史数据时，发删除用户，删除完成后在访问用户
                    final ArrayList<IntPair> finalArray = new ArrayList<>();
                    finalArray.addAll(userArrayList);
                    userArrayList.clear();
                    MeasureItemList.getInstance().setItems(null);
                    commandSender.deleteUserWithDefined(finalArray);
                } else {
                    if (user.isSyncUserInfoMode()) {
                        syncUserInfoChecked(WspUtils.buildBodyRecord(user, scale));
                    } else {
                        visitUserChecked(user.getUserIndex(), user.getConsentCode());
                    }
                }
            }
            if (!scale.isCustomEdition()) {
                return;
            }
            syncUserSettings();
        }
    }

    /**
     * Maps the app's unit code to the scale's. 8 becomes 3, and 16 becomes 5 when the flag is true
     * and 2 when it is false; any other value passes through unchanged. For example,
     * toWeightUnit(16, false) returns 2, and toWeightUnit(4, true) returns 4.
     */
    public final int toWeightUnit(int ble, boolean isSupportsFat) {
        if (ble == 8) {
            return 3;
        }
        if (ble == 16) {
            return isSupportsFat ? 5 : 2;
        }
        return ble;
    }

    /**
     * 写入用户设置的单位
     */
    @Override
    public void writeWeightUnit(int ble) {
        commandSender.writeWeightUnit(ble);
    }

    /**
     * 设置wifi回复
     */
    @Override
    public void writeWifiReply(byte wspBytes) {
        commandSender.writeWifiReply(wspBytes);
    }

    /**
     * 写入wifi扫描结束
     */
    @Override
    public void writeWifiScanOver() {
        commandSender.writeWifiScanOver();
        wifiScanning = false;
        if (wifiInfo != null) {
            wspDecoder.sendWIFIInfo(wifiInfo);
        }
    }

    public final void readBodySupport() {
        commandSender.readBodySupport();
    }

    /**
     * 访问用户检测，需要等待反写阻抗时不访问用户
     */
    public final void visitUserChecked(final int low, final int high) {
        if (scale.isSupportResistanceOverwrite()) {
            ResistanceAdjust adjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
            if (adjust != null) {
                String disSource = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean need = adjust.shouldOfferEightResData(deviceAddress, disSource, user.getUserName(),
                        scale.getDeviceType(), user.isVisitorMode());
                GeneralLog.logVerbose("是否需要等待反写阻抗再访问用户或同步用户信息 " + need);
                if (need) {
                    return;
                }
            }
        }
        commandSender.visitUser(low, high);
    }

    /**
     * 同步用户信息检测
     */
    public final void syncUserInfoChecked(final BodyRecord bodyRecord) {
        if (scale.isSupportResistanceOverwrite()) {
            ResistanceAdjust adjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
            if (adjust != null) {
                String disSource = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean need = adjust.shouldOfferEightResData(deviceAddress, disSource, user.getUserName(),
                        scale.getDeviceType(), user.isVisitorMode());
                GeneralLog.logVerbose("是否需要等待反写阻抗再访问用户或同步用户信息 " + need);
                if (need) {
                    return;
                }
            }
        }
        commandSender.syncUserInfo(bodyRecord);
    }

    /**
     * 进行用户访问
     */
    @Override
    public void visitUser() {
        runUserVisitFlow();
    }

    /**
     * A scan-enabled scale starts a Wi-Fi scan, choosing between the two modes only when read
     * device info reports Wi-Fi support and falling back to FeatureFlags.counter otherwise. With
     * no scan and no Wi-Fi info, the user flow runs at once. With Wi-Fi info and a handler, a task
     * runs 2000 ms later. If the decoder still exists then, it sends pending deletions and then
     * the Wi-Fi info, unless a scan has started.
     */
    public final void startWifiScanOrSync() {
        if (scale.isWifiScanEnabled()) {
            int mode;
            if (deviceInfo != null && deviceInfo.isSupportsWifi()) {
                mode = scale.isScanModeTwo() ? FeatureFlags.modeTwo : FeatureFlags.modeOne;
            } else {
                mode = FeatureFlags.counter;
            }
            commandSender.startWifiScan(mode);
            wifiScanning = true;
            GeneralLog.logError("wsp秤开启了wifi扫描");
        } else {
            if (wifiInfo == null) {
                runUserVisitFlow();
            } else {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The null check makes the delayed task do nothing when onDestroy ran
                            // during the wait.
                            if (wspDecoder != null) {
                                List<IntPair> userArrayList = MeasureItemList.getInstance().getItems();
                                if (userArrayList != null && !userArrayList.isEmpty()) {
                                    // 存在历史数据时，先发删除命令
                                    final ArrayList<IntPair> finalArray = new ArrayList<>();
                                    finalArray.addAll(userArrayList);
                                    userArrayList.clear();
                                    MeasureItemList.getInstance().setItems(null);
                                    commandSender.deleteUserWithDefined(finalArray);
                                }

                                if (!wifiScanning) {
                                    wspDecoder.sendWIFIInfo(wifiInfo);
                                }
                            }
                        }
                    }, 2000);
                }
            }
        }
    }

    /**
     * 同步用户设置
     */
    public final void syncUserSettings() {
        // Only custom-edition scales get these writes. The name goes out only for slot indexes
        // above 0, with its Java string length sent next to it.
        if (scale != null && scale.isCustomEdition()) {
            // 设置当前用户名称
            if (user.getUserIndex() > 0 && user.getUserName() != null) {
                commandSender.setScaleUserName(user.getUserIndex(), user.getUserName().length(), user.getUserName());
            }

            // 设置手机端控制设置项
            IndicateControl ic = user.getIndicateControl();
            if (ic != null) {
                commandSender.setScaleControlIndicate(0, ic);
            }
        }
    }

    /**
     * Creates the upgrader first so OTA packets routed by onReceiveData have a decoder. It then
     * asks the scale to start with the version and the image length in bytes. The scale's answer
     * is handled in onStartBleOTA.
     */
    public void startOtaTransfer(int version, byte[] source) {
        otaDecoder = new OtaUpgrader(scale, source, this);
        commandSender.startBleOTA(version, source.length);
    }
}
