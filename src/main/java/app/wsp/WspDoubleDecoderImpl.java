/*
 * Turns Bluetooth notifications from a body-composition scale into weight and body-composition
 * results, and runs a WiFi setup exchange with the same scale. decode() routes each notification
 * by characteristic UUID. A weight packet creates the BleScaleData and UserInfo pair. The
 * body-composition packets that follow are queued in bodyPackets, joined, and passed to
 * parseBodyData, which fills that pair and reports it or queues it in storeList. Replies that
 * decode() does not match go to handleWspReply. sendWIFIInfo splits the WiFi and server settings
 * into chunks and posts wifiRetryTask. Each scale acknowledgement then sends the next chunk,
 * moving from name to password to server URL to OTA URL to key.
 */
package app.wsp;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.scale.config.DoubleWspDecoderAdapter;
import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.wsp.decoder.WSPDecoderCallBack;
import com.dravanex.scale.wsp.decoder.WspDecoder;

import scale.settings.EightVisitorAdjustRegistry;
import scale.settings.ScaleSessionRegistry;

import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;

import codec.ByteUtils;

import log.tag.GeneralLog;

import scan.ScanConfig;

import ratio.RatioUtils;

import result.DeleteUserResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import scale.data.DeviceInfo;
import scale.data.BleConfig;
import scale.data.UserInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.ScaleWifiInfo;
import scale.data.FeatureFlags;

/**
 * Decodes WSP scale data and drives the WiFi setup commands.
 */
public class WspDoubleDecoderImpl extends BaseScaleDecoder implements WspDecoder, DoubleWspDecoderAdapter {


    /**
     * Receiver of every decoded result, write request and WiFi error; the constructor sets it to
     * the same callback passed to the base class.
     */
    public WSPDecoderCallBack callback12;
    /**
     * Holds the device model and the session's protocol version; it is filled once in the
     * constructor.
     */
    public ScaleInfo wspConfig;
    /**
     * Weight-packet data for a stored (historical) record; parseBodyData fills it when the
     * following body packets arrive, so a weight packet must come first.
     */
    public BleScaleData storedUserInfo;
    /**
     * User profile copy paired with storedUserInfo, carrying the user index read from the stored
     * weight packet.
     */
    public UserInfo storedMeasureInfo;
    /**
     * Weight-packet data for a live measurement; parseBodyData completes it, and the
     * eight-electrode path may recompute it locally.
     */
    public BleScaleData measureData;
    /**
     * User profile copy for the live measurement, with its user index taken from byte 10 of the
     * weight packet.
     */
    public UserInfo measureInfo;
    /**
     * Taken from bit 1 of weight-packet byte 15 and passed as the lb precision on every result and
     * weight callback.
     */
    public int precision;
    /**
     * Set from bit 4 of the first weight-packet byte; it chooses whether parseBodyData writes to
     * the stored or the live pair.
     */
    public boolean isStoreData;
    /**
     * Because the field is static, every decoder instance shares this index; a ratio of 0 from it
     * leaves the decoded weight at 0.
     */
    public static int weightRatio = 4;//KG weight resolution index
    /**
     * Stored records wait here until storeIndex reaches storeTotal, or until a live result, a
     * 0xFF-user result or doOnDestroy flushes them.
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();
    public int pendingCount = 0;
    /**
     * Number of stored records the scale reports, read from weight-packet byte 18 only for packets
     * of 20 or more bytes.
     */
    public int storeTotal;
    /**
     * Position of the current stored record, from byte 19; when it equals storeTotal the batch is
     * flushed.
     */
    public int storeIndex;
    /**
     * Ratio index for muscle mass, lean body mass and bone, which are scaled by
     * RatioUtils.getRatio of this index instead of a fixed 0.1.
     */
    public int ratioIndex = 4;
    /**
     * The feature bits keep these defaults until a feature notification overwrites every one of
     * them from its 32-bit mask.
     */
    public int featureBit0 = 1; /*Whether to measure weight, 0-Not supported, 1-supported*/
    public int featureBit1 = 1;//whether to measure fat, 0-Not supported, 1-supported
    public int featureBit2 = 1;//whether to broadcast heart rate, 0-Not supported, 1-supported
    public int featureBit3 = 1;//whether storage is supported, 0-Not supported, 1-supported
    public int featureBit4 = 1;//heart rate switch
    public int featureBit5 = 1;//Support locking screen
    public int featureBit6 = 0;//carries breath data
    public int featureBit7 = 1;//measures the muscle rate
    public int featureBit8 = 1;//wifi network
    public int featureBit9 = 0;
    public int featureBit10 = 0;//visitor fitting
    public int featureBit18 = 1;
    public int featureBit19 = 1;
    public int featureBit20 = 1;
    public int featureBit21 = 1;
    public int featureBit22 = 1;//Whether to support the kg|lb|st unit switch
    public int featureBit23 = 1;//If the index of real-time measurements and stored data exceeds 255, set the flag bit to 1
    public int featureBit24 = 1;//Whether to support the new stored data command 0x0F/0x10
    public int featureBit25 = 0;//dual PPG scale, 0-single, 1-double
    public int featureBit26 = 1;//WIFI configuration
    public int featureBit27 = 1;//PPG scale gear
    /**
     * True when bit 5 of the weight flags is 0; only the live weight callback is sent then, and no
     * body data is built.
     */
    public boolean isRealTime = false;
    public boolean isSupportKG;
    public boolean isSupportLB;
    public boolean isSupportStAndLb;
    public boolean isSupportJIN;
    public boolean isSupportST;
    public boolean isSupportReset;
    public boolean isSupportDisSwitch;
    public boolean isSupportHideWeight;
    public boolean isSupportCloseHeartRate;
    public boolean isSupportBleTransfer;
    /**
     * Sum of per-feature byte counts computed from the feature mask; bits 6, 9, 10 and 25 add
     * nothing to it.
     */
    public int featureLength;
    public boolean isPregnantWoman = false;//is pregnant
    /**
     * Carried from bytes 16–17 of the weight packet times 0.1; a raw value of 0xFF leaves the
     * previous value in place.
     */
    public double leftWeight = 0d;
    /**
     * Set by the 0x20/0x10 reply; wifiRetryTask reads isSupportsWifi from it to choose the router
     * mode of the start command.
     */
    public FeatureFlags wspDeviceInfo;
    /**
     * Eight-electrode visitor result that waits for the scale's 0x20/0x16 reply before it is
     * delivered as the final data.
     */
    public ScaleMeasuredBean visitorData;
    /**
     * Chunks of the Base64-encoded WiFi name, built by sendWIFIInfo and sent one per 0x63
     * acknowledgement.
     */
    public ArrayList<byte[]> wifiNameChunks;
    /**
     * Chunks of the hex-decoded WiFi password; the list is empty, not null, when no password is
     * given.
     */
    public ArrayList<byte[]> wifiPasswordChunks;
    /**
     * Count of name or password chunks sent so far; it is reset to 0 before each start command and
     * before the password phase.
     */
    public int wifiChunkIndex;
    /**
     * Start-command attempts left; wifiRetryTask decrements it, and sendWIFIInfo and the 0x61
     * reply reset it to 3.
     */
    public int wifiRetryCount = 3;
    public ArrayList<byte[]> serverUrlChunks;
    public ArrayList<byte[]> fotaUrlChunks;
    /**
     * Hex string that the 0x71 handler decodes into bytes for the final 0x72 key command.
     */
    public String encryptKey;
    /**
     * The server URL and OTA URL phases share this counter, so it is reset to 0 between them.
     */
    public int chunkSendIndex = 0;//send serverURL fotaURL Request package index
    /**
     * Body-composition notifications wait here until enough have arrived for the current mode; a
     * weight packet that reaches the end of its handling clears them.
     */
    public ConcurrentLinkedQueue<byte[]> bodyPackets = new ConcurrentLinkedQueue<>();
    /**
     * Base64 fragments of a scanned WiFi name, collected until the last numbered fragment arrives.
     */
    public ConcurrentLinkedQueue<byte[]> wifiPackets = new ConcurrentLinkedQueue<>();
    /**
     * Ensures getStableWeightData fires once per weighing; it is reset only by a live packet that
     * has neither the fat nor the heart-rate flag.
     */
    public boolean isStableSent = false;
    /**
     * Latest delayed check of a WiFi connect result, kept so doOnDestroy can cancel it.
     */
    private Runnable wifiResultTask;
    /**
     * Sends the WiFi start command (0x60 with the name chunk count) and reposts itself every 2 s
     * until the 0x61 reply cancels it. With three attempts it sends at 0 s, 2 s and 4 s, then
     * fails at 6 s.
     */
    public Runnable wifiRetryTask = new Runnable() {
        @Override
        public void run() {
            // After all attempts are used, the exchange ends with error 1242 and state 21 and no
            // further repost.
            if (wifiRetryCount <= 0) {
                GeneralLog.logWarning("\u5df2\u7ecf\u53d1\u9001\u4e86\u4e09\u6b21\u542f\u52a8wifi\u914d\u7f51\u7684\u547d\u4ee4\u4e86");
                callback12.getWifiException(1242);
                setMeasureState(21);
                return;
            }
            // Each attempt restarts the name upload from the first chunk, so a late 0x63 from an
            // earlier attempt cannot skip chunks.
            wifiChunkIndex = 0;
            int routerMode;
            // Scales that report WiFi support in their device info get a mode byte, 0x02 or 0x01
            // depending on router support; the others get a command with no mode byte.
            if (wspDeviceInfo != null && wspDeviceInfo.isSupportsWifi()) {
                if (device.isSupportRouterMode()) {
                    routerMode = FeatureFlags.modeTwo;
                } else {
                    routerMode = FeatureFlags.modeOne;
                }
            } else {
                routerMode = FeatureFlags.counter;
            }
            byte[] bytes;
            if (routerMode == FeatureFlags.modeTwo) {
                bytes = PacketBuilder.buildCommand(0x60, wifiNameChunks.size(), 0x02);
            } else if (routerMode == FeatureFlags.modeOne) {
                bytes = PacketBuilder.buildCommand(0x60, wifiNameChunks.size(), 0x01);
            } else {
                bytes = PacketBuilder.buildCommand(0x60, wifiNameChunks.size());
            }

            callback12.onWriteWIFIData(bytes);
            wifiRetryCount--;
            GeneralLog.logDebug("\u53d1\u9001\u5f00\u542fwifi\u914d\u7f51\u547d\u4ee4 RouterMode: " + routerMode);
            // This reposts the same task object, which lets removeCallbacks(wifiRetryTask) in the
            // 0x61 handler and doOnDestroy stop the loop.
            handler.postDelayed(wifiRetryTask, 2000L);

        }
    };


