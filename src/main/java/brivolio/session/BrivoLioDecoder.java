/*
 * Decodes integer-array frames from the slim scale into device settings, live measurements, stored
 * records and user info. The static methods write straight to the device or to a new BrivoLioData.
 * The instance methods keep state across frames: onStorageData collects records in storedData
 * until the frame whose total and item numbers are equal, and onUserInfoResponse holds frames in
 * pendingPackets and decodes them two at a time. Measurement and storage decoding read the weight
 * precision from the BrivoLioInfo that sendSettingCommand stores on the device, so they depend on
 * that frame having been decoded first. The decode* methods at the end only forward to these.
 */
package brivolio.session;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.brivolio.constant.CurveWeight;
import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.SlimUserType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;
import com.dravanex.struct.brivolio.constant.WeightDayControlRule;
import com.dravanex.struct.brivolio.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.brivolio.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.module.SlimModule;
import flow.DecoderRegistry;
import json.JsonBuilder;
import scale.slim.BrivoLioData;
import scale.slim.BrivoLioDevice;
import scale.slim.BrivoLioFeatureConfig;
import scale.slim.BrivoLioInfo;
import scale.slim.BrivoLioUserInfo;
import scale.slim.SlimWeightConfig;
import util.BitUtil;

/**
 * Slim 电子秤数据解码器
 *
 * <p>负责解析 Slim 电子秤数据包，包括设备设置信息、测量结果、用户信息和存储数据。</p>
 *
 * <h3>存储数据说明</h3>
 * <p>存储数据条目通过 {@link #storedData} 批量收集，
 * 当收到最后一条（{@code totalNo == itemNo}）时调用回调返回全部数据。</p>
 *
 * <h3>用户信息分包处理</h3>
 * <p>用户信息返回为两包数据（0x21 + 0x22），通过 {@link #pendingPackets} 队列
 * 暂存第一包，收到第二包后解析并合并。</p>
 *
 * @see BrivoLioDevice
 * @see BrivoLioData
 * @see BrivoLioUserInfo
 */
public final class BrivoLioDecoder implements Decoder {

    /** 存储数据临时收集列表（线程安全） */
    public final List<BrivoLioData> storedData = Collections.synchronizedList(new ArrayList<BrivoLioData>());
    /** The same list (the name the session reads). */
    public final List<BrivoLioData> storageDataList = storedData;
    /** 用户信息分包待处理队列 */
    public final ConcurrentLinkedQueue<int[]> pendingPackets = new ConcurrentLinkedQueue<>();


    // ═══════════════════════════════════════════════════════════════
    // 数据解析
    // ═══════════════════════════════════════════════════════════════

    /**
     * 解析 Slim 电子秤设备设置信息
     *
     * <p>从数据包中提取设备基本信息，填充到 {@link BrivoLioInfo} 中并写入设备。</p>
     *
     * @param value 原始数据包
     * @param scale Slim 电子秤设备
     */
    public static void sendSettingCommand(int[] value, BrivoLioDevice scale) {
        // Indexes 2 to 5 and 7 to 10 each fill one info field from a single element; index 6 is
        // not read here.
        BrivoLioInfo brivoLioInfo = new BrivoLioInfo();
        brivoLioInfo.setScaleVer(value[2]);
        brivoLioInfo.setScaleDivision(value[3]);
        brivoLioInfo.setBleVer(value[4]);
        brivoLioInfo.setScaleStatus(value[5]);

        brivoLioInfo.setBleType(value[7]);

        brivoLioInfo.setScaleDivision1(value[8]);
        brivoLioInfo.setScaleDivision2(value[9]);
        brivoLioInfo.setScaleDivision3(value[10]);

        // 数据包长度不足 20 时 [18] 缺省为 0xFF
        int showResult = value.length >= 20 ? value[18] : 0xFF;

        // Indexes 11 to 17 are read unconditionally, so the frame must have at least 18 elements
        // even when the show-result element falls back to 0xFF.
        BrivoLioFeatureConfig config = BrivoLioFeatureConfig.createFromValues(
                value[11], value[12], value[13], value[14],
                value[15], value[16], value[17], showResult);
        brivoLioInfo.setBrivoLioFeatureConfig(config);

        // The info is stored before logFeatures runs; parseMeasureData and onStorageData later
        // read the precision from this stored object.
        scale.setBrivoLioInfo(brivoLioInfo);
        scale.logFeatures();
    }

