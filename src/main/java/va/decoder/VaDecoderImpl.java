/*
 * Decodes notifications from an eight-electrode body-composition scale's private BLE protocol and
 * writes the commands that drive it, reporting results through VADecoderCallback. Battery and OTA
 * characteristic data are split off first, then decodeData switches on the first byte: 0x12 sets
 * capability flags and sends the 0x13 unit config, its 0x14 reply starts the 0x20 time sync, and
 * the first 0x21 reply opens interaction and syncs the user, whose 0xA1 visit reply requests
 * stored records. Multi-frame live and stored results are gathered in queues, acknowledged, built
 * into ScaleMeasuredBean objects, and stored ones are batched until flushStoreList. One-shot flags
 * stop steps from repeating; weightPrecision and lastDecoderHash are static, shared by all
 * instances.
 */
package va.decoder;

import android.bluetooth.BluetoothGatt;

import codec.ByteUtils;

import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.ble.va.VADecoder;
import com.dravanex.scale.decoder.ble.va.VADecoderCallback;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.HallDetectionState;
import com.dravanex.scale.model.VoltageState;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.scale.model.vaconfig.StripLight;
import com.dravanex.scale.ota.jieli.JieLiUUID;

import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import kalman.KalmanData;
import kalman.KalmanDataParser;
import kalman.MeasureCommand;

import log.tag.NumberRounding;
import log.tag.UntaggedLog;

import model.IntPair;

import scale.data.BleConfig;
import scale.data.CustomConfig;
import scale.data.DeviceInfo;
import scale.data.ResistanceData;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.ScaleSimpleUserInfo;
import scale.data.UserInfo;

import scale.settings.EightVisitorAdjustRegistry;
import scale.settings.ListenerHub;
import scale.settings.MeasureItemList;
import scale.settings.ResistanceAdjustRegistry;
import scale.settings.ScaleSessionRegistry;

import result.DeleteUserResult;
import resistance.ResistanceConfig;
import result.UserRegisterResult;
import result.UserVisitResult;

import scale.ota.JieLiOtaManager;
import scale.ota.OtaEventUtil;
import scale.ota.UpgradeEventLogger;

import scale.va.VaScaleConfig;
import scale.va.VaScaleConfigResult;
import scale.va.VaScaleUserInfo;

import util.TimeUtils;

/**
 * VA 八电极秤私有协议
 */
public class VaDecoderImpl extends BaseScaleDecoder implements VADecoder {
    /**
     * Starting value for weightPrecision; it is used until a 0x12 device-info reply sets the
     * precision bit, which switches it to 0.01 or back to 0.1.
     */
    private static final double defaultPrecision = 0.1;

    /**
     * Chooses the frame layout for live results, stored records and several body fields: true when
     * the protocol type recorded in protocolInfo is 0x86 or the device model code is 0x98. With
     * it, live results take five frames and stored records five frames; without it, three frames
     * or a single frame.
     */
    private boolean isNewProtocol() {
        return protocolInfo != null && (protocolInfo.getProtocolType() == 0x86 || device.getModelCode() == 0x98);
    }

    /**
     * 计量单位列表
     */
    private final ArrayList<Byte> supportedUnits = new ArrayList<>();
    /**
     * Stored records built from 0x23/0x25 or 0xB4 packets collect here until flushStoreList hands
     * a snapshot to onGetStoreData and empties the list.
     */
    private final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();
    /**
     * 缓存测量结果分包数据
     */
    private final ConcurrentLinkedQueue<byte[]> bodyDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Compressed 0xB1 measurement packets, kept strictly in index order starting at 1; a packet
     * out of sequence is dropped rather than queued.
     */
    private final ConcurrentLinkedQueue<byte[]> kalmanDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Frames of one stored record: a 0x23 first packet, then 0x24 frames and a closing 0x25; the
     * 0x25 handler polls exactly five (new protocol) or three (old) frames from it.
     */
    private final ConcurrentLinkedQueue<byte[]> storeBodyDataQueue = new ConcurrentLinkedQueue<>();
    /**
     * Packets of one compressed stored record (0xB4), kept in index order like kalmanDataQueue and
     * parsed once the count in byte 2 is reached.
     */
    private final ConcurrentLinkedQueue<byte[]> kalmanStoreQueue = new ConcurrentLinkedQueue<>();

    /**
     * Multiplier for raw weight counts. Being static, a 0x12 reply seen by any decoder instance
     * changes it for every instance.
     */
    private static double weightPrecision = defaultPrecision;

    /**
     * Read from bit 1 of byte 18 of the 0x12 reply; when set, the 0x21 reply's byte 5 is read as a
     * voltage and judged by evaluateVoltage.
     */
    private boolean supportReadVoltage;
    /**
     * Cell count from bits 2 and 3 of byte 18 plus one, so it ranges 1 to 4; it picks the voltage
     * thresholds in evaluateVoltage when supportBattery is false.
     */
    private int batteryCellNum;
    /**
     * Set by send0xB7; while true, a 0xA3 identify-weight reply no longer advances the
     * tryOverwriteResistance steps.
     */
    private boolean resistanceSent; // 是否下发阻抗 忽略结果
    /**
     * Weight passed to send0xB7, sent again through identifyWeight when the 0xB8 result arrives.
     */
    private double resistanceValue;

    /**
     * Makes getStableWeightData fire once per weighing: cleared by every weighing-phase 0x10 frame
     * and set when the stable weight is reported.
     */
    private boolean stableSent; // 是否已经回调稳定体重
    private boolean supportBodyShape;

    private boolean supportHallDetection;
    private boolean supportDynamicPackage;

    /**
     * On the new protocol it takes the weight of the first packet of a 0x10 set; on the old
     * protocol every 0x10 frame's weight. parseMeasureFrame compares it with the result frame's
     * weight.
     */
    private double lastStableWeight;
    /**
     * Time of the latest weighing-phase 0x10 frame; parseMeasureFrame needs at least 4500 ms since
     * then to treat the impedance as complete.
     */
    private long lastStableTime;
    /**
     * Identity hash of the most recently constructed decoder; otaCheckTask acts only when its own
     * decoderHash still equals this value, so an older instance stands down.
     */
    private static int lastDecoderHash;
    private int decoderHash;

    /**
     * Only byte 6 of the 0xB4 packet is compared, so a complete stored record with the same hash
     * byte as the previous one is skipped as a repeat.
     */
    private int lastStoreHash; // kalman 上一条存储数据的 hashcode
    /**
     * Ensures the user-sync or pending-delete task posted after the first 0x21 reply runs only
     * once for this decoder.
     */
    private boolean deleteHandled;

    /**
     * Bit 1 of byte 16 of the 0x12 reply; passed as the lb precision on every delivered result and
     * stable or real-time weight.
     */
    private int unitPrecision;
    private boolean supportTempSetting; // 是否支持 温度单位 设置
    private boolean supportProductConfig; // 是否支持生产配置显示指标
    private boolean supportFatSwitch;
    private boolean supportIdentifyWeight; // 是否支持识别重量
    private boolean batteryRequested; // 是否已请求过电量

    /**
     * Bit 0 of byte 3 of the 0x14 reply. When 1, bone, lean mass and muscle mass arrive in tenths
     * of a percent and are converted to kilograms using the weight.
     */
    private int displayMode; // 显示单位 0-原始值 1-百分比
    private boolean use43Command;
    private boolean supportHeartRate; // 是否支持心率
    private boolean supportBattery; // 是否支持电池

    /**
     * Scale index from byte 2 of the 0x12 reply, placed in most outgoing commands; it stays 0
     * until that reply arrives.
     */
    private int scaleIndex;
    private int scaleType;
    private int bleVersion;
    private boolean otaNotified;
    private boolean bleVersionNotified;
    /**
     * Set by the first 0x21 reply. Once true, syncTimeTask stops retrying and later 0x12 and 0x21
     * replies are ignored, so capability parsing happens once per connection.
     */
    private volatile boolean timeSynced;
    /**
     * Number of 0x20 time-sync sends made by syncTimeTask; a nonzero value also stops a later 0x14
     * reply from starting the task again.
     */
    private int syncTimeCount;

    /**
     * Built in the constructor from the device's model code and the session unit; its protocol
     * type selects the 0x81 paths and, with the model code, isNewProtocol.
     */
    private final ScaleInfo protocolInfo;
    private boolean supportFlagV;
    private boolean supportFlagY;
    private boolean supportFlagZ;

    /**
     * Result built for the visitor index 254 by the visitor converter; it is sent back with
     * sendVaAdjustVisitorData and delivered when the scale answers with 0x1E.
     */
    private ScaleMeasuredBean visitorData;
    private final List<VaScaleUserInfo> userInfoList = new ArrayList<>();
    /**
     * Null until syncUserInfo first runs on the new protocol, then fixed for this connection. The
     * 0xA1 visit branch unboxes it on the new protocol, so syncUserInfo must have run before that
     * reply arrives.
     */
    private Boolean isRegisterPending;
    /**
     * Bit i-1 is set for each requested user index i; 0xA7 replies are counted against it.
     */
    private int userIndexMask;
    /**
     * Time payload from the most recent syncTime call, read later by sendCmdOr0x43.
     */
    private byte[] timeBytes;
    private int[] macArray;
    private CurveWeight curveWeight = CurveWeight.LAST;
    /**
     * Twelve weights in hundredths, filled by sendRecentMeasureData and split over two packets by
     * sendRecentDataPack.
     */
    private final ArrayList<Integer> recentDataList = new ArrayList<>();
    private int recentUserIndex;
    private boolean sendCurveFlag;
    /**
     * OTA manager that receives data from its own characteristic and MTU changes; decodeData never
     * parses those bytes itself.
     */
    private JieLiOtaManager vaBle;
    /**
     * UUID on which the 0x12 reply arrived; the baby-carrying and fat-switch setters need it to
     * resend the 0x13 config and return false while it is null.
     */
    private UUID deviceUuid;
    /**
     * Set once the first 0x21 reply finds a user; sendRecentDataPack refuses to send until then.
     */
    private boolean interactionStarted;
    /**
     * Sent as a two-byte value at the end of the 0x13 config, only for model code 152.
     */
    private int cachedWeightParam = 0xFA;
    private final VADecoderCallback callback8;

    /**
     * Sends the 0xA0 command with subcommand 0x04; userIndex here is the slot bitmask built by the
     * other two overloads, not a single index. Scales with extended user info get one extra zero
     * byte; the scale answers with an 0xA1 reply whose result goes to onDeleteUserResult.
     */
    @Override
    public void deleteUser(int userIndex, int repeat) {
        byte[] order;
        if (device.isSupportExtendedUserInfo()) {
            order = PacketBuilder.buildCommand(0xa0, 0x04, userIndex,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
        } else {
            order = PacketBuilder.buildCommand(0xa0, 0x04, userIndex,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00);
        }
        UntaggedLog.logError("deleteUser: " + ByteUtils.bytesToHexString(order));
        callback8.onWriteBleData(null, order);
    }

    @Override
    public void deleteUser(ArrayList<IntPair> userDeleteItems) {
        // Index n sets bit n-1, so indexes 1 and 3 give 0b101 = 5; indexes of 0 or below are
        // skipped, and an empty list sends mask 0.
        int userIndex = 0;
        for (IntPair pair : userDeleteItems) {
            if (pair.getLow() > 0) {
                userIndex |= (0x01) << (pair.getLow() - 1);
            }
        }
        deleteUser(userIndex, 0);
    }

    @Override
    public void deleteUserByIndexes(List<Integer> userIndexes) {
        // Same bitmask as the IntPair overload, built from plain indexes: [2, 4] gives 0b1010 =
        // 10.
        int userIndex = 0;
        for (Integer userIndex1 : userIndexes) {
            if (userIndex1 > 0) {
                userIndex |= (0x01) << (userIndex1 - 1);
            }
        }
        deleteUser(userIndex, 0);
    }

    @Override
    public void doOnDestroy() {
        // Cancels both pending timers so they cannot fire after teardown, then hands over any
        // stored records already collected with isDataIntegrity false; flushStoreList stays silent
        // when none were collected.
        UntaggedLog.logWarning("VaDecoderImpl doOnDestroy");
        UntaggedLog.logWarning("取消checkIsNeedSendOtaData " + decoderHash);
        handler.removeCallbacks(otaCheckTask);
        UntaggedLog.logWarning("取消syncTimeOrDisconnectAction");
        handler.removeCallbacks(syncTimeTask);
        flushStoreList(false);
    }

    @Override
    public void endAutomation() {
    }

    /**
     * 下发识别体重
     *
     * @param weight 体重
     * @return true - 已下发 | false - 未下发
     */
    @Override
    public boolean identifyWeight(Double weight) {
        if (supportIdentifyWeight && weight > 0 && user != null && user.getUserIndex() > 0
                && user.getUserIndex() < 9) {
            int val16 = (int) Math.round(weight * 100);
            byte[] order = PacketBuilder.buildCommand(0xa2, user.getUserIndex(),
                    ((val16 >> 8) & 0xff), val16 & 0xff);
            UntaggedLog.logError("identifyWeight: " + ByteUtils.bytesToHexString(order));
            callback8.onWriteBleData(null, order);
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupportDynamicPackage() {
        return supportDynamicPackage;
    }

    /**
     * First run is direct from the 0x14 handler, so the first 0x20 goes out at once; each later
     * run is 500 ms apart. Five sends are made (counts 1 to 5), and if 0x21 still has not arrived
     * the sixth run, about 2.5 s after the first, disconnects.
     */
    private final Runnable syncTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                UntaggedLog.logInfo("trySyncTimeActionCount: " + syncTimeCount);
                UntaggedLog.logInfo("hasReceive0x21: " + timeSynced);
                if (timeSynced) {
                    UntaggedLog.logWarning("已收到0x21，终止定时器");
                } else {
                    if (syncTimeCount < 5) {
                        syncTimeCount++;
                        syncTime();
                        handler.postDelayed(this, 500);
                    } else {
                        UntaggedLog.logWarning("未能收到0x21 主动断开");
                        callback8.callDisconnect();
                    }
                }
            } catch (Exception e) {
                UntaggedLog.logWarning("syncTimeOrDisconnectAction 出错 " + e);
            }
        }
    };

