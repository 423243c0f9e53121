/*
 * Decodes notifications from a Bluetooth body scale that can also be set up for Wi-Fi, dispatching
 * each packet on its first byte. Weight frames (0xA4) set flags and build a measurement and user
 * snapshot. A following pair of 0xA5 packets fills that measurement and either queues it in
 * storeQueue or reports it through the callback. Wi-Fi setup starts in sendWIFIInfo, which splits
 * the name, password, server URL and fota URL into chunks. Each scale acknowledgement then sends
 * the next chunk or opens the next phase, ending with the encryption key. Mutable fields
 * (chunkIndex, chunkSendIndex, retryCount, the queues) carry progress between packets, and the
 * inherited handler runs the start-command retry and the delayed setup result.
 */
package app.wsp;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.scale.config.DoubleWspDecoderAdapter;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.wsp.decoder.NewWspDecoderCallback;
import com.dravanex.scale.wsp.decoder.WspDecoder;

import codec.ByteUtils;

import log.tag.GeneralLog;

import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;

import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;

import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;

import scan.BleScanConfig;

import scale.settings.ScaleSessionRegistry;

import feature.SupportFunctionInfo;

import weight.WeightRatioUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps per-connection decoding state in public mutable fields, so one instance should serve one
 * scale session; the inherited handler, device, scaleUser, measureState and callback come from
 * BaseScaleDecoder.
 */
public class WspWifiDecoder extends BaseScaleDecoder implements WspDecoder, DoubleWspDecoderAdapter {

    /**
     * Snapshot of the user for a final (not stored) weighing, built by the 0xA4 handler and read
     * later by parseBodyComposition when the body-composition pair arrives.
     */
    public UserInfo userInfo;
    /**
     * Measurement for a final weighing; created on 0xA4 and completed by parseBodyComposition, so
     * a 0xA5 pair arriving before any final frame would find it unset.
     */
    public BleScaleData measureData;
    //存储数据对应的测量数据和用户
    public UserInfo pregnantUserInfo;
    public BleScaleData pregnantMeasureData;

    // 秤当前的单位
    public ScaleInfo unitHelper;
    /**
     * Static, so the resolution code is shared by every decoder instance; it is turned into a
     * divisor by WeightRatioUtils.getWeightRatio, and a zero divisor leaves the decoded weight at
     * 0.
     */
    public static int weightRatio = 4;

    /**
     * Holds finished stored-record results until flushStoreData hands them to the callback in one
     * list; the copy-on-write list allows adding while another thread copies it.
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storeQueue = new CopyOnWriteArrayList<>();
    /**
     * True once a unit-change write has been sent from a real-time frame; the 0xA7 reply clears
     * it, so a later mismatch can trigger another write.
     */
    public boolean unitSynced;
    /**
     * Flags from the most recent 0xA4 frame; isStoreData also decides, in parseBodyComposition,
     * which measurement object the next 0xA5 pair completes.
     */
    public boolean isFinalData;
    public boolean isStoreData;

    /**
     * Carried across frames: a raw left weight of 0xFF keeps the previous value instead of
     * replacing it.
     */
    public double leftWeight = 0.0;
    public int lbPrecision;//磅精度分辨率
    public boolean isPregnant;//是否是孕妇模式
    public boolean isHoldBaby;//是否是抱娃模式
    public NewWspDecoderCallback wspCallback;
    /**
     * 缓存wifi的信息
     */
    public ConcurrentLinkedQueue<byte[]> wifiInfoQueue = new ConcurrentLinkedQueue<>();
    public ArrayList<byte[]> wifiNameChunks;//wifi名分包之后的缓存
    public ArrayList<byte[]> serverUrlChunks;//server url分包之后的缓存
    public ArrayList<byte[]> fotaUrlChunks;//fota url分包之后的缓存
    /**
     * Collects 0xA5 packets; it is merged and emptied once it holds two, and cleared at the end of
     * most 0xA4 frames so a stale half pair is dropped.
     */
    public ConcurrentLinkedQueue<byte[]> bodyCompQueue = new ConcurrentLinkedQueue<>();  //人体成分队列，分多包返回
    public ArrayList<byte[]> wifiPasswordChunks;//wifi密码分包之后的缓存
    /**
     * Remaining sends of the start command; the retry task counts it down, and both the 0x61 reply
     * and sendWIFIInfo reset it to 3.
     */
    public int retryCount = 3;//重发wifi配网命令次数
    /**
     * Number of name or password chunks already sent; both phases share it, so it is reset to 0
     * before the name phase (retry task) and before the password phase (0x63 handler).
     */
    public int chunkIndex;//分包中的索引
    /**
     * Number of server or fota URL chunks already sent; reset to 0 when a new setup starts and
     * between the two URL phases.
     */
    public int chunkSendIndex = 0;//分包条数索引
    /**
     * Hex string of the encryption key, decoded to bytes only when the fota URL phase finishes.
     */
    public String encryptKey;
    /**
     * Ensures getStableWeightData fires only once per weighing; reset by a real-time frame with
     * all four status flags clear.
     */
    public boolean stableWeightSent = false;

    /**
     * Keeps the callback again under its narrower type so the Wi-Fi and real-time methods can be
     * called; the unit helper starts with the device type, and its mode is later compared with the
     * session's unit mode.
     */
    public WspWifiDecoder(DeviceInfo deviceInfo, UserInfo userInfo, NewWspDecoderCallback callback) {
        super(deviceInfo, userInfo, callback);
        this.wspCallback = callback;
        this.device = deviceInfo;
        this.unitHelper = new ScaleInfo();
        this.unitHelper.setDeviceType(deviceInfo.getDeviceType());
        ScaleSessionRegistry.getInstance().getSession();
    }