    /**
     * Builds the decoder for one connected device; ScaleSessionRegistry must already hold a
     * session, because its protocol version is read here.
     */
    public WspDoubleDecoderImpl(DeviceInfo deviceInfo, UserInfo measureInfo, WSPDecoderCallBack callBack) {
        super(deviceInfo, measureInfo, callBack);
        callback12 = callBack;
        device = deviceInfo;
        this.wspConfig = new ScaleInfo();
        this.wspConfig.setModel(deviceInfo.getModel());
        BleConfig session = ScaleSessionRegistry.getInstance().getSession();
        wspConfig.setProtocolVersion(session.getProtocolVersion());
    }

    /**
     * Runs 3 s after a 0x74 notification, using the packet captured then. Byte 2 equal to 1 means
     * success (state 22); any other value gives state 21 and error 1240.
     */
    private void handleWifiConnectResult(byte[] data) {
        int result = data[2];
        if (result != 1) {
            setMeasureState(21);
            GeneralLog.logVerbose("\u79e4\u7aef\u914d\u7f51\u5931\u8d25");
            callback12.getWifiException(1240);
        } else {
            GeneralLog.logVerbose("\u79e4\u7aef\u914d\u7f51\u6210\u529f");
            setMeasureState(22);
            callback12.setWIFISuccess();
        }
    }

    /**
     * Hands all queued stored records to onGetStoreData in one list and empties the queue; with
     * nothing queued it only logs.
     */
    public void flushStoreData() {
        if (storeList.size() > 0) {
            GeneralLog.logWarning("\u5f85\u53d1\u9001\u7684\u5b58\u50a8\u6570\u636e " + storeList.size() + "\u6761");
            // The callback gets its own ArrayList snapshot, so clearing storeList next does not
            // empty the list the callback receives.
            ArrayList<ScaleMeasuredBean> bodyBeans = new ArrayList<>(storeList);
            storeList.clear();
            callback12.onGetStoreData(bodyBeans);
        } else {
            GeneralLog.logWarning("\u6ca1\u6709\u5f85\u53d1\u9001\u7684\u5b58\u50a8\u6570\u636e");
        }

    }

    /**
     * Handles notifications that no characteristic branch in decode matched, keyed by byte 0. 0x20
     * carries a sub-command in byte 1. The 0x56–0x77 codes are steps of the WiFi scan and setup
     * exchange, and each step usually sends the next command.
     */
    public void handleWspReply(byte[] data, int userIndex) {
        if (data == null) {
            return;
        }
        switch (data[0]) {
            case 0x20:
                switch (data[1]) {
                    case 0x03:
                        GeneralLog.logVerbose("\u79e4\u4f53\u6539\u53d8\u5355\u4f4d\u6570\u636e\u8fd4\u56de\uff0cweightUnit=" + (data[2] & 0xff));
                        break;
                    case 0x04:
                        GeneralLog.logVerbose("OTA \u5347\u7ea7\u7ed3\u679c\uff1a" + data[2] + ",0 \u672a\u6267\u884c\uff0c1 \u5df2\u6267OWs\u884c");
                        break;
                    case 0x05:
                        // For this reply byte 2 equal to 0 means success, while the reset, OTA and
                        // fat-control replies below treat 1 as success.
                        boolean deleteResult = data[2] == 0;
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49\u534f\u8bae\u5220\u9664\u7528\u6237\uff0cresult=" + deleteResult);
                        DeleteUserResult userResult = new DeleteUserResult();
                        userResult.setSuccess(deleteResult);
                        callback12.getUserDefinedDeleteResult(userResult);
                        break;
                    case 0x06:
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49\u534f\u8bae\u901a\u77e5\u79e4\u5ef6\u8fdf\u606f\u5c4f\u65f6\u95f4\uff0cresult=" + data[2] + ", 0\u4e3a\u6210\u529f\uff0c1\u4e3a\u5931\u8d25");
                        break;
                    case 0x07:
                        boolean verifyUserResult = data[2] == 0;
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49\u66f4\u65b0\u7528\u6237\u6d4b\u91cf\u6700\u65b0\u6570\u636e\uff0cresult=" + data[2] + ", 0\u4e3a\u6210\u529f\uff0c1\u4e3a\u5931\u8d25");
                        callback12.onGetIdentifyWeightResult(verifyUserResult);
                        if (verifyUserResult) {
                            // A successful weight write-back (argument 1) lets the resistance
                            // write-back go on; -1 ends it. The 0x17 replies then report 2 and 0
                            // as its two packets finish.
                            callback12.tryOverwriteResistance(1);
                        } else {
                            GeneralLog.logVerbose("\u53cd\u5199\u4f53\u91cd\u5931\u8d25\uff0c\u76f4\u63a5\u7ed3\u675f\u53cd\u5199\u963b\u6297\u7684\u4efb\u52a1");
                            callback12.tryOverwriteResistance(-1);
                        }

                        break;
                    case 0x08:
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49APP\u8bbe\u7f6e\u79e4\u7aef\u4f4d\u7f6e\u4fe1\u606f\uff0cresult=" + data[2] + ", 0\u4e3a\u6210\u529f\uff0c1\u4e3a\u5931\u8d25");
                        callback12.getScaleLocationResult(data[2] == 0);
                        break;
                    case 0x09:
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49APP\u8bbe\u7f6e\u79e4\u7aef\u7528\u6237\u540d\uff0cresult=" + data[2] + ", 0\u4e3a\u6210\u529f\uff0c1\u4e3a\u5931\u8d25");
                        break;
                    case 0x0A:
                        // Combines bytes 2 and 3 into one value that is only logged.
                        int markResult = ByteUtils.combineBytesInt(data[3], data[2]);
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49APP\u8bbe\u7f6e/\u8bfb\u53d6\u79e4\u7aef\u63a7\u5236\u663e\u793a\u6307\u6807\uff0c\u56de\u590d\u7684\u6307\u6807\u4e3a=" + markResult);
                        break;
                    case 0x0E:
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49APP\u63a7\u5236\u56fa\u5b9a\u8bed\u97f3\u64ad\u653e\uff0cresult=" + data[2] + ", 1\u4e3a\u6210\u529f\uff0c0\u4e3a\u5931\u8d25");
                        break;
                    case 0x0F:
                        GeneralLog.logVerbose("\u81ea\u5b9a\u4e49APP\u8bbe\u7f6e\u7528\u6237\u8bed\u97f3\u529f\u80fd\uff0cresult=" + data[2] + ", 1\u4e3a\u6210\u529f\uff0c0\u4e3a\u5931\u8d25");
                        break;
                    case 0x10:
                        // Byte 2 is a unit bitmask: bit 0 kg, bit 1 lb, bit 2 st with lb, bit 3
                        // jin, bit 4 st. For example 0x13 sets kg, lb and st.
                        if (data.length > 2) {
                            int gesture = data[2];
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u5355\u4f4d\u4fe1\u606f => " + gesture);
                            isSupportKG = ((gesture) & 0X01) == 0X01;
                            isSupportLB = ((gesture >> 1) & 0X01) == 0X01;
                            isSupportStAndLb = ((gesture >> 2) & 0X01) == 0X01;
                            isSupportJIN = ((gesture >> 3) & 0X01) == 0X01;
                            isSupportST = ((gesture >> 4) & 0X01) == 0X01;
                        }
                        // Every group is guarded by a length check, so a short reply keeps the
                        // earlier values of the flags it lacks and still publishes a FeatureFlags
                        // object.
                        if (data.length > 4) {
                            isSupportReset = (data[3] & 0X01) == 0X01;
                            isSupportDisSwitch = (data[4] & 0X01) == 0X01;
                        }
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportKG => " + isSupportKG);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportLB => " + isSupportLB);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportStAndLb => " + isSupportStAndLb);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportJIN => " + isSupportJIN);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportST => " + isSupportST);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportReset => " + isSupportReset);
                        GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportDisSwitch => " + isSupportDisSwitch);