    /**
     * Armed for 3000 ms by the first 0xB1 packet and by the first packet of a new-protocol 0x10
     * result set; cancelled when a set completes or when a new-protocol 0x16 frame arrives.
     */
    private final Runnable kalmanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // If a packet set stalls for 3 s, the body frames and compressed packets are cleared
            // and 0xFF is sent to the scale.
            bodyDataQueue.clear();
            kalmanDataQueue.clear();
            byte[] bytes = PacketBuilder.buildDeviceCommand(scaleIndex, 0xFF);
            callback8.onWriteBleData(null, bytes);
        }
    };

    /**
     * 检查是否需要升级
     */
    private final Runnable otaCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                UntaggedLog.logWarning("hasNoticeOTAStatusOrBleVer " + otaNotified);
                // otaNotified is shared with the 0x12 handler, so whichever runs first decides:
                // once set, this task only logs.
                if (otaNotified) {
                    UntaggedLog.logWarning("VADecoderImpl checkIsNeedSendOtaData hasNoticeOTAStatusOrBleVer");
                } else {
                    otaNotified = true;
                    // Only the newest decoder acts, and the OTA file request goes out only while
                    // bleVersion is still 0, which is its value until a 0x12 reply sets it.
                    if (decoderHash == lastDecoderHash) {
                        UntaggedLog.logInfo(
                                "checkIsNeedSendOtaData 检查，" + decoderHash + " 当前bleVersion " + bleVersion);
                        UpgradeEventLogger.logUpgradeEvent(
                                "checkIsNeedSendOtaData 检查 bleVersion" + bleVersion + "------------------" + decoderHash);
                        if (bleVersion == 0) {
                            OtaEventUtil.noticeNeedOtaFile();
                        }
                    } else {
                        UntaggedLog.logWarning("VADecoderImpl checkIsNeedSendOtaData selfHashCode " + decoderHash
                                + " DECODER_HASH_CODE " + lastDecoderHash);
                        UntaggedLog.logWarning("VADecoderImpl checkIsNeedSendOtaData 有差异，不处理！");
                    }
                }
            } catch (Exception e) {
                UntaggedLog.logWarning("VADecoderImpl checkIsNeedSendOtaData出错 selfHashCode " + decoderHash
                        + " DECODER_HASH_CODE " + lastDecoderHash);
            }
        }
    };

    public VaDecoderImpl(DeviceInfo deviceInfo, UserInfo userInfo, VADecoderCallback callback8) {
        super(deviceInfo, userInfo, callback8);

        // Both the instance hash and the static one are set, so constructing another decoder makes
        // this one's otaCheckTask stand down.
        decoderHash = lastDecoderHash = System.identityHashCode(this);
        UntaggedLog.logWarning("VADecoderImpl 初始化 " + decoderHash);

        UntaggedLog.logError("connectWithoutUser " + (userInfo == null));
        this.callback8 = callback8;
        protocolInfo = new ScaleInfo();
        protocolInfo.setModelCode(deviceInfo.getModelCode());
        protocolInfo.setUnit(ScaleSessionRegistry.getInstance().getSession().getUnit());
        vaBle = new JieLiOtaManager("VA");
        // 检查是否需要下发更新包
        if (!OtaEventUtil.isAutoReconnecting()) {
            try {
                UntaggedLog.logWarning("checkIsNeedSendOtaData 添加定时器 " + decoderHash);
                handler.removeCallbacks(otaCheckTask);
                handler.postDelayed(otaCheckTask, 3500);
            } catch (Exception e) {
                UntaggedLog.logWarning("VADecoderImpl 检查是否需要下发更新包出错 " + e);
            }
        }
    }

    /**
     * 蓝牙数据接收
     *
     * @param uuid 蓝牙服务对应的Uuid
     * @param data 蓝牙推送过来的数据
     */
    @Override
    public void decode(UUID uuid, byte[] data) {
        // Null payloads are dropped here; decodeData itself expects a non-null array.
        if (data == null) {
            return;
        }
        decodeData(uuid, data);
    }

    /**
     * 蓝牙数据处理
     *
     * @param data 蓝牙推送过来的数据
     */
    @Override
    public void decodeData(UUID uuid, byte[] data) {
        // A one-byte value on the battery characteristic is reported as an unsigned level, 0 to
        // 255.
        if (uuid.equals(BleConst.UUID_BATTERY_INFO_READER) && data.length == 1) {
            byte batteryLevel = data[0];
            callback8.onGetBatteryInfo((batteryLevel & 0xff));
            return;
        }
        // OTA traffic goes to the OTA manager and never reaches the command switch below.
        if (uuid.equals(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID())) {
            if (vaBle != null) {
                vaBle.handleReceivedData(data);
            }
            return;
        }
        // The first byte selects the command; heads with no case reach default and are ignored.
        byte commandHead = data[0];
        switch (commandHead) {
            case (byte) 0xA1: {
                // 0xA1 replies carry the subcommand in byte 2, the user index in byte 3 and the
                // result in byte 4.
                int userIndex = data[3] & 0xFF;
                byte cmdType = data[2];
                if (cmdType == 0x01) {
                    // 注册用户
                    boolean isRegisterSuccess = data[4] == 0x01;
                    UserRegisterResult registResult = new UserRegisterResult();
                    registResult.setSuccess(isRegisterSuccess);
                    // The index assigned by the scale is stored on the user before syncUserInfo
                    // runs, so that call now sends subcommand 2, a visit for the new index,
                    // instead of another registration.
                    if (isRegisterSuccess) {
                        registResult.setUserIndex(userIndex);
                        registResult.setUserId(user.getUserId());
                        user.setUserIndex(userIndex);
                        user.setRegistered(true);
                        // 注册成功后，同步一下用户信息
                        syncUserInfo();
                        UntaggedLog.logError("注册用户成功,userIndex=" + userIndex);
                    } else {
                        registResult.setUserId(user.getUserId());
                        UntaggedLog.logVerbose("注册用户失败，超过秤端最大用户");
                    }
                    callback8.onUserRegisterResult(registResult);
                } else if (cmdType == 0x02) {
                    // 用户访问结果
                    int accessResult = data[4] & 0xff;
                    UserVisitResult visitResult = new UserVisitResult();
                    visitResult.setUserIndex(userIndex);
                    visitResult.setResult(accessResult);
                    callback8.onUserVisitResult(visitResult);
                    UntaggedLog.logError(
                            "用户(" + userIndex + ")访问结果：" + accessResult + "，1-访问成功 0-访问失败");
                    if (accessResult == 0x01) {
                        // Mask for the 0x22 stored-data request: bit 0 is always set, plus bit
                        // userIndex itself (not minus one as in deleteUser). Index 3 gives 0b1001
                        // = 9. For the 0xFE index the mask comes from the custom config's indexes
                        // in 1 to 8, e.g. [1, 2] gives 0b111 = 7; with none it is just 1.
                        int userIndexValue;
                        if (data[3] != (byte) 0xFE) {
                            userIndexValue = 0x01 << userIndex | 0x01;
                        } else if (user.getCustomConfig() != null && user.getCustomConfig().getUserIndexes() != null
                                && !user.getCustomConfig().getUserIndexes().isEmpty()) {
                            List<Integer> userIndexs = user.getCustomConfig().getUserIndexes();
                            userIndexValue = 0x01;
                            for (Integer userIndex1 : userIndexs) {
                                if (userIndex1 > 0 && userIndex1 < 9) {
                                    userIndexValue |= (0x01) << userIndex1;
                                }
                            }
                        } else {
                            userIndexValue = 0x01;
                        }
                        int length = 0x02;
                        byte[] intValueBytes = ByteUtils.intToBytes(userIndexValue, length);
                        byte[] data1 = PacketBuilder.buildCommand(0x22, scaleIndex, intValueBytes[0],
                                intValueBytes[1]);
                        callback8.onWriteBleData(uuid, data1);
                        UntaggedLog.logError("发送读取用户存储数据指令：" + ByteUtils.bytesToHexString(data1));
                        // New-protocol scales also ask the resistance adjuster whether to offer
                        // eight-electrode data; the scene depends on whether this connection
                        // started with a registration, and the last flag marks the 0xFE visitor
                        // index.
                        if (isNewProtocol()) {
                            ResistanceAdjust resistanceAdjust = ResistanceAdjustRegistry.getInstance().getResistanceAdjust();
                            if (resistanceAdjust != null) {
                                String scene = isRegisterPending ? "scene_register_scale_user"
                                        : "scene_overwrite_when_connect";
                                resistanceAdjust.shouldOfferEightResData(this.device.getDeviceId(),
                                        scene, user.getUserId(), device.getModelCode(), data[3] == (byte) 0xFE);
                            }
                        }
                    }
                } else if (cmdType == 0x05) {
                    // Subcommand 0x05 answers updateUserInfoWithoutVisit.
                    boolean isUpdateUserResult = data[4] == 0x01;
                    callback8.onUpdateUserInfoWithoutVisit(userIndex, isUpdateUserResult);
                } else {
                    // 删除用户结果
                    boolean isDeleteUser = data[4] == 0x01;
                    DeleteUserResult deleteUserResult = new DeleteUserResult();
                    deleteUserResult.setSuccess(isDeleteUser);
                    callback8.onDeleteUserResult(deleteUserResult);
                    UntaggedLog.logError("删除用户结果： " + isDeleteUser);

                    // 删除用户后，同步一下用户信息
                    UntaggedLog.logError("开始同步用户信息");
                    syncUserInfo();
                }
                break;
            }
            case (byte) 0xA3: {
                // Reply to identifyWeight. Outside a send0xB7 flow it drives the write-back steps:
                // 1 starts the first packet, -1 ends the task.
                boolean isSuccess = data[2] == 0x01;
                UntaggedLog.logError("秤端回复设置识别重量结果 " + isSuccess);
                callback8.onGetIdentifyWeightResult(isSuccess);
                if (!resistanceSent) {
                    if (isSuccess) {
                        callback8.tryOverwriteResistance(1);
                    } else {
                        UntaggedLog.logError("反写体重失败，直接结束反写阻抗的任务");
                        callback8.tryOverwriteResistance(-1);
                    }
                }
                break;
            }
            case (byte) 0xA5:
                // 反写阻抗分包结果
                switch (data[2]) {
                    case 0x21: // 第一包
                        UntaggedLog.logError("反写阻抗第一包完成");
                        callback8.tryOverwriteResistance(2);
                        break;
                    case 0x22: // 第二包
                        UntaggedLog.logError("反写阻抗第二包完成");
                        callback8.tryOverwriteResistance(0);
                        break;
                    case 0x00: // 反写失败
                        UntaggedLog.logError("反写阻抗失败，直接结束反写阻抗的任务");
                        callback8.tryOverwriteResistance(-1);
                        break;
                }
                break;
            case (byte) 0xA7: {
                // 秤端用户信息
                int bitCount = Integer.bitCount(data[2] & userIndexMask);
                if (bitCount > 0) {
                    VaScaleUserInfo userInfo = new VaScaleUserInfo();
                    userInfo.setUserIndex(ByteUtils.toUnsignedInt(data[3]));
                    userInfo.setUserCode(ByteUtils.bytesToUnsignedInt(data[4], data[5]));
                    userInfo.setGender(ByteUtils.toUnsignedInt(data[6]));
                    userInfo.setAge(ByteUtils.toUnsignedInt(data[7]));
                    // Height arrives in tenths of a unit and weight in hundredths: a raw 1750
                    // gives 175.0 and a raw 6543 gives 65.43.
                    userInfo.setHeight(ByteUtils.bytesToUnsignedInt(data[8], data[9]) * 0.1);
                    userInfo.setLockCount(ByteUtils.toUnsignedInt(data[10]));
                    userInfo.setLockSwitch(ByteUtils.toUnsignedInt(data[11]));
                    userInfo.setTimestampEnabled(ByteUtils.toUnsignedInt(data[12]));
                    userInfo.setWeight(ByteUtils.bytesToUnsignedInt(data[13], data[14]) * 0.01);
                    userInfoList.add(userInfo);
                    if (userInfoList.size() == bitCount) {
                        ArrayList<Integer> indexes = new ArrayList<>();
                        for (int i = 1; i < 9; i++) {
                            if ((data[2] & 1 << i - 1) != 0) {
                                indexes.add(i);
                            }
                        }
                        callback8.onGetVaScaleUserInfoList(new ArrayList<>(indexes), new ArrayList<>(userInfoList));
                        userInfoList.clear();
                    }
                } else {
                    // No overlap between request and reply means empty lists are reported at once
                    // and any partial collection is dropped.
                    userInfoList.clear();
                    callback8.onGetVaScaleUserInfoList(new ArrayList<>(), new ArrayList<>());
                }
                break;
            }
            case (byte) 0xB1: {
                // 压缩数据
                int packageCount = ByteUtils.toUnsignedInt(data[2]);
                /*当前序号*/
                int packageIndex = ByteUtils.toUnsignedInt(data[3]);

                if (kalmanDataQueue.size() == 0 && packageIndex == 1) {
                    handler.removeCallbacks(kalmanTimeoutTask);
                    kalmanDataQueue.clear();
                    kalmanDataQueue.add(data);
                    handler.postDelayed(kalmanTimeoutTask, 3000);
                } else if (kalmanDataQueue.size() > 0 && (kalmanDataQueue.size() + 1) == packageIndex) {
                    kalmanDataQueue.add(data);
                }

                if (kalmanDataQueue.size() == packageCount) {
                    handler.removeCallbacks(kalmanTimeoutTask);
                    UntaggedLog.logError("kalman VA八电极秤 本次测量完成");

                    // The 0x10 device command acknowledges the set before parsing; a null parse
                    // result stops here without delivery.
                    byte[] bytes = PacketBuilder.buildDeviceCommand(this.scaleIndex, 0x10);
                    callback8.onWriteBleData(uuid, bytes);
                    KalmanData kalmanData = KalmanDataParser.parseMeasureData(kalmanDataQueue);
                    if (kalmanData == null) {
                        UntaggedLog.logVerbose("kalman data is null");
                        break;
                    }
                    UntaggedLog.logError(kalmanData.toString());
                    // 延迟200ms抛出数据
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScaleMeasuredBean scaleMeasuredBean = buildKalmanEightMeasure(kalmanData);
                            ScaleMeasuredBean originValue = buildOriginKalmanMeasure(kalmanData);

                            if (measureState != 9 && scaleMeasuredBean != null) {
                                // 当前用户就是游客
                                if (scaleMeasuredBean.getUser().getUserIndex() == 254) {
                                    sendVaAdjustVisitorData(visitorData);
                                } else {
                                    setMeasureState(9);
                                    originValue.getScaleData().setLbPrecision(unitPrecision);
                                    callback8.onGetOriginData(originValue, device);
                                    scaleMeasuredBean.getScaleData().setLbPrecision(unitPrecision);
                                    callback8.onGetVATNData(scaleMeasuredBean, device.getMac());
                                }
                            }
                        }
                    }, 200L);
                }
                break;
            }
            case (byte) 0xB4: {
                // 压缩数据测量完成，返回存储历史
                setMeasureState(14);
                int totalCount = ByteUtils.toUnsignedInt(data[2]);
                int curCount = ByteUtils.toUnsignedInt(data[3]);
                int hash = ByteUtils.toUnsignedInt(data[6]);
                if (kalmanStoreQueue.size() == 0 && curCount == 1) {
                    kalmanStoreQueue.clear();
                    kalmanStoreQueue.add(data);
                } else if (kalmanStoreQueue.size() > 0 && (kalmanStoreQueue.size() + 1) == curCount) {
                    kalmanStoreQueue.add(data);
                }

                // 回包确认收到
                byte[] bytes = PacketBuilder.buildPacket(0xB5, curCount);
                callback8.onWriteBleData(null, bytes);

                if (kalmanStoreQueue.size() == totalCount) {
                    // A record whose hash byte equals the previous record's is taken as a resend
                    // and ignored.
                    if (hash == lastStoreHash) {
                        UntaggedLog.logVerbose("kalman storage data repeat");
                        break;
                    }
                    lastStoreHash = hash;
                    KalmanData kalmanData = KalmanDataParser.parseStorageData(kalmanStoreQueue);
                    if (kalmanData == null) {
                        UntaggedLog.logVerbose("kalman storage data is null");
                        break;
                    }
                    UntaggedLog.logError(kalmanData.toString());
                    ScaleMeasuredBean storeBean = buildKalmanStoredMeasure(kalmanData);
                    storeBean.getScaleData().setLbPrecision(unitPrecision);
                    storeList.add(storeBean);
                    UntaggedLog.logError("kalman storeList:" + storeList.size());
                    // The list is flushed when the parsed record reports its current index equal
                    // to its total count, that is, after the last record.
                    if (kalmanData.getCurrentIndex() == kalmanData.getTotalCount()) {
                        flushStoreList(true);
                    }
                }
                break;
            }
            case (byte) 0xB8: {
                // 阻抗反写结果
                byte writeResult = data[2];
                if (writeResult == 0x00) { // 阻抗计算失败
                    UntaggedLog.logInfo("秤端反写计算失败");
                    callback8.onKalmanResWrite(false);
                } else {
                    UntaggedLog.logInfo("秤端完成反写接收");
                    if (writeResult == (byte) 0xff) { // 阻抗计算完成
                        UntaggedLog.logInfo("秤端完成反写计算");
                        callback8.onKalmanResWrite(true);
                    }
                }
                identifyWeight(resistanceValue);
                break;
            }
            case (byte) 0x10:
                // The battery read is requested once per decoder, on the first 0x10 frame from a
                // scale that supports it.
                if (this.device.isSupportReadBattery() && !batteryRequested) {
                    batteryRequested = true;
                    UntaggedLog.logError("发送读取命令");
                    callback8.readBattery(uuid);
                }
                // 设备测量数据的返回
                if (isNewProtocol()) {
                    // Byte 4 holds the packet total in its high nibble and the current packet in
                    // its low one: 0x31 means packet 1 of 3. Byte 3 marks the phase.
                    byte subpackCnt = data[4];
                    int totalPackage = (subpackCnt >> 4) & 0x0f;
                    int curPackage = subpackCnt & 0x0f;
                    byte wtMark = data[3];
                    int weight = ByteUtils.bytesToInt(data[5], data[6]);
                    double finalWeight = computeScaledProduct(weight, weightPrecision);
                    if (curPackage == 1) {
                        lastStableWeight = finalWeight;
                    }
                    // Phase 0 with one packet is weighing; phase 1 with one packet is fat
                    // measurement; any other combination is a result set, whose three packets are
                    // queued for the 0x15/0x16 frames. Result packets leave through the break
                    // below and produce no real-time weight.
                    if (wtMark == 0 && totalPackage == 1) {
                        // 称体重
                        stableSent = false;
                        setMeasureState(6);

                        lastStableTime = System.currentTimeMillis();
                    } else if (wtMark != 1 || totalPackage != 1) {
                        if (totalPackage == 3) {
                            if (!stableSent) {
                                // 抛出稳定体重回调
                                stableSent = true;
                                callback8.getStableWeightData(lastStableWeight, unitPrecision);
                            }
                            UntaggedLog.logError(
                                    "收到VA八电极秤测量完成数据 当前包数: " + curPackage + " 总包数: " + totalPackage);
                            if (curPackage == 1) {
                                handler.removeCallbacks(kalmanTimeoutTask);
                                bodyDataQueue.clear();
                                bodyDataQueue.add(data);
                                // The timeout starts with packet 1 so a set that never receives
                                // its 0x16 frame is cleared after 3 s.
                                handler.postDelayed(kalmanTimeoutTask, 3000);
                            } else if (curPackage == 2 || curPackage == 3) {
                                bodyDataQueue.add(data);
                            }
                            UntaggedLog.logError(
                                    "收到VA八电极秤测量完成数据 bodyDatas长度: " + bodyDataQueue.size());
                        }
                        break;
                    } else {
                        // 称脂肪
                        UntaggedLog.logError("正在测量体脂");
                        setMeasureState(7);
                        if (!stableSent) {
                            // 抛出稳定体重回调
                            stableSent = true;
                            callback8.getStableWeightData(lastStableWeight, unitPrecision);
                        }
                    }
                    callback8.onGetRealTimeWeight(finalWeight, 0, this.device.getMac(),
                            unitPrecision);
                } else {
                    // Old protocol: byte 4 gives the phase. 0 is weighing, 1 is fat, 0x12 is heart
                    // rate (no real-time weight), 2 is a finished result; any other value is
                    // ignored.
                    int wtMark = data[3];
                    int fatMark = data[4];
                    int weight = ByteUtils.bytesToInt(data[5], data[6]);
                    double finalWeight = computeScaledProduct(weight, weightPrecision);
                    lastStableWeight = finalWeight;
                    if (fatMark == 0) { // 称体重
                        stableSent = false;
                        setMeasureState(6);

                        lastStableTime = System.currentTimeMillis();
                    } else if (fatMark == 0x01) {// 称体脂
                        UntaggedLog.logError("正在测量体脂");
                        setMeasureState(7);

                        if (!stableSent) {
                            // 抛出稳定体重回调
                            stableSent = true;
                            callback8.getStableWeightData(lastStableWeight, unitPrecision);
                        }
                    } else if (fatMark == 0x12) { // 称心率
                        UntaggedLog.logError("正在测量心率");
                        setMeasureState(8);
                        return;
                    } else if (0x02 == fatMark) {
                        if (!stableSent) {
                            // 抛出稳定体重回调
                            stableSent = true;
                            callback8.getStableWeightData(finalWeight, unitPrecision);
                        }
                        // Protocol type 0x81 sends its result over three frames, so this frame is
                        // kept as the first and the 0x16 frame finishes the set.
                        if (protocolInfo.getProtocolType() == 0x81) {
                            UntaggedLog.logError("进入VA TN屏多指标逻辑");
                            bodyDataQueue.clear();
                            bodyDataQueue.add(data);
                            break;
                        }

                        // 测量完成
                        UntaggedLog.logError("本次测量完成");

                        // Otherwise the single frame is the whole result: acknowledge it, then
                        // build and deliver it after 200 ms unless a result was already delivered.
                        byte[] bytes = PacketBuilder.buildDeviceCommand(this.scaleIndex,
                                0x10);
                        callback8.onWriteBleData(uuid, bytes);

                        // 延迟200ms抛出数据
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScaleMeasuredBean bean = parseMeasureFrame(data);
                                bean.setMeasureType(2);
                                if (measureState != 9) {
                                    setMeasureState(9);
                                    bean.getScaleData().setLbPrecision(unitPrecision);
                                    callback8.onGetData(bean, device.getMac());
                                }
                            }
                        }, 200L);
                        break;
                    } else {
                        break;
                    }
                    // Only the weighing and fat phases reach this line; results and heart-rate
                    // frames leave earlier.
                    callback8.onGetRealTimeWeight(finalWeight, 0, this.device.getMac(),
                            unitPrecision);
                }
                break;
            case (byte) 0x12: {
                // After the first 0x21 reply, device info is not parsed again.
                if (timeSynced) {
                    UntaggedLog.logInfo("已响应过0x21命令 不再处理0x12");
                    return;
                }
                // Byte 2 is the scale index used in later commands, byte 9 the scale type and byte
                // 11 the BLE version.
                scaleIndex = ByteUtils.toUnsignedInt(data[2]);
                scaleType = data[9];
                bleVersion = data[11];
                // Scale info is reported once. If the OTA check has not fired yet, its timer is
                // cancelled and the BLE version is reported here instead, which also makes
                // otaCheckTask skip if it still runs.
                if (!bleVersionNotified) {
                    bleVersionNotified = true;
                    UpgradeEventLogger.logUpgradeEvent(
                            "收到bleVersion " + bleVersion + "------------------" + decoderHash);
                    UntaggedLog.logWarning("hasNoticeOTAStatusOrBleVer " + otaNotified);
                    callback8.getScaleInfo(scaleType, bleVersion);
                    if (!otaNotified) {
                        handler.removeCallbacks(otaCheckTask);
                        otaNotified = true;
                        callback8.getBleVersion(bleVersion);
                    }
                }

                //精度
                int precision = (data[10] & 0x01);
                weightPrecision = precision == 0x01 ? 0.01 : 0.1;
                supportFlagV = ((data[10] >> 3) & 0x01) == 0x01;
                // 电池
                supportBattery = ((data[10] >> 4) & 0x01) == 0x01;
                //心率
                supportHeartRate = ((data[10] >> 5) & 0x01) == 0x01;
                supportFlagY = ((data[10] >> 7) & 0x01) == 0x01;
                supportFlagZ = ((data[15] >> 5) & 0x01) == 0x01;

                // Byte 16 bits 1 to 7 give unit precision, temperature setting, product config,
                // fat switch, identify weight, the 0x43 model command and config bit 7.
                unitPrecision = ((data[16] >> 1) & 0x01);
                //温度
                supportTempSetting = ((data[16] >> 2) & 0x01) == 0x01;
                //生产配置
                supportProductConfig = ((data[16] >> 3) & 0x01) == 0x01;
                supportFatSwitch = ((data[16] >> 4) & 0x01) == 0x01;
                device.setSupportFatSwitch(supportFatSwitch);
                //识别重量
                supportIdentifyWeight = ((data[16] >> 5) & 0x01) == 0x01;
                //写型号
                use43Command = ((data[16] >> 6) & 0x01) == 0x01;
                device.setSupportConfigBit7(((data[16] >> 7) & 0x01) == 0x01);
                UntaggedLog.logError("是否支持显示温度设置 " + supportTempSetting);
                UntaggedLog.logError("是否支持生产配置显示指标 " + supportProductConfig);
                UntaggedLog.logError("写型号指令是否使用43指令 " + use43Command);
                // 默认支持老的计量单位标准
                boolean isOldUnitStandardEffect = true;
                boolean isSupportUpdateUserInfoWithoutVisit = false;
                // Byte 17 exists only on longer replies: bit 0 allows user updates without a
                // visit, a clear bit 1 keeps the old unit standard, bit 7 enables body shape.
                // Shorter replies keep the old standard and no update support.
                if (data.length > 18) {
                    isSupportUpdateUserInfoWithoutVisit = ((data[17]) & 0x01) == 0x01;
                    isOldUnitStandardEffect = ((data[17] >> 1) & 0x01) == 0x00;
                    // 是否支持肌肉轴
                    supportBodyShape = ((data[17] >> 7) & 0x01) == 0x01;
                }

                // Byte 18 bits 2 and 3 hold the cell count minus one: 0x16 gives (0x16 >> 2) & 3 =
                // 1, so two cells.
                if (data.length > 19) {
                    // 是否支持检测电量
                    supportReadVoltage = ((data[18] >> 1) & 0x01) == 0x01;
                    // 电池数
                    batteryCellNum = ((data[18] >> 2) & 0x03) + 1;
                    // 是否支持霍尔检测
                    supportHallDetection = ByteUtils.getBit(data[18], 4) == 0x01;
                    // 是否支持动态包存储
                    supportDynamicPackage = ByteUtils.getBit(data[18], 5) == 0x01;
                }
                UntaggedLog.logError("isSupportReadVoltage " + supportReadVoltage);
                UntaggedLog.logError("batteryCellNum " + batteryCellNum);
                UntaggedLog.logError("isSupportHallDetection " + supportHallDetection);
                UntaggedLog.logError("isSupportDynamicPackage " + supportDynamicPackage);

                // Old standard: kg and lb always, jin if bit 1 or 2 of byte 10 is set, st:lb with
                // bit 2, st only with both. With only bit 1 set the list is kg, lb, jin. The new
                // standard takes each unit from bits 2 to 6 of byte 17, which this branch reads
                // only when that byte exists.
                supportedUnits.clear();
                if (isOldUnitStandardEffect) {
                    // kg
                    supportedUnits.add((byte) 0x01);
                    // lb
                    supportedUnits.add((byte) 0x02);
                    // 斤
                    if (((data[10] >> 1) & 0x01) == 0x01
                            || ((data[10] >> 2) & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x04);
                    }
                    // st:lb
                    if (((data[10] >> 2) & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x08);
                    }
                    // st
                    if (((data[10] >> 1) & 0x01) == 0x01
                            && ((data[10] >> 2) & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x10);
                    }
                } else {
                    // kg
                    if ((data[17] >> 2 & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x01);
                    }
                    // lb
                    if ((data[17] >> 3 & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x02);
                    }
                    // 斤
                    if ((data[17] >> 4 & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x04);
                    }
                    // st:lb
                    if ((data[17] >> 5 & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x08);
                    }
                    // st
                    if ((data[17] >> 6 & 0x01) == 0x01) {
                        supportedUnits.add((byte) 0x10);
                    }
                }

                UntaggedLog.logError("isOldUnitStandardEffect：" + isOldUnitStandardEffect);

                byte[] units = new byte[supportedUnits.size()];
                UntaggedLog.logInfo("decoder code1：" + System.identityHashCode(this));
                for (int i = 0; i < supportedUnits.size(); i++) {
                    units[i] = supportedUnits.get(i);
                    UntaggedLog.logError("此秤支持的单位：" + supportedUnits.get(i));
                }

                // The unit list and feature flags are reported before sendUserConfig, which
                // chooses a unit from the same list.
                callback8.onGetSupportUnitList(units);
                callback8.getSupportFunction(supportFatSwitch, supportIdentifyWeight, supportBodyShape);
                this.device.setSupportUpdateUserInfoWithoutVisit(isSupportUpdateUserInfoWithoutVisit);
                callback8.getIsSupportUpdateUserInfoWithoutVisit(isSupportUpdateUserInfoWithoutVisit);

                // The UUID is kept so later setting changes can resend the 0x13 config; the scale
                // answers 0x13 with 0x14.
                deviceUuid = uuid;
                sendUserConfig(uuid);
                break;
            }
            case (byte) 0x14: {
                UntaggedLog.logInfo("decoder code2：" + System.identityHashCode(this));
                // Byte 5 is the config result, byte 3 bit 0 the display mode used when converting
                // body values.
                boolean isSyncTimeUnit = data[5] == 0x01;
                displayMode = data[3] & 0x01;
                UntaggedLog.logError("秤端显示: " + (displayMode == 0x01 ? "百分比" : "原始值"));
                UntaggedLog.logError("设置秤端单位与息屏时间的回复: " + isSyncTimeUnit);
                if (timeSynced) {
                    UntaggedLog.logInfo("已响应过0x21命令 不再同步时间");
                } else {
                    // The time-sync task starts only on the first 0x14 reply; a later one neither
                    // restarts nor speeds it.
                    if (syncTimeCount > 0) {
                        UntaggedLog.logInfo("已执行过同步时间定时器，不再启动");
                    } else {
                        syncTimeTask.run();
                    }
                }
                // Longer replies also carry the hardware version in bytes 6 and 7; the MTU in
                // bytes 9 and 10 is only logged.
                if (data.length >= 11) {
                    int max = ByteUtils.bytesToUnsignedInt(data[6], data[7]);
                    UntaggedLog.logError("硬件版本号 " + max);
                    UntaggedLog.logError("curUARTAbnormalCount " + ByteUtils.toUnsignedInt(data[8]));
                    //硬件版本号
                    callback8.getHardwareVersion(max);
                }
                if (data.length >= 12) {
                    UntaggedLog.logError("14h mtu: " + ByteUtils.bytesToUnsignedInt(data[9], data[10]));
                }
                callback8.onSetScaleConfigResult(isSyncTimeUnit);
                break;
            }
            // Middle frame of a result; only the 0x16 frame checks the set.
            case 0x15:
                bodyDataQueue.add(data);
                break;
            case 0x16:
                bodyDataQueue.add(data);
                if (isNewProtocol()) {
                    // The timeout is cancelled as soon as the closing frame arrives, whether or
                    // not the set turns out complete.
                    handler.removeCallbacks(kalmanTimeoutTask);
                    // A full new-protocol set is three 20-byte 0x10 packets, then the 16-byte 0x15
                    // and 0x16 frames. A wrong count clears the queue and sends 0xFF to the scale;
                    // right count but wrong lengths only discards the frames, which are already
                    // polled out.
                    if (bodyDataQueue.size() == 5) {
                        byte[] frame1 = bodyDataQueue.poll();
                        byte[] frame1_1 = bodyDataQueue.poll();
                        byte[] frame1_2 = bodyDataQueue.poll();
                        byte[] frame2 = bodyDataQueue.poll();
                        byte[] frame3 = bodyDataQueue.poll();
                        // 检查分包数据是否完整
                        if (frame1.length == 20 && frame1_1.length == 20 && frame1_2.length == 20
                                && frame2.length == 16 && frame3.length == 16) {
                            UntaggedLog.logError("VA八电极秤 本次测量完成");
                            byte[] bytes = PacketBuilder.buildDeviceCommand(this.scaleIndex, 0x10);
                            // The scale is acknowledged before the 200 ms delayed build; both the
                            // processed result and the origin result come from the same five
                            // frames.
                            callback8.onWriteBleData(uuid, bytes);
                            // 延迟200ms抛出数据
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScaleMeasuredBean scaleMeasuredBean = buildEightMeasure(frame1, frame1_1,
                                            frame1_2, frame2, frame3);
                                    ScaleMeasuredBean originValue = buildEightMeasure43(frame1, frame1_1,
                                            frame1_2, frame2, frame3);

                                    if (measureState != 9 && scaleMeasuredBean != null) {
                                        // 当前用户就是游客
                                        if (scaleMeasuredBean.getUser().getUserIndex() == 254) {
                                            sendVaAdjustVisitorData(visitorData);
                                        } else {
                                            setMeasureState(9);
                                            originValue.getScaleData().setLbPrecision(unitPrecision);
                                            callback8.onGetOriginData(originValue, device);
                                            scaleMeasuredBean.getScaleData().setLbPrecision(unitPrecision);
                                            callback8.onGetVATNData(scaleMeasuredBean, device.getMac());
                                        }
                                    }
                                }
                            }, 200L);
                        } else {
                            bodyDataQueue.clear();
                            UntaggedLog.logVerbose("VA八电极秤 人体成分数据长度异常");
                        }
                    } else {
                        UntaggedLog.logError("VA八电极秤 人体成分数据接收异常");
                        bodyDataQueue.clear();
                        byte[] errorBytes = PacketBuilder.buildDeviceCommand(scaleIndex, 0xFF);
                        callback8.onWriteBleData(uuid, errorBytes);
                    }
                } else {
                    // Old protocol sets are three frames totalling at least 47 bytes; polling
                    // empties the queue for the next set.
                    if (bodyDataQueue.size() == 3) {
                        byte[] frame1 = bodyDataQueue.poll();
                        byte[] frame2 = bodyDataQueue.poll();
                        byte[] frame3 = bodyDataQueue.poll();
                        // 检查分包数据是否完整
                        if (frame1.length + frame2.length + frame3.length < 47) {
                            UntaggedLog.logVerbose("人体成分数据长度异常");
                        } else {
                            UntaggedLog.logError("本次测量完成");

                            byte[] bytes = PacketBuilder.buildDeviceCommand(this.scaleIndex, 0x10);
                            callback8.onWriteBleData(uuid, bytes);
                            // 延迟200ms抛出数据
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Frame 1 gives weight, impedances, fat and heart rate; frame
                                    // 2 adds BMI through protein; frame 3 adds bone through body
                                    // shape.
                                    ScaleMeasuredBean originValue = parseMeasureFrame(frame1);
                                    applyExtendedBody(frame2, originValue);
                                    applyBodyShapeFrame(frame3, originValue);
                                    originValue.setMeasureType(2);
                                    if (measureState != 9) {
                                        setMeasureState(9);

                                        originValue.getScaleData().setLbPrecision(unitPrecision);
                                        callback8.onGetVATNData(originValue, device.getMac());
                                    }
                                }
                            }, 200L);
                        }
                    } else {
                        UntaggedLog.logWarning("人体成分数据接收异常");
                    }
                }
                break;
            case (byte) 0x1A: {
                // Byte 3 bit 0 reports the buzzer setting and bit 1 the strip light.
                VaScaleConfigResult configResult = new VaScaleConfigResult();
                configResult.setBuzzerResult(ByteUtils.getBit(data[3], 0) == 1);
                configResult.setStripLightResult(ByteUtils.getBit(data[3], 1) == 1);
                UntaggedLog.logError("设置功能开关结果 => " + configResult);
                callback8.onSetVaScaleConfigResult(configResult);
                break;
            }
            case (byte) 0x1C:
                // 最近测量数据分包结果
                switch (data[2]) {
                    case 0x21: // 第一包
                        UntaggedLog.logError("下发最近测量数据第一包完成");
                        sendRecentDataPack(2);
                        break;
                    case 0x22: // 第二包
                        UntaggedLog.logError("下发最近测量数据第二包完成");
                        sendRecentDataPack(0);
                        break;
                    case 0x00:
                        UntaggedLog.logError("下发最近测量数据失败，直接结束任务");
                        sendRecentDataPack(-1);
                        break;
                }
                break;
            case (byte) 0x1E: {
                // The 0x1E reply follows sendVaAdjustVisitorData; its result byte is only logged,
                // and visitorData is delivered once, guarded by measureState.
                int result = (data[3] & 0xFF);
                UntaggedLog.logError("访客模式平滑结果 => " + (result == 1));
                if (measureState != 9) {
                    setMeasureState(9);
                    visitorData.getScaleData().setLbPrecision(unitPrecision);
                    callback8.onGetOriginData(visitorData, device);
                    callback8.onGetVATNData(visitorData, device.getMac());
                }
                break;
            }
            case (byte) 0x21: {
                UntaggedLog.logInfo("decoder code3：" + System.identityHashCode(this));
                UntaggedLog.logError("同步时间的回复: " + (data[3] == 0x01));

                // Only the first reply is handled; setting timeSynced also stops syncTimeTask and
                // blocks later 0x12 parsing.
                if (timeSynced) {
                    return;
                }
                timeSynced = true;
                int batteryLevel = 0;
                boolean isLowBattery = false;
                // Replies of at least 6 bytes carry the battery level in byte 4; 11 or less counts
                // as low.
                if (data.length >= 6) {
                    batteryLevel = ByteUtils.toUnsignedInt(data[4]);
                    isLowBattery = batteryLevel <= 11;
                    UntaggedLog.logError("当前电量 " + batteryLevel + " 是否低电 " + isLowBattery);
                }
                double voltage = -1.0;
                boolean isReplaceBattery = false;
                // With voltage support, byte 5 is tenths of a volt and evaluateVoltage overrides
                // the low flag. A raw 33 gives 3.3000000000000003, not below 3.3, so a
                // battery-powered scale gets LOW_VOLTAGE rather than REPLACE_BATTERY.
                if (supportReadVoltage && data.length >= 7) {
                    voltage = (double) ByteUtils.toUnsignedInt(data[5]) * 0.1;
                    VoltageState state = evaluateVoltage(voltage);
                    UntaggedLog.logError("当前电压 " + voltage);
                    UntaggedLog.logError("当前电压状态 " + state);
                    isLowBattery = state == VoltageState.LOW_VOLTAGE || state == VoltageState.REPLACE_BATTERY;
                    isReplaceBattery = state == VoltageState.REPLACE_BATTERY;
                    callback8.onGetBatteryLevel(batteryLevel, isLowBattery, voltage, isReplaceBattery);
                } else if (data.length >= 6) {
                    callback8.onGetBatteryLevel(batteryLevel, isLowBattery, voltage, isReplaceBattery);
                }
                ListenerHub.getInstance().getSecondaryListener();
                // Interaction is announced once. Without a user it stops here: interactionStarted
                // stays false and no user sync or config is sent.
                if (!interactionStarted) {
                    if (user == null) {
                        callback8.onStartInteracting();
                        return;
                    }
                    callback8.onStartInteracting();
                    interactionStarted = true;
                }
                // 同步用户配置
                long syncUserInfoDelay = 0;
                if (this.user.getVaScaleConfig() != null) {
                    syncUserInfoDelay = 1000;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendScaleConfig();
                        }
                    }, 500);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Pending deletes stored in MeasureItemList take precedence and are
                        // consumed so they run once; the 0xA1 delete reply then calls
                        // syncUserInfo, so the user is synced either way.
                        if (!deleteHandled) {
                            deleteHandled = true;
                            List<IntPair> items = MeasureItemList.getInstance().getItems();

                            if (items != null && !items.isEmpty()) {
                                ArrayList<IntPair> pairs = new ArrayList<>();
                                pairs.addAll(items);
                                items.clear();
                                MeasureItemList.getInstance().setItems(null);
                                deleteUser(pairs);
                            } else {
                                syncUserInfo();
                            }
                        }
                    }
                }, syncUserInfoDelay);
                break;
            }
            case (byte) 0x23: {
                setMeasureState(14);
                if (isNewProtocol()) {
                    // New protocol: byte 3 is the record number and byte 4 holds packet total and
                    // current packet in nibbles. A total of 0 means no stored records; the empty
                    // list is still flushed with isDataIntegrity true so the caller learns the
                    // transfer ended.
                    int curCNT = data[3] & 0xff;
                    int curCNTNum = data[4] & 0xff;
                    int pkgCount = (curCNTNum >> 4) & 0x0f;
                    int pkgIndex = curCNTNum & 0x0f;
                    if (pkgCount == 0) {
                        UntaggedLog.logError("VA八电极 没有存储数据");
                        flushStoreList(true);
                        return;
                    }
                    UntaggedLog.logError("curCNT: " + curCNT);
                    UntaggedLog.logError("收到VA八电极秤存储数据 当前包数: " + pkgIndex + " 总包数: " + pkgCount);
                    UntaggedLog.logError("收到VA八电极秤存储数据 bodyDatas长度: " + storeBodyDataQueue.size());
                    // Packet 1 starts a record: the queue is reset, and the timestamp is read
                    // little-endian from bytes 5 to 8, so 0x10, 0x20, 0x30, 0x40 gives 0x40302010
                    // seconds before the offset is added.
                    if (pkgIndex == 1) {
                        storeBodyDataQueue.clear();
                        final int totalCNT = data[2] & 0xff;
                        final int storeUserIndex = data[1] & 0xff;
                        UntaggedLog.logError("totalCNT: " + totalCNT);
                        UntaggedLog.logError("storeUserIndex: " + storeUserIndex);
                        long timeStamp = 0;
                        for (int j = 0; j < 4; j++) {
                            timeStamp |= (((long) data[j + 5] & 0xffL) << (8 * j));
                        }
                        long offetTime = TimeUtils.getTimeOffset(device.isSupportTimeZone());
                        long currentTime = System.currentTimeMillis();
                        final long measuringTime = (offetTime + timeStamp) * 1000;
                        // Records dated in the future or more than 365 days back are not queued;
                        // with their first frame missing the 0x25 count never reaches five, and
                        // the next packet 1 clears the leftovers.
                        if (currentTime < measuringTime || currentTime - measuringTime > 365 * 24 * 60 * 60 * 1000L) {
                            UntaggedLog.logError("VA八电极秤 存储的测量时间不正确，则丢弃数据");
                        } else {
                            storeBodyDataQueue.add(data);
                        }
                    } else if (pkgIndex == 2 || pkgIndex == 3) {
                        storeBodyDataQueue.add(data);
                    }
                } else {
                    // Old protocol: byte 3 is the record total (0 returns without a flush), byte 4
                    // the current record, byte 5 the user index, bytes 6 to 9 the little-endian
                    // timestamp.
                    final int totalCNT = data[3] & 0xff;
                    if (totalCNT == 0) {
                        UntaggedLog.logError("没有存储数据");
                        return;
                    }
                    final int curCNT = data[4] & 0xff;
                    final int storeUserIndex = data[5] & 0xff;
                    UntaggedLog.logError("totalCNT: " + totalCNT);
                    UntaggedLog.logError("curCNT: " + curCNT);
                    UntaggedLog.logError("storeUserIndex: " + storeUserIndex);
                    long timeStamp = 0;
                    for (int j = 0; j < 4; j++) {
                        timeStamp |= (((long) data[j + 6] & 0xffL) << (8 * j));
                    }
                    long offetTime = TimeUtils.getTimeOffset(device.isSupportTimeZone());
                    long currentTime = System.currentTimeMillis();
                    final long measuringTime = (offetTime + timeStamp) * 1000;
                    if (currentTime < measuringTime || currentTime - measuringTime > 365 * 24 * 60 * 60 * 1000L) {
                        UntaggedLog.logError("存储的测量时间不正确，则丢弃数据");
                    } else {
                        // Protocol type 0x81 stores each record over three frames, so only this
                        // first frame is kept and the 0x25 frame builds the record.
                        if (protocolInfo.getProtocolType() == 0x81) {
                            UntaggedLog.logError("存储数据 进入VA-TN逻辑");
                            storeBodyDataQueue.clear();
                            storeBodyDataQueue.add(data);
                            break;
                        }
                        // Single-frame record: weight in bytes 10 and 11, two impedances in bytes
                        // 12 to 15 (60000 or more becomes 0), fat in tenths in bytes 16 and 17,
                        // heart rate in byte 18 when supported and the frame is long enough.
                        int weight = ByteUtils.bytesToInt(data[10], data[11]);
                        double finalWeight = computeScaledProduct(weight, weightPrecision);
                        int leftArmIm = combineBytesInt(data[12], data[13]);
                        int rightLegIm = combineBytesInt(data[14], data[15]);
                        leftArmIm = leftArmIm >= 60000 ? 0 : leftArmIm;
                        rightLegIm = rightLegIm >= 60000 ? 0 : rightLegIm;
                        // 脂肪
                        double bodyFatValue = ByteUtils.bytesToInt(data[16], data[17]) * 0.1;
                        BleScaleData bleScaleData = createScaleData(finalWeight, new Date(measuringTime),
                                leftArmIm, rightLegIm, false);
                        bleScaleData.setMethod(this.device.getMeasureMethod());
                        bleScaleData.setHeartRate(supportHeartRate && data.length > 19
                                ? ByteUtils.toUnsignedInt(data[18]) : 0);
                        ScaleMeasuredBean storeBean = createMeasureResult(bleScaleData, this.user.clone());
                        storeBean.setMeasureType(2);
                        storeBean.getUser().setUserIndex(storeUserIndex);
                        // 非 0xF0 用户时重新计算后再写入脂肪
                        if (data[5] != (byte) 0xF0) {
                            // A null from recalculate drops this record.
                            storeBean = storeBean.recalculate();
                            if (storeBean == null) {
                                break;
                            }
                            storeBean.getScaleData().setBodyfat(bodyFatValue);
                        }
                        storeBean.getScaleData().setLbPrecision(unitPrecision);
                        // 加入列表
                        storeList.add(storeBean);
                        UntaggedLog.logError("storeList:" + storeList.size());
                        // 数据发完
                        if (totalCNT == curCNT) {
                            flushStoreList(true);
                        }
                    }
                }
                break;
            }
            // Middle frames of a stored record are queued without checks; the 0x25 frame validates
            // the set.
            case (byte) 0x24:
                // 分包数据接收
                storeBodyDataQueue.add(data);
                break;
            case (byte) 0x25:
                storeBodyDataQueue.add(data);
                if (isNewProtocol()) {
                    if (storeBodyDataQueue.size() == 5) {
                        byte[] frame1 = storeBodyDataQueue.poll();
                        byte[] frame2 = storeBodyDataQueue.poll();
                        byte[] frame3 = storeBodyDataQueue.poll();
                        byte[] frame4 = storeBodyDataQueue.poll();
                        byte[] frame5 = storeBodyDataQueue.poll();
                        // A full new-protocol record is three 20-byte frames, one of 19 bytes and
                        // one of at least 16. Byte 2 of the first frame is the record total and
                        // byte 3 the record number, as in the 0x23 handler; the test is an
                        // equality, so their order does not matter.
                        if (frame1.length == 20 && frame2.length == 20 && frame3.length == 20 && frame4.length == 19 && frame5.length >= 16) {
                            int curCNTNum = frame1[2] & 0xff;
                            int finalTotalCNTNum = frame1[3] & 0xff;
                            ScaleMeasuredBean storeBean = buildStoredEightMeasure(frame1, frame2, frame3, frame4, frame5);
                            storeBean.getScaleData().setLbPrecision(unitPrecision);
                            storeList.add(storeBean);
                            UntaggedLog.logError("storeList:" + storeList.size());
                            if (curCNTNum == finalTotalCNTNum) {
                                flushStoreList(true);
                            }
                        } else {
                            UntaggedLog.logWarning("VA八电极秤 存储数据人体成分数据长度异常");
                        }
                    }
                } else {
                    if (storeBodyDataQueue.size() == 3) {
                        byte[] frame1 = storeBodyDataQueue.poll();
                        byte[] frame2 = storeBodyDataQueue.poll();
                        byte[] frame3 = storeBodyDataQueue.poll();
                        // 检查分包数据是否完整
                        if (frame1.length + frame2.length + frame3.length < 52) {
                            UntaggedLog.logError("人体成分存储数据长度异常");
                        } else {
                            int curCNTNum = frame1[3] & 0xff;
                            int finalTotalCNTNum = frame1[4] & 0xff;
                            ScaleMeasuredBean storeBean = parseStoredBodyFrame(frame1);
                            applyExtendedBody(frame2, storeBean);
                            applyBodyShapeFrame(frame3, storeBean);
                            storeBean.getScaleData().setLbPrecision(unitPrecision);
                            storeList.add(storeBean);
                            UntaggedLog.logError("storeList:" + storeList.size());
                            if (curCNTNum == finalTotalCNTNum) {
                                flushStoreList(true);
                            }
                        }
                    }
                }
                break;
            case (byte) 0x2B: {
                // 秤回复APP追零指令
                boolean isChasingZero = data[2] == 0x01;
                UntaggedLog.logError("秤端回复APP追零: " + isChasingZero);
                callback8.onChasingZeroResult(isChasingZero);
                break;
            }
            case (byte) 0x2D: {
                // 秤回复APP设置重量加速度比例系数指令
                boolean isSetGravityPrecision = data[2] == 0x01;
                UntaggedLog.logError("秤端回复APP设置重量加速度比例系数: " + isSetGravityPrecision);
                callback8.onSetGravityPrecisionResult(isSetGravityPrecision);
                break;
            }
            case 65: {
                // Byte 7 of 0x00 means the model write succeeded; the secondary listener is
                // cleared either way.
                boolean isSuccessSetModel = data[7] == 0x00;
                UntaggedLog.logError("秤体重量信息设置: " + isSuccessSetModel);
                ListenerHub.getInstance().setSecondaryListener(null);
                if (isSuccessSetModel) {
                    callback8.writeScaleModelSuccess();
                } else {
                    callback8.writeScaleModelFail();
                }
                break;
            }
            case (byte) 0x47: {
                boolean isSetProductConfig = data[3] == 0x01;
                UntaggedLog.logError("设置秤体功能: " + isSetProductConfig);
                // A failed product config ends the model write; on success the model command
                // follows after 200 ms.
                if (!isSetProductConfig) {
                    callback8.writeScaleModelFail();
                    return;
                }
                // 延迟200ms写入型号
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCmdOr0x43();
                    }
                }, 200L);
                break;
            }
            default:
                return;
        }
    }

    @Override
    public void overwriteResistance(int type, ResistanceConfig action) {
        if (action != null && action.getResistanceData() != null) {
            // Packet 0x21 carries LF20K, LF100K, T20K, T100K and RH20K.
            if (1 == type) { // 第一包
                ResistanceData data = action.getResistanceData();
                // 下肢阻抗
                int lf20K = (int) Math.round(data.getLF20K() * 10);
                int lf20K_H = (lf20K >> 8 & 0xFF);
                lf20K_H = adjustResistance(lf20K_H);
                int lf20K_L = (lf20K & 0xFF);
                lf20K_L = adjustResistance(lf20K_L);

                int lf100K = (int) Math.round(data.getLF100K() * 10);
                int lf100K_H = (lf100K >> 8 & 0xFF);
                lf100K_H = adjustResistance(lf100K_H);
                int lf100K_L = (lf100K & 0xFF);
                lf100K_L = adjustResistance(lf100K_L);
                // 躯干阻抗
                int t20K = (int) Math.round(data.getT20K() * 10);
                int t20K_H = (t20K >> 8 & 0xFF);
                t20K_H = adjustResistance(t20K_H);
                int t20K_L = (t20K & 0xFF);
                t20K_L = adjustResistance(t20K_L);

                int t100K = (int) Math.round(data.getT100K() * 10);
                int t100K_H = (t100K >> 8 & 0xFF);
                t100K_H = adjustResistance(t100K_H);
                int t100K_L = (t100K & 0xFF);
                t100K_L = adjustResistance(t100K_L);
                // 右手阻抗
                int rh20K = (int) Math.round(data.getRH20K() * 10);
                int rh20K_H = (rh20K >> 8 & 0xFF);
                rh20K_H = adjustResistance(rh20K_H);
                int rh20K_L = (rh20K & 0xFF);
                rh20K_L = adjustResistance(rh20K_L);

                int result;
                List<Byte> finalList = new ArrayList<>();
                finalList.add((byte) 0xa4);
                finalList.add((byte) 0x0F);
                finalList.add((byte) action.getUserIndex());
                finalList.add((byte) 0x21);

                finalList.add((byte) lf20K_H);
                finalList.add((byte) lf20K_L);

                finalList.add((byte) lf100K_H);
                finalList.add((byte) lf100K_L);

                finalList.add((byte) t20K_H);
                finalList.add((byte) t20K_L);

                finalList.add((byte) t100K_H);
                finalList.add((byte) t100K_L);

                finalList.add((byte) rh20K_H);
                finalList.add((byte) rh20K_L);

                // Checksum: the sum of every preceding byte as signed values, kept to its low 8
                // bits by the byte cast, which equals the unsigned sum modulo 256.
                result = 0x00;
                for (int i = 0; i < finalList.size(); i++) {
                    byte value = finalList.get(i);
                    result += value;
                }
                finalList.add((byte) result);

                byte[] bytes = ByteUtils.listToBytes(finalList);
                UntaggedLog.logError("overwriteResistance pack1：" + ByteUtils.bytesToHexString(bytes));
                callback8.onWriteBleData(null, bytes);
            } else if (2 == type) { // 第二包
                ResistanceData data = action.getResistanceData();
                // 左手阻抗
                int lh20K = (int) Math.round(data.getLH20K() * 10);
                int lh20K_H = (lh20K >> 8 & 0xFF);
                lh20K_H = adjustResistance(lh20K_H);
                int lh20K_L = (lh20K & 0xFF);
                lh20K_L = adjustResistance(lh20K_L);

                int lh100K = (int) Math.round(data.getLH100K() * 10);
                int lh100K_H = (lh100K >> 8 & 0xFF);
                lh100K_H = adjustResistance(lh100K_H);
                int lh100K_L = (lh100K & 0xFF);
                lh100K_L = adjustResistance(lh100K_L);
                // 右手阻抗
                int rh100K = (int) Math.round(data.getRH100K() * 10);
                int rh100K_H = (rh100K >> 8 & 0xFF);
                rh100K_H = adjustResistance(rh100K_H);
                int rh100K_L = (rh100K & 0xFF);
                rh100K_L = adjustResistance(rh100K_L);
                // 右脚阻抗
                int rf20K = (int) Math.round(data.getRF20K() * 10);
                int rf20K_H = (rf20K >> 8 & 0xFF);
                rf20K_H = adjustResistance(rf20K_H);
                int rf20K_L = (rf20K & 0xFF);
                rf20K_L = adjustResistance(rf20K_L);

                int rf100K = (int) Math.round(data.getRF100K() * 10);
                int rf100K_H = (rf100K >> 8 & 0xFF);
                rf100K_H = adjustResistance(rf100K_H);
                int rf100K_L = (rf100K & 0xFF);
                rf100K_L = adjustResistance(rf100K_L);

                int result;
                List<Byte> finalList = new ArrayList<>();
                finalList.add((byte) 0xa4);
                finalList.add((byte) 0x0F);
                finalList.add((byte) action.getUserIndex());
                finalList.add((byte) 0x22);

                finalList.add((byte) lh20K_H);
                finalList.add((byte) lh20K_L);

                finalList.add((byte) lh100K_H);
                finalList.add((byte) lh100K_L);

                finalList.add((byte) rh100K_H);
                finalList.add((byte) rh100K_L);

                finalList.add((byte) rf20K_H);
                finalList.add((byte) rf20K_L);

                finalList.add((byte) rf100K_H);
                finalList.add((byte) rf100K_L);

                // Same checksum rule as the first packet, over this packet's bytes.
                result = 0x00;
                for (int i = 0; i < finalList.size(); i++) {
                    byte value = finalList.get(i);
                    result += value;
                }
                finalList.add((byte) result);

                byte[] bytes = ByteUtils.listToBytes(finalList);
                UntaggedLog.logError("overwriteResistance pack2：" + ByteUtils.bytesToHexString(bytes));
                callback8.onWriteBleData(null, bytes);
            }
        }
    }

    /**
     * Maps a voltage to a state. Battery-powered scales use 3.3 and 3.4 V and ignore the cell
     * count; otherwise two cells use 2.4 and 2.5 V, three use 3.2 and 3.5 V, four use 4.2 and 4.6
     * V. Below the first limit is REPLACE_BATTERY, below the second LOW_VOLTAGE; a single cell is
     * always NORMAL.
     */
    private VoltageState evaluateVoltage(double voltage) {
        UntaggedLog.logError("isSupportBattery " + supportBattery);
        UntaggedLog.logError("batteryCellNum " + batteryCellNum);
        VoltageState state = VoltageState.NORMAL;
        // 是否支持电池 就不管电池数了
        if (supportBattery) {
            if (voltage < 3.3) {
                state = VoltageState.REPLACE_BATTERY;
            } else if (voltage < 3.4) {
                state = VoltageState.LOW_VOLTAGE;
            }
        } else {
            // 如果电池数是2的情况
            if (batteryCellNum == 2) {
                if (voltage < 2.4) {
                    state = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 2.5) {
                    state = VoltageState.LOW_VOLTAGE;
                }
            } else if (batteryCellNum == 3) {
                // 如果电池数是3的情况
                if (voltage < 3.2) {
                    state = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 3.5) {
                    state = VoltageState.LOW_VOLTAGE;
                }
            } else if (batteryCellNum == 4) {
                // 如果电池数是4的情况
                if (voltage < 4.2) {
                    state = VoltageState.REPLACE_BATTERY;
                } else if (voltage < 4.6) {
                    state = VoltageState.LOW_VOLTAGE;
                }
            }
        }
        return state;
    }

    /**
     * Reads the body-shape frame, the last frame of a set. In display mode 1 bone and lean mass
     * are tenths of a percent of the weight: a raw 40 with a 70 kg weight gives 40 × 0.1 × 70 /
     * 100 = 2.8 kg; in mode 0 the same raw value gives 0.40 kg.
     */
    private void applyBodyShapeFrame(byte[] data, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getScaleData();
        if (supportHeartRate) {
            // 心脏指数 PI
            double heartIndex = (data[0x03] & 0xFF) * 0.1;
            bleScaleData.setHeartIndex(heartIndex);
        }
        double bone = ByteUtils.bytesToInt(data[0x04], data[0x05]);
        // if: 百分比
        bone = displayMode == 1 ? bone * 0.1 * bleScaleData.getWeight() / 100.0
                : bone * 0.01; // else: 千克
        bleScaleData.setBone(bone);

        // New-protocol frames carry no lean mass or score, so those fields keep whatever value the
        // data already had.
        if (!isNewProtocol()) {
            double lbm = ByteUtils.bytesToInt(data[0x06], data[0x07]);
            // if: 百分比
            lbm = displayMode == 1 ? lbm * 0.1 * bleScaleData.getWeight() / 100.0
                    : lbm * 0.01; // else: 千克
            bleScaleData.setLbm(lbm);
        }

        // 皮下脂肪
        double subfat = ByteUtils.bytesToInt(data[0x08], data[0x09]);
        subfat *= 0.1;
        bleScaleData.setSubfat(subfat);

        // 肌肉率
        double muscle = ByteUtils.bytesToInt(data[0x0A], data[0x0B]);
        muscle *= 0.1;
        bleScaleData.setMuscle(muscle);

        if (!isNewProtocol()) {
            double score = ByteUtils.bytesToInt(data[0x0C], data[0x0D]);
            score *= 0.1;
            bleScaleData.setScore(score);
        }

        // 体形
        bleScaleData.setBodyShape(data[0x0E] & 0xFF);

        // The shape algorithm byte is stored only when the frame is long enough, body shape is
        // supported and the result already holds simple user info; in this file only
        // applyExtendedBody fills that info, on the old protocol, so it must run first.
        if (data.length >= 17 && supportBodyShape && scaleMeasuredBean.getSimpleUserInfo() != null) {
            int bodyShapeAlgorithm = ByteUtils.toUnsignedInt(data[0x0F]);
            scaleMeasuredBean.getSimpleUserInfo().setAlgorithmForType(bodyShapeAlgorithm);
        }
    }

    /**
     * Builds one old-protocol stored record from its first frame: user index in byte 5,
     * little-endian timestamp in bytes 6 to 9, weight, two impedances capped to 0 at 60000 or
     * more, fat in tenths and optional heart rate. The 0x23 handler has already checked the date
     * before queuing this frame.
     */
    private ScaleMeasuredBean parseStoredBodyFrame(byte[] data) {
        int userId = data[0x05] & 0xFF;
        // 存储时，体重
        int weight = ByteUtils.bytesToInt(data[10], data[11]);
        double finalWeight = computeScaledProduct(weight, weightPrecision);
        // 存储时，阻抗
        int leftArmIm = combineBytesInt(data[12], data[13]);
        int rightLegIm = combineBytesInt(data[14], data[15]);
        leftArmIm = leftArmIm >= 60000 ? 0 : leftArmIm;
        rightLegIm = rightLegIm >= 60000 ? 0 : rightLegIm;
        // 脂肪
        double fatFloat = 0.1 * ByteUtils.bytesToInt(data[16], data[17]);

        // 测量时间
        long ts = 0;
        for (int j = 0; j < 4; j++) {
            ts |= (((long) data[j + 6] & 0xffL) << (8 * j));
        }
        long offetTime = TimeUtils.getTimeOffset(device.isSupportTimeZone());
        Date date = new Date((offetTime + ts) * 1000);

        BleScaleData bleScaleData = createScaleData(finalWeight, date,
                leftArmIm, rightLegIm, false);
        bleScaleData.setMethod(device.getMeasureMethod());
        bleScaleData.setBodyfat(fatFloat);

        // 心率扩展
        int heartRate = 0;
        if (supportHeartRate && data.length > 19) {
            heartRate = ByteUtils.toUnsignedInt(data[18]);
        }

        bleScaleData.setHeartRate(heartRate);

        // 创建一份测量对象
        ScaleMeasuredBean originValue = createMeasureResult(bleScaleData,
                user.clone());
        // 标识为历史数据
        originValue.setMeasureType(2);
        originValue.getUser().setUserIndex(userId);

        return originValue;
    }

    /**
     * Builds a live result from a single frame stamped with the current time. Impedance counts as
     * complete only when the frame's weight equals lastStableWeight and at least 4500 ms have
     * passed since the last weighing-phase frame; on the old protocol the 0x10 handler has just
     * stored this same weight, so the elapsed time usually decides.
     */
    private ScaleMeasuredBean parseMeasureFrame(byte[] data) {
        // 测量体重
        int weight = ByteUtils.bytesToInt(data[0x05], data[0x06]);
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        int leftArmIm = combineBytesInt(data[0x07], data[0x08]);
        int rightLegIm = combineBytesInt(data[0x09], data[0x0A]);
        leftArmIm = leftArmIm >= 60000 ? 0 : leftArmIm;
        rightLegIm = rightLegIm >= 60000 ? 0 : rightLegIm;

        boolean includeCompleteImpedance = lastStableWeight == finalWeight
                && System.currentTimeMillis() - lastStableTime >= 4500;
        UntaggedLog.logError("本次测量时是否有完整的阻抗测量：" + includeCompleteImpedance);

        // 脂肪
        double fat = ByteUtils.bytesToInt(data[0x0B], data[0x0C]);
        fat *= 0.1;
        // 心率
        int heartRate = 0;
        if (supportHeartRate) {
            heartRate = data[0x0D] & 0xFF;
        }
        BleScaleData bleScaleData = createScaleData(
                finalWeight,
                Calendar.getInstance().getTime(),
                leftArmIm,
                rightLegIm, includeCompleteImpedance);
        bleScaleData.setMethod(device.getMeasureMethod());
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setBodyfat(fat);

        // 创建一份测量对象
        ScaleMeasuredBean originValue = createMeasureResult(bleScaleData,
                user.clone());

        int userId = data[3] & 0xFF;
        originValue.getUser().setUserIndex(userId);

        return originValue;
    }

    /**
     * Reads the extended frame: BMI, water and protein in tenths, muscle mass in hundredths of a
     * kilogram or, in display mode 1, tenths of a percent of the weight, then visceral-fat level
     * and body age as single bytes.
     */
    private void applyExtendedBody(byte[] dataBytes, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getScaleData();
        // bmi
        double bmi = ByteUtils.bytesToInt(dataBytes[3], dataBytes[4]);
        bmi = bmi * 0.1;
        bleScaleData.setBmi(bmi);

        // 水分
        double water = ByteUtils.bytesToInt(dataBytes[5], dataBytes[6]);
        bleScaleData.setWater(water * 0.1);

        // 肌肉
        double muscleMass = ByteUtils.bytesToInt(dataBytes[7], dataBytes[8]);
        // 百分比
        if (displayMode == 1) {
            muscleMass = muscleMass * 0.1 * bleScaleData.getWeight() / 100.0;
        } else {
            // 原始
            muscleMass *= 0.01;
        }
        bleScaleData.setMuscleMass(muscleMass);
        // 内脏脂肪等级
        bleScaleData.setVisfat(dataBytes[9] & 0xFF);
        // 身体年龄
        bleScaleData.setBodyAge(dataBytes[10] & 0xFF);

        // BMR is read only on the old protocol; new-protocol frames use those bytes differently.
        if (!isNewProtocol()) {
            int bmr = ByteUtils.bytesToInt(dataBytes[11], dataBytes[12]);
            bleScaleData.setBmr(bmr);
        }

        // 蛋白质
        double protein = ByteUtils.bytesToInt(dataBytes[13], dataBytes[14]);
        bleScaleData.setProtein(protein * 0.1);

        // On the new protocol a frame longer than 16 bytes also carries fat and, when supported,
        // heart rate; the 16-byte live 0x15 frame has neither, the 19-byte stored frame has both.
        if (isNewProtocol()) {
            if (dataBytes.length > 16) {
                double bodyfat = ByteUtils.bytesToScaledValue(dataBytes[0x0F], dataBytes[0x10], 0.1);
                bleScaleData.setBodyfat(bodyfat);
                if (supportHeartRate) {
                    bleScaleData.setHeartRate(dataBytes[0x11] & 0xFF);
                }
            }
        } else {
            // Old-protocol frames of 20 bytes or more also carry gender, age and height in tenths
            // for the body-shape view, except for user index 0xF0.
            if (dataBytes.length >= 20 && supportBodyShape && scaleMeasuredBean.getUser().getUserIndex() != 0xF0) {// 支持显示身体肌肉轴
                ScaleSimpleUserInfo scaleUserInfo = new ScaleSimpleUserInfo();
                scaleUserInfo.setGender(ByteUtils.toUnsignedInt(dataBytes[0x0F]));
                scaleUserInfo.setAge(ByteUtils.toUnsignedInt(dataBytes[0x10]));
                double height = ByteUtils.bytesToUnsignedInt(dataBytes[0x11], dataBytes[0x12]) * 0.1;
                scaleUserInfo.setHeight(height);
                scaleMeasuredBean.setSimpleUserInfo(scaleUserInfo);
            }
        }
    }

    /**
     * Same conversions as applyBodyShapeFrame, taken from parsed compressed data; lean mass and
     * score are always set and no algorithm byte is read.
     */
    private void applyKalmanBodyShape(KalmanData kalmanData, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getScaleData();
        if (supportHeartRate) {
            // 心脏指数 PI
            double heartIndex = kalmanData.getHeartIndex() * 0.1;
            bleScaleData.setHeartIndex(heartIndex);
        }
        double bone = kalmanData.getBone();
        // if: 百分比
        bone = displayMode == 1 ? bone * 0.1 * bleScaleData.getWeight() / 100.0
                : bone * 0.01; // else: 千克
        bleScaleData.setBone(bone);

        double lbm = kalmanData.getLbm();
        // if: 百分比
        lbm = displayMode == 1 ? lbm * 0.1 * bleScaleData.getWeight() / 100.0
                : lbm * 0.01; // else: 千克
        bleScaleData.setLbm(lbm);

        // 皮下脂肪
        double subfat = kalmanData.getSubfat() * 0.1;
        bleScaleData.setSubfat(subfat);

        // 肌肉率
        double muscle = kalmanData.getMuscle() * 0.1;
        bleScaleData.setMuscle(muscle);

        double score = kalmanData.getScore() * 0.1;
        bleScaleData.setScore(score);

        // 体形
        bleScaleData.setBodyShape(kalmanData.getBodyShape());
    }

    /**
     * Same conversions as applyExtendedBody from parsed compressed data, with BMR always set and
     * no simple user info.
     */
    private void applyKalmanBody(KalmanData kalmanData, ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData bleScaleData = scaleMeasuredBean.getScaleData();
        // bmi
        double bmi = kalmanData.getBmi();
        bmi = bmi * 0.1;
        bleScaleData.setBmi(bmi);

        // 水分
        double water = kalmanData.getWater();
        bleScaleData.setWater(water * 0.1);

        // 肌肉
        double muscleMass = kalmanData.getMuscleMass();
        // 百分比
        if (displayMode == 1) {
            muscleMass = muscleMass * 0.1 * bleScaleData.getWeight() / 100.0;
        } else {
            // 原始
            muscleMass *= 0.01;
        }
        bleScaleData.setMuscleMass(muscleMass);
        // 内脏脂肪等级
        bleScaleData.setVisfat(kalmanData.getVisfat());
        // 身体年龄
        bleScaleData.setBodyAge(kalmanData.getBodyAge());

        int bmr = kalmanData.getBmr();
        bleScaleData.setBmr(bmr);

        // 蛋白质
        double protein = kalmanData.getProtein();
        bleScaleData.setProtein(protein * 0.1);
    }

    /**
     * Hands over a snapshot and empties the list. A call with isDataIntegrity true always
     * notifies, even with no records, so the end of a transfer is reported; a false call notifies
     * only when records exist.
     */
    private void flushStoreList(boolean isDataIntegrity) {
        UntaggedLog.logWarning("目前存储数据 " + storeList.size() + "条 是否来自正常接收完毕的调用: " + isDataIntegrity);
        List<ScaleMeasuredBean> finalStoreList = new ArrayList<>(storeList);
        storeList.clear();
        if (!finalStoreList.isEmpty() || isDataIntegrity) {
            callback8.onGetStoreData(finalStoreList, device.getMac(), isDataIntegrity);
        }
    }

    /**
     * Builds a new-protocol live result from five frames. The first 0x10 packet gives the user
     * index (byte 2), weight and six origin impedances; the next two give the remaining origin and
     * corrected impedances, fat, heart rate and the hall byte; the 0x15 and 0x16 frames supply
     * body fields. Impedance counts as complete when origin LH20K is positive.
     */
    private ScaleMeasuredBean buildEightMeasure(byte[] measureData3_4, byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[] optionalBodyData) {
        int userIndex = measureData3_4[2] & 0xFF;
        int weight = ByteUtils.bytesToInt(measureData3_4[5], measureData3_4[6]);
        double finalWeight = computeScaledProduct(weight, weightPrecision);
        double originLH20K = combineBytesScaled(measureData3_4[7], measureData3_4[8], 0.1);
        double originLH100K = combineBytesScaled(measureData3_4[9], measureData3_4[10], 0.1);
        double originRH20K = combineBytesScaled(measureData3_4[11], measureData3_4[12], 0.1);
        double originRH100K = combineBytesScaled(measureData3_4[13], measureData3_4[14], 0.1);
        double originLF20K = combineBytesScaled(measureData3_4[15], measureData3_4[16], 0.1);
        double originLF100K = combineBytesScaled(measureData3_4[17], measureData3_4[18], 0.1);

        double originRF20K = combineBytesScaled(bodyData1[2], bodyData1[3], 0.1);
        double originRF100K = combineBytesScaled(bodyData1[5], bodyData1[6], 0.1);
        double originT20K = combineBytesScaled(bodyData1[7], bodyData1[8], 0.1);
        double originT100K = combineBytesScaled(bodyData1[9], bodyData1[10], 0.1);

        double lh20K = combineBytesScaled(bodyData1[11], bodyData1[12], 0.1);
        double lh100K = combineBytesScaled(bodyData1[13], bodyData1[14], 0.1);
        double rh20K = combineBytesScaled(bodyData1[15], bodyData1[16], 0.1);
        double rh100K = combineBytesScaled(bodyData1[17], bodyData1[18], 0.1);

        double lf20K = combineBytesScaled(bodyData2[2], bodyData2[3], 0.1);
        double lf100K = combineBytesScaled(bodyData2[5], bodyData2[6], 0.1);
        double rf20K = combineBytesScaled(bodyData2[7], bodyData2[8], 0.1);
        double rf100K = combineBytesScaled(bodyData2[9], bodyData2[10], 0.1);

        double t20K = combineBytesScaled(bodyData2[11], bodyData2[12], 0.1);
        double t100K = combineBytesScaled(bodyData2[13], bodyData2[14], 0.1);
        double fat = ByteUtils.bytesToScaledValue(bodyData2[15], bodyData2[16], 0.1);
        UntaggedLog.logError("originLH20K: " + originLH20K);
        UntaggedLog.logError("originLH100K: " + originLH100K);
        UntaggedLog.logError("originRH20K: " + originRH20K);
        UntaggedLog.logError("originRH100K: " + originRH100K);
        UntaggedLog.logError("originLF20K: " + originLF20K);
        UntaggedLog.logError("originLF100K: " + originLF100K);

        UntaggedLog.logError("originRF20K: " + originRF20K);
        UntaggedLog.logError("originRF100K: " + originRF100K);
        UntaggedLog.logError("originT20K: " + originT20K);
        UntaggedLog.logError("originT100K: " + originT100K);

        UntaggedLog.logError("LH20K: " + lh20K);
        UntaggedLog.logError("LH100K: " + lh100K);
        UntaggedLog.logError("RH20K: " + rh20K);
        UntaggedLog.logError("RH100K: " + rh100K);

        UntaggedLog.logError("LF20K: " + lf20K);
        UntaggedLog.logError("LF100K: " + lf100K);
        UntaggedLog.logError("RF20K: " + rf20K);
        UntaggedLog.logError("RF100K: " + rf100K);

        UntaggedLog.logError("T20K: " + t20K);
        UntaggedLog.logError("T100K: " + t100K);

        //心率扩展
        int heartRate = 0;
        if (supportHeartRate) {
            heartRate = bodyData2[17] & 0xFF;
        }

        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            hallDetectionState = bodyData2[18] == 0x00 ? HallDetectionState.NOT_HOLD_HANDLE
                    : HallDetectionState.HOLD_HANDLE;
        }
        UntaggedLog.logError("createEightData hallDetectionState: " + hallDetectionState);

        boolean includeCompleteImpedance = originLH20K > 0;
        UntaggedLog.logError("本次测量时是否有完整的阻抗测量：" + includeCompleteImpedance);
        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                Calendar.getInstance().getTime(),
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);
        bleScaleData.setMethod(7);
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setHallDetectionState(hallDetectionState);
        // 创建游客和用户的BleScaleData
        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData, user.clone());
        ScaleMeasuredBean visitorMeasuredBean = createMeasureResult((BleScaleData) bleScaleData.clone(),
                user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        visitorMeasuredBean.setMeasureType(2);
        visitorMeasuredBean.getUser().setUserIndex(userIndex);

        // For ordinary users the frame's fat is set before calcEightData, then body fields are
        // added and fat is set again so the frame's value is the one kept.
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        scaleMeasuredBean.getScaleData().calcEightData(scaleMeasuredBean.getUser(), true);
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            applyExtendedBody(bodyData3, scaleMeasuredBean);
            applyBodyShapeFrame(optionalBodyData, scaleMeasuredBean);
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (supportHeartRate) {
            bleScaleData.setHeartRate(heartRate);
        }

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            UntaggedLog.logError("VA八电极秤 用户 最终得到 " + scaleMeasuredBean);
            return scaleMeasuredBean;
        }

        // For index 254 the visitor copy, never run through calcEightData, goes to the visitor
        // converter and its result is stored in visitorData and returned.
        EightVisitorAdjust converter = EightVisitorAdjustRegistry.getInstance().getVisitorAdjust();
        if (converter != null) {
            visitorData = converter.calcEightVisitorData(device.getDeviceId(), visitorMeasuredBean, true);
        }
        UntaggedLog.logError("VA八电极秤 游客 最终得到 " + visitorData);
        return visitorData;
    }

    /**
     * Compressed counterpart of buildEightMeasure: every impedance and fat value from the parsed
     * data is in tenths, and both the user and visitor copies also receive the coefficient string
     * from applyKalmanData.
     */
    private ScaleMeasuredBean buildKalmanEightMeasure(KalmanData kalmanData) {
        UntaggedLog.logError("Kalman");
        int userIndex = kalmanData.getUserIndex();
        int weight = kalmanData.getWeight();
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        double originLH20K = kalmanData.getOriginLH20K() * 0.1;
        double originLH100K = kalmanData.getOriginLH100K() * 0.1;
        double originRH20K = kalmanData.getOriginRH20K() * 0.1;
        double originRH100K = kalmanData.getOriginRH100K() * 0.1;
        double originLF20K = kalmanData.getOriginLF20K() * 0.1;
        double originLF100K = kalmanData.getOriginLF100K() * 0.1;

        double originRF20K = kalmanData.getOriginRF20K() * 0.1;
        double originRF100K = kalmanData.getOriginRF100K() * 0.1;
        double originT20K = kalmanData.getOriginT20K() * 0.1;
        double originT100K = kalmanData.getOriginT100K() * 0.1;

        double lh20K = kalmanData.getLH20K() * 0.1;
        double lh100K = kalmanData.getLH100K() * 0.1;
        double rh20K = kalmanData.getRH20K() * 0.1;
        double rh100K = kalmanData.getRH100K() * 0.1;

        double lf20K = kalmanData.getLF20K() * 0.1;
        double lf100K = kalmanData.getLF100K() * 0.1;
        double rf20K = kalmanData.getRF20K() * 0.1;
        double rf100K = kalmanData.getRF100K() * 0.1;

        double t20K = kalmanData.getT20K() * 0.1;
        double t100K = kalmanData.getT100K() * 0.1;
        float fat = kalmanData.getBodyfat() * 0.1f;
        UntaggedLog.logError("originLH20K: " + originLH20K);
        UntaggedLog.logError("originLH100K: " + originLH100K);
        UntaggedLog.logError("originRH20K: " + originRH20K);
        UntaggedLog.logError("originRH100K: " + originRH100K);
        UntaggedLog.logError("originLF20K: " + originLF20K);
        UntaggedLog.logError("originLF100K: " + originLF100K);

        UntaggedLog.logError("originRF20K: " + originRF20K);
        UntaggedLog.logError("originRF100K: " + originRF100K);
        UntaggedLog.logError("originT20K: " + originT20K);
        UntaggedLog.logError("originT100K: " + originT100K);

        UntaggedLog.logError("LH20K: " + lh20K);
        UntaggedLog.logError("LH100K: " + lh100K);
        UntaggedLog.logError("RH20K: " + rh20K);
        UntaggedLog.logError("RH100K: " + rh100K);

        UntaggedLog.logError("LF20K: " + lf20K);
        UntaggedLog.logError("LF100K: " + lf100K);
        UntaggedLog.logError("RF20K: " + rf20K);
        UntaggedLog.logError("RF100K: " + rf100K);

        UntaggedLog.logError("T20K: " + t20K);
        UntaggedLog.logError("T100K: " + t100K);

        //心率扩展
        int heartRate = 0;
        if (supportHeartRate) {
            heartRate = kalmanData.getHeartRate();
        }

        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            hallDetectionState = kalmanData.getHallState() == 0x00 ? HallDetectionState.NOT_HOLD_HANDLE
                    : HallDetectionState.HOLD_HANDLE;
        }
        UntaggedLog.logError("createEightDataFromKalman hallDetectionState: " + hallDetectionState);

        boolean includeCompleteImpedance = originLH20K > 0;
        UntaggedLog.logError("本次测量时是否有完整的阻抗测量：" + includeCompleteImpedance);
        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                Calendar.getInstance().getTime(),
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);
        bleScaleData.setMethod(7);
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setHallDetectionState(hallDetectionState);
        // 创建游客和用户的BleScaleData
        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData, user.clone());
        ScaleMeasuredBean visitorMeasuredBean = createMeasureResult((BleScaleData) bleScaleData.clone(),
                user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        visitorMeasuredBean.setMeasureType(2);
        visitorMeasuredBean.getUser().setUserIndex(userIndex);

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        scaleMeasuredBean.getScaleData().calcEightData(scaleMeasuredBean.getUser(), true);

        applyKalmanData(scaleMeasuredBean.getScaleData(), kalmanData);
        applyKalmanData(visitorMeasuredBean.getScaleData(), kalmanData);
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            applyKalmanBody(kalmanData, scaleMeasuredBean); // 体重属性部分
            applyKalmanBodyShape(kalmanData, scaleMeasuredBean);
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (supportHeartRate) {
            bleScaleData.setHeartRate(heartRate);
        }

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            UntaggedLog.logError("VA八电极秤 用户 最终得到 " + scaleMeasuredBean);
            return scaleMeasuredBean;
        }

        EightVisitorAdjust converter = EightVisitorAdjustRegistry.getInstance().getVisitorAdjust();
        if (converter != null) {
            visitorData = converter.calcEightVisitorData(device.getDeviceId(), visitorMeasuredBean, true);
        }
        UntaggedLog.logError("VA八电极秤 游客 最终得到 " + visitorData);
        return visitorData;
    }

    /**
     * Builds a new-protocol stored record from five frames: user index in byte 1, little-endian
     * timestamp in bytes 5 to 8, weight in bytes 9 and 10, then origin and corrected impedances
     * across the first three frames. Here completeness is judged from corrected LH20K, not the
     * origin value.
     */
    private ScaleMeasuredBean buildStoredEightMeasure(byte[] measureData1_2, byte[] bodyData1, byte[] bodyData2, byte[] bodyData3, byte[] optionalBodyData) {
        int userIndex = measureData1_2[1] & 0xFF;
        int weight = ByteUtils.bytesToInt(measureData1_2[9], measureData1_2[10]);
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        double originLH20K = combineBytesScaled(measureData1_2[11], measureData1_2[12], 0.1);
        double originLH100K = combineBytesScaled(measureData1_2[13], measureData1_2[14], 0.1);
        double originRH20K = combineBytesScaled(measureData1_2[15], measureData1_2[16], 0.1);
        double originRH100K = combineBytesScaled(measureData1_2[17], measureData1_2[18], 0.1);

        double originLF20K = combineBytesScaled(bodyData1[1], bodyData1[2], 0.1);
        double originLF100K = combineBytesScaled(bodyData1[5], bodyData1[6], 0.1);
        double originRF20K = combineBytesScaled(bodyData1[7], bodyData1[8], 0.1);
        double originRF100K = combineBytesScaled(bodyData1[9], bodyData1[10], 0.1);
        double originT20K = combineBytesScaled(bodyData1[11], bodyData1[12], 0.1);
        double originT100K = combineBytesScaled(bodyData1[13], bodyData1[14], 0.1);
        double lh20K = combineBytesScaled(bodyData1[15], bodyData1[16], 0.1);
        double lh100K = combineBytesScaled(bodyData1[17], bodyData1[18], 0.1);

        double rh20K = combineBytesScaled(bodyData2[1], bodyData2[2], 0.1);
        double rh100K = combineBytesScaled(bodyData2[5], bodyData2[6], 0.1);

        double lf20K = combineBytesScaled(bodyData2[7], bodyData2[8], 0.1);
        double lf100K = combineBytesScaled(bodyData2[9], bodyData2[10], 0.1);
        double rf20K = combineBytesScaled(bodyData2[11], bodyData2[12], 0.1);
        double rf100K = combineBytesScaled(bodyData2[13], bodyData2[14], 0.1);

        double t20K = combineBytesScaled(bodyData2[15], bodyData2[16], 0.1);
        double t100K = combineBytesScaled(bodyData2[17], bodyData2[18], 0.1);

        boolean includeCompleteImpedance = lh20K > 0;
        UntaggedLog.logError("本次测量时是否有完整的阻抗测量：" + includeCompleteImpedance);
        long ts = 0;
        for (int j = 0; j < 4; j++) {
            ts |= (((long) measureData1_2[j + 5] & 0xffL) << (8 * j));
        }
        long offetTime = TimeUtils.getTimeOffset(device.isSupportTimeZone());
        Date date = new Date((offetTime + ts) * 1000);

        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                date,
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);

        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            // The hall byte sits at offset 15 of the fifth frame and is read only when that frame
            // has at least 17 bytes.
            if (optionalBodyData.length >= 17) {
                hallDetectionState = optionalBodyData[15] == 0
                        ? HallDetectionState.NOT_HOLD_HANDLE
                        : HallDetectionState.HOLD_HANDLE;
            }
        }
        bleScaleData.setHallDetectionState(hallDetectionState);
        UntaggedLog.logError("createEightStorageData hallDetectionState: " + hallDetectionState);

        bleScaleData.setMethod(7);
        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData,
                user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        // Index 240 records keep only weight and impedances; others get fat from the fourth frame,
        // calcEightData and the body fields. The 19-byte fourth frame also makes applyExtendedBody
        // set fat again from the same bytes and, when supported, heart rate.
        if (scaleMeasuredBean.getUser().getUserIndex() != 240) {
            double fat = ByteUtils.bytesToScaledValue(bodyData3[15], bodyData3[16], 0.1);
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
            scaleMeasuredBean.getScaleData().calcEightData(scaleMeasuredBean.getUser(), true);

            applyExtendedBody(bodyData3, scaleMeasuredBean);
            applyBodyShapeFrame(optionalBodyData, scaleMeasuredBean);
        }
        UntaggedLog.logError("VA八电极秤 存储数据 最终得到 " + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    /**
     * Compressed counterpart of buildStoredEightMeasure: the timestamp comes from the parsed data
     * plus the time-zone offset, index 240 records skip the body fields, and every record gets the
     * coefficient string.
     */
    private ScaleMeasuredBean buildKalmanStoredMeasure(KalmanData kalmanData) {
        int userIndex = kalmanData.getUserIndex();
        int weight = kalmanData.getWeight();
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        double originLH20K = kalmanData.getOriginLH20K() * 0.1;
        double originLH100K = kalmanData.getOriginLH100K() * 0.1;
        double originRH20K = kalmanData.getOriginRH20K() * 0.1;
        double originRH100K = kalmanData.getOriginRH100K() * 0.1;
        double originLF20K = kalmanData.getOriginLF20K() * 0.1;
        double originLF100K = kalmanData.getOriginLF100K() * 0.1;
        double originRF20K = kalmanData.getOriginRF20K() * 0.1;
        double originRF100K = kalmanData.getOriginRF100K() * 0.1;
        double originT20K = kalmanData.getOriginT20K() * 0.1;
        double originT100K = kalmanData.getOriginT100K() * 0.1;

        double lh20K = kalmanData.getLH20K() * 0.1;
        double lh100K = kalmanData.getLH100K() * 0.1;
        double rh20K = kalmanData.getRH20K() * 0.1;
        double rh100K = kalmanData.getRH100K() * 0.1;

        double lf20K = kalmanData.getLF20K() * 0.1;
        double lf100K = kalmanData.getLF100K() * 0.1;
        double rf20K = kalmanData.getRF20K() * 0.1;
        double rf100K = kalmanData.getRF100K() * 0.1;

        double t20K = kalmanData.getT20K() * 0.1;
        double t100K = kalmanData.getT100K() * 0.1;

        boolean includeCompleteImpedance = lh20K > 0;
        UntaggedLog.logError("本次测量时是否有完整的阻抗测量：" + includeCompleteImpedance);
        long ts = kalmanData.getTimestamp();
        long offetTime = TimeUtils.getTimeOffset(device.isSupportTimeZone());
        long resultTime = (offetTime + ts) * 1000;

        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                new Date(resultTime),
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);

        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            hallDetectionState = kalmanData.getHallState() == 0x00 ? HallDetectionState.NOT_HOLD_HANDLE
                    : HallDetectionState.HOLD_HANDLE;
        }
        UntaggedLog.logError("createEightStorageDataFromKalman hallDetectionState: " + hallDetectionState);

        bleScaleData.setMethod(7);
        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData,
                user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);
        scaleMeasuredBean.getScaleData().setHallDetectionState(hallDetectionState);

        if (scaleMeasuredBean.getUser().getUserIndex() != 240) {
            double fat = kalmanData.getBodyfat() * 0.1;
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
            applyKalmanBody(kalmanData, scaleMeasuredBean); // 体重属性部分
            applyKalmanBodyShape(kalmanData, scaleMeasuredBean);
        }

        applyKalmanData(scaleMeasuredBean.getScaleData(), kalmanData);
        UntaggedLog.logError("kalman VA八电极秤 存储数据 最终得到 " + scaleMeasuredBean);
        return scaleMeasuredBean;
    }

    /**
     * Reads the same five frames as buildEightMeasure but skips calcEightData and visitor
     * conversion, giving the unprocessed result passed to onGetOriginData. Index 254 gets no fat
     * or body fields.
     */
    private ScaleMeasuredBean buildEightMeasure43(
            byte[] measureData3_4, byte[] bodyData1,
            byte[] bodyData2, byte[] bodyData3,
            byte[] optionalBodyData) {
        int userIndex = measureData3_4[2] & 0xFF;
        int weight = ByteUtils.bytesToInt(measureData3_4[5], measureData3_4[6]);
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        double originLH20K = combineBytesScaled(measureData3_4[7], measureData3_4[8], 0.1);
        double originLH100K = combineBytesScaled(measureData3_4[9], measureData3_4[10], 0.1);
        double originRH20K = combineBytesScaled(measureData3_4[11], measureData3_4[12], 0.1);
        double originRH100K = combineBytesScaled(measureData3_4[13], measureData3_4[14], 0.1);
        double originLF20K = combineBytesScaled(measureData3_4[15], measureData3_4[16], 0.1);
        double originLF100K = combineBytesScaled(measureData3_4[17], measureData3_4[18], 0.1);

        double originRF20K = combineBytesScaled(bodyData1[2], bodyData1[3], 0.1);
        double originRF100K = combineBytesScaled(bodyData1[5], bodyData1[6], 0.1);
        double originT20K = combineBytesScaled(bodyData1[7], bodyData1[8], 0.1);
        double originT100K = combineBytesScaled(bodyData1[9], bodyData1[10], 0.1);

        double lh20K = combineBytesScaled(bodyData1[11], bodyData1[12], 0.1);
        double lh100K = combineBytesScaled(bodyData1[13], bodyData1[14], 0.1);
        double rh20K = combineBytesScaled(bodyData1[15], bodyData1[16], 0.1);
        double rh100K = combineBytesScaled(bodyData1[17], bodyData1[18], 0.1);

        double lf20K = combineBytesScaled(bodyData2[2], bodyData2[3], 0.1);
        double lf100K = combineBytesScaled(bodyData2[5], bodyData2[6], 0.1);
        double rf20K = combineBytesScaled(bodyData2[7], bodyData2[8], 0.1);
        double rf100K = combineBytesScaled(bodyData2[9], bodyData2[10], 0.1);

        double t20K = combineBytesScaled(bodyData2[11], bodyData2[12], 0.1);
        double t100K = combineBytesScaled(bodyData2[13], bodyData2[14], 0.1);
        double fat = ByteUtils.bytesToScaledValue(bodyData2[15], bodyData2[16], 0.1);

        //心率扩展
        int heartRate = 0;
        if (supportHeartRate) {
            heartRate = bodyData2[17] & 0xFF;
        }
        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            hallDetectionState = bodyData2[18] == 0x00 ? HallDetectionState.NOT_HOLD_HANDLE
                    : HallDetectionState.HOLD_HANDLE;
        }

        boolean includeCompleteImpedance = originLH20K > 0;
        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                Calendar.getInstance().getTime(),
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);
        bleScaleData.setMethod(7);
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setHallDetectionState(hallDetectionState);
        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData,
                user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            applyExtendedBody(bodyData3, scaleMeasuredBean);
            applyBodyShapeFrame(optionalBodyData, scaleMeasuredBean);
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (supportHeartRate) {
            bleScaleData.setHeartRate(heartRate);
        }
        return scaleMeasuredBean;
    }

    /**
     * Compressed counterpart of buildEightMeasure43: the unprocessed result from parsed data,
     * without calcEightData, with the coefficient string added.
     */
    private ScaleMeasuredBean buildOriginKalmanMeasure(KalmanData kalmanData) {
        int userIndex = kalmanData.getUserIndex();
        int weight = kalmanData.getWeight();
        double finalWeight = computeScaledProduct(weight, weightPrecision);

        double originLH20K = kalmanData.getOriginLH20K() * 0.1;
        double originLH100K = kalmanData.getOriginLH100K() * 0.1;
        double originRH20K = kalmanData.getOriginRH20K() * 0.1;
        double originRH100K = kalmanData.getOriginRH100K() * 0.1;
        double originLF20K = kalmanData.getOriginLF20K() * 0.1;
        double originLF100K = kalmanData.getOriginLF100K() * 0.1;

        double originRF20K = kalmanData.getOriginRF20K() * 0.1;
        double originRF100K = kalmanData.getOriginRF100K() * 0.1;
        double originT20K = kalmanData.getOriginT20K() * 0.1;
        double originT100K = kalmanData.getOriginT100K() * 0.1;

        double lh20K = kalmanData.getLH20K() * 0.1;
        double lh100K = kalmanData.getLH100K() * 0.1;
        double rh20K = kalmanData.getRH20K() * 0.1;
        double rh100K = kalmanData.getRH100K() * 0.1;

        double lf20K = kalmanData.getLF20K() * 0.1;
        double lf100K = kalmanData.getLF100K() * 0.1;
        double rf20K = kalmanData.getRF20K() * 0.1;
        double rf100K = kalmanData.getRF100K() * 0.1;

        double t20K = kalmanData.getT20K() * 0.1;
        double t100K = kalmanData.getT100K() * 0.1;
        double fat = kalmanData.getBodyfat() * 0.1f;

        //心率扩展
        int heartRate = 0;
        if (supportHeartRate) {
            heartRate = kalmanData.getHeartRate();
        }
        //软硬开 扩展
        HallDetectionState hallDetectionState = HallDetectionState.NOT_SUPPORT;
        if (supportHallDetection) {
            hallDetectionState = kalmanData.getHallState() == 0x00 ? HallDetectionState.NOT_HOLD_HANDLE
                    : HallDetectionState.HOLD_HANDLE;
        }
        UntaggedLog.logError("createOriginEightDataFromKalman hallDetectionState: " + hallDetectionState);

        boolean includeCompleteImpedance = originLH20K > 0;
        BleScaleData bleScaleData = createEightScaleData(
                finalWeight,
                Calendar.getInstance().getTime(),
                includeCompleteImpedance,
                lh20K, lh100K, rh20K, rh100K, lf20K, lf100K
                , rf20K, rf100K, t20K, t100K
                , originLH20K, originLH100K, originRH20K, originRH100K
                , originLF20K, originLF100K
                , originRF20K, originRF100K, originT20K, originT100K);
        bleScaleData.setMethod(7);
        bleScaleData.setHeartRate(heartRate);
        bleScaleData.setHallDetectionState(hallDetectionState);

        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(bleScaleData, user.clone());
        scaleMeasuredBean.setMeasureType(2);
        scaleMeasuredBean.getUser().setUserIndex(userIndex);

        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (scaleMeasuredBean.getUser().getUserIndex() != 254) {
            applyKalmanBody(kalmanData, scaleMeasuredBean); // 体重属性部分
            applyKalmanBodyShape(kalmanData, scaleMeasuredBean);
            scaleMeasuredBean.getScaleData().setBodyfat(fat);
        }
        if (supportHeartRate) {
            scaleMeasuredBean.getScaleData().setHeartRate(heartRate);
        }
        applyKalmanData(scaleMeasuredBean.getScaleData(), kalmanData);
        return scaleMeasuredBean;
    }

    /**
     * Builds a comma-separated coefficient string: twenty A and B values in pairs, with 2 and 5
     * passed as digit counts to NumberRounding.formatFixed, then the factor with 2, giving 21
     * fields. When every coefficient is 0 or below the string is empty; one positive value is
     * enough to write all of them.
     */
    private void applyKalmanData(BleScaleData scaleData, KalmanData kalmanData) {
        double a_ld = kalmanData.getALd();
        double a_lr = kalmanData.getALr();
        double a_rd = kalmanData.getARd();
        double a_rr = kalmanData.getARr();
        double a_lld = kalmanData.getALld();
        double a_llr = kalmanData.getALlr();
        double a_lfd = kalmanData.getALfd();
        double a_lfr = kalmanData.getALfr();
        double a_rld = kalmanData.getARld();
        double a_rlr = kalmanData.getARlr();
        double b_ld = kalmanData.getBLd();
        double b_lr = kalmanData.getBLr();
        double b_rd = kalmanData.getBRd();
        double b_rr = kalmanData.getBRr();
        double b_lld = kalmanData.getBLld();
        double b_llr = kalmanData.getBLlr();
        double b_lfd = kalmanData.getBLfd();
        double b_lfr = kalmanData.getBLfr();
        double b_rld = kalmanData.getBRld();
        double b_rlr = kalmanData.getBRlr();
        if (a_ld <= 0 && a_lr <= 0 && a_rd <= 0 && a_rr <= 0 && a_lld <= 0 && a_llr <= 0
                && a_lfd <= 0 && a_lfr <= 0 && a_rld <= 0 && a_rlr <= 0 && b_ld <= 0 && b_lr <= 0
                && b_rd <= 0 && b_rr <= 0 && b_lld <= 0 && b_llr <= 0 && b_lfd <= 0 && b_lfr <= 0
                && b_rld <= 0 && b_rlr <= 0) {
            scaleData.setKalman("");
        } else {
            scaleData.setKalman(
                    NumberRounding.formatFixed(a_ld, 2) + "," + NumberRounding.formatFixed(a_lr, 5) + "," +
                            NumberRounding.formatFixed(a_rd, 2) + "," + NumberRounding.formatFixed(a_rr, 5) + "," +
                            NumberRounding.formatFixed(a_lld, 2) + "," + NumberRounding.formatFixed(a_llr, 5) + "," +
                            NumberRounding.formatFixed(a_lfd, 2) + "," + NumberRounding.formatFixed(a_lfr, 5) + "," +
                            NumberRounding.formatFixed(a_rld, 2) + "," + NumberRounding.formatFixed(a_rlr, 5) + "," +
                            NumberRounding.formatFixed(b_ld, 2) + "," + NumberRounding.formatFixed(b_lr, 5) + "," +
                            NumberRounding.formatFixed(b_rd, 2) + "," + NumberRounding.formatFixed(b_rr, 5) + "," +
                            NumberRounding.formatFixed(b_lld, 2) + "," + NumberRounding.formatFixed(b_llr, 5) + "," +
                            NumberRounding.formatFixed(b_lfd, 2) + "," + NumberRounding.formatFixed(b_lfr, 5) + "," +
                            NumberRounding.formatFixed(b_rld, 2) + "," + NumberRounding.formatFixed(b_rlr, 5) + "," +
                            NumberRounding.formatFixed(kalmanData.getKalmanFactor(), 2)
            );
        }
    }

    /**
     * mtu 获取到最终MTU后执行的代码
     * @param mFinalMtu 最终MTU
     */
    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int mFinalMtu, int status) {
        // MTU changes matter only to the OTA manager.
        if (vaBle != null) {
            vaBle.handleMtuChange(gatt, mFinalMtu, status);
        }
    }

    private void sendCmdOr0x43() {
        int cmd;
        ListenerHub.getInstance().getSecondaryListener();
        UntaggedLog.logWarning("VA", "sendCmdOr0x43, timeArray： " +
                timeBytes[0] + "," + timeBytes[1] + "," + timeBytes[2] + "," + timeBytes[3]);
        UntaggedLog.logWarning("VA", "sendCmdOr0x43, macArray： " +
                macArray[0] + "," + macArray[1] + "," + macArray[2] + "," + macArray[3] + "," + macArray[4] + "," + macArray[5]);
        cmd = (timeBytes[0] + 1 ^ timeBytes[1] + 1 ^ timeBytes[2] + 1 ^ timeBytes[3] + 1)
                + ((macArray[0] >> 1) + (macArray[1] >> 1) + (macArray[2] >> 1)
                + (macArray[3] >> 2) + (macArray[4] >> 2) + (macArray[5] >> 2));
        UntaggedLog.logWarning("VA", "sendCmdOr0x43, cmd： " + cmd);
        throw new NullPointerException();
    }

    /**
     * Returns false when the device cannot read user info; otherwise builds the mask like
     * deleteUser ([1, 4] gives 0b1001 = 9), resets any partial collection and sends the 0xA6 query
     * after 500 ms. The 0xA7 replies are matched against this mask.
     */
    @Override
    public boolean readScaleUserInfo(List<Integer> userIndexList) {
        if (!device.isSupportReadUserInfo()) {
            return false;
        }
        userInfoList.clear();
        int userIndex = 0;
        for (Integer userIndex1 : userIndexList) {
            if (userIndex1 > 0) {
                userIndex |= 0x01 << (userIndex1 - 1);
            }
        }
        userIndexMask = userIndex;
        handler.postDelayed(this::sendUserIndexQuery, 500L);

        return device.isSupportReadUserInfo();
    }

    private void sendUserIndexQuery() {
        // Writes the query head with the mask to the FFF4 characteristic rather than the default
        // one.
        callback8.onWriteBleData(BleConst.UUID_VA_FFF4, ByteUtils.buildBytes(0xa6, userIndexMask));
    }

    /**
     * Sends the recent weights in two packs: op 1 sends values 0 to 6 with the curve code, op 2
     * values 7 to 11 with the curve flag; any other op resets the state and reports success only
     * for 0. Each 0x1C reply from the scale calls the next op. Sending needs interaction started,
     * an index from 0 to 9, exactly twelve values and a curve.
     */
    private void sendRecentDataPack(int currentOp) {
        if (!interactionStarted) {
            UntaggedLog.logWarning("sendRecentMeasureData 尚未允许交互");
            callback8.onSendRecentDataComplete(false);
            return;
        }
        if (recentUserIndex < 0 || recentUserIndex > 9 || recentDataList == null
                || recentDataList.size() != 12 || curveWeight == null) {
            UntaggedLog.logWarning("sendRecentMeasureData 传入参数异常");
            callback8.onSendRecentDataComplete(false);
            return;
        }
        // Values are hundredths sent as two-byte shorts: 65.43 kg is stored as 6543.
        if (currentOp == 0x01) {
            byte[] finalData = ByteUtils.buildBytes(0x1b, recentUserIndex,
                    0x21, curveWeight.getCode(),
                    ByteUtils.intToShortBytes(recentDataList.get(0), false),
                    ByteUtils.intToShortBytes(recentDataList.get(1), false),
                    ByteUtils.intToShortBytes(recentDataList.get(2), false),
                    ByteUtils.intToShortBytes(recentDataList.get(3), false),
                    ByteUtils.intToShortBytes(recentDataList.get(4), false),
                    ByteUtils.intToShortBytes(recentDataList.get(5), false),
                    ByteUtils.intToShortBytes(recentDataList.get(6), false));
            callback8.onWriteBleData(null, finalData);
        } else if (currentOp == 0x02) {
            byte[] finalData = ByteUtils.buildBytes(0x1b, recentUserIndex,
                    0x22, sendCurveFlag ? 0x01 : 0x00,
                    ByteUtils.intToShortBytes(recentDataList.get(7), false),
                    ByteUtils.intToShortBytes(recentDataList.get(8), false),
                    ByteUtils.intToShortBytes(recentDataList.get(9), false),
                    ByteUtils.intToShortBytes(recentDataList.get(10), false),
                    ByteUtils.intToShortBytes(recentDataList.get(11), false));
            callback8.onWriteBleData(null, finalData);
        } else {
            recentDataList.clear();
            curveWeight = CurveWeight.LAST;
            sendCurveFlag = false;
            recentUserIndex = 0;
            callback8.onSendRecentDataComplete(currentOp == 0x00);
        }
    }

    /**
     * 调整
     *
     * @param bean 被调整的（游客数据）
     */
    @Override
    public void sendVaAdjustVisitorData(ScaleMeasuredBean bean) {
        // Sends the visitor result back to the scale: fat, BMI and muscle rate in tenths as two
        // bytes each (fat 23.4 gives 234, bytes 0x00 and 0xEA). Extended-protocol scales also get
        // water in tenths, muscle mass and bone in hundredths, visceral fat and body age. The
        // scale answers with 0x1E.
        if (bean == null) {
            UntaggedLog.logError("sendAdjustVisitorData: bean is null");
            return;
        }
        int cmd = device.isExtendedProtocol() ? 0x12 : 0x0B;
        int fatResult = (int) Math.round(bean.getScaleData().getBodyfat() * 10);
        int fatResult_H = (fatResult >> 8 & 0xFF);
        int fatResult_L = (fatResult & 0xFF);

        // BMI*10
        int bmi = (int) Math.round(bean.getScaleData().getBmi() * 10);
        int bmiResult_H = (bmi >> 8 & 0xFF);
        int bmiResult_L = (bmi & 0xFF);

        // 肌肉率
        int muscleRate = (int) Math.round((bean.getScaleData().getMuscle()) * 10);
        int muscleRateResult_H = (muscleRate >> 8 & 0xFF);
        int muscleRateResult_L = (muscleRate & 0xFF);

        // 水份
        int waterRate = (int) Math.round((bean.getScaleData().getWater()) * 10);
        int waterRateResult_H = (waterRate >> 8 & 0xFF);
        int waterRateResult_L = (waterRate & 0xFF);

        int muscleMass = (int) Math.round(bean.getScaleData().getMuscleMass() * 100);
        int muscleMassResult_H = (muscleMass >> 8 & 0xFF);
        int muscleMassResult_L = (muscleMass & 0xFF);

        int bone = (int) Math.round(bean.getScaleData().getBone() * 100);
        int boneResult_H = (bone >> 8 & 0xFF);
        int boneResult_L = (bone & 0xFF);

        int visfat = bean.getScaleData().getVisfat();

        int bodyAge = bean.getScaleData().getBodyAge();
        List<Byte> finalList = new ArrayList<>();
        finalList.add((byte) 0x1C);
        finalList.add((byte) cmd);
        finalList.add((byte) scaleIndex);
        finalList.add((byte) 0x10);

        finalList.add((byte) fatResult_H);
        finalList.add((byte) fatResult_L);

        finalList.add((byte) bmiResult_H);
        finalList.add((byte) bmiResult_L);

        finalList.add((byte) muscleRateResult_H);
        finalList.add((byte) muscleRateResult_L);

        // 如果是12命令，需要多加一些参数
        if (device.isExtendedProtocol()) {
            finalList.add((byte) waterRateResult_H);
            finalList.add((byte) waterRateResult_L);

            finalList.add((byte) muscleMassResult_H);
            finalList.add((byte) muscleMassResult_L);

            finalList.add((byte) boneResult_H);
            finalList.add((byte) boneResult_L);

            finalList.add((byte) visfat);

            finalList.add((byte) bodyAge);
        }

        // Checksum as in overwriteResistance: signed byte sum kept to its low 8 bits. The packet
        // is 11 bytes, or 19 on the extended protocol.
        int result = 0x00;
        for (int i = 0; i < finalList.size(); i++) {
            byte value = finalList.get(i);
            result += value;
        }
        finalList.add((byte) result);

        byte[] finalData = ByteUtils.listToBytes(finalList);
        UntaggedLog.logError("sendAdjustVisitorData: " + ByteUtils.bytesToHexString(finalData));
        callback8.onWriteBleData(null, finalData);

    }

    /**
     * Sends the 0x13 config: unit, screen-off time (16 without a session), effect-durable setting
     * and baby mode from the user's custom config. The target unit is first mapped to a supported
     * one, then checked against the list; on a kg/lb scale a target of 8 falls back to 2 (lb), and
     * on a kg-only scale a target of 2 ends as 1.
     */
    private void sendUserConfig(UUID uuid) {
        BleConfig config = ScaleSessionRegistry.getInstance().getSession();
        int targetUnit = config == null ? 1 : config.getUnit();
        int weightUnit = config == null ? 16 : config.getScreenOffTime();
        int effectDurable = user != null && user.getCustomConfig() != null ? user.getCustomConfig().getEffectDurable() : 0;
        int babyModel = user != null && user.getCustomConfig() != null && device.isSupportBabyCarrying()
                ? user.getCustomConfig().getBabyMeasure() : 0;
        boolean supportKg = supportedUnits.contains((byte) 0x01);
        boolean supportLb = supportedUnits.contains((byte) 0x02);
        boolean supportJin = supportedUnits.contains((byte) 0x04);
        boolean supportStLb = supportedUnits.contains((byte) 0x08);
        boolean supportSt = supportedUnits.contains((byte) 0x10);
        int tryUnit = 1;
        // Jin falls back to the previous choice, kg; st:lb and st fall back to lb; any other
        // target stays kg.
        switch (targetUnit) {
            case 1:
                tryUnit = 1;
                break;
            case 2:
                tryUnit = 2;
                break;
            case 4:
                tryUnit = supportJin ? 4 : tryUnit;
                break;
            case 8:
                tryUnit = supportStLb ? 8 : 2;
                break;
            case 16:
                tryUnit = supportSt ? 16 : 2;
                break;
        }

        int unit;
        // Fallback order for kg is kg, jin, lb, st:lb, st, then the first listed unit; for lb it
        // is lb, st:lb, st, kg, jin. Targets 4, 8 and 16 already passed the first check and go
        // through unchanged.
        switch (tryUnit) {
            case 1:
                unit = supportKg ? 1
                        : (supportJin ? 4 : (supportLb ? 2
                        : (supportStLb ? 8
                        : (supportSt ? 16 : (supportedUnits.size() > 0 ? supportedUnits.get(0) : 1)))));
                break;
            case 2:
                unit = supportLb ? 2
                        : (supportStLb ? 8
                        : (supportSt ? 16
                        : (supportKg ? 1 : (supportJin ? 4 : (supportedUnits.size() > 0 ? supportedUnits.get(0) : 1)))));
                break;
            case 4:
            case 8:
            case 16:
                unit = tryUnit;
                break;
            default:
                unit = 1;
                break;
        }
        UntaggedLog.logError("supportKg：" + supportKg);
        UntaggedLog.logError("supportLb：" + supportLb);
        UntaggedLog.logError("supportJin：" + supportJin);
        UntaggedLog.logError("supportStLb：" + supportStLb);
        UntaggedLog.logError("supportSt：" + supportSt);
        UntaggedLog.logError("targetUnit：" + targetUnit);
        UntaggedLog.logError("tryUnit：" + tryUnit);
        UntaggedLog.logError("unit：" + unit);
        byte[] sendData;
        // The tail depends on the model: 0x8F adds 0x00 and 0x01, model 152 (0x98, also a
        // new-protocol model) adds cachedWeightParam as two bytes, others add one 0x00.
        if (device.getModelCode() == 0x8F) {
            sendData = PacketBuilder.buildCommand(0x13, scaleIndex, unit, weightUnit, effectDurable, babyModel, 0x00,
                    0x01);
        } else if (device.getModelCode() == 152) {
            byte[] modifyWeight = ByteUtils.intToShortBytes(cachedWeightParam, false);
            sendData = PacketBuilder.buildCommand(0x13, scaleIndex, unit,
                    weightUnit, effectDurable, babyModel,
                    modifyWeight[0], modifyWeight[1]);
        } else {
            sendData = PacketBuilder.buildCommand(0x13, scaleIndex, unit,
                    weightUnit, effectDurable, babyModel, 0x00);
        }
        callback8.onWriteBleData(uuid, sendData);
    }

    /**
     * 同步用户信息
     */
    @Override
    public void syncUserInfo() {
        if (user == null) {
            UntaggedLog.logError("尚未传递用户信息 不进行同步");
            return;
        }
        // 性别
        int sex = user.getGender() == 1 ? 0 : 1;
        // 年龄
        int age = user.getAge();
        int userIndex;
        int height = user.getHeight();
        if (height < 0x28) {
            height = 0x28;
        } else {
            height = height <= 0xF0 ? height : 0xF0;
        }
        // 身高
        byte[] heightBytes = ByteUtils.intToBytes(height * 10, 2);

        int effectDurable = user.getLockCount();
        // On the new protocol a user with no lock setting gets 0x07 instead of the stored lock
        // count.
        if (!user.isLockConfigured() && isNewProtocol()) {
            effectDurable = 0x07;
        }
        // 体重锁定防抖总开关
        int locksSwitch = user.getLockSwitch();
        int ts = user.isTimestampEnabled() ? 1 : 0;
        if (isNewProtocol()) {
            // Computed once per decoder: a non-visitor user without an index (-1) is registering
            // in this connection.
            if (isRegisterPending == null) {
                isRegisterPending = !user.isVisitorMode() && user.getUserIndex() == -1;
                UntaggedLog.logError("本次连接isRegister " + isRegisterPending);
            }
        }
        int userCodeHigh;
        int userCodeLow;
        int operateType;
        if (user.isVisitorMode()) { // 当前是游客模式
            userIndex = 0xFE;
            userCodeHigh = 0xFF;
            userCodeLow = 0xEE;
            operateType = 2;
        } else {
            userIndex = user.getUserIndex();
            byte[] userCodeBytes = ByteUtils.intToBytes(user.getUserCode(), 2);
            userCodeHigh = userCodeBytes[0];
            userCodeLow = userCodeBytes[1];
            if (userIndex <= 0) {
                // 注册新用户
                userIndex = 0;
                operateType = 1;
            } else {
                // 访问已有用户
                operateType = 2;
            }
        }
        byte[] finalData;
        // Scales with extended user info also get the timestamp flag as a final byte.
        if (device.isSupportExtendedUserInfo()) {
            finalData = PacketBuilder.buildCommand(0xa0, operateType, userIndex, userCodeHigh, userCodeLow, sex, age,
                    heightBytes[0], heightBytes[1],
                    effectDurable, locksSwitch,
                    ts);
        } else {
            finalData = PacketBuilder.buildCommand(0xa0, operateType, userIndex, userCodeHigh, userCodeLow, sex, age,
                    heightBytes[0], heightBytes[1],
                    effectDurable, locksSwitch);
        }
        UntaggedLog.logError("syncUserInfo: " + ByteUtils.bytesToHexString(finalData));
        callback8.onWriteBleData(null, finalData);
    }

    @Override
    public void switchUser(UserInfo userInfo) {
        // Replaces the user for later commands and sends its info at once.
        user = userInfo;
        UntaggedLog.logError("switchUser: " + userInfo.getUserIndex());
        syncUserInfo();
    }

    @Override
    public void syncTime() {
        byte[] timeData = ByteUtils.buildTimeBytes(device.isSupportTimeZone());
        timeBytes = timeData;
        long offset = ByteUtils.getTimeZoneOffset(null);
        // 时区以 15 分钟为单位，负偏移时加上最高位标记
        int zone = Math.abs((int) (offset / 900L)) + (offset < 0L ? 128 : 0);
        byte[] finalData = device.isSupportTimeZone()
                ? ByteUtils.buildBytes(0x20, scaleIndex, timeData, zone)
                : ByteUtils.buildBytes(0x20, scaleIndex, timeData);
        callback8.onWriteBleData(null, finalData);
    }

    /**
     * 发送最近测量数据
     *
     * @param data        测量体重列表
     * @param curveWeight 发送曲线
     * @param isTs        曲线标记
     * @param customId    用户ID
     */
    @Override
    public void sendRecentMeasureData(ArrayList<Double> data, CurveWeight curveWeight, boolean isTs, int customId) {
        UntaggedLog.logWarning("sendRecentMeasureData 传入 " + data + "  " + curveWeight + "  " + isTs + "  " + customId);
        recentDataList.clear();
        if (data != null && data.size() == 12) {
            for (int i = 0; i < data.size(); i++) {
                recentDataList.add((int) Math.round(data.get(i) * 100));
            }
        }
        UntaggedLog.logWarning("sendRecentMeasureData 最终发送: " + recentDataList);
        this.curveWeight = curveWeight;
        this.sendCurveFlag = isTs;
        recentUserIndex = customId;
        sendRecentDataPack(0x01);
    }

    @Override
    public boolean setBabyCarryingModelSwitch(boolean on) {
        if (device.isSupportBabyCarrying() && deviceUuid != null) {
            CustomConfig customConfig = user.getCustomConfig() != null ? user.getCustomConfig() : new CustomConfig();
            customConfig.setBabyMeasure(on);
            user.setCustomConfig(customConfig);
            sendUserConfig(deviceUuid);
            return true;
        }
        return false;
    }

    @Override
    public boolean setFatMeasurementSwitch(boolean on, boolean enable) {
        if (supportFatSwitch && deviceUuid != null) {
            CustomConfig customConfig = user.getCustomConfig() != null ? user.getCustomConfig() : new CustomConfig();
            customConfig.setCloseMeasureFat(!on);
            customConfig.setEffectDurable(enable);
            user.setCustomConfig(customConfig);
            sendUserConfig(deviceUuid);
            return true;
        }
        return false;
    }

    @Override
    public boolean setBuzzerSwitch(Buzzer buzzer) {
        VaScaleConfig config = user.getVaScaleConfig() != null ? user.getVaScaleConfig() : new VaScaleConfig();
        config.setBuzzer(buzzer);
        user.setVaScaleConfig(config);
        return sendScaleConfig();
    }

    @Override
    public void send0xB7(MeasureCommand command) {
        resistanceSent = true;
        resistanceValue = command.getWeight();
        byte[] redoResistanceCmd = command.buildCommand(user.getUserIndex(), 0.1);
        callback8.onWriteBleData(null, redoResistanceCmd);
    }

    /**
     * 设置重量加速度比例系数
     */
    @Override
    public void send0x2C(double factor) {
        int intFactor = (int) Math.round(factor * 10000);
        byte[] data = PacketBuilder.buildPacket(0x2c, (intFactor >> 8) & 0xff, intFactor & 0xff);
        callback8.onWriteBleData(null, data);
    }

    @Override
    public void send0x2A() {
        byte[] data = new byte[]{0x2A, 0x03, 0x2D};
        callback8.onWriteBleData(null, data);
    }

    @Override
    public void sendFatAndBmiLevel(UUID deviceId, double dsRd, int dryRighthandImpedance, double cpRd, int leftHandIm) {

    }

    @Override
    public boolean updateUserInfoWithoutVisit(UserInfo user) {
        if (!device.isExtendedProtocol()) {
            return false;
        }
        // 用户ID
        int userIndex = user.getUserIndex();
        // 性别
        int sex = user.getGender() == 1 ? 0 : 1;
        // 年龄
        int age = user.getAge();
        int height = user.getHeight();
        if (height < 0x28) {
            height = 0x28;
        } else {
            height = height <= 0xF0 ? height : 0xF0;
        }
        // 身高
        byte[] heightBytes = ByteUtils.intToBytes(height * 10, 2);
        int effectDurable = user.getLockCount();
        // 体重锁定防抖总开关
        int locksSwitch = user.getLockSwitch();

        byte[] tmpList = ByteUtils.intToBytes(user.getUserCode(), 2);

        byte[] finalData = PacketBuilder.buildCommand(0xA0, 0x05, userIndex, tmpList[0], tmpList[1], sex, age,
                heightBytes[0], heightBytes[1],
                effectDurable, locksSwitch);
        UntaggedLog.logError("syncUserInfo: " + ByteUtils.bytesToHexString(finalData));
        callback8.onWriteBleData(null, finalData);
        return true;
    }

    /**
     * Sends nothing when the scale has neither buzzer nor strip light, or when the config changes
     * a feature the scale lacks (buzzer other than NO_SET, strip light other than NO_CHANGE).
     * Otherwise the config builds its own command with the scale index.
     */
    private boolean sendScaleConfig() {
        if ((device.isSupportBuzzer() || device.isSupportStripLight()) == false) {
            return false;
        }
        VaScaleConfig oldConfig = user.getVaScaleConfig() != null ? user.getVaScaleConfig() : new VaScaleConfig();
        UntaggedLog.logError("sendVaScaleConfig: " + oldConfig);
        if (!device.isSupportBuzzer() && oldConfig.getBuzzer() != Buzzer.NO_SET) {
            return false;
        } else if (!device.isSupportStripLight() && oldConfig.getStripLight() != StripLight.NO_CHANGE) {
            return false;
        }
        byte[] finalData = oldConfig.buildCommand(scaleIndex);
        callback8.onWriteBleData(null, finalData);
        return true;
    }
}