    @Override
    public void decode(BluetoothGattCharacteristic characteristic, int status) {
        byte[] bytes = characteristic.getValue();
        if (bytes == null) {
            return;
        }
        UUID uuid = characteristic.getUuid();
        decodeData(uuid, bytes);
    }

    @Override
    public void decodeData(UUID uuid, byte[] rawBytes) {
        byte cmd = rawBytes[0];
        switch (cmd) {
            // A7-计量单位设置结果返回
            case (byte) 0xA7:
                // Clearing the flag lets the next real-time frame compare units again; a non-zero
                // result copies the session's unit mode into the helper so both sides then match
                // (for example, session mode 4 and helper mode 1 become 4 and 4).
                unitSynced = false;
                int result = rawBytes[2] & 0xFF;
                GeneralLog.logVerbose("单位设置结果：" + result);
                if (result != 0) {
                    BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
                    unitHelper.setDeviceMode(bleConfig.getUnitMode());
                }
                break;
            /*C1 - 设置目标结果返回*/
            case (byte) 0xC1:
                boolean targetResult = rawBytes[3] == 0x01;
                GeneralLog.logVerbose("设置目标结果： " + targetResult);
                break;
            /*A1 - 同步时间结果返回*/
            case (byte) 0xA1:
                boolean timeResult = (rawBytes[2] & 0xFF) == 0x01;
                GeneralLog.logVerbose("同步时间结果返回，timeResult=" + timeResult);
                break;
            /*A4 - 称重数据返回*/
            case (byte) 0xA4:
                // Every field read below lies at index 15 or lower, so shorter frames are logged
                // and ignored.
                if (rawBytes.length < 16) {
                    GeneralLog.logWarning("0xA4返回的数据长度异常");
                    return;
                }
                // Byte 2 is a bit field: bit0 body fat, bit1 heart, bit2 stored record, bit3
                // final, bit4 pregnant, bit5 hold baby, bit6 pound precision; for example 0x08
                // gives only isFinalData.
                boolean isMeasureBodyFat = (rawBytes[2] & 0x01) == 0x01;
                boolean isMeasureHeart = ((rawBytes[2] >> 1) & 0x01) == 0x01;
                isStoreData = ((rawBytes[2] >> 2) & 0x01) == 0x01;
                isFinalData = ((rawBytes[2] >> 3) & 0x01) == 0x01;
                isPregnant = ((rawBytes[2] >> 4) & 0x01) == 1;//是否是孕妇模式
                isHoldBaby = ((rawBytes[2] >> 5) & 0x01) == 1;//是否是抱娃模式
                lbPrecision = (rawBytes[2] >> 6) & 0x01;//磅格精度分辨率
                // A frame with none of the four main flags set is a plain live reading, which
                // re-arms the one-shot stable weight report for the next weighing.
                if (!isStoreData && !isFinalData && !isMeasureBodyFat && !isMeasureHeart) {
                    stableWeightSent = false;
                }
                GeneralLog.logVerbose("isMeasureBodyFat:" + isMeasureBodyFat);
                GeneralLog.logVerbose("isMeasureHeart:" + isMeasureHeart);
                GeneralLog.logVerbose("isStoreData:" + isStoreData);
                GeneralLog.logVerbose("isFinalData:" + isFinalData);
                GeneralLog.logVerbose("isPregnant:" + isPregnant);
                GeneralLog.logVerbose("isHoldBaby:" + isHoldBaby);
                GeneralLog.logVerbose("lbPrecision:" + lbPrecision);
                byte unit = rawBytes[3];
                double weight = 0;
                // The weight comes from bytes 11 and 12, joined by ByteUtils and divided by the
                // resolved ratio; with a zero ratio the weight stays 0 and only a warning is
                // logged.
                double realWeightRatio = WeightRatioUtils.getWeightRatio(weightRatio);
                if(realWeightRatio != 0){
                    weight = WeightRatioUtils.convertWeight(ByteUtils.combineBytesInt(rawBytes[12], rawBytes[11]), realWeightRatio);
                }else{
                    GeneralLog.logWarning("KG体重分辨率错误，realWeightRatio=" + realWeightRatio + "，weightRatio" + weightRatio);
                }
                // Body-fat and heart frames return before bodyCompQueue is cleared, so 0xA5
                // packets already collected for this weighing are kept; heart frames report weight
                // only when it is positive.
                if (isMeasureBodyFat) {
                    wspCallback.onGetRealTimeWeight(weight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                    if (!stableWeightSent) {
                        stableWeightSent = true;
                        wspCallback.getStableWeightData(weight, lbPrecision);
                    }
                    // State 7 marks body-fat measuring and state 8 (below) heart measuring; these
                    // values are passed to the inherited setMeasureState.
                    setMeasureState(7);
                    return;
                } else if (isMeasureHeart) {
                    if (weight > 0) {
                        wspCallback.onGetRealTimeWeight(weight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                        if (!stableWeightSent) {
                            stableWeightSent = true;
                            wspCallback.getStableWeightData(weight, lbPrecision);
                        }
                    }
                    setMeasureState(8);
                    return;
                }
                int lWeight = ByteUtils.combineBytesInt(rawBytes[14], rawBytes[13]); //左重量
                GeneralLog.logVerbose("左重量为：" + lWeight);
                // The raw left weight is in tenths, so 523 becomes 52.3; the value 0xFF keeps the
                // last known left weight.
                leftWeight = (lWeight == 0xFF) ? leftWeight : lWeight * 0.1;
                // Neither stored nor final means a live reading: report it, and if the session
                // unit differs from the scale's, write the unit once.
                if (!isFinalData && !isStoreData) {
                    setMeasureState(6);
                    wspCallback.onGetRealTimeWeight(weight, isPregnant, isHoldBaby, lbPrecision, leftWeight);
                    if (!unitSynced) {
                        BleConfig sessionConfig = ScaleSessionRegistry.getInstance().getSession();
                        if (sessionConfig.getUnitMode() != unitHelper.getDeviceMode()) {
                            unitSynced = true;
                            int showUnit = 1;
                            // Maps the session unit mode to the scale's display code: 2 to 2, 4 to
                            // 4, 8 to 3, 16 to 5; any other mode keeps 1.
                            switch (sessionConfig.getUnitMode()) {
                                case 2:
                                    showUnit = 2;
                                    break;
                                case 4:
                                    showUnit = 4;
                                    break;
                                case 8:
                                    showUnit = 3;
                                    break;
                                case 16:
                                    showUnit = 5;
                                    break;
                            }
                            wspCallback.writeWeightUnit(showUnit);
                        }
                    }
                } else {//保存数据或者最终数据
                    // Bytes 4 to 10 carry the record time; the month byte is 1-based while
                    // Calendar.MONTH is 0-based, so 3 becomes 2 for March.
                    Calendar calendar = Calendar.getInstance();
                    int year = ByteUtils.combineBytesInt(rawBytes[5], rawBytes[4]);
                    int month = rawBytes[6] - 1;
                    int day = rawBytes[7];
                    int hour = rawBytes[8];
                    int minute = rawBytes[9];
                    int second = rawBytes[10];
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, second);
                    // Adds the zone and daylight offsets to the parsed time; at UTC+8 with no
                    // daylight saving this adds 28,800,000 ms, moving the fields eight hours
                    // ahead.
                    int time_diff = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                    calendar.add(Calendar.MILLISECOND, time_diff);
                    // In stored and final frames, byte 3 is read as the user index the record
                    // belongs to.
                    int storeUserIndex = rawBytes[3] & 0xff;
                    long currentTimeMillis = System.currentTimeMillis();
                    // One year is 86,400,000 ms times 365L; the long suffix keeps the
                    // 31,536,000,000 result from overflowing int arithmetic.
                    long milliseconds = (24 * 60 * 60 * 1000) * 365L;
                    Date calendarDate;
                    // Times in the future or more than 365 days old are replaced by the current
                    // time, so a scale with an unset clock still yields a usable date.
                    if (calendar.getTimeInMillis() > currentTimeMillis || currentTimeMillis - calendar.getTimeInMillis() > milliseconds) {//如果是未来时间或者是一年之前的时间就用系统时间
                        calendarDate = new Date(currentTimeMillis);
                    } else {
                        calendarDate = calendar.getTime();
                    }
                    // Stored records fill the pregnant pair, leaving measureData and userInfo from
                    // the last final frame untouched; the creation time is then replaced by the
                    // parsed or corrected date.
                    if (isStoreData) {//保存数据
                        pregnantMeasureData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                        pregnantUserInfo = createUserInfo();
                        pregnantMeasureData.setPregnantWoman(isPregnant);
                        pregnantMeasureData.setHoldBaby(isHoldBaby);
                        pregnantMeasureData.setLbPrecision(lbPrecision);
                        pregnantMeasureData.setLeftWeight(leftWeight);
                        pregnantMeasureData.setMeasureTime(calendarDate);
                        // Device type 0x85 marks the record as a bathroom scale reading.
                        if (device.getDeviceType() == 0x85) {
                            pregnantMeasureData.setBathroom(true);
                        }
                        pregnantUserInfo.setUserIndex(storeUserIndex);
                    } else {//最终数据
                        measureData = createScaleData(weight, Calendar.getInstance().getTime(), 0, 0, true);
                        userInfo = createUserInfo();
                        measureData.setPregnantWoman(isPregnant);
                        measureData.setHoldBaby(isHoldBaby);
                        measureData.setLbPrecision(lbPrecision);
                        measureData.setLeftWeight(leftWeight);
                        measureData.setMeasureTime(calendarDate);
                        if (device.getDeviceType() == 0x85) {
                            measureData.setBathroom(true);
                        }
                        userInfo.setUserIndex(storeUserIndex);
                        if (!isMeasureBodyFat) {
                            // A final frame reports the stable weight here if no earlier frame of
                            // this weighing already did.
                            if (!stableWeightSent) {
                                stableWeightSent = true;
                                wspCallback.getStableWeightData(weight, lbPrecision);
                            }
                        }
                    }
                }
                // Drops any half-collected 0xA5 packet so the next body-composition pair starts
                // empty.
                bodyCompQueue.clear();
                break;
            /*A3 - 用户注册、访问、删除结果返回*/
            case (byte) 0xA3:
                // Byte 2 is the operation (1 register, 2 visit, anything else delete), byte 3 the
                // status where 1 means success, and byte 4 the user index.
                int userIndex = rawBytes[4] & 0xff;
                byte userOperateRes = rawBytes[2];
                byte userOperateStatus = rawBytes[3];
                boolean userResult = (userOperateStatus == 0x01);
                if (userOperateRes == 0x01) {
                    UserRegisterResult ruser = new UserRegisterResult();
                    ruser.setSuccess(userResult);
                    if (userResult) {
                        ruser.setUserIndex(userIndex);  //新注册的用户序号
                        // The old index must be recorded before scaleUser is updated on the next
                        // line, or both fields would hold the new index.
                        ruser.setOriginalIndex(scaleUser.getUserIndex());    //注册前的用户序号
                        scaleUser.setUserIndex(userIndex);
                        scaleUser.setRegistered(true);
                        wspCallback.onNeedSyncUserInfo(scaleUser);
                        GeneralLog.logVerbose("注册用户成功,userIndex=" + userIndex);
                    } else {
                        ruser.setOriginalIndex(scaleUser.getUserIndex());
                        GeneralLog.logDebug("注册用户失败，超过秤端最大用户");
                    }
                    wspCallback.getUserRegisterResult(ruser);
                } else if (userOperateRes == 0x02) {
                    // The visit status is passed on as is; the log text lists 1 as success and 4
                    // or 5 as index or key errors.
                    int visitResult = userOperateStatus & 0xff;
                    UserVisitResult visitUser = new UserVisitResult();
                    visitUser.setUserIndex(userIndex);
                    visitUser.setResult(visitResult);
                    wspCallback.getUserVisitResult(visitUser);
                    GeneralLog.logDebug("用户(" + userIndex + ")访问结果：" + visitResult + "，1-访问成功，4-访问失败（UserIndex 错误）5-访问失败（Key错误)");
                    setMeasureState(5);
                } else {    //删除用户结果
                    boolean delUser = (userOperateStatus == 1);
                    UserDeleteResult user = new UserDeleteResult();
                    // The delete result is passed on as the raw status byte, and the user list is
                    // synced in either case.
                    user.setResult(rawBytes[3]);
                    wspCallback.getUserDeleteResult(user);
                    GeneralLog.logVerbose("删除用户结果： " + delUser);
                    GeneralLog.logFatal("开始同步用户信息");
                    wspCallback.onNeedSyncUserInfo(scaleUser);
                }
                break;
            /*0xB3-切换报婴模式结果返回*/
            case (byte) 0xB3:
                boolean isSuccess = ((rawBytes[2] & 0xFF) == 0x01);
                GeneralLog.logVerbose("切换报婴模式结果 => " + isSuccess);
                break;
            /*0xB1-startBleOTA设置结果返回*/
            case (byte) 0xB1:
                boolean isSuccess2 = ((rawBytes[2] & 0xFF) == 0x01);
                GeneralLog.logVerbose("startBleOTA设置结果 => " + isSuccess2);
                wspCallback.onStartBleOTA(isSuccess2);
                break;
            /*0xAF-获取设备支持功能*/
            case (byte) 0xAF:
                SupportFunctionInfo info = new SupportFunctionInfo();
                // Short packets still produce a callback, carrying a SupportFunctionInfo with
                // nothing set; otherwise byte 3 bit0 means hold-baby support and bit1 target
                // support, so 0x03 enables both.
                if (rawBytes.length >= 5) {
                    byte status = rawBytes[3];
                    GeneralLog.logVerbose("是否支持抱娃模式：" + ((status & 0x01) == 0x01));
                    GeneralLog.logVerbose("是否支持体重或者体脂目标设置：" + ((status >> 1 & 0x01) == 0x01));
                    info.setSupportPregnantMode((status & 0x01) == 0x01);
                    info.setSupportWeightTarget((status >> 1 & 0x01) == 0x01);
                }
                wspCallback.onSupportFunction(info);
                break;
            case (byte) 0xA5:
                // Body composition arrives as two packets joined in arrival order; both are
                // removed before the length check, so a short pair is dropped as a whole (two
                // 20-byte packets give 40 bytes, enough for the parse).
                bodyCompQueue.offer(rawBytes);
                if (bodyCompQueue.size() == 2) {
                    byte[] dataBuyte1 = bodyCompQueue.poll();
                    byte[] dataBuyte2 = bodyCompQueue.poll();
                    byte[] array = new byte[dataBuyte1.length + dataBuyte2.length];
                    System.arraycopy(dataBuyte1, 0, array, 0, dataBuyte1.length);
                    System.arraycopy(dataBuyte2, 0, array, dataBuyte1.length, dataBuyte2.length);
                    // parseBodyComposition reads up to index 37, so the merged array needs at
                    // least 39 bytes under this check.
                    if (array.length < 39) {
                        GeneralLog.logWarning("人体成分返回数据长度异常：" + array.length);
                        return;
                    }
                    parseBodyComposition(array);
                }
                break;
            /*0xAD-返写体重结果返回*/
            case (byte) 0xAD:
                // Unlike the other replies, a zero status byte means success here.
                boolean writeWeightResult = (rawBytes[2] & 0xFF) == 0x00;
                GeneralLog.logVerbose("反写体重结果：" + writeWeightResult);
                break;
            /*0x56-wifi扫描结果返回*/
            case 0x56:
                // Byte 1 is the RSSI; in byte 2 the high nibble is the packet count and the low
                // nibble the packet index, so 0x32 means packet 2 of 3. The payload runs from byte
                // 3 to the second-to-last byte.
                byte rssi = rawBytes[1];
                int resultIndex = rawBytes[2];
                int packetCount = resultIndex >> 4 & 0xf;
                int packetIndex = rawBytes[2] & 0xf;
                byte[] res = new byte[rawBytes.length - 4];
                System.arraycopy(rawBytes, 3, res, 0, res.length);
                wifiInfoQueue.offer(res);
                // Each scan packet is acknowledged with its count/index byte before any
                // reassembly.
                wspCallback.writeWifiReply(rawBytes[2]);
                // The SSID is rebuilt when the index equals the count, i.e. on the last packet,
                // and only if the queue holds exactly that many payloads; otherwise the queue is
                // cleared and nothing is reported.
                if (packetCount == packetIndex) {
                    StringBuilder wifiSSId = new StringBuilder();
                    if (!wifiInfoQueue.isEmpty() && wifiInfoQueue.size() == packetCount) {
                        List<Byte> tempRaw = new ArrayList<>();
                        for (int i = 0; i < packetCount; i++) {
                            byte[] wifis = wifiInfoQueue.poll();
                            for (byte b : wifis) {
                                tempRaw.add(b);
                            }
                        }
                        Byte[] objectSources = tempRaw.toArray(new Byte[tempRaw.size()]);
                        // 将 Byte[] 转化成 byte[]
                        byte[] byteSources = new byte[objectSources.length];
                        for (int i = 0; i < objectSources.length; i++) {
                            byteSources[i] = objectSources[i];
                        }
                        // The joined payload is Base64 text, the same encoding sendWIFIInfo
                        // applies to names, so decoding it returns the original SSID bytes.
                        wifiSSId.append(new String(Base64.decode(byteSources, Base64.NO_WRAP)));
                    } else {
                        wifiInfoQueue.clear();
                    }
                    //当分包完全收集之后
                    if (!TextUtils.isEmpty(wifiSSId.toString())) {
                        ScaleWifiInfo wifiInfo = new ScaleWifiInfo();
                        wifiInfo.setRssi(rssi);
                        wifiInfo.setWifiName(wifiSSId.toString());
                        wspCallback.onFetchWifiInfo(wifiInfo);
                        GeneralLog.logVerbose("收到WiFi信息：" + wifiInfo);
                    }
                }
                break;
            /*0x58-wifi扫描结束*/
            case 0x58:
                wspCallback.writeWifiScanOver();
                break;
            /*0x61-发送开启wifi配网命令*/
            case 0x61:
                // The scale answered the start command, so the pending retry is cancelled and the
                // counter restored before checking the status.
                handler.removeCallbacks(wifiStartRetryTask);
                retryCount = 3;
                if (rawBytes[2] != 0x01) {//秤端操作失败
                    setMeasureState(21);
                    // Error 1243 is the code this decoder reports when a setup step is rejected;
                    // state 21 marks setup failure.
                    wspCallback.getWifiException(1243);
                    return;
                }
                // Starts the name phase; chunkIndex was set to 0 by the retry task that sent the
                // start command.
                sendWifiChunk(true);
                break;
            case 0x63://发送设置WiFi名字命令
                if (wifiNameChunks == null) {
                    return;
                }
                // chunkIndex 0 means no name chunk has been sent yet, so an acknowledgement now
                // has nothing to continue.
                if (chunkIndex == 0) {
                    return;
                }
                // After the last name chunk, chunkIndex is reset and the password phase opens with
                // 0x64 and the password chunk count, which is 0 for an open network.
                if (chunkIndex == wifiNameChunks.size()) {
                    GeneralLog.logVerbose("发送设置wifi名字的命令完成");
                    if (wifiPasswordChunks != null) {
                        chunkIndex = 0;//wifi名字之后应该跟上wifi密码
                        byte[] specificBytes = PacketBuilder.buildSimpleCommand(0x64, wifiPasswordChunks.size());
                        wspCallback.onWriteWIFIData(specificBytes);
                    } else {
                        setMeasureState(21);
                        wspCallback.getWifiException(1243);
                    }
                    return;
                }
                sendWifiChunk(true);
                break;
            case 0x65://发送wifi密码命令
                // Start-password reply; the first password chunk, or a bare 0x66 for an empty
                // password, follows only on status 1.
                if (rawBytes[2] != 1) {
                    setMeasureState(21);
                    wspCallback.getWifiException(1243);
                    return;
                }
                sendWifiChunk(false);
                break;
            case 0x67: //wifi密码的命令结束之后
                if (wifiPasswordChunks == null) {
                    return;
                }
                if (chunkIndex == 0) {
                    return;
                }
                // With an empty password list sendWifiChunk still sends one bare packet and raises
                // chunkIndex to 1, so the greater-than test ends the phase as well.
                if (chunkIndex == wifiPasswordChunks.size() || chunkIndex > wifiPasswordChunks.size()) {
                    GeneralLog.logVerbose("发送设置wifi秘钥命令完成");
                    //wifi秘钥完成之后接着发送服务器配置命令
                    setMeasureState(30);
                    // Both URL phases share chunkSendIndex, so it is reset before the server URL
                    // phase opens with 0x68 and its chunk count.
                    chunkSendIndex = 0;
                    byte[] specificBytes = PacketBuilder.buildSimpleCommand(0x68, serverUrlChunks.size());
                    wspCallback.onWriteWIFIData(specificBytes);
                    GeneralLog.logFatal("启动服务器配置的命令");
                    return;
                }
                sendWifiChunk(false);
                break;
            case 0x69://配置server url IP开始
                if (rawBytes[2] != 1) {
                    GeneralLog.logDebug("server ip设置失败");
                    setMeasureState(31);
                    wspCallback.getWifiException(1243);
                    return;
                }
                // Server URL phase accepted; send its first chunk.
                sendUrlChunk(0);
                break;
            case 0x6B: //server url发送完成
                if (serverUrlChunks == null) {
                    return;
                }
                if (chunkSendIndex == 0) {
                    return;
                }
                // When every server URL chunk is acknowledged, the index is reset and the fota URL
                // phase opens with 0x6E and its chunk count.
                if (chunkSendIndex == serverUrlChunks.size()) {
                    chunkSendIndex = 0;
                    GeneralLog.logFatal("serverURL数据发送完成");
                    byte[] specificByte = PacketBuilder.buildSimpleCommand(0x6E, fotaUrlChunks.size());
                    wspCallback.onWriteWIFIData(specificByte);
                    return;
                }
                sendUrlChunk(0);
                break;
            case 0x6F: //配置fota url IP开始
                if (rawBytes[2] != 1) {
                    GeneralLog.logDebug("启动fotaurl设置失败");
                    setMeasureState(31);
                    wspCallback.getWifiException(1243);
                    return;
                }
                // fota URL phase accepted; send its first chunk.
                sendUrlChunk(1);
                break;
            case 0x71: //fotaurl发送完成
                if (fotaUrlChunks == null) {
                    return;
                }
                if (chunkSendIndex == 0) {
                    return;
                }
                if (chunkSendIndex == fotaUrlChunks.size()) {
                    chunkSendIndex = 0;
                    GeneralLog.logFatal("fotaurl数据发送完成");
                    // The hex key string becomes bytes, then an int array, and is sent as command
                    // 0x72 once the fota URL is complete.
                    int[] encryptKeyBytes = ByteUtils.toIntArray(ByteUtils.hexToBytes(encryptKey));
                    byte[] specificByte = PacketBuilder.buildAckCommand(0x72, 1, encryptKeyBytes);
                    wspCallback.onWriteWIFIData(specificByte);
                    return;
                }
                sendUrlChunk(1);
                break;
            case 0x73: // 发送加密秘钥完成
                if (rawBytes[2] != 1) {
                    GeneralLog.logDebug("加密密钥设置失败");
                    setMeasureState(31);
                    wspCallback.getWifiException(1243);
                    return;
                }
                // State 32 marks the end of the server configuration sequence.
                setMeasureState(32);
                GeneralLog.logVerbose("加密密钥设置成功");
                GeneralLog.logVerbose("WIFI服务器配置完成");
                break;
            case 0x74:
                // The setup result is acknowledged with 0x75 at once but handled only 3000 ms
                // later; the lambda keeps this packet for that delayed call.
                handler.postDelayed(() -> onWifiConfigResult(rawBytes), 3000L);
                byte[] specificByte = PacketBuilder.buildSimpleCommand(0x75, 1);
                wspCallback.onWriteWIFIData(specificByte);

                break;
            case (byte) 0x77://查询是否已经连上目标WIFI结果返回
                if (rawBytes[2] != 1) {
                    GeneralLog.logFatal("秤端与wifi未连接");
                } else {
                    GeneralLog.logFatal("秤端与wifi已连接");
                }
                // Reports whether the scale is joined to the target network, from byte 2 equal to
                // 1.
                wspCallback.getWIFIConnectStatus(rawBytes[2] == 1);
                break;
        }
    }

    /**
     * 配网的重发命令，如果重发三次之后还不能正常配网，那么回调出错结果
     */
    public Runnable wifiStartRetryTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                GeneralLog.logDebug("已经发送了三次启动wifi配网的命令了");
                wspCallback.getWifiException(1242);
                setMeasureState(21);
                return;
            }
            // Each resend restarts the name phase from its first chunk.
            chunkIndex = 0;
            byte[] specificBytes = PacketBuilder.buildSimpleCommand(0x60, wifiNameChunks.size());
            wspCallback.onWriteWIFIData(specificBytes);
            retryCount--;
            GeneralLog.logFatal("发送开启wifi配网命令");
            handler.postDelayed(wifiStartRetryTask, 2000L);
        }
    };

    /**
     * wifi配网的结果
     */
    private void onWifiConfigResult(byte[] rawBytes) {
        // Byte 2 of the saved 0x74 packet decides the outcome: 1 gives state 22 and
        // setWIFISuccess, anything else state 21 and error 1240.
        if (rawBytes[2] != 1) {
            setMeasureState(21);
            GeneralLog.logDebug("秤端配网失败");
            wspCallback.getWifiException(1240);
        } else {
            GeneralLog.logFatal("秤端配网成功");
            setMeasureState(22);
            wspCallback.setWIFISuccess();
        }
    }

    @Override
    public void doOnDestroy() {
        GeneralLog.logWarning("NewWspDecoderImpl doOnDestroy");
        flushStoreData();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 给wifi设备传输信息
     */
    @Override
    public boolean sendWIFIInfo(ScaleWifiInfo wifiInfo) {
        GeneralLog.logError("设置的wifi名称为：" + wifiInfo.getWifiName() + "，密码为：" + (TextUtils.isEmpty(wifiInfo.getWifiPassword()) ? "" : "******")
                + ",serverUrl:" + wifiInfo.getServerUrl() + ",fotaUrl:" + wifiInfo.getFotaUrl());
        if (wifiInfo.getWifiName() == null) {
            GeneralLog.logWarning("WIFI名称为空，不能设置");
            setMeasureState(201);
            return false;
        }

        byte[] rawPassword;
        if (TextUtils.isEmpty(wifiInfo.getWifiPassword())) {
            rawPassword = new byte[0];
        } else {
            // The password is expected as a hex string and is sent as the decoded bytes.
            rawPassword = ByteUtils.hexToBytes(wifiInfo.getWifiPassword());
        }
        // wifi名称可能含有中文和特殊字符，先做一次Base64
        String result = Base64.encodeToString(wifiInfo.getWifiName().getBytes(), Base64.NO_WRAP);
        byte[] rawWifi = result.getBytes();

        // The 32 limit applies to the name's character count before encoding, not to the Base64
        // bytes.
        if (wifiInfo.getWifiName().length() > 32) {//wifi名称超过32个长度
            GeneralLog.logWarning("WIFI名称超过32位");
            setMeasureState(201);
            return false;
        }
        // The 64 limit applies to the decoded password bytes, so a hex string of up to 128 digits
        // passes.
        if (rawPassword.length > 64) { //wifi密钥超过64个长度
            GeneralLog.logWarning("WIFI密钥超过64位");
            setMeasureState(202);
            return false;
        }
        String serverUrl = wifiInfo.getServerUrl();//配置服务器地址
        if (TextUtils.isEmpty(serverUrl)) {
            GeneralLog.logWarning("WIFI配置服务器地址为空");
            setMeasureState(26);
            return false;
        }

        String fotaUrl = wifiInfo.getFotaUrl();//配置fota地址
        if (TextUtils.isEmpty(fotaUrl)) {
            GeneralLog.logWarning("WIFI配置OTA地址为空");
            setMeasureState(28);
            return false;
        }

        String encryptKey = wifiInfo.getEncryptionKey();//配置加密密钥
        if (TextUtils.isEmpty(encryptKey)) {
            GeneralLog.logWarning("WIFI配置加密密钥为空");
            setMeasureState(29);
            return false;
        }
        // Each byte stream is cut by ByteUtils.splitChunks with arguments 16, 16; an empty
        // password gets an empty list instead, which the later phases treat as a single bare
        // packet.
        ArrayList<byte[]> wifiBytes = ByteUtils.splitChunks(rawWifi,
                16, 16);

        ArrayList<byte[]> wifiPasswordBytes = rawPassword.length > 0 ? ByteUtils.splitChunks(rawPassword,
                16, 16) : new ArrayList<byte[]>();
        this.wifiNameChunks = wifiBytes;
        this.wifiPasswordChunks = wifiPasswordBytes;
        this.encryptKey = encryptKey;
        byte[] rawServerUrl = ByteUtils.hexToBytes(serverUrl);
        byte[] fotaUrl2 = ByteUtils.hexToBytes(fotaUrl);
        ArrayList<byte[]> serverUrlBytes = ByteUtils.splitChunks(rawServerUrl, 16, 16);
        ArrayList<byte[]> fotaBytes = ByteUtils.splitChunks(fotaUrl2, 16, 16);
        this.serverUrlChunks = serverUrlBytes;
        this.fotaUrlChunks = fotaBytes;
        // Resets URL progress and retries so a second setup call starts the sequence from the
        // beginning.
        chunkSendIndex = 0;
        retryCount = 3;
        setMeasureState(20);
        // The first start command goes out when the handler runs the task, which then schedules
        // its own retries.
        handler.post(wifiStartRetryTask);
        return true;
    }

    /**
     * Sends the chunk at chunkSendIndex for the server URL (type 0, command 0x6A) or the fota URL
     * (any other type, command 0x70). The index is increased before building, so packets are
     * numbered from 1: with 3 chunks they carry 1, 2 and 3, and the third acknowledgement finds
     * the index equal to the size and ends the phase.
     */
    public final void sendUrlChunk(int urlType) {
        ArrayList<byte[]> chunks = new ArrayList<>();
        int cmd = 0;
        if (urlType == 0) {//server url
            chunks = serverUrlChunks;
            GeneralLog.logFatal("发送设置server URL命令");
            cmd = 0x6a;
        } else {//fota url
            chunks = fotaUrlChunks;
            GeneralLog.logFatal("发送设置fota lUrl命令");
            cmd = 0x70;
        }
        if (chunks == null || chunks.isEmpty()) {
            GeneralLog.logWarning("构建配置服务器命令数据异常");
            return;
        }
        if (chunkSendIndex > chunks.size() - 1) {
            GeneralLog.logWarning("构建配置服务器命令条数异常");
            return;
        }
        int[] bs = ByteUtils.toIntArray(chunks.get(chunkSendIndex));
        chunkSendIndex++;
        byte[] specificBytes = PacketBuilder.buildCommand(cmd, chunkSendIndex, bs);
        wspCallback.onWriteWIFIData(specificBytes);
    }

    /**
     * Copies the current scale user's profile into a new UserInfo so a measurement keeps the
     * values in force when it was taken; the 0xA4 handler then sets the user index read from the
     * frame.
     */
    public final UserInfo createUserInfo() {
        UserInfo user = new UserInfo();
        user.setGender(scaleUser.getGender());
        user.setAge(scaleUser.getAge());
        user.setHeight(scaleUser.getHeight());
        user.setUnit(scaleUser.getUnit());
        user.setIndex(scaleUser.getUserIndex());
        user.setBirthday(scaleUser.getBirthday());
        user.setPersonType(scaleUser.getPersonType());
        return user;
    }

    /**
     * 发送WiFi名称或密码的命令
     */
    public final void sendWifiChunk(boolean isName) {
        ArrayList<byte[]> chunks;
        int cmd;
        if (isName) {
            chunks = wifiNameChunks;
            GeneralLog.logFatal("发送设置wifi名称命令");
            cmd = 0x62;
        } else {
            chunks = wifiPasswordChunks;
            GeneralLog.logFatal("发送设置wifi密码命令");
            cmd = 0x66;
        }
        if (chunks == null) {
            GeneralLog.logDebug("构建WIFI配网命令数据异常");
            return;
        }
        int[] bs;
        byte[] specificBytes;
        if (!chunks.isEmpty()) {
            if (chunkIndex > chunks.size() - 1) {
                GeneralLog.logDebug("构建WIFI配网命令条数异常");
                return;
            }
            bs = ByteUtils.toIntArray(chunks.get(chunkIndex));
            specificBytes = PacketBuilder.buildCommand(cmd, ++chunkIndex, bs);
        } else {
            specificBytes = PacketBuilder.buildSimpleCommand(cmd, ++chunkIndex);
        }
        wspCallback.onWriteWIFIData(specificBytes);
    }

    /**
     * 回调存储数据
     */
    public final void flushStoreData() {
        // The queue is copied and cleared before the callback, so records added while the callback
        // runs wait for the next flush instead of being lost or sent twice.
        if (storeQueue.size() > 0) {
            GeneralLog.logWarning("待发送的存储数据 " + storeQueue.size() + "条");
            ArrayList<ScaleMeasuredBean> tempQueue = new ArrayList<>(storeQueue);
            storeQueue.clear();
            callback.onGetStoreData(tempQueue);
        } else {
            GeneralLog.logWarning("没有待发送的存储数据");
        }
    }

    /**
     * 解析人体成分数据
     */
    public final void parseBodyComposition(byte[] rawBytes) {
        int resistance50 = ByteUtils.combineBytesInt(rawBytes[4], rawBytes[3]);
        int resistance500 = ByteUtils.combineBytesInt(rawBytes[6], rawBytes[5]);
        double BMI = ByteUtils.combineBytesInt(rawBytes[8], rawBytes[7]) * 0.1;
        double fat = ByteUtils.combineBytesInt(rawBytes[10], rawBytes[9]) * 0.1;
        double water = ByteUtils.combineBytesInt(rawBytes[12], rawBytes[11]) * 0.1;
        double muscle = ByteUtils.combineBytesInt(rawBytes[14], rawBytes[13]) * 0.1;
        int BMR = ByteUtils.combineBytesInt(rawBytes[16], rawBytes[15]);
        double bone = ByteUtils.combineBytesInt(rawBytes[18], rawBytes[17]) * 0.05;
        int heart = rawBytes[23] & 0xFF;
        double heartIndex = (rawBytes[24] & 0xFF) * 0.1;
        int visfat = rawBytes[25] & 0xFF;
        int phyage = rawBytes[26] & 0xFF;
        int shapeType = rawBytes[27] & 0xFF;
        double vwc = ByteUtils.combineBytesInt(rawBytes[29], rawBytes[28]) * 0.1;
        double bwc = ByteUtils.combineBytesInt(rawBytes[31], rawBytes[30]) * 0.1;
        double sbfr = ByteUtils.combineBytesInt(rawBytes[33], rawBytes[32]) * 0.1;
        double vmc = ByteUtils.combineBytesInt(rawBytes[35], rawBytes[34]) * 0.05;
        double fm = ByteUtils.combineBytesInt(rawBytes[37], rawBytes[36]) * 0.05;
        // A stored record completes the pregnant pair and is only queued; it reaches the callback
        // at the next flush.
        if (isStoreData) {
            fillMeasureData(pregnantMeasureData, BMI, BMR, muscle, vmc, fm, water, resistance50, resistance500, fat, bone, visfat, vwc, bwc, phyage, heart, sbfr, shapeType, heartIndex, device.getDeviceModel());
            ScaleMeasuredBean data = createMeasureResult(pregnantMeasureData, pregnantUserInfo);
            data.setProtocolType(1);
            storeQueue.add(data);
        } else {
            // SDK模式下坑位为0xFF的测量完成数据作为存储数据抛出
            boolean storedAsStoreData = false;
            // With a device name set in BleScanConfig and a slot index of 0xFF, a final
            // measurement is queued and flushed as a stored record instead of being reported as
            // live data.
            if (!TextUtils.isEmpty(BleScanConfig.deviceName) && userInfo.getSlotIndex() == 0xff) {
                fillMeasureData(measureData, BMI, BMR, muscle, vmc, fm, water, resistance50, resistance500, fat, bone, visfat, vwc, bwc, phyage, heart, sbfr, shapeType, heartIndex, device.getDeviceModel());
                ScaleMeasuredBean data = createMeasureResult(measureData, userInfo);
                data.setProtocolType(1);
                storeQueue.add(data);
                GeneralLog.logError("SDK模式 坑位为0XFF的测量完成数据作为存储数据抛出：" + ByteUtils.bytesToHex(rawBytes));
                storedAsStoreData = true;
            }
            // Queued stored records are flushed before the live result is delivered.
            flushStoreData();
            if (storedAsStoreData) {
                return;
            }
            fillMeasureData(measureData, BMI, BMR, muscle, vmc, fm, water, resistance50, resistance500, fat, bone, visfat, vwc, bwc, phyage, heart, sbfr, shapeType, heartIndex, device.getDeviceModel());
            ScaleMeasuredBean data = createMeasureResult(measureData, userInfo);
            data.setProtocolType(1);
            // State 9 marks delivered data; the guard stops a repeated body-composition pair from
            // reporting the same weighing twice.
            if (measureState != 9) {
                setMeasureState(9);
                callback.onGetData(data, device);
            }
        }
    }

    /**
     * Copies the parsed values into the measurement. The raw resistances are always kept as the
     * true values, while the reported ones are zeroed when body fat is 0; for example fat 0 with
     * resistance 480 stores true 480 and reported 0.
     */
    public final void fillMeasureData(BleScaleData scaleData, double BMI, int BMR, double muscle, double vmc, double fm, double water, int resistance50, int resistance500, double fat, double bone, int visfat, double vwc, double bwc, int phyage, int heart, double sbfr, int shapeType, double heartIndex, int deviceModel) {
        scaleData.setBmi(BMI);
        scaleData.setBodyfat(fat);
        scaleData.setBmr(BMR);
        scaleData.setMuscle(muscle);
        scaleData.setMuscleMass(vmc);
        scaleData.setLbm(fm);
        scaleData.setWater(water);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        //没有体脂时阻抗置0
        if (fat == 0) {
            resistance50 = 0;
            resistance500 = 0;
        }
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setBone(bone);
        scaleData.setVisfat(visfat);
        scaleData.setSubfat(vwc);
        scaleData.setProtein(bwc);
        scaleData.setBodyAge(phyage);
        scaleData.setHeartRate(heart);
        scaleData.setScore(sbfr);
        scaleData.setBodyShape(shapeType);
        scaleData.setHeartIndex(heartIndex);
        scaleData.setMethod(deviceModel);
    }
}