                        if (data.length > 6) {
                            int feature = data[5];
                            int function = data[6];
                            isSupportHideWeight = (feature & 0X01) == 0X01;
                            isSupportCloseHeartRate = (function & 0X01) == 0X01;
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportHideWeight => " + isSupportHideWeight);
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportCloseHeartRate => " + isSupportCloseHeartRate);
                        }
                        // The parsed flags go into a fresh FeatureFlags object through the setters
                        // as written; flags from byte 7 are added only when that byte is present.
                        FeatureFlags wspInfo = new FeatureFlags();
                        wspInfo.setSupportsFat(isSupportST);
                        wspInfo.setSupportsBaby(isSupportReset);
                        wspInfo.setSupportsHeight(isSupportDisSwitch);
                        wspInfo.setSupportsHeartRate(isSupportHideWeight);
                        wspInfo.setSupportsBmi(isSupportCloseHeartRate);
                        if (data.length > 7) {
                            int eight = data[7];
                            wspInfo.setSupportsWifi((eight & 0X01) == 0X01);
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportJapanRouter => " + wspInfo.isSupportsWifi());
                            // Bit 2 of byte 7 sets both the OTA flag of the info object and the
                            // fat-support flag of the device.
                            boolean isMeasureFatControl = ((eight >> 2) & 0X01) == 0X01;
                            wspInfo.setSupportsOta(isMeasureFatControl);
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportMeasureFatControl => " + wspInfo.isSupportsOta());
                            device.setSupportsFat(isMeasureFatControl);
                            isSupportBleTransfer = ((eight >> 3) & 0X01) == 0X01;
                            wspInfo.setSupportsLock(isSupportBleTransfer);
                            GeneralLog.logVerbose("app\u8bfb\u53d6\u8bbe\u5907\u53ef\u652f\u6301\u7684\u4fe1\u606f isSupportBleTransfer => " + wspInfo.isSupportsLock());
                        }
                        // This stored value is what wifiRetryTask reads later to pick the router
                        // mode.
                        wspDeviceInfo = wspInfo;
                        callback12.onReadWspDeviceInfo(wspInfo);
                        break;
                    case 0x11:
                        int resetResult = data[2] & 0xff;
                        GeneralLog.logVerbose("reset\u8bbe\u7f6e\u7ed3\u679c => " + (resetResult == 1));
                        callback12.onGetResetResult(resetResult == 1);
                        break;
                    case 0x12:
                        int otaResult = data[2] & 0xff;
                        GeneralLog.logVerbose("startBleOTA\u8bbe\u7f6e\u7ed3\u679c => " + (otaResult == 1));
                        callback12.onStartBleOTA(otaResult == 1);
                        break;
                    case 0x15:
                        callback12.onSwitchHeartRate();
                        break;
                    case 0x16:
                        int smoothResult = data[2] & 0xff;
                        GeneralLog.logVerbose("\u8bbf\u5ba2\u6a21\u5f0f\u5e73\u6ed1\u7ed3\u679c => " + (smoothResult == 1));
                        // This reply completes the visitor flow started in parseBodyData: it sets
                        // state 9 and delivers the adjusted visitorData as both origin and final
                        // data. Without that earlier flow visitorData would not be set.
                        setMeasureState(9);
                        visitorData.getScaleData().setLbPrecision(precision);
                        callback12.onGetOriginData(visitorData, device);
                        callback12.onGetData(visitorData, true);
                        break;
                    case 0x17:
                        int overtureResult = data[2];
                        // Only 0x21 and 0x22 are handled; any other byte 2 value is ignored.
                        if (overtureResult == 0x21) {
                            GeneralLog.logVerbose("\u53cd\u5199\u963b\u6297\u7b2c\u4e00\u5305\u5b8c\u6210");
                            callback12.tryOverwriteResistance(2);
                        } else if (overtureResult == 0x22) {
                            GeneralLog.logVerbose("\u53cd\u5199\u963b\u6297\u7b2c\u4e8c\u5305\u5b8c\u6210");
                            callback12.tryOverwriteResistance(0);
                        }