    /**
     * 解析 Slim 电子秤测量数据
     *
     * <p>从测量数据包中提取体重、阻抗等测量结果。</p>
     *
     * <p><b>数据报文结构</b></p>
     * <pre>
     *   [2]:   测量用户 ID
     *   [3]:   测量状态
     *   [4-5]: 体重
     *   [6-7]: 50 KHz 阻抗
     *   [8-9]: 500 KHz 阻抗
     *   [10-11]: 脂肪率
     *   [12-13]: BMI
     *   [14]:  工作模式（长度 ≥ 17 时）
     *   [15]:  称重累计次数（长度 ≥ 17 时）
     * </pre>
     *
     * @param value 原始数据包
     * @param scale Slim 电子秤设备
     * @return 测量数据对象
     */
    public static BrivoLioData parseMeasureData(int[] value, BrivoLioDevice scale) {
        // The user index is copied as-is; no range check is made against the device's user count.
        BrivoLioData sd = new BrivoLioData();
        sd.setUserIndex(value[2]);

        // Only the listed status values set a data type; 0x04 and 0x05 both mean the adult second
        // phase, and any other value, such as 0x06, leaves the type unset.
        if (value[3] == 0x00) {
            sd.setDataType(BrivoLioDataType.REAL_TIME_WEIGHT);
        } else if (value[3] == 0x11) {
            sd.setDataType(BrivoLioDataType.MEASURING_FAT);
        } else if (value[3] == 0x02) {
            sd.setDataType(BrivoLioDataType.FIRST_PHASE_END);
        } else if (value[3] == 0x01) {
            sd.setDataType(BrivoLioDataType.MEASURE_END);
        } else if (value[3] == 0x03) {
            sd.setDataType(BrivoLioDataType.SECOND_PHASE_END_BABY);
        } else if (value[3] == 0x04 || value[3] == 0x05) {
            sd.setDataType(BrivoLioDataType.SECOND_PHASE_END_ADULT);
        }

        BrivoLioInfo brivoLioInfo = scale.getBrivoLioInfo();

        // Live measurements are stamped with the phone's clock at decode time, unlike stored
        // records, which carry a device timestamp.
        sd.setMeasureTime(BitUtil.currentTimestamp());
        // Weight uses the device precision, while body fat and BMI always use a fixed factor of
        // 0.1, so a raw BMI reading of 235 becomes 23.5.
        sd.setWeight(BitUtil.toScaledValue(value[4], value[5], brivoLioInfo.getPrecision()));

        // Both impedances are kept as raw combined integers with no scaling.
        int resistance50 = BitUtil.bytesToInt(value[6], value[7]);
        int resistance500 = BitUtil.bytesToInt(value[8], value[9]);
        sd.setResistance50(resistance50);
        sd.setResistance500(resistance500);
        sd.setBodyFatRate(BitUtil.toScaledValue(value[10], value[11], 0.1));
        sd.setBmi(BitUtil.toScaledValue(value[12], value[13], 0.1));

        // 扩展字段：工作模式与称重次数
        SlimWorkMode mode = SlimWorkMode.NORMAL_MODE;
        int measureCnt = 1;
        // Frames shorter than 17 elements keep NORMAL_MODE and a measure count of 1.
        if (value.length >= 17) {
            mode = SlimWorkMode.createByByte(value[14]);
            measureCnt = value[15];
        }
        sd.setWorkMode(mode);
        sd.setMeasureCnt(measureCnt);
        return sd;
    }

    // ═══════════════════════════════════════════════════════════════
    // 响应分发
    // ═══════════════════════════════════════════════════════════════

    /**
     * 用户信息响应入队（分包合并，2 包一组）
     *
     * <p>Slim 电子秤的用户信息返回为两包数据（0x21 + 0x22），先暂存第一包，
     * 收到第二包后进行合并解析。若校验失败则回调 {@code null}。</p>
     *
     * @param value    原始数据包
     * @param scale    Slim 电子秤设备
     * @param callback 收到用户信息（或失败）后执行的回调
     */
    public void onUserInfoResponse(int[] value, BrivoLioDevice scale, SendScaleUserInfoCallback callback) {
        // 将当前包暂存到队列
        pendingPackets.add(value);

        // 等待两包数据齐全后再进行合并处理
        if (pendingPackets.size() == 2) {
            // Frames are paired in arrival order, so the first queued frame is treated as the 0x21
            // packet and the second as the 0x22 packet; if the 0x22 packet arrives first, the type
            // check below fails and the callback gets null.
            int[] bytes = pendingPackets.poll();
            int[] length = pendingPackets.poll();
            // The clear also drops any frame added between the size check and the two polls, so
            // every pair starts from an empty queue.
            pendingPackets.clear();

            // 数据完整性校验
            if (bytes == null || length == null || bytes.length < 16) {
                // On any rejection the queue is already empty, so the next frame starts a new pair
                // rather than being matched with a stale one.
                callback.invoke(null);
                return;
            }

            // 包类型校验：0x21 和 0x22 缺一不可
            if (bytes[2] != 0x21 || length[2] != 0x22) {
                callback.invoke(null);
                return;
            }

            // 用户索引或第二包 [3] 为 0 时视为失败
            if (bytes[4] == 0x00 || length[3] == 0) {
                callback.invoke(null);
                return;
            }

            // 解析第一包：基础用户信息
            BrivoLioUserInfo userInfo = new BrivoLioUserInfo();
            // The user fields come from indexes 4 to 12 of the first packet; the key combines two
            // elements, and height is scaled by 0.1.
            userInfo.setIndex(bytes[4]);
            userInfo.setKey(BitUtil.bytesToInt(bytes[5], bytes[6]));
            userInfo.setAge(bytes[7]);
            userInfo.setGenderCode(bytes[8]);
            userInfo.setHeight(BitUtil.toScaledValue(bytes[9], bytes[10], 0.1));
            userInfo.setAlgorithmCode(bytes[11]);
            userInfo.setFatGrade(bytes[12]);

            // 基准体重：bytes[13] 和 bytes[14] 均为 0xFF 表示未设定
            double baseWeightValue = 0.0;
            if (bytes[13] != 0xFF || bytes[14] != 0xFF) {
                // Base weight is scaled by 0.01, so a raw value of 6050 gives 60.5.
                baseWeightValue = BitUtil.toScaledValue(bytes[13], bytes[14], 0.01);
            }
            userInfo.setBaseWeight(baseWeightValue);

            // 用户类型：长度不足 17 时为普通用户
            SlimUserType userType = SlimUserType.NORMAL;
            // A 16-element first packet passes the length check above but has no user-type element
            // read, so it gets NORMAL.
            if (bytes.length >= 17) {
                userType = SlimUserType.createByByte(bytes[15]);
            }
            userInfo.setUserType(userType);

            // 根据设备类型解析第二包的不同字段
            boolean isBabyHoldScale = scale.isBabyHoldScale();
            // Scales that are not baby-hold scales read the weight-loss plan from indexes 4 to 10
            // of the second packet. On a baby-hold scale, only pregnant users get extra fields,
            // and all other users get neither.
            if (!isBabyHoldScale) {
                // 解析减重计划配置
                WeightDayControlRule dayRule = WeightDayControlRule.createByByte(length[4]);
                int dayPlan = length[5];
                CurveWeight curveWeight = CurveWeight.createByByte(length[6]);
                double targetWeight = BitUtil.toScaledValue(length[7], length[8], 0.01);

                double slimBaseWeight = 0.0;
                // As with the base weight, 0xFF in both elements means unset and yields 0.0.
                if (length[9] != 0xFF || length[10] != 0xFF) {
                    slimBaseWeight = BitUtil.toScaledValue(length[9], length[10], 0.01);
                }

                SlimWeightConfig config = SlimWeightConfig.create(dayRule, dayPlan, curveWeight, targetWeight, slimBaseWeight);
                userInfo.setSlimWeightConfig(config);
            } else if (userInfo.getUserType() == SlimUserType.PREGNANT) {
                // 孕妇用户：解析孕前体重与怀孕时间
                userInfo.setPrePregnancyWeight(BitUtil.toScaledValue(length[4], length[5], 0.01));
                long pregnantTime = BitUtil.bytesToTimestamp(value[6], value[7], value[8], value[9]);
                // 2000-1-1 的时间戳（946684800 秒）为默认值，需过滤
                userInfo.setPregnancyTime(pregnantTime == 946684800L ? 0 : pregnantTime);
            }

            // Every pair that passes all checks produces exactly one callback, with the user info
            // filled from both packets.
            callback.invoke(userInfo);
        }
    }