                        break;
                    case 0x19:
                        int fatResult = data[2] & 0xff;
                        GeneralLog.logVerbose("\u6d4b\u8102\u529f\u80fd\u8bbe\u7f6e\u7ed3\u679c => " + (fatResult == 1));
                        callback12.onGetMeasureFatControlResult(fatResult == 1);
                        break;
                    case 0x20:
                        callback12.onSetBleTransfer();
                        break;
                }
                break;
            case 0x56: {
                //WiFi scan result: name and rssi
                int maxIndex = (data[2] >> 4) & 0x0F;
                int packageIndex = data[2] & 0x0F;
                byte rssi = data[1];

                // The payload is bytes 3 through length−2; the last byte of each packet is left
                // out.
                byte[] nameReply = new byte[data.length - 4];
                System.arraycopy(data, 3, nameReply, 0, nameReply.length);
                wifiPackets.offer(nameReply);
                // Each fragment is acknowledged with its index byte before any assembly.
                callback12.writeWifiReply(data[2]);

                // Assembly runs only on the last fragment and only if exactly maxIndex fragments
                // are queued; otherwise the queue is dropped and no WiFi entry is reported.
                if (maxIndex == packageIndex) {
                    StringBuilder wifiName = new StringBuilder();
                    if (!wifiPackets.isEmpty() && wifiPackets.size() == maxIndex) {
                        List<Byte> byteList = new ArrayList<>();
                        for (int index = 0; index < maxIndex; index++) {
                            byte[] namePackage = wifiPackets.poll();
                            for (byte b : namePackage) {
                                byteList.add(b);
                            }
                        }
                        Byte[] bytesBig = new Byte[byteList.size()];
                        byteList.toArray(bytesBig);

                        byte[] dataWifi = new byte[bytesBig.length];

                        for (int i = 0; i < bytesBig.length; i++) {
                            dataWifi[i] = bytesBig[i];
                        }
                        // The joined fragments form one Base64 string that is decoded with
                        // NO_WRAP, and the resulting bytes become the name.
                        wifiName.append(new String(Base64.decode(dataWifi, Base64.NO_WRAP)));

                    } else {
                        wifiPackets.clear();
                    }

                    // An empty decoded name is not reported.
                    if (!TextUtils.isEmpty(wifiName.toString())) {
                        ScaleWifiInfo wifiInfo = new ScaleWifiInfo();
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(wifiName.toString());

                        callback12.onFetchWifiInfo(wifiInfo);
                        GeneralLog.logVerbose("\u6536\u5230WiFi\u4fe1\u606f\uff1a" + wifiInfo);
                    }
                }

                break;
            }
            case 0x58:
                callback12.writeWifiScanOver();
                break;
            case 0x61:
                // The start command was answered, so the attempt counter resets and pending
                // resends are cancelled whatever the result.
                wifiRetryCount = 3;
                handler.removeCallbacks(wifiRetryTask);
                // Byte 2 other than 1 is a refusal (state 21, error 1243); 1 sends the first name
                // chunk.
                if (data[2] != 1) {
                    setMeasureState(21);
                    callback12.getWifiException(1243);
                    return;
                }
                sendWifiCommand(true);
                break;
            case 0x63: {
                // A wifiChunkIndex of 0 means no name chunk has been sent yet, so an
                // acknowledgement then is ignored.
                if (wifiNameChunks == null || wifiChunkIndex == 0) {
                    return;
                }
                // While fewer chunks than the list holds have been sent, each acknowledgement
                // sends the next one.
                if (wifiChunkIndex != wifiNameChunks.size()) {
                    //keep sending the remaining name packets
                    sendWifiCommand(true);
                    return;
                }
                GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6ewifi\u540d\u5b57\u7684\u547d\u4ee4\u5b8c\u6210");

                if (wifiPasswordChunks == null) {
                    setMeasureState(21);
                    callback12.getWifiException(1243);
                    return;
                }
                // With the name finished, the chunk counter restarts for the password, and 0x64
                // announces how many password chunks follow.
                wifiChunkIndex = 0;
                byte[] bytesTwo = PacketBuilder.buildCommand(0x64, wifiPasswordChunks.size());
                callback12.onWriteWIFIData(bytesTwo);
                break;
            }
            case 0x65:
                if (data[2] != 1) {
                    setMeasureState(21);
                    callback12.getWifiException(1243);
                    return;
                }
                // The password upload starts with the first chunk, or with one empty packet
                // numbered 1 when the password list is empty.
                sendWifiCommand(false);
                break;
            case 0x67: {
                if (wifiPasswordChunks == null || wifiChunkIndex == 0) {
                    return;
                }
                // The second condition ends the phase for an empty password: after the one empty
                // packet the index is 1 and the size is 0, so it moves on to the server step.
                if (wifiChunkIndex != wifiPasswordChunks.size() && wifiChunkIndex <= wifiPasswordChunks.size()) {
                    //keep sending the remaining password packets
                    sendWifiCommand(false);
                    return;
                }
                GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6ewifi\u79d8\u94a5\u547d\u4ee4\u5b8c\u6210");
                setMeasureState(30);
                // The URL phases share chunkSendIndex, so it is reset before 0x68 announces the
                // server URL chunk count.
                chunkSendIndex = 0;
                byte[] bytesTwo = PacketBuilder.buildCommand(0x68, serverUrlChunks.size());
                callback12.onWriteWIFIData(bytesTwo);
                GeneralLog.logVerbose("\u542f\u52a8\u670d\u52a1\u5668\u914d\u7f6e\u7684\u547d\u4ee4");
                break;
            }
            case 0x69:
                if (data[2] != 1) {
                    GeneralLog.logVerbose("server ip\u8bbe\u7f6e\u5931\u8d25");
                    setMeasureState(31);
                    callback12.getWifiException(1243);
                    return;
                }
                sendServerUrl(0);
                break;
            case 0x6B: {
                if (serverUrlChunks == null || chunkSendIndex == 0) {
                    return;
                }
                // When all server URL chunks are acknowledged, the counter resets and 0x6E
                // announces the OTA URL chunk count; otherwise the next chunk goes out.
                if (chunkSendIndex == serverUrlChunks.size()) {
                    chunkSendIndex = 0;
                    GeneralLog.logVerbose("serverURL\u6570\u636e\u53d1\u9001\u5b8c\u6210");
                    byte[] bytesTwo = PacketBuilder.buildCommand(0x6E, fotaUrlChunks.size());
                    callback12.onWriteWIFIData(bytesTwo);
                } else {
                    sendServerUrl(0);
                }
                break;
            }
            case 0x6F:
                if (data[2] != 1) {
                    GeneralLog.logVerbose("\u542f\u52a8fotaurl\u8bbe\u7f6e\u5931\u8d25");
                    setMeasureState(31);
                    callback12.getWifiException(1243);
                    return;
                }
                sendServerUrl(1);
                break;
            case 0x71: {
                if (fotaUrlChunks == null || chunkSendIndex == 0) {
                    return;
                }
                // After the last OTA URL chunk, the key from sendWIFIInfo is hex-decoded and sent
                // with 0x72.
                if (chunkSendIndex == fotaUrlChunks.size()) {
                    chunkSendIndex = 0;
                    GeneralLog.logVerbose("fotaurl\u6570\u636e\u53d1\u9001\u5b8c\u6210");
                    byte[] bytesTwo = PacketBuilder.buildAckCommand(0x72, 1, ByteUtils.toIntArray(ByteUtils.hexToBytes(encryptKey)));
                    callback12.onWriteWIFIData(bytesTwo);
                } else {
                    sendServerUrl(1);
                }

                break;
            }
            case 0x73:
                if (data[2] != 1) {
                    GeneralLog.logVerbose("\u52a0\u5bc6\u5bc6\u94a5\u8bbe\u7f6e\u5931\u8d25");
                    setMeasureState(31);
                    callback12.getWifiException(1243);
                    return;
                }
                // A key set with byte 2 equal to 1 ends the server setup with state 32; failures
                // give state 31.
                setMeasureState(32);
                GeneralLog.logVerbose("\u52a0\u5bc6\u5bc6\u94a5\u8bbe\u7f6e\u6210\u529f");
                GeneralLog.logVerbose("WIFI\u670d\u52a1\u5668\u914d\u7f6e\u5b8c\u6210");
                break;
            case 0x74: {
                //the connection result is evaluated after a delay
                wifiResultTask = () -> handleWifiConnectResult(data);
                handler.postDelayed(wifiResultTask, 3000L);
                byte[] bytesTwo = PacketBuilder.buildCommand(0x75, 1);
                callback12.onWriteWIFIData(bytesTwo);
                break;
            }
            case 0x77:
                if (data[2] != 1) {
                    GeneralLog.logVerbose("\u79e4\u7aef\u4e0ewifi\u672a\u8fde\u63a5");
                } else {
                    GeneralLog.logVerbose("\u79e4\u7aef\u4e0ewifi\u5df2\u8fde\u63a5");
                }
                // Byte 2 equal to 1 means connected; the value is only reported and changes no
                // state.
                callback12.getWIFIConnectStatus(data[2] == 1);
                break;
        }

    }

    /**
     * Decodes one joined body-composition frame. Fields are 2-byte values at fixed offsets, times
     * 0.1 or times the ratio from ratioIndex. A stored frame goes to the store queue; a live frame
     * is delivered, with a visitor adjustment first on eight-electrode scales. isEightElec adds
     * the segment resistances from byte 39 onward, and isHasOriginResistance adds the origin set
     * from byte 59.
     */
    public final void parseBodyData(byte[] data, boolean isEightElec, boolean isHasOriginResistance) {
        double ratio = RatioUtils.getRatio(ratioIndex);
        // Bytes 2 and 3 make one raw value times 0.1; a raw 235 gives a body fat of 23.5.
        double bodyFat = ByteUtils.combineBytesInt(data[3], data[2]) * 0.1;//Body fat rate
        Calendar date = Calendar.getInstance();//Time
        date.set(Calendar.YEAR, ByteUtils.combineBytesInt(data[5], data[4]));
        date.set(Calendar.MONTH, data[6] - 1);//Index is calculated from 0 to 11, so you need to minus 1
        date.set(Calendar.DAY_OF_MONTH, data[7]);
        date.set(Calendar.HOUR_OF_DAY, data[8]);
        date.set(Calendar.MINUTE, data[9]);
        date.set(Calendar.SECOND, data[10]);
        // Adds the zone and DST offsets to the scale's clock fields; in a UTC+8 zone this moves
        // the time 8 hours later.
        date.add(Calendar.MILLISECOND, date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET));
        Date measureTime;
        long currentTime = System.currentTimeMillis();
        // The scale time is kept only if it is not in the future and at most 31536000000 ms (365
        // days) old; otherwise the current time is used.
        if (date.getTimeInMillis() <= currentTime && (currentTime - date.getTimeInMillis()) <= 31536000000L) {
            measureTime = date.getTime();
        } else {
            measureTime = new Date(currentTime);
            GeneralLog.logVerbose("\u79e4\u8fd4\u56de\u7684\u5f02\u5e38\u65f6\u95f4\u6233\uff1a" + date.getTime().toString());
        }
        GeneralLog.logVerbose("\u6536\u5230\u6570\u636e\u65f6\u95f4\u6233:", measureTime.getTime() + "");
        int bmr = ByteUtils.combineBytesInt(data[13], data[12]);//BMR
        double muscle = ByteUtils.combineBytesInt(data[15], data[14]) * 0.1;//Muscle rate
        double muscleMass = ByteUtils.combineBytesInt(data[17], data[16]) * ratio;
        double lbm = ByteUtils.combineBytesInt(data[19], data[18]) * ratio;
        double water = ByteUtils.combineBytesInt(data[21], data[20]) * 0.1;//Water rate
        int resistance50;
        int resistance500;
        // When the device marks resistance as disturbed, the two raw values are mixed back: r50 =
        // raw500×3 − raw50×1.5 and r500 = raw50×1.5 − raw500. For raw50 401 and raw500 300 these
        // give 298.5, rounded half up to 299, and 301.5, rounded to 302.
        if (device.isResistanceDisturbed()) {
            int resistanceDissect = ByteUtils.combineBytesInt(data[23], data[22]);
            int resistanceDissect500 = ByteUtils.combineBytesInt(data[25], data[24]);
            GeneralLog.logVerbose(" \u6536\u5230\u963b\u6297resistance50=" + resistanceDissect + ",resistance500=" + resistanceDissect500);
            resistance50 = new BigDecimal(String.valueOf(resistanceDissect500 * 3 - resistanceDissect * 1.5)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//Compute resistance
            resistance500 = new BigDecimal(String.valueOf(resistanceDissect * 1.5 - resistanceDissect500)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();//Compute resistance
        } else {
            resistance50 = ByteUtils.combineBytesInt(data[23], data[22]);
            resistance500 = ByteUtils.combineBytesInt(data[25], data[24]);
        }

        GeneralLog.logVerbose("\u963b\u6297\u662f\u5426\u6270\u4e71:" + device.isResistanceDisturbed() + "\u6536\u5230\u963b\u6297:resistance50=" + resistance50 + ",resistance500=" + resistance500);
        double bone = ByteUtils.combineBytesInt(data[27], data[26]) * ratio;
        int visceralFat = data[28] & 0xff;//Visceral fat level
        double subFat = ByteUtils.combineBytesInt(data[30], data[29]) * 0.1;//Subcutaneous fat rate
        double protein = ByteUtils.combineBytesInt(data[32], data[31]) * 0.1;//Protein rate
        int bodyAge = data[33] & 0xff;//Age
        int heart = data[34] & 0xff; //Heart rate
        double score = ByteUtils.combineBytesInt(data[36], data[35]) * 0.1;//Score
        int bodyType = data[37] & 0xff;//Body shape
        double heartIndex = (data[38] & 0xff) * 0.1;//Heart rate index
        // A stored frame completes the pair built by the last stored weight packet. When the
        // record index reaches the announced total, for example the third of 3, the whole batch is
        // flushed at once.
        if (isStoreData) {
            fillBodyData(storedUserInfo, measureTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bodyFat, bone, visceralFat, subFat, protein, bodyAge, heart, score, bodyType, heartIndex, device.getMeasureMethod());
            if (isEightElec) {
                parseExtraResistance(storedUserInfo, data, isHasOriginResistance);
            }
            ScaleMeasuredBean scaleData = createMeasureResult(storedUserInfo, storedMeasureInfo);
            scaleData.setProtocolType(1);
            scaleData.getScaleData().setLbPrecision(precision);
            storeList.add(scaleData);
            GeneralLog.logVerbose("\u4eba\u4f53\u6210\u5206\u8fd4\u56de\u5b58\u50a8\u6570\u636e\uff1a" + ByteUtils.toHexString(data));
            if (storeTotal > 0 && storeTotal == storeIndex) {
                GeneralLog.logVerbose("\u5171\u6709" + storeTotal + "\u6761\u5b58\u50a8\u6570\u636e");
                flushStoreData();
            }
        } else {
            boolean store = false;
            // With a MAC set in ScanConfig and user index 0xFF, a live result is queued and
            // flushed as stored data and is not delivered as a live measurement.
            if (!TextUtils.isEmpty(ScanConfig.macAddress) && measureInfo.getUserIndex() == 0XFF) {
                //With a MAC address set and user index 0xFF, the result is returned as stored data
                fillBodyData(this.measureData, measureTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bodyFat, bone, visceralFat, subFat, protein, bodyAge, heart, score, bodyType, heartIndex, device.getMeasureMethod());
                if (isEightElec) {
                    parseExtraResistance(this.measureData, data, isHasOriginResistance);
                }
                ScaleMeasuredBean scaleData = createMeasureResult(this.measureData, measureInfo);
                scaleData.setProtocolType(1);
                scaleData.getScaleData().setLbPrecision(precision);
                storeList.add(scaleData);
                GeneralLog.logInfo("SDK\u6a21\u5f0f \u5751\u4f4d0XFF\u7684\u6d4b\u91cf\u5b8c\u6210\u6570\u636e\u8fd4\u56de\u4e3a\u5b58\u50a8\u6570\u636e\uff1a" + ByteUtils.toHexString(data));
                store = true;
            }
            // Stored records still queued are flushed before any live result is delivered.
            flushStoreData();
            if (store) {
                return;
            }
            BleScaleData measueData;
            int measureMethod;
            // For a visitor on a visitor-capable device, every derived index is zeroed and only
            // the time and resistances are kept. The zero body fat then makes the eight-electrode
            // branch compute the data locally.
            if (device.isVisitorSupported() && measureInfo.isVisitorUser()) {
                GeneralLog.logVerbose("\u5f53\u524d\u4e3a\u516b\u7535\u6781\u652f\u6301\u6e38\u5ba2\u62df\u5408\u8bbe\u5907\uff0c\u5728\u6e38\u5ba2\u6a21\u5f0f\u4e0b\u6d4b\u91cf!");
                measueData = this.measureData;
                measureMethod = device.getMeasureMethod();

                bmr = 0;
                muscle = 0d;
                muscleMass = 0d;
                lbm = 0d;
                water = 0d;
                bone = 0d;
                bodyFat = 0d;
                visceralFat = 0;
                subFat = 0d;
                protein = 0d;
                bodyAge = 0;
                heart = 0;
                score = 0d;
                bodyType = 0;
                heartIndex = 0d;
            } else {
                measueData = this.measureData;
                measureMethod = device.getMeasureMethod();
            }
            fillBodyData(measueData, measureTime, bmr, muscle, muscleMass, lbm, water, resistance50, resistance500, bodyFat, bone, visceralFat, subFat, protein, bodyAge, heart, score, bodyType, heartIndex, measureMethod);
            ScaleMeasuredBean before = new ScaleMeasuredBean();
            boolean isVisitor = false;

            if (isEightElec) {
                parseExtraResistance(this.measureData, data, isHasOriginResistance);
                // The clone taken before local calculation keeps the scale's own values; it
                // becomes the origin data and the input to the visitor adjustment.
                before = createMeasureResult((BleScaleData) this.measureData.clone(), measureInfo.clone());
                // A frame with zero body fat but a positive left-hand 20 kHz resistance is
                // recomputed here. The isVisitor flag then sends the result down the adjustment
                // path.
                if (this.measureData.getBodyfat() == 0d && this.measureData.getResistanceLH20() > 0d) {
                    //No body fat but resistance present: calculate the eight-electrode data locally
                    GeneralLog.logVerbose("\u516b\u7535\u6781\u79e4\u7aef\u6d4b\u91cf\u6570\u636e\u6ca1\u6709\u4f53\u8102\u7387\u4f46\u6709\u963b\u6297\uff01");
                    this.measureData.calcEightData(measureInfo, false);

                    isVisitor = true;

                }

            }

            ScaleMeasuredBean scaleData = createMeasureResult(this.measureData, measureInfo);
            scaleData.setProtocolType(1);

            // Once state 9 is set no further result is delivered, so a repeated frame does not
            // report twice.
            if (measureState != 9) {
                // Visitor results are sent for adjustment first, through the registry's adjust
                // hook when one exists; the final delivery then waits for the scale's 0x20/0x16
                // reply.
                if (isVisitor && device.isVisitorSupported()) {
                    //Eight-electrode visitor data is adjusted before it is returned
                    this.visitorData = scaleData;
                    EightVisitorAdjust adjust = EightVisitorAdjustRegistry.getInstance().getVisitorAdjust();
                    if (adjust != null) {
                        this.visitorData = adjust.calcEightVisitorData(device.getDeviceType(), before, false);
                    }
                    callback12.sendWspAdjustVisitorData(this.visitorData);
                } else {
                    setMeasureState(9);
                    if (isEightElec) {
                        before.getScaleData().setLbPrecision(precision);
                        callback12.onGetOriginData(before, device);
                    }
                    scaleData.getScaleData().setLbPrecision(precision);
                    callback12.onGetData(scaleData, isVisitor);
                }
            }
            GeneralLog.logVerbose("\u4eba\u4f53\u6210\u5206\u8fd4\u56de\u6d4b\u91cf\u6570\u636e\uff1a" + ByteUtils.toHexString(data));
        }
    }

    /**
     * Copies the decoded values into bodyData; each resistance goes into both the true and the
     * regular field, so the two start equal.
     */
    public final void fillBodyData(BleScaleData bodyData, Date measureTime, int bmr, double muscle, double muscleMass, double lbm, double water, int resistance50, int resistance500, double bodyFat, double bone, int visceralFat, double subFat, double protein, int bodyAge, int heart, double score, int bodyType, double heartIndex, int method) {
        bodyData.setBodyfat(bodyFat);
        bodyData.setMeasureTime(measureTime);
        bodyData.setBmr(bmr);
        bodyData.setMuscle(muscle);
        bodyData.setMuscleMass(muscleMass);
        bodyData.setLbm(lbm);
        bodyData.setWater(water);
        bodyData.setTrueResistance50(resistance50);
        bodyData.setTrueResistance500(resistance500);
        bodyData.setResistance50(resistance50);
        bodyData.setResistance500(resistance500);
        bodyData.setBone(bone);
        bodyData.setVisfat(visceralFat);
        bodyData.setSubfat(subFat);
        bodyData.setProtein(protein);
        bodyData.setBodyAge(bodyAge);
        bodyData.setHeartRate(heart);
        bodyData.setScore(score);
        bodyData.setBodyShape(bodyType);
        bodyData.setHeartIndex(heartIndex);
        bodyData.setMethod(method);
    }

    /**
     * Reads ten segment resistances (left and right foot, left and right hand, trunk, each at 20
     * and 100 kHz) from bytes 39–58, each pair times 0.1. Frames under 59 bytes leave bodyData
     * untouched.
     */
    public final void parseExtraResistance(BleScaleData bodyData, byte[] data, boolean isHasOriginResistance) {
        if (data.length < 59) {
            GeneralLog.logWarning("\u516b\u7535\u6781\u6536\u5230\u7684\u6570\u636e\u6709\u8bef");
            return;
        }
        double resistanceLF20 = ByteUtils.combineBytesDouble(data[40], data[39], 0.1);//Resistance on the left foot 20khz
        double resistanceLF100 = ByteUtils.combineBytesDouble(data[42], data[41], 0.1);//Resistance on the left foot 100khz
        double resistanceRF20 = ByteUtils.combineBytesDouble(data[44], data[43], 0.1);//Resistance on the right foot 20khz
        double resistanceRF100 = ByteUtils.combineBytesDouble(data[46], data[45], 0.1);//Resistance on the right foot 100khz
        double resistanceLH20 = ByteUtils.combineBytesDouble(data[48], data[47], 0.1);//Left hand resistance 20khz
        double resistanceLH100 = ByteUtils.combineBytesDouble(data[50], data[49], 0.1);//Left hand resistance 100khz
        double resistanceRH20 = ByteUtils.combineBytesDouble(data[52], data[51], 0.1);//Right hand resistance 20khz
        double resistanceRH100 = ByteUtils.combineBytesDouble(data[54], data[53], 0.1);//Right hand resistance 100khz
        double resistanceT20 = ByteUtils.combineBytesDouble(data[56], data[55], 0.1);//The trunk resistance 20khz
        double resistanceT100 = ByteUtils.combineBytesDouble(data[58], data[57], 0.1);//The trunk resistance 100khz
        GeneralLog.logVerbose("resistanceLF20: " + resistanceLF20);
        GeneralLog.logVerbose("resistanceLF100: " + resistanceLF100);
        GeneralLog.logVerbose("resistanceRF20: " + resistanceRF20);
        GeneralLog.logVerbose("resistanceRF100: " + resistanceRF100);
        GeneralLog.logVerbose("resistanceLH20: " + resistanceLH20);
        GeneralLog.logVerbose("resistanceLH100: " + resistanceLH100);
        GeneralLog.logVerbose("resistanceRH20: " + resistanceRH20);
        GeneralLog.logVerbose("resistanceRH100: " + resistanceRH100);
        GeneralLog.logVerbose("resistanceT20: " + resistanceT20);
        GeneralLog.logVerbose("resistanceT100: " + resistanceT100);
        bodyData.setResistanceLF20(resistanceLF20);
        bodyData.setResistanceLF100(resistanceLF100);
        bodyData.setResistanceRF20(resistanceRF20);
        bodyData.setResistanceRF100(resistanceRF100);
        bodyData.setResistanceLH20(resistanceLH20);
        bodyData.setResistanceLH100(resistanceLH100);
        bodyData.setResistanceRH20(resistanceRH20);
        bodyData.setResistanceRH100(resistanceRH100);
        bodyData.setResistanceT20(resistanceT20);
        bodyData.setResistanceT100(resistanceT100);
        // formatOriginResistances is given the segment values just set, before any origin values
        // from the frame are read.
        formatOriginResistances(bodyData);

        // The origin set from bytes 59–78 is read only when requested and the frame has at least
        // 79 bytes; its joined string lists the 20 kHz values first, then the 100 kHz ones.
        if (isHasOriginResistance && data.length >= 79) {
            double originLF20 = ByteUtils.combineBytesDouble(data[60], data[59], 0.1);
            double originLF100 = ByteUtils.combineBytesDouble(data[62], data[61], 0.1);
            double originRF20 = ByteUtils.combineBytesDouble(data[64], data[63], 0.1);
            double originRF100 = ByteUtils.combineBytesDouble(data[66], data[65], 0.1);
            double originLH20 = ByteUtils.combineBytesDouble(data[68], data[67], 0.1);
            double originLH100 = ByteUtils.combineBytesDouble(data[70], data[69], 0.1);
            double originRH20 = ByteUtils.combineBytesDouble(data[72], data[71], 0.1);
            double originRH100 = ByteUtils.combineBytesDouble(data[74], data[73], 0.1);
            double originT20 = ByteUtils.combineBytesDouble(data[76], data[75], 0.1);
            double originT100 = ByteUtils.combineBytesDouble(data[78], data[77], 0.1);
            bodyData.setOriginResistanceLH20(originLH20);
            bodyData.setOriginResistanceRH20(originRH20);
            bodyData.setOriginResistanceLF20(originLF20);
            bodyData.setOriginResistanceRF20(originRF20);
            bodyData.setOriginResistanceT20(originT20);
            bodyData.setOriginResistanceLH100(originLH100);
            bodyData.setOriginResistanceRH100(originRH100);
            bodyData.setOriginResistanceLF100(originLF100);
            bodyData.setOriginResistanceRF100(originRF100);
            bodyData.setOriginResistanceT100(originT100);
            String originRes = joinResistances(originLH20, originRH20, originLF20, originRF20, originT20, originLH100, originRH100, originLF100, originRF100, originT100);
            bodyData.setOriginResistances(originRes);
            GeneralLog.logVerbose("originLF20: " + originLF20);
            GeneralLog.logVerbose("originLF100: " + originLF100);
            GeneralLog.logVerbose("originRF20: " + originRF20);
            GeneralLog.logVerbose("originRF100: " + originRF100);
            GeneralLog.logVerbose("originLH20: " + originLH20);
            GeneralLog.logVerbose("originLH100: " + originLH100);
            GeneralLog.logVerbose("originRH20: " + originRH20);
            GeneralLog.logVerbose("originRH100: " + originRH100);
            GeneralLog.logVerbose("originT20: " + originT20);
            GeneralLog.logVerbose("originT100: " + originT100);
        }
        // Method 7 replaces the method that fillBodyData set, for every frame that gets this far.
        bodyData.setMethod(7);
    }

    @Override
    public void decode(BluetoothGattCharacteristic characteristic, int userIndex) {
        byte[] data = characteristic.getValue();
        if (data == null) {
            return;
        }

        if (characteristic.getUuid().toString().equals("00002a9b-0000-1000-8000-00805f9b34fb")) {
            // Bytes 0–3 form the 32-bit feature mask, and each flag field takes one bit of it.
            long features = ByteUtils.combineBytesLong(data[3], data[2], data[1], data[0]);
            featureBit0 = (int) (features & 0x01);
            featureBit1 = (int) ((features >> 1) & 0x01);
            featureBit2 = (int) ((features >> 2) & 0x01);
            featureBit3 = (int) ((features >> 3) & 0x01);
            featureBit4 = (int) ((features >> 4) & 0x01);
            featureBit5 = (int) ((features >> 5) & 0x01);
            featureBit6 = (int) ((features >> 6) & 0x01);
            featureBit7 = (int) ((features >> 7) & 0x01);
            featureBit8 = (int) ((features >> 8) & 0x01);
            featureBit9 = (int) ((features >> 9) & 0x01);
            featureBit10 = (int) ((features >> 10) & 0x01);
            featureBit18 = (int) ((features >> 18) & 0x01);
            featureBit19 = (int) ((features >> 19) & 0x01);
            featureBit20 = (int) ((features >> 20) & 0x01);
            featureBit21 = (int) ((features >> 21) & 0x01);
            featureBit22 = (int) ((features >> 22) & 0x01);
            featureBit23 = (int) ((features >> 23) & 0x01);
            featureBit24 = (int) ((features >> 24) & 0x01);
            featureBit25 = (int) ((features >> 25) & 0x01);
            featureBit26 = (int) ((features >> 26) & 0x01);
            featureBit27 = (int) ((features >> 27) & 0x01);

            // Adds a fixed 4 to each set bit times its byte count. With bits 0–5, 7, 8, 18–24, 26
            // and 27 all set it comes to 39, and with none set it is 4.
            featureLength = featureBit0 * 7 + 4 + featureBit1 * 1 + featureBit2 * 2 + featureBit3 * 2 + featureBit4 * 2 + featureBit5 * 2 + featureBit7 * 2 + featureBit8 * 4 +
                    featureBit18 * 2 + featureBit19 * 1 + featureBit20 * 2 + featureBit21 * 2 + featureBit22 * 1 +
                    featureBit23 * 1 + featureBit24 * 2 + featureBit26 * 1 + featureBit27 * 1;//length of the attribute part only
            GeneralLog.logInfo("\u4eba\u4f53\u6210\u5206\u652f\u6301\u5c5e\u6027\u56de\u590d\u7ed3\u679c=" + ByteUtils.toHexString(data));

            // Once the features are known, weight and body data are requested and state 5 is set.
            callback12.readWeightData();
            callback12.readBodyData();
            setMeasureState(5);
        } else if (characteristic.getUuid().toString().equals("00002a9d-0000-1000-8000-00805f9b34fb")) {
            // Byte 0 flags: bit 4 marks a stored record, bit 5 clear marks a live reading, bit 6
            // marks fat measurement and bit 7 marks heart-rate measurement.
            isStoreData = (((data[0]) >> 4) & 0x01) == 1;
            GeneralLog.logVerbose("\u662f\u5426\u662f\u5b58\u50a8\u6570\u636e\uff1a" + isStoreData);
            isRealTime = (((data[0]) >> 5) & 0x01) == 0;
            GeneralLog.logVerbose("\u662f\u5426\u662f\u5b9e\u65f6\u6570\u636e\uff1a" + isRealTime);
            boolean isMeasureFat = ((data[0] >> 6) & 0x01) == 1;
            GeneralLog.logVerbose("\u662f\u5426\u542f\u52a8\u6d4b\u8102\uff1a" + isMeasureFat);
            boolean isHeartRate = ((data[0] >> 7) & 0x01) == 1;
            GeneralLog.logVerbose("\u662f\u5426\u542f\u52a8\u5fc3\u7387\uff1a" + isHeartRate);
            // A plain live reading starts a new weighing, so the next stable value may be reported
            // again.
            if (isRealTime && !isMeasureFat && !isHeartRate) isStableSent = false;
            double realWeightRatio = RatioUtils.getRatio(weightRatio);//Weight precision
            double realTimeWeight = 0d;
            if (realWeightRatio != 0d) {
                // Bytes 1–2 give the raw weight, which is divided by the ratio for weightRatio.
                realTimeWeight = RatioUtils.computeScaledDivide(ByteUtils.combineBytesInt(data[2], data[1]), realWeightRatio);
            } else {
                GeneralLog.logWarning("KG\u4f53\u91cd\u5206\u8fa8\u7387\u9519\u8bef\uff0crealWeightRatio=" + realWeightRatio + "\uff0cweightRatio" + weightRatio);
            }
            // During fat measurement the weight is reported, the stable value is sent once, state
            // 7 is set and nothing else is parsed.
            if (isMeasureFat) {
                callback12.onGetRealTimeWeight(realTimeWeight, isPregnantWoman, false, precision, leftWeight);

                if (!isStableSent) {
                    isStableSent = true;
                    callback12.getStableWeightData(realTimeWeight, precision);
                }

                setMeasureState(7);
                return;
            }
            // During heart-rate measurement only a positive weight is reported; state 8 is set
            // either way and the packet goes no further.
            if (isHeartRate) {
                //only send the weight when it is greater than 0
                if (realTimeWeight > 0) {
                    callback12.onGetRealTimeWeight(realTimeWeight, isPregnantWoman, false, precision, leftWeight);

                    if (!isStableSent) {
                        isStableSent = true;
                        callback12.getStableWeightData(realTimeWeight, precision);
                    }

                }

                setMeasureState(8);
                return;
            }

            int packageSize = data.length;
            byte[] bodyData = new byte[packageSize];
            // Packets shorter than 13 bytes carry no BMI, time or user index, so they are dropped
            // here.
            if (bodyData.length < 13) {
                return;
            }
            System.arraycopy(data, 0, bodyData, 0, data.length);
            // Only packets longer than 17 bytes carry byte 15 (bit 0 pregnancy, bit 1 precision)
            // and the left weight in bytes 16–17.
            if (packageSize > 17) {
                isPregnantWoman = ((bodyData[15]) & 0x01) == 1;
                int leftWeightResult = ByteUtils.combineBytesInt(bodyData[17], bodyData[16]);
                GeneralLog.logVerbose("\u5de6\u91cd\u91cf\u4e3a\uff1a" + leftWeightResult);
                if (leftWeightResult != 0xff) {//0xFF is invalid
                    leftWeight = leftWeightResult * 0.1;
                }
                precision = (bodyData[15] >> 1) & 0x01;
            }
            // The stored-record counters are updated only for stored packets of 20 or more bytes;
            // otherwise the earlier values remain.
            if (packageSize >= 20 && isStoreData) {
                storeTotal = ByteUtils.toUnsignedInt(data[18]);
                storeIndex = ByteUtils.toUnsignedInt(data[19]);
            }

            double bmi;

            GeneralLog.logVerbose("isPregnantWoman=" + isPregnantWoman + ",leftWeight=" + leftWeight);
            if (isRealTime) {
                setMeasureState(6);
                callback12.onGetRealTimeWeight(realTimeWeight, isPregnantWoman, false, precision, leftWeight);
            } else {
                // BMI comes from bytes 11–12 times 0.1, and the time from bytes 3–9 with the same
                // offset and 365-day check as in parseBodyData.
                bmi = ByteUtils.combineBytesInt(bodyData[12], bodyData[11]) * 0.1;//Body Mass Index BMI

                Calendar date = Calendar.getInstance();//Time
                date.set(Calendar.YEAR, ByteUtils.combineBytesInt(bodyData[4], bodyData[3]));
                date.set(Calendar.MONTH, bodyData[5] - 1);//Index is calculated from 0 to 11, so you need to minus 1
                date.set(Calendar.DAY_OF_MONTH, bodyData[6]);
                date.set(Calendar.HOUR_OF_DAY, bodyData[7]);
                date.set(Calendar.MINUTE, bodyData[8]);
                date.set(Calendar.SECOND, bodyData[9]);
                date.add(Calendar.MILLISECOND, date.get(Calendar.ZONE_OFFSET) + date.get(Calendar.DST_OFFSET));
                int lastUserIndex = bodyData[10] & 0xff;
                Date measureTime;
                long currentTime = System.currentTimeMillis();

                if (date.getTimeInMillis() <= currentTime && (currentTime - date.getTimeInMillis()) <= 31536000000L) {
                    measureTime = date.getTime();
                } else {
                    measureTime = new Date(currentTime);
                }


                // A stored packet builds the stored pair and sends no stable callback; a live
                // packet builds the live pair and may send it once.
                if (isStoreData) {
                    storedUserInfo = createScaleData(realTimeWeight, Calendar.getInstance().getTime(), 0, 0, true);
                    storedMeasureInfo = cloneUserInfo();
                    storedUserInfo.setBmi(bmi);
                    storedUserInfo.setPregnantWoman(isPregnantWoman);
                    storedUserInfo.setLeftWeight(leftWeight);
                    storedUserInfo.setMeasureTime(measureTime);
                    storedMeasureInfo.setUserIndex(lastUserIndex);

                } else {
                    measureData = createScaleData(realTimeWeight, Calendar.getInstance().getTime(), 0, 0, true);
                    measureInfo = cloneUserInfo();
                    measureData.setBmi(bmi);
                    measureData.setPregnantWoman(isPregnantWoman);
                    measureData.setLeftWeight(leftWeight);
                    measureData.setMeasureTime(measureTime);
                    measureInfo.setUserIndex(lastUserIndex);
                    if (!isMeasureFat && !isStableSent) {
                        isStableSent = true;
                        callback12.getStableWeightData(realTimeWeight, precision);
                    }

                }
            }
            GeneralLog.logVerbose("\u4f53\u91cd\u8fd4\u56de\u6570\u636e\uff1a" + ByteUtils.toHexString(data));
            GeneralLog.logVerbose("\u6e05\u9664bodyDatas\u6570\u636e");
            // Body fragments queued before this weight packet are dropped so the next frame starts
            // from an empty queue.
            bodyPackets.clear();
        } else if (characteristic.getUuid().toString().equals("00002a9c-0000-1000-8000-00805f9b34fb")) {
            // Fragments are joined only when 4 (four-packet dual mode), 3 (other dual mode) or 2
            // (single mode) are queued. The joined frame must reach 79, 59 or 39 bytes, the
            // highest offset that mode reads plus one.
            bodyPackets.offer(data);
            GeneralLog.logVerbose("\u4eba\u4f53\u6210\u5206\u8fd4\u56de\u6570\u636e\uff1a" + ByteUtils.toHexString(data) + "---\u6570\u636e\u5305\u6570---" + bodyPackets.size());
            if (device.isDualMode()) {
                if (device.isFourPacketMode()) {
                    if (bodyPackets.size() == 4) {
                        byte[] items = bodyPackets.poll();
                        byte[] items1 = bodyPackets.poll();
                        byte[] items2 = bodyPackets.poll();
                        byte[] items3 = bodyPackets.poll();
                        int totalLength = items.length + items1.length + items2.length + items3.length;
                        byte[] allBodyData = new byte[totalLength];
                        System.arraycopy(items, 0, allBodyData, 0, items.length);
                        System.arraycopy(items1, 0, allBodyData, items.length, items1.length);
                        System.arraycopy(items2, 0, allBodyData, items.length + items1.length, items2.length);
                        System.arraycopy(items3, 0, allBodyData, items.length + items1.length + items2.length, items3.length);
                        // The fragments have already been removed from the queue, so a frame that
                        // is too short is dropped for good.
                        if (allBodyData.length < 79) {
                            return;
                        }
                        parseBodyData(allBodyData, true, true);
                    }
                } else {
                    if (bodyPackets.size() == 3) {
                        byte[] items = bodyPackets.poll();
                        byte[] items1 = bodyPackets.poll();
                        byte[] items2 = bodyPackets.poll();
                        int totalLength = items.length + items1.length + items2.length;
                        byte[] allBodyData = new byte[totalLength];
                        System.arraycopy(items, 0, allBodyData, 0, items.length);
                        System.arraycopy(items1, 0, allBodyData, items.length, items1.length);
                        System.arraycopy(items2, 0, allBodyData, items.length + items1.length, items2.length);
                        if (allBodyData.length < 59) {
                            return;
                        }
                        parseBodyData(allBodyData, true, false);
                    }
                }

            } else {
                if (bodyPackets.size() == 2) {
                    byte[] items = bodyPackets.poll();
                    byte[] items1 = bodyPackets.poll();
                    int totalLength = items.length + items1.length;
                    byte[] allBodyData = new byte[totalLength];
                    System.arraycopy(items, 0, allBodyData, 0, items.length);
                    System.arraycopy(items1, 0, allBodyData, items.length, items1.length);
                    if (allBodyData.length < 39) {
                        return;
                    }
                    parseBodyData(allBodyData, false, false);

                }
            }
        } else if (characteristic.getUuid().toString().equals("00002a9f-0000-1000-8000-00805f9b34fb")) {
            //指令操作的返回数据
            if (data[0] == 0x20) {
                switch (data[1]) {
                    case 0x01:
                        //用户注册
                        UserRegisterResult result = new UserRegisterResult();
                        // Byte 2 equal to 1 means registered; byte 3 is the new index, which is
                        // also written into userInfo before visitUser is called.
                        boolean isRegisterSuccess = data[2] == 0x01;
                        result.setSuccess(isRegisterSuccess);
                        if (isRegisterSuccess) {
                            result.setUserIndex(data[3] & 0xff);
                            result.setMaxUserCount(userInfo.getMaxUserCount());
                            userInfo.setUserIndex(data[3] & 0xff);
                            userInfo.setRegistered(true);
                            callback12.visitUser();
                            GeneralLog.logVerbose("\u6ce8\u518c\u7528\u6237\u6210\u529f,userIndex=" + (data[3] & 0xff));
                        } else {
                            result.setMaxUserCount(userInfo.getMaxUserCount());
                            GeneralLog.logVerbose("\u6ce8\u518c\u7528\u6237\u5931\u8d25\uff0c\u8d85\u8fc7\u79e4\u7aef\u6700\u5927\u7528\u6237");
                        }

                        callback12.getUserRegisterResult(result);
                        break;
                    case 0x02:
                        //用户访问
                        UserVisitResult userVisitResult = new UserVisitResult();
                        // The visit result carries the caller's userIndex, not a value from the
                        // packet; byte 2 is the result code.
                        userVisitResult.setUserIndex(userIndex);

                        userVisitResult.setResult(data[2] & 0xff);
                        callback12.getUserVisitResult(userVisitResult);
                        GeneralLog.logVerbose("\u7528\u6237(" + userIndex + ")\u8bbf\u95ee\u7ed3\u679c\uff1a" + (data[2] & 0xff) + "\uff0c1-\u8bbf\u95ee\u6210\u529f 4-\u8bbf\u95ee\u5931\u8d25(UserIndex \u9519\u8bef\uff095-\u8bbf\u95ee\u5931\u8d25\uff08Key\u9519\u8bef)");
                        break;
                }

            }
        } else if (characteristic.getUuid().toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            //sn
            String snStr = ByteUtils.bytesToString(data);
            GeneralLog.logVerbose("\u8bfb\u53d6\u7684SN=" + snStr);
            callback12.getSNString(snStr);
        } else {
            handleWspReply(data, userIndex);
        }
    }

    @Override
    public void decodeData(UUID uuid, byte[] data) {
    }

    @Override
    public void doOnDestroy() {
        GeneralLog.logWarning("WspDoubleDecoderImpl doOnDestroy");
        handler.removeCallbacks(wifiRetryTask);
        handler.removeCallbacks(wifiResultTask);
        flushStoreData();

    }

    @Override
    public boolean sendWIFIInfo(ScaleWifiInfo wifiInfo) {
        String wifiName = wifiInfo.getWifiName();
        String wifiPwd = wifiInfo.getWifiPassword();
        String serverUrl = wifiInfo.getServerUrl();
        String fotaUrl = wifiInfo.getFotaUrl();
        String encryptKey = wifiInfo.getEncryptionKey();
        GeneralLog.logVerbose("\u8bbe\u7f6e\u7684wifi\u540d\u79f0\u4e3a\uff1a" + wifiName + "\uff0c\u5bc6\u7801\u4e3a\uff1a" + (TextUtils.isEmpty(wifiPwd) ? "" : "******") + ",serverUrl:" + serverUrl + ",fotaUrl:" + fotaUrl);
        if (wifiName == null) {
            GeneralLog.logWarning("WIFI\u540d\u79f0\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u8bbe\u7f6e");
            setMeasureState(201);
            return false;
        }
        byte[] nameData;
        // nameData holds the password, hex-decoded, or no bytes when none is given.
        if (TextUtils.isEmpty(wifiPwd)) {
            nameData = new byte[0];
        } else {
            nameData = ByteUtils.hexToBytes(wifiPwd);
        }
        // pwdData holds the WiFi name encoded as Base64 with NO_WRAP, and this is what the name
        // chunks carry.
        String encodeNameStr = Base64.encodeToString(wifiName.getBytes(), Base64.NO_WRAP);
        byte[] pwdData = encodeNameStr.getBytes();

        // The 32 limit is checked on the raw name's character count, not on its encoded bytes.
        if (wifiInfo.getWifiName().length() > 32) {
            GeneralLog.logWarning("WIFI\u540d\u79f0\u8d85\u8fc732\u4f4d");
            setMeasureState(201);
            return false;
        }
        // The 64 limit applies to the decoded password bytes, so a hex string of up to 128
        // characters passes.
        if (nameData.length > 64) {
            GeneralLog.logWarning("WIFI\u5bc6\u94a5\u8d85\u8fc764\u4f4d");
            setMeasureState(202);
            return false;
        }

        if (TextUtils.isEmpty(serverUrl)) {
            GeneralLog.logWarning("WIFI\u914d\u7f6e\u670d\u52a1\u5668\u5730\u5740\u4e3a\u7a7a");
            setMeasureState(26);
            return false;
        }
        if (TextUtils.isEmpty(fotaUrl)) {
            GeneralLog.logWarning("WIFI\u914d\u7f6eOTA\u5730\u5740\u4e3a\u7a7a");
            setMeasureState(28);
            return false;
        }
        if (TextUtils.isEmpty(encryptKey)) {
            GeneralLog.logWarning("WIFI\u914d\u7f6e\u52a0\u5bc6\u5bc6\u94a5\u4e3a\u7a7a");
            setMeasureState(29);
            return false;
        }


        // Every check has passed before any field is written, so a rejected call leaves the
        // earlier chunks unchanged.
        ArrayList<byte[]> nameSplit = ByteUtils.splitChunks(pwdData, 16, 16);
        ArrayList<byte[]> passwordSplit;
        if (nameData.length > 0) {
            passwordSplit = ByteUtils.splitChunks(nameData, 16, 16);
        } else {
            passwordSplit = new ArrayList<>();
        }
        this.wifiNameChunks = nameSplit;
        this.wifiPasswordChunks = passwordSplit;
        this.encryptKey = encryptKey;

        byte[] serverData = ByteUtils.hexToBytes(serverUrl);
        byte[] fotaData = ByteUtils.hexToBytes(fotaUrl);
        ArrayList<byte[]> serverUrlSplit = ByteUtils.splitChunks(serverData, 16, 16);
        ArrayList<byte[]> fotaUrlSplit = ByteUtils.splitChunks(fotaData, 16, 16);
        this.serverUrlChunks = serverUrlSplit;
        this.fotaUrlChunks = fotaUrlSplit;
        // Counters are reset so a new exchange starts from the first chunk with three start
        // attempts.
        chunkSendIndex = 0;
        wifiRetryCount = 3;

        setMeasureState(20);
        // The first start command goes out at once; later ones follow every 2 s until the scale
        // answers.
        handler.post(wifiRetryTask);
        return true;
    }

    /**
     * Sends the next server URL chunk (command 0, function 0x6A) or OTA URL chunk (any other
     * value, function 0x70), numbered from 1. For example index 0 goes out as chunk 1 and leaves
     * the counter at 1. It does nothing when the list is empty or fully sent.
     */
    public final void sendServerUrl(int command) {

        ArrayList<byte[]> splitChunks;
        int func;
        if (command == 0) {
            splitChunks = serverUrlChunks;
            GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6eserver URL\u547d\u4ee4");
            func = 0x6A;
        } else {
            splitChunks = fotaUrlChunks;
            GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6efota lUrl\u547d\u4ee4");
            func = 0x70;
        }
        if (splitChunks == null || splitChunks.isEmpty()) {
            GeneralLog.logWarning("\u6784\u5efa\u914d\u7f6e\u670d\u52a1\u5668\u547d\u4ee4\u6570\u636e\u5f02\u5e38");
            return;
        }
        if (chunkSendIndex > splitChunks.size() - 1) {
            GeneralLog.logWarning("\u6784\u5efa\u914d\u7f6e\u670d\u52a1\u5668\u547d\u4ee4\u6761\u6570\u5f02\u5e38");
            return;
        }
        int[] makeData = ByteUtils.toIntArray(splitChunks.get(chunkSendIndex));
        byte[] bytesPart = PacketBuilder.buildCommand(func, ++chunkSendIndex, makeData);
        callback12.onWriteWIFIData(bytesPart);
    }

    /**
     * Callers set the user index on this clone, so the index is not written into userInfo itself.
     */
    public final UserInfo cloneUserInfo() {
        return userInfo.clone();
    }

    /**
     * Sends the next WiFi name chunk (0x62) or password chunk (0x66), numbered from 1, and moves
     * wifiChunkIndex forward. A full list sends nothing.
     */
    public final void sendWifiCommand(boolean isName) {

        ArrayList<byte[]> splitChunks;
        int func;
        if (isName) {
            splitChunks = wifiNameChunks;
            GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6ewifi\u540d\u79f0\u547d\u4ee4");
            func = 0x62;
        } else {
            splitChunks = wifiPasswordChunks;
            GeneralLog.logVerbose("\u53d1\u9001\u8bbe\u7f6ewifi\u5bc6\u7801\u547d\u4ee4");
            func = 0x66;
        }

        if (splitChunks == null) {
            GeneralLog.logVerbose("\u6784\u5efaWIFI\u914d\u7f51\u547d\u4ee4\u6570\u636e\u5f02\u5e38");
            return;
        }

        byte[] bytesPart;
        // An empty list, which happens only for a missing password, sends one packet that holds
        // just the index; the 0x67 handler then treats that phase as finished.
        if (!splitChunks.isEmpty()) {
            if (wifiChunkIndex > splitChunks.size() - 1) {
                GeneralLog.logVerbose("\u6784\u5efaWIFI\u914d\u7f51\u547d\u4ee4\u6761\u6570\u5f02\u5e38");
                return;
            }
            int[] makeData = ByteUtils.toIntArray(splitChunks.get(wifiChunkIndex));
            bytesPart = PacketBuilder.buildCommand(func, ++wifiChunkIndex, makeData);
        } else {
            bytesPart = PacketBuilder.buildCommand(func, ++wifiChunkIndex);

        }
        callback12.onWriteWIFIData(bytesPart);
    }

}