    /**
     * 存储数据处理
     *
     * <p>通过 {@code totalNo} 和 {@code itemNo} 判断是否全部收集完毕。
     * 任一为 0 时表示无存储数据；{@code totalNo == itemNo} 时回调。</p>
     *
     * <p>数据解析出来后会存入 {@link #storedData} 列表，仅在最后一条数据接收完整时回调：
     * <pre>
     *   [2]:     总条数
     *   [3]:     当前条数
     *   [4]:     用户索引
     *   [5-8]:   测量时间
     *   [9-10]:  体重
     *   [11-12]: 50K 阻抗
     *   [13-14]: 500K 阻抗
     *   [15-16]: 体脂率
     *   [17-18]: BMI
     * </pre>
     * </p>
     *
     * @param value    原始数据包
     * @param scale    Slim 电子秤设备
     * @param callback 收到最后一条数据（或无数据）后执行的回调
     */
    public void onStorageData(int[] value, BrivoLioDevice scale, SendStorageDataCallback callback) {
        // A total or item number of 0 marks an empty store; no record is built, but the completion
        // check below still runs.
        int totalNo = value[2];
        int itemNo = value[3];

        // 总条数为 0 或当前条数为 0 表示无存储数据
        if (totalNo != 0 && itemNo != 0) {
            BrivoLioData sd = new BrivoLioData();
            sd.setDataType(BrivoLioDataType.STORAGE);
            sd.setUserIndex(value[4]);

            BrivoLioInfo brivoLioInfo = scale.getBrivoLioInfo();
            // Stored records take their time from elements 5 to 8, converted to local time, rather
            // than from the phone clock used for live measurements.
            long timestamp = BitUtil.bytesToTimestamp(value[5], value[6], value[7], value[8]);
            sd.setMeasureTime(BitUtil.toLocalTime(timestamp, ModuleTag.SLIM));
            sd.setWeight(BitUtil.toScaledValue(value[9], value[10], brivoLioInfo.getPrecision()));

            int resistance50 = BitUtil.bytesToInt(value[11], value[12]);
            int resistance500 = BitUtil.bytesToInt(value[13], value[14]);
            sd.setResistance50(resistance50);
            sd.setResistance500(resistance500);
            sd.setBodyFatRate(BitUtil.toScaledValue(value[15], value[16], 0.1));
            sd.setBmi(BitUtil.toScaledValue(value[17], value[18], 0.1));

            // Records accumulate across calls until the last item arrives; the list is shared
            // through storageDataList as well.
            storedData.add(sd);
        }

        // 当收到最后一条数据时，回调收集到的所有存储数据
        if (totalNo == itemNo) {
            // Completion fires when the item number equals the total, and also on a 0/0 frame. For
            // a total of 3, items 1 and 2 are stored silently, and item 3 is added and then
            // delivered along with them.
            SlimModule.getInstance().logIfDebug(
                    JsonBuilder.create("目前存储数据 ").append(storedData.size()).append("条 是否来自正常接收完毕的调用: ").append(true).toString());
            // A snapshot is handed to the callback and the shared list is cleared, so the next
            // batch starts empty and the callback owns its list.
            ArrayList<BrivoLioData> copy = new ArrayList<>(storedData);
            storedData.clear();
            callback.invoke(copy, true);
        }
    }

    @Override
    public void release() {
        // Releasing removes this decoder from DecoderRegistry; it does not clear storedData or
        // pendingPackets.
        DecoderRegistry.unregister(this);
    }

    // The names the slim session calls.

    /** A measurement frame (16). */
    public static BrivoLioData decodeMeasureData(int[] value, BrivoLioDevice scale) {
        return parseMeasureData(value, scale);
    }

    /** The scale's setting/info frame (18), stored on the device. */
    public static void decodeScaleInfo(int[] value, BrivoLioDevice scale) {
        sendSettingCommand(value, scale);
    }

    /** A stored record frame (35). */
    public void decodeStorageData(int[] value, BrivoLioDevice scale, SendStorageDataCallback callback) {
        onStorageData(value, scale, callback);
    }

    /** A user-info frame (167). */
    public void decodeUserInfo(int[] value, BrivoLioDevice scale, SendScaleUserInfoCallback callback) {
        onUserInfoResponse(value, scale, callback);
    }
}
