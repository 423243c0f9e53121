/*
 * Decodes notification frames from a Bluetooth body scale and writes command frames back through
 * the callback. decode handles the battery and serial-number reads and passes every other frame to
 * decodeData, which switches on the first byte. A 0x12 info frame sets the model byte, the weight
 * divisor, the lb precision and the supported units. It also starts a time-sync poll that runs
 * until a 0x21 frame stops it. Real-time weight frames update lastWeight and re-arm a
 * stable-weight timer, impedance frames deliver a result 200 ms later, and measureState 9 stops a
 * second delivery. Stored-record frames (0x23) collect in storeDataList until the last record
 * arrives or the decoder is destroyed, then go out as one list.
 */
package app.decoder;

import android.bluetooth.BluetoothGatt;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import com.dravanex.scale.model.BleScaleData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import codec.ByteUtils;
import log.tag.NormalLog;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;
import scale.settings.ListenerHub;
import scale.settings.ScaleInfoListenerRegistry;
import scale.settings.ScaleSessionRegistry;
import util.TimeUtils;

/**
 * 蓝牙秤协议解码器
 */
public class BleScaleDecoder extends BaseScaleDecoder implements QNDecoder {
    /**
     * Milliseconds sent in time-sync packets; it is set to the current time when a full 0x12 info
     * frame arrives, and posted tasks read it when they run.
     */
    public long timestamp = 0L;
    /**
     * Unsigned model byte taken from byte 2 of each 0x12 frame and put into every command built
     * here; it is 0 until that frame arrives.
     */
    public int scaleModel;
    /**
     * Weight from the most recent real-time frame; impedance frames compare against it to decide
     * hasMeasured, and the stable timer ignores a value of 0.
     */
    public double lastWeight;
    /**
     * Wall-clock time of the last real-time weight frame; an impedance frame counts as a full
     * measurement only if it comes at least 4500 ms later.
     */
    public long lastMeasureTime;
    public boolean initSent;
    /**
     * Set when setFatMeasureMode is called with retry, so the next 0x1b acknowledgement is passed
     * on to the callback once and then cleared.
     */
    public boolean pendingFatModeSet;
    public ScaleInfo scaleInfo;
    /**
     * Delay between pollRunnable runs, and also added to the pause before command 0x22 after a
     * 0x21 frame.
     */
    public final long pollIntervalMs = 250L;
    public QNDecoderCallback decoderCallback;
    /**
     * Unit codes (0x01, 0x02, 0x04, 0x08, 0x10) rebuilt from each full 0x12 frame and read by
     * selectAndSendUnit.
     */
    public final ArrayList<Byte> supportedUnits = new ArrayList<>();
    /**
     * Makes the battery read or the -1 battery report happen only on the first real-time weight
     * frame this decoder sees.
     */
    public boolean batteryRequested = false;
    /**
     * Bit 1 of byte 16 of the 0x12 frame (0 or 1); it is attached to every weight and result sent
     * to the callback.
     */
    public int lbPrecision;
    /**
     * Cleared by each real-time weight frame and set when a stable weight is reported, so each
     * weighing reports a stable weight at most once.
     */
    public boolean stableWeightSent = false;
    public boolean heartRateFlag;
    /**
     * Static, so the divisor chosen by one decoder's 0x12 frame (100.0 or 10.0) applies to all
     * instances.
     */
    public static double weightScale = 100.0;
    public boolean supportsExtraData;
    /**
     * Read from bit 4 of byte 10 of the 0x12 frame, but only when the model byte is 0xff.
     */
    public boolean batteryReadable;//是否读取电量
    /**
     * Bit 3 of byte 16 of the 0x12 frame; when set, a result without heart rate asks the callback
     * for fat and BMI levels instead of sending command 0x10 at once.
     */
    public boolean needFatBmiLevel;
    /**
     * Volatile because it is written when 0x1b frames arrive and read inside tasks posted to the
     * handler; it is false from each fat-mode request until the scale confirms.
     */
    public volatile boolean fatModeEnabled;
    public double resistanceLF100;
    public double resistanceLF20;
    public double resistanceRF20;
    public double resistanceRF100;
    public double resistanceT20;
    public double resistanceT100;
    public double resistanceLH20;
    public double resistanceLH100;
    public double resistanceRH20;
    public double resistanceRH100;
    /**
     * Runs 1500 ms after the last real-time weight of at least 5.0; it acts only while
     * measureState is 6 and moves the state to 7, so a result that already reached state 9 is not
     * overwritten.
     */
    public Runnable stableWeightRunnable = new Runnable() {
        @Override
        public void run() {
            if(lastWeight==0) return;
            if(null!=decoderCallback&&measureState==6){
                setMeasureState(7);
                if (!stableWeightSent) {
                    stableWeightSent = true;
                    decoderCallback.getStableWeightData(lastWeight, lbPrecision);
                }
            }
        }
    };
    /**
     * Factor passed to combineBytesDouble for every two-byte resistance value read from a frame.
     */
    public double
            resistanceScale =0.1;
    /**
     * Packets of multi-packet stored records on model 0x7f, keyed by packet index (low nibble of
     * byte 4); a later packet with the same index replaces the earlier one.
     */
    public HashMap<Integer, byte[]> storePackets = new HashMap<>();
    /**
     * Copy-on-write list because records are added while decoding and copied out in
     * flushStoreData.
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storeDataList = new CopyOnWriteArrayList<>();

    /**
     * Counts poll ticks; only ticks 0, 1 and 2 write a time-sync packet, and a 0x21 frame resets
     * it to 0.
     */
    public int writeCount = 0;
    /**
     * Reposts itself every 250 ms with no end of its own: after three time-sync writes it keeps
     * ticking without writing until a 0x21 frame removes it from the handler.
     */
    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (writeCount < 3) {
                byte[] data = PacketBuilder.buildTimeSyncPacket(scaleModel, timestamp);
                decoderCallback.onWriteBleData(null, data);
            }
            writeCount++;
            handler.postDelayed(this, pollIntervalMs);
        }
    };

    public BleScaleDecoder(
            DeviceInfo deviceInfo,
            UserInfo userInfo,
            QNDecoderCallback callback
    ) {
        // The callback goes to the base class and is also kept in decoderCallback, which all frame
        // handling here uses.
        super(deviceInfo, userInfo,callback);
        this.decoderCallback = callback;
        this.scaleInfo = new ScaleInfo();
        scaleInfo.setScaleModel(deviceInfo.getScaleModel());
        BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
        // The session's primary unit is copied into scaleInfo, which later 0x12 frames fill with
        // MAC, unit and sample count.
        scaleInfo.setUnitMode(bleConfig.getPrimaryUnit());
        // Models 0x87 and 0x8e are the only ones for which fat measurement is switched on, and
        // only they take the fat-mode paths in setFatMeasureMode and decodeData.
        if (deviceInfo.getScaleModel() == 0x87 || deviceInfo.getScaleModel() == 0x8e) {
            deviceInfo.setFatMeasureEnabled(true);
        }
    }

    @Override
    public void doOnDestroy(){
        NormalLog.logInfo("QNDecoderImpl doOnDestroy");
        // Sends any stored records still waiting for their last frame, so they reach the callback
        // before the decoder is dropped.
        flushStoreData();
    }


    /**
     * Builds a measurement from the resistance fields gathered from multi-packet impedance frames;
     * the weight and time come from the caller.
     */
    public final BleScaleData buildMeasureData(double weight,Date date,boolean hasMeasured) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(hasMeasured);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(date);
        scaleData.setMac(device.getMac());
        scaleData.setMethod(7);
        // The two-electrode values are the sums truncated to int, e.g. 480.3 + 495.9 = 976.2 gives
        // 976.
        int resistance50 = (int) (resistanceLF20 + resistanceRF20);
        int resistance500 = (int) (resistanceLF100 + resistanceRF100);
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        double resistanceLF20 = this.resistanceLF20;
        double resistanceLF100 = this.resistanceLF100;
        double resistanceLH20 = this.resistanceLH20;
        double resistanceLH100 = this.resistanceLH100;
        scaleData.setResistanceLF20(resistanceLF20);
        scaleData.setResistanceLF100(resistanceLF100);
        scaleData.setResistanceLH20(resistanceLH20);
        scaleData.setResistanceLH100(resistanceLH100);

        double resistanceRF20 = this.resistanceRF20;
        double resistanceRF100 = this.resistanceRF100;
        double resistanceRH20 = this.resistanceRH20;
        double resistanceRH100 = this.resistanceRH100;
        scaleData.setResistanceRF20(resistanceRF20);
        scaleData.setResistanceRF100(resistanceRF100);
        scaleData.setResistanceRH20(resistanceRH20);
        scaleData.setResistanceRH100(resistanceRH100);
        double resistanceT20 = this.resistanceT20;
        double resistanceT100 = this.resistanceT100;
        scaleData.setResistanceT20(resistanceT20);
        scaleData.setResistanceT100(resistanceT100);
        // Called after every per-segment value has been set on scaleData.
        formatOriginResistances(scaleData);
        return scaleData;
    }

    /**
     * Starts from the current user's fields. When the frame is longer than 14 bytes, it overrides
     * number, sex, height and activity level from the frame, and when it is longer than 18 bytes,
     * also start and target weight. Weights are raw values times 0.1, so a raw 650 gives 65.0.
     */
    public final UserInfo parseUserInfo(byte[] packet) {
        UserInfo userInfo = new UserInfo();
        userInfo.setAge(user.getAge());
        userInfo.setActivityLevel(user.getActivityLevel());
        userInfo.setHeight(user.getHeight());
        userInfo.setSex(user.getSex());
        userInfo.setUnit(user.getUnit());
        userInfo.setMeasureMode(user.getMeasureMode());
        if (packet.length > 14) {
            userInfo.setUserNumber(packet[11] + "");
            // A frame value of 1 becomes sex 0 and any other value becomes 1; selectAndSendUnit
            // applies the same inversion when writing the user's sex to the scale.
            userInfo.setSex(((packet[12] & 0xff) == 1) ? 0 : 1);
            userInfo.setHeight(packet[13] & 0xff);
            int activityLevel = packet[14] & 0xff;
            activityLevel = user.convertActivityCode(activityLevel);
            userInfo.setActivityLevel(activityLevel);
            if (packet.length > 18) {
                userInfo.setStartWeight(ByteUtils.readShort(packet[15], packet[16]) * 0.1);
                userInfo.setTargetWeight(ByteUtils.readShort(packet[17], packet[18]) * 0.1);
            }
        }
        return userInfo;
    }

    /**
     * Copies the list and clears it before calling back, so the callback gets a fixed snapshot and
     * new records start a fresh batch; with nothing queued it only logs.
     */
    public final void flushStoreData() {
        if (storeDataList.size() > 0) {
            NormalLog.logInfo("待发送的存储数据 " + storeDataList.size() + "条");
            ArrayList<ScaleMeasuredBean> sendList = new ArrayList<>(storeDataList);
            storeDataList.clear();
            decoderCallback.onGetStoreData(sendList);
        } else {
            NormalLog.logInfo("没有待发送的存储数据");
        }
    }

    /**
     * True for model byte 0x21, or when a 0x12 frame from model 0xff set bit 5 of byte 10.
     */
    public final boolean supportsHeartRate() {
        return scaleModel == 0x21 || heartRateFlag;
    }


    /**
     * Turns one stored record split over two packets into a result and queues it in storeDataList
     * without sending it; the weight is read from the first packet, and a weight of 0 drops the
     * record.
     */
    public final void parseStoredRecord(byte[] firstPacket, byte[] secondPacket) {
        double weight = computeScaledDivide(ByteUtils.readShort(firstPacket[9], firstPacket[10]), weightScale);
        if (weight == 0.0) {
            return;
        }

        long timestamp = 0;
        // Bytes 5 to 8 form a little-endian seconds count: bytes 01 02 00 00 give 0x0201 = 513
        // seconds after TimeUtils.getBaseTimeSeconds().
        for (int i = 0; i < 4; ++i) {
            timestamp |= ((long) firstPacket[5 + i] & 0xFFL) << (i * 8);
        }
        final long now = System.currentTimeMillis();
        final long measureTime = (TimeUtils.getBaseTimeSeconds() + timestamp) * 1000L;
        // A record is kept only if its time is not in the future and no more than 31536000000 ms
        // (365 days) in the past.
        if (now >= measureTime && now - measureTime <= 31536000000L) {
            double resistanceLH20 = this.combineBytesDouble(firstPacket[11], firstPacket[12], resistanceScale);
            double resistanceLH100 = this.combineBytesDouble(firstPacket[13], firstPacket[14], resistanceScale);
            double resistanceRH20 = this.combineBytesDouble(firstPacket[15], firstPacket[16], resistanceScale);
            // The RH100 value spans both packets, taking its first byte from byte 17 of the first
            // packet and its second from byte 5 of the second.
            double resistanceRH100 = this.combineBytesDouble(firstPacket[17], secondPacket[5], resistanceScale);
            double resistanceLF20 = this.combineBytesDouble(secondPacket[6], secondPacket[7], resistanceScale);
            double resistanceLF100 = this.combineBytesDouble(secondPacket[8], secondPacket[9], resistanceScale);
            double resistanceRF20 = this.combineBytesDouble(secondPacket[10], secondPacket[11], resistanceScale);
            double resistanceRF100 = this.combineBytesDouble(secondPacket[12], secondPacket[13], resistanceScale);
            double resistanceT20 = this.combineBytesDouble(secondPacket[14], secondPacket[15], resistanceScale);
            double resistanceT100 = this.combineBytesDouble(secondPacket[16], secondPacket[17], resistanceScale);
            int resistance50 = (int) (resistanceLF20 + resistanceRF20);
            int resistance500 = (int) (resistanceLF100 + resistanceRF100);
            BleScaleData scaleData = new BleScaleData();
            scaleData.setHasMeasured(false);
            scaleData.setWeight(weight);
            scaleData.setMeasureTime(new Date(measureTime));
            scaleData.setMac(device.getMac());
            scaleData.setMethod(7);
            int res50 = resistance50;
            scaleData.setResistance50(res50);
            int res500 = resistance500;
            scaleData.setResistance500(res500);
            scaleData.setTrueResistance50(res50);
            scaleData.setTrueResistance500(res500);
            double resistanceLF20Store = resistanceLF20;
            double resistanceLF100Store = resistanceLF100;
            double resistanceLH20Store = resistanceLH20;
            double resistanceLH100Store = resistanceLH100;
            scaleData.setResistanceLF20(resistanceLF20Store);
            scaleData.setResistanceLF100(resistanceLF100Store);
            scaleData.setResistanceLH20(resistanceLH20Store);
            scaleData.setResistanceLH100(resistanceLH100Store);

            double resistanceRF20Store = resistanceRF20;
            double resistanceRF100Store = resistanceRF100;
            double resistanceRH20Store = resistanceRH20;
            double resistanceRH100Store = resistanceRH100;
            scaleData.setResistanceRF20(resistanceRF20Store);
            scaleData.setResistanceRF100(resistanceRF100Store);
            scaleData.setResistanceRH20(resistanceRH20Store);
            scaleData.setResistanceRH100(resistanceRH100Store);

            double resistanceT20Store = resistanceT20;
            double resistanceT100Store = resistanceT100;
            scaleData.setResistanceT20(resistanceT20Store);
            scaleData.setResistanceT100(resistanceT100Store);
            formatOriginResistances(scaleData);

            ScaleMeasuredBean measuredBean = createMeasureResult(scaleData, user);
            measuredBean.getScaleData().setLbPrecision(lbPrecision);
            this.storeDataList.add(measuredBean);
        } else {
            byte controlByte = firstPacket[3];
            // High nibble is the total record count and low nibble the current record; the shift
            // comes before the mask, so a control byte of 0x32 gives total 3 and current 2.
            int totalCount = controlByte >> 4 & 0xF;
            int currentCount = controlByte & 0xF;
            NormalLog.logError("存储的测量时间不正确，则丢弃数据：" + totalCount + "-" + currentCount);
        }
    }


    public void sendSpeedCompensation() {
        // Nothing is sent unless compensation is enabled and the value is positive.
        if (device.isSpeedCompensationEnabled() && device.getSpeedCompensation() > 0) {
            NormalLog.logDebug("设置重力加速度补偿值 " + device.getSpeedCompensation());
            BigDecimal bigDecimal = new BigDecimal(device.getSpeedCompensation());
            // Rounded half-up to four decimals and scaled by 10000 into a two-byte value, e.g. 1.5
            // gives 15000.
            bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
            double final_offset = bigDecimal.doubleValue();
            final_offset = final_offset * 10000.0;
            byte[] data = ByteUtils.toByteArray((int) final_offset, 2);
            byte[] request = ByteUtils.wrapData(28, scaleModel, data);
            decoderCallback.onWriteScaleData(null, request);
        }
    }

    /**
     * Ignored except on models 0x87 and 0x8e; fatModeEnabled stays false until a 0x1b frame
     * reports success.
     */
    public void setFatMeasureMode(boolean mode, boolean retry) {
        if (device.getScaleModel() != 0x87 && device.getScaleModel() != 0x8e) {
            return;
        }
        fatModeEnabled = false;
        if (retry) {
            pendingFatModeSet = true;
        }
        byte[] data = PacketBuilder.buildCommand(0x1a, scaleModel, mode ? 1 : 0);
        decoderCallback.onWriteScaleData(null, data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID serviceUUID,byte[] packet) {
        // A null packet is dropped before the service UUID is looked at.
        if (packet == null) {
            return;
        }
        // 回调电池信息
        if (serviceUUID.equals(BleConst.UUID_BATTERY_INFO_READER) && packet.length == 1) {
            decoderCallback.onGetBatteryInfo(packet[0] & 0xFF);
            return;
        }

        // 解析sn
        if (serviceUUID.toString().equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            String sn = ByteUtils.bytesToString(packet);
            decoderCallback.onGetSn(sn);
            return;
        }

        // 解析其他数据
        decodeData(serviceUUID,packet);
    }



    /**
     * 按首字节的命令类型解析数据
     *
     * @param serviceUUID 服务UUID
     * @param packet      数据包
     */
    @Override
    public void decodeData(UUID serviceUUID,byte[] packet) {
        if (packet == null) {
            return;
        }
        // The first byte selects the frame type; the cases below read fixed byte offsets without
        // checking the packet length, except where a length test is written.
        switch (packet[0]) {
            case (byte) 0xfd:
                // Only sub-command 0x71 is handled, and bit 0 of byte 3 is reported as 0 or 1.
                if (packet[2] == (byte) 0x71) {
                    int model = packet[3] & 0x01;
                    decoderCallback.onEndAutomation(model);
                }
                break;
            case 0x10:
                // 部分版本为 0.1 0.01，所以需要区分一下
                double weight = computeScaledDivide(ByteUtils.readShort(packet[3], packet[4]), weightScale);
                int dataType = packet[5] & 0xFF;
                switch (dataType) {
                    case 0x00:
                        // The battery is requested once per decoder: read over BLE for model 0x20
                        // or when the 0x12 frame allowed it, otherwise reported as -1.
                        if (!batteryRequested) {
                            batteryRequested = true;
                            if (scaleModel == 0x20 || batteryReadable) {
                                decoderCallback.readBattery(serviceUUID);
                            } else {
                                decoderCallback.onGetBatteryInfo(-1);
                            }
                        }
                        setMeasureState(6);
                        stableWeightSent = false;
                        lastWeight = weight;
                        lastMeasureTime = System.currentTimeMillis();
                        double rightWeight = 0;
                        // When byte 1 is 0x0e, bytes 11 and 12 hold a second weight, which is
                        // passed to the callback alongside the total.
                        if (packet[1] == 0x0e) {
                            rightWeight = computeScaledDivide(ByteUtils.readShort(packet[11], packet[12]), weightScale);
                        }
                        decoderCallback.onGetRealTimeWeight(weight, rightWeight, lbPrecision);

                        // Each new real-time frame cancels the pending stable timer, so the weight
                        // counts as stable only after 1500 ms with no new frame: frames at 0 and
                        // 500 ms make it fire at 2000 ms.
                        handler.removeCallbacks(stableWeightRunnable);

                        if (weight >= 5.0) {
                            // 5kg以上，1.5秒内没有新的体重则当作稳定体重
                            handler.postDelayed(stableWeightRunnable, 1500L);
                        }
                        break;
                    case 0x01:// 有阻抗
                        // Model 0x7f sends impedance over several packets and fills the resistance
                        // fields in steps; other models carry two impedances in one frame below.
                        if (device.getScaleModel() == 0x7f) {
                            // 阻抗分多包发送，高4位为总包数，低4位为当前包序，收到后回复确认
                            byte flag = packet[6];
                            int count = flag >> 4 & 0xF;
                            int cur = flag & 0xF;
                            NormalLog.logError("count => " + count);
                            NormalLog.logError("current => " + cur);
                            byte[] data = PacketBuilder.buildCommand(0x1f, scaleModel, 0x10, packet[6]);
                            decoderCallback.onWriteScaleData(serviceUUID, data);
                            // The final packet (current equals total) carries the second half of
                            // the resistances; it relies on an earlier packet having already set
                            // the LH, RH and LF20 fields.
                            if (count == cur) {
                                double resistanceLF100 = this.combineBytesDouble(packet[7], packet[8], resistanceScale);
                                double resistanceRF20 = this.combineBytesDouble(packet[9], packet[10], resistanceScale);
                                double resistanceRF100 = this.combineBytesDouble(packet[11], packet[12], resistanceScale);
                                double resistanceT20 = this.combineBytesDouble(packet[13], packet[14], resistanceScale);
                                double resistanceT100 = this.combineBytesDouble(packet[15], packet[16], resistanceScale);

                                this.resistanceLF100 = resistanceLF100;
                                this.resistanceRF20 = resistanceRF20;
                                this.resistanceRF100 = resistanceRF100;
                                this.resistanceT20 = resistanceT20;
                                this.resistanceT100 = resistanceT100;
                                NormalLog.logError("解析到的电阻 LH100K => " + resistanceLF100);
                                NormalLog.logError("解析到的电阻 RH20K => " + resistanceRF20);
                                NormalLog.logError("解析到的电阻 RH100K => " + resistanceRF100);
                                NormalLog.logError("解析到的电阻 T20K => " + resistanceT20);
                                NormalLog.logError("解析到的电阻 T100K => " + resistanceT100);
                                long timeInterval = System.currentTimeMillis() - lastMeasureTime;
                                NormalLog.logError("上次体重 => " + lastWeight);
                                NormalLog.logError("本次体重 => " + weight);
                                NormalLog.logError("时间差值 => " + timeInterval);
                                // Full impedance is assumed only if the weight equals the last
                                // real-time weight and at least 4500 ms have passed: 60.0 after a
                                // 60.0 frame 5000 ms earlier gives true, after 3000 ms false.
                                boolean hasMeasured = lastWeight == weight && timeInterval >= 4500;
                                NormalLog.logError("本次测量时是否有完整的阻抗测量：" + hasMeasured);
                                BleScaleData bleScaleData = this.buildMeasureData(weight, Calendar.getInstance().getTime(), hasMeasured);
                                // The original result is built from clones before calcEightData
                                // changes bleScaleData and the user, so onGetOriginData receives
                                // values from before that calculation.
                                final ScaleMeasuredBean olddata = createMeasureResult((BleScaleData) bleScaleData.clone(), this.user.clone());//上传原始的测量数据
                                // 计算8电极数据
                                bleScaleData.calcEightData(this.user, true);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final ScaleMeasuredBean measuredBean = createMeasureResult(bleScaleData, user);
                                        NormalLog.logError("本次测量数据: " + measuredBean.toString());
                                        // measureState 9 marks the measurement as delivered, so
                                        // only the first of several result frames reaches
                                        // onGetOriginData and onGetData.
                                        if (measureState != 9) {
                                            setMeasureState(9);
                                            decoderCallback.onGetOriginData(olddata,device);
                                            measuredBean.getScaleData().setLbPrecision(lbPrecision);
                                            decoderCallback.onGetData(measuredBean, device);
                                        }

                                        // If the stable timer has not reported yet, the result's
                                        // weight is reported as the stable weight.
                                        if (!stableWeightSent) {
                                            stableWeightSent = true;
                                            decoderCallback.getStableWeightData(weight, lbPrecision);
                                        }
                                    }
                                }, 200L);


                            } else {
                                double resistanceLF20 = this.combineBytesDouble(packet[7], packet[8], resistanceScale);
                                double resistanceLF100 = this.combineBytesDouble(packet[9], packet[10], resistanceScale);
                                double resistanceRF20 = this.combineBytesDouble(packet[11], packet[12], resistanceScale);
                                double resistanceRF100 = this.combineBytesDouble(packet[13], packet[14], resistanceScale);
                                double resistanceT20 = this.combineBytesDouble(packet[15], packet[16], resistanceScale);
                                // In this earlier packet, pairs of bytes 7 to 16 go to LH20,
                                // LH100, RH20, RH100 and LF20 in that order, and buildMeasureData
                                // reads them once the final packet comes.
                                this.resistanceLH20 = resistanceLF20;
                                this.resistanceLH100 = resistanceLF100;
                                this.resistanceRH20 = resistanceRF20;
                                this.resistanceRH100 = resistanceRF100;
                                this.resistanceLF20 = resistanceT20;
                                NormalLog.logError("解析到的电阻 LF20K => " + resistanceLF20);
                                NormalLog.logError("解析到的电阻 LF100K => " + resistanceLF100);
                                NormalLog.logError("解析到的电阻 RF20K => " + resistanceRF20);
                                NormalLog.logError("解析到的电阻 RF100K => " + resistanceRF100);
                                NormalLog.logError("解析到的电阻 LH20K => " + resistanceT20);
                            }
                            break;
                        }
                        int impedance03 = combineBytesInt(packet[6], packet[7]);
                        int impedance11 = combineBytesInt(packet[8], packet[9]);
                        // Impedance readings of 60000 or more become 0, e.g. 61000 is passed on as
                        // 0.
                        impedance03 = impedance03 >= 60000 ? 0 : impedance03;
                        impedance11 = impedance11 >= 60000 ? 0 : impedance11;
                        boolean hasMeasured = lastWeight == weight && (System.currentTimeMillis() - lastMeasureTime) >= 4500;
                        NormalLog.logError("本次测量时是否有完整的阻抗测量：" + hasMeasured);
                        BleScaleData data = createScaleData(weight, Calendar.getInstance().getTime(), impedance03, impedance11, hasMeasured);
                        // Here bytes 11 and 12 are stored as the left weight when byte 1 is 0x0e.
                        if (packet[1] == 0x0e) {
                            double rightWeight1 = computeScaledDivide(ByteUtils.readShort(packet[11], packet[12]), weightScale);
                            data.setLeftWeight(rightWeight1);
                        }
                        // The user for this result comes from parseUserInfo, which can take
                        // number, sex, height and activity from the frame.
                        ScaleMeasuredBean scaleMeasuredBean = createMeasureResult(data, parseUserInfo(packet));
                        // Without heart rate the scale is answered now: with fat and BMI levels
                        // through the callback when needFatBmiLevel is set, otherwise with command
                        // 0x10.
                        if (!supportsHeartRate()) {
                            if (needFatBmiLevel) {
                                decoderCallback.onNeedSetFatAndBmiLevel(serviceUUID, scaleMeasuredBean);
                            } else {
                                byte[] data2 = PacketBuilder.buildDeviceCommand(scaleModel, 0x10);
                                decoderCallback.onWriteScaleData(serviceUUID, data2);
                            }
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // With heart-rate support, state 8 is set and fat and BMI levels
                                // are requested again, with no result delivered here; the
                                // heart-rate result frame (type 0x02) delivers it.
                                if (!supportsHeartRate()) {
                                    if (measureState != 9) {
                                        setMeasureState(9);
                                        scaleMeasuredBean.getScaleData().setLbPrecision(lbPrecision);
                                        // On models 0x87 and 0x8e with a fat flag of false and fat
                                        // mode confirmed, only BMI is computed from height and
                                        // weight, and onGetDataNoCalc is used instead of
                                        // onGetData.
                                        if ((device.getScaleModel() == 0x87 || device.getScaleModel() == 0x8e)
                                                && device.getFatFlag() != null && !device.getFatFlag() && fatModeEnabled) {
                                            scaleMeasuredBean.getScaleData().setBmi(scaleMeasuredBean.getScaleData().calcBmi(user.getHeight(), scaleMeasuredBean.getScaleData().getWeight()));
                                            decoderCallback.onGetDataNoCalc(scaleMeasuredBean);
                                        } else {
                                            decoderCallback.onGetData(scaleMeasuredBean, device);
                                        }
                                    }
                                } else {
                                    setMeasureState(8);
                                    decoderCallback.onNeedSetFatAndBmiLevel(serviceUUID, scaleMeasuredBean);
                                }

                                if (!stableWeightSent) {
                                    stableWeightSent = true;
                                    decoderCallback.getStableWeightData(weight, lbPrecision);
                                }
                            }
                        }, 200L);
                        break;
                    case 0x02:
                        // 带心率的测量结果
                        byte[] data4 = PacketBuilder.buildDeviceCommand(scaleModel, 0x10);
                        decoderCallback.onWriteScaleData(serviceUUID, data4);
                        int impedance032 = combineBytesInt(packet[6], packet[7]);
                        int impedance112 = combineBytesInt(packet[8], packet[9]);
                        impedance032 = impedance032 >= 60000 ? 0 : impedance032;
                        impedance112 = impedance112 >= 60000 ? 0 : impedance112;
                        boolean hasMeasured2 = lastWeight == weight && (System.currentTimeMillis() - lastMeasureTime) >= 4500;
                        NormalLog.logError("本次测量时是否有完整的阻抗测量：" + hasMeasured2);
                        BleScaleData data2 = createScaleData(weight, Calendar.getInstance().getTime(), impedance032, impedance112, hasMeasured2);
                        // Byte 10 is stored as the heart rate, read unsigned (0 to 255).
                        byte calorie = packet[10];
                        data2.setHeartRate(calorie & 0xFF);
                        if (packet[1] == 0x0e) {
                            double rightWeight1 = computeScaledDivide(ByteUtils.readShort(packet[11], packet[12]), weightScale);
                            data2.setLeftWeight(rightWeight1);
                        }
                        ScaleMeasuredBean scaleMeasuredBean2 = createMeasureResult(data2, parseUserInfo(packet));
                        if (measureState != 9) {
                            setMeasureState(9);
                            scaleMeasuredBean2.getScaleData().setLbPrecision(lbPrecision);
                            if (device.getScaleModel() == 0x87 || device.getScaleModel() == 0x8e) {
                                if (device.getFatFlag() != null && !device.getFatFlag() && fatModeEnabled) {
                                    scaleMeasuredBean2.getScaleData().setBmi(scaleMeasuredBean2.getScaleData().calcBmi(user.getHeight(), scaleMeasuredBean2.getScaleData().getWeight()));
                                    decoderCallback.onGetDataNoCalc(scaleMeasuredBean2);
                                    // This break leaves only the inner switch, so onGetData is
                                    // skipped once onGetDataNoCalc has been called.
                                    break;
                                }
                            }
                            decoderCallback.onGetData(scaleMeasuredBean2, device);
                        }
                        break;
                    // Types 0x11 and 0x12 only pass the weight through; they do not change
                    // measureState, lastWeight or the stable timer.
                    case 0x11:
                    case 0x12:
                        double leftWeight = 0d;
                        if (packet[1] == 0x0e) {
                            leftWeight = computeScaledDivide(ByteUtils.readShort(packet[11], packet[12]), weightScale);
                        }
                        decoderCallback.onGetRealTimeWeight(weight, leftWeight, lbPrecision);
                        break;
                }
            // Case 0x10 has no break of its own after the inner switch, so it ends here and leaves
            // the outer switch.
            default:
                break;
            case 0x41:
                // Byte 4 is printed before byte 3, so the two model bytes are logged high byte
                // first.
                NormalLog.logError("获取型号:" + String.format("%02X%02X", packet[4], packet[3]));
                ListenerHub.getInstance().setPrimaryListener(null);
                decoderCallback.writeScaleModelSuccess();
                break;
            case 0x14:
                // When the callback's isHoltek check passes, the first time sync is sent here and
                // polling starts; otherwise the 0x12 handler starts it after 300 ms.
                if (decoderCallback.isHoltek()) {
                    byte[] data = PacketBuilder.buildTimeSyncPacket(scaleModel, timestamp);
                    decoderCallback.onWriteBleData(serviceUUID, data);
                    handler.postDelayed(pollRunnable, pollIntervalMs);
                }

                // The hardware version is read little-endian from bytes 6 and 7, and only from
                // frames of at least 11 bytes.
                if (packet.length >= 11) { // 有完整的内容，才去获取硬件版本
                    int hardwareVersion = ByteUtils.readShortLE(packet[6], packet[7]);
                    NormalLog.logError("硬件版本号 " + hardwareVersion);
                    decoderCallback.getHardwareVersion(hardwareVersion);
                }
                break;
            case 0x12:
                // The model byte is stored before the length check, so frames shorter than 15
                // bytes still update scaleModel and stop there.
                scaleModel = ByteUtils.toUnsignedByte(packet[2]);
                if (packet.length < 15) {
                    return;
                }
                // The first full info frame moves measureState from 1 to 5; later frames leave the
                // state alone.
                if (!initSent && measureState == 1) {
                    initSent = true;
                    setMeasureState(5);
                }
                this.sampleCount = packet[9];
                this.unitCode = packet[11];
                scaleInfo.setMac(device.getMac());
                scaleInfo.setUnit(unitCode);
                scaleInfo.setSampleCount(sampleCount);
                RealScaleInfoListener scaleInfoListener2 = ScaleInfoListenerRegistry.getInstance().getListener();
                if (scaleInfoListener2 != null) {
                    scaleInfoListener2.onScaleInfo(scaleInfo);
                }
                boolean isPointOne = (packet[10] & 0x01) == 1;
                // Bit 0 of byte 10 chooses the weight divisor: set gives 100.0, clear gives 10.0.
                weightScale = isPointOne ? 100.0 : 10.0;
                BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();
                // Without a session the target unit falls back to 1 and the default unit to 16.
                int unit = bleConfig == null ? 1 : bleConfig.getPrimaryUnit();
                int defaultUnit = bleConfig == null ? 16 : bleConfig.getDefaultUnit();
                // Byte 16 is read only from frames of at least 18 bytes; shorter frames keep the
                // previous lbPrecision and needFatBmiLevel.
                if (packet.length > 17) {
                    lbPrecision = (packet[16] >> 1) & 0x01;
                    needFatBmiLevel = ((packet[16] >> 3) & 0x01) == 1;
                }
                // Byte 17 is read only when the frame has at least 19 bytes; shorter frames, or
                // bit 1 of byte 17 clear, use the older rules based on byte 10.
                boolean oldUnit = packet.length <= 18 || ((packet[17] >> 1) & 0x01) == 0;//是否使用以前的单位判断逻辑
                supportedUnits.clear();
                // The older rules always include kg and lb; byte 10 = 0b110 (bits 1 and 2) adds
                // jin, st/lb and st, bit 2 alone adds jin and st/lb, and bit 1 alone adds only
                // jin.
                if (oldUnit) {
                    supportedUnits.add((byte) 0x01);//支持kg
                    supportedUnits.add((byte) 0x02);//支持lb
                    if ((packet[10] >> 1 & 0x01) == 1 || (packet[10] >> 2 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x04);//支持斤
                    }
                    if ((packet[10] >> 2 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x08);//支持st/lb
                    }
                    if ((packet[10] >> 1 & 0x01) == 1 && (packet[10] >> 2 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x10);//支持st
                    }
                } else { //用新的位解析
                    // The newer rules map bits 2 to 6 of byte 17 to units 0x01, 0x02, 0x04, 0x08
                    // and 0x10; kg and lb are included only if their bits are set.
                    if ((packet[17] >> 2 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x01);//支持kg
                    }
                    if ((packet[17] >> 3 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x02);//支持lb
                    }
                    if ((packet[17] >> 4 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x04);//支持斤
                    }
                    if ((packet[17] >> 5 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x08);//支持st/lb
                    }
                    if ((packet[17] >> 6 & 0x01) == 1) {
                        supportedUnits.add((byte) 0x10);//支持st
                    }
                }
                NormalLog.logError("isOldUnitStandardEffect：" + oldUnit);
                byte[] supportUnits = new byte[supportedUnits.size()];
                for (int i = 0; i < supportedUnits.size(); i++) {
                    supportUnits[i] = supportedUnits.get(i);
                    NormalLog.logError("此秤支持的单位：" + supportedUnits.get(i));
                }
                decoderCallback.onGetSupportUnitList(supportUnits);
                // The battery-read, heart-rate and extra-data flags are updated only for model
                // byte 0xff; other models keep their current values.
                if (scaleModel == 0xff) {
                    batteryReadable = ((packet[10] >> 4) & 0x01) == 1;//是否读取电量
                    heartRateFlag = ((packet[10] >> 5) & 0x01) == 1;//是否有心率功能
                    supportsExtraData = ((packet[12] >> 6) & 0x01) == 1;
                }
                decoderCallback.getWriteScaleModel(device.getMac(), device.getProductKey());
                decoderCallback.isHeartRateScale(supportsHeartRate());
                // Sent after supportedUnits is rebuilt, because the unit choice depends on it.
                selectAndSendUnit(serviceUUID, unit, defaultUnit);
                // For callbacks whose isHoltek check fails, the first time sync and the poll start
                // 300 ms later instead of on the 0x14 frame.
                if (!decoderCallback.isHoltek()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] data = PacketBuilder.buildTimeSyncPacket(scaleModel, timestamp);
                            decoderCallback.onWriteBleData(serviceUUID, data);
                            handler.postDelayed(pollRunnable, pollIntervalMs);
                        }
                    }, 300L);
                }
                // Assigned after the delayed task is posted; that task and pollRunnable read
                // timestamp only when they run.
                timestamp = System.currentTimeMillis();
                decoderCallback.getScaleInfo(sampleCount, unitCode);
                break;
            case (byte) 0x1d:
                boolean setSuccess = packet[3] == 1;
                NormalLog.logError("设置秤端设置是否成功: " + setSuccess);
                break;
            case (byte) 0x1b:
                // A value of 1 in byte 3 confirms fat mode; any other value leaves it off.
                fatModeEnabled = packet[3] == 1;
                NormalLog.logError("设置秤体测脂模式是否成功: " + fatModeEnabled);
                if (pendingFatModeSet) {
                    pendingFatModeSet = false;
                    decoderCallback.onSetScaleMeasureFatResult(fatModeEnabled);
                }
                break;
            case (byte) 0x21:
                // The 0x21 frame ends time-sync polling: the counter is reset and the repeating
                // poll task is removed.
                writeCount = 0;
                handler.removeCallbacks(pollRunnable);
                ListenerHub.getInstance().getPrimaryListener();
                // Models 0x87 and 0x8e wait an extra 300 ms, so command 0x22 goes out after 550 ms
                // instead of 250 ms.
                long delayTime = device.getScaleModel() == 0x87 || device.getScaleModel() == 0x8e ? 300 : 0;
                decoderCallback.setMeasureFatMode(null);
                sendSpeedCompensation();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] data = PacketBuilder.buildCommand(0x22, scaleModel);
                        decoderCallback.onWriteBleData(serviceUUID, data);
                    }
                }, (delayTime + pollIntervalMs));
                decoderCallback.readSn();
                break;


            case 0x23:
                //有存储记录，此处逻辑是多包需要累加后一起处理
                if (device.getScaleModel() == 0x7f) {
                    byte control = packet[3];
                    int count = control >> 4 & 0xF;
                    // A total of 0 in the high nibble of byte 3 means nothing is stored, so
                    // nothing is parsed or sent.
                    if (count == 0) {
                        NormalLog.logError("没有存储数据");
                        return;
                    } else {
                        int curCount = control & 0xF;
                        NormalLog.logError("总的存储数据笔数: " + count);
                        NormalLog.logError("当前存储数据笔数: " + curCount);
                        byte state = packet[4];
                        int state1 = state >> 4 & 0xF;
                        int state2 = state & 0xF;
                        NormalLog.logError("存储数据总包数: " + state1);
                        NormalLog.logError("存储数据当前包数: " + state2);
                        // Packets are kept by their index, the low nibble of byte 4; parsing waits
                        // for the packet whose index equals the total in the high nibble.
                        this.storePackets.put(state2, packet);
                        if (state2 == state1) {
                            Set<Map.Entry<Integer, byte[]>> entrySet = this.storePackets.entrySet();
                            if (entrySet.size() == state1) {
                                byte[] cData = null;
                                byte[] lData = null;
                                Iterator<Map.Entry<Integer, byte[]>> iterator = entrySet.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, byte[]> next = iterator.next();
                                    int key = next.getKey();
                                    byte[] value = next.getValue();
                                    // The packet with key 1 is treated as the first half and any
                                    // other key as the second half.
                                    if (key == 1) {
                                        cData = value;
                                    } else {
                                        lData = value;
                                    }
                                }

                                if (cData != null && lData != null) {
                                    int i4 = cData[3] & 0xF;
                                    int i5 = lData[3] & 0xF;
                                    // Both halves must carry the same record index (low nibble of
                                    // byte 3); otherwise the pair is logged and dropped.
                                    if (i4 == i5) {
                                        this.parseStoredRecord(cData, lData);
                                    } else {
                                        NormalLog.logError("两包数据的CurCNT不一致，不属于同一条存储数据");
                                    }
                                } else {
                                    NormalLog.logError("两包数据有一包数据为null");
                                }
                            }
                        }
                        // The batch is sent only after the last packet of the last record; for
                        // example byte 3 = 0x22 and byte 4 = 0x22 lets it continue to
                        // flushStoreData.
                        if (count != curCount || state1 != state2) {
                            return;
                        }

                        NormalLog.logError("storeList:" + this.storeDataList.size());
                    }
                } else {

                    double weight4 = computeScaledDivide(ByteUtils.readShort(packet[9], packet[10]), weightScale);
                    if (weight4 == 0.0) {
                        return;
                    }

                    long time = 0;
                    for (int i = 0; i < 4; ++i) {
                        time |= ((long) packet[5 + i] & 0xFFL) << (i * 8);
                    }
                    final long now = System.currentTimeMillis();
                    final long measureTime = (TimeUtils.getBaseTimeSeconds() + time) * 1000L;
                    // The same 365-day window as parseStoredRecord applies: future times and older
                    // records are dropped.
                    if (now < measureTime || now - measureTime > 31536000000L) {
                        NormalLog.logError("存储的测量时间不正确，则丢弃数据");
                        return;
                    }
                    int impedance04 = combineBytesInt(packet[11], packet[12]);
                    int impedance12 = combineBytesInt(packet[13], packet[14]);
                    impedance04 = impedance04 >= 60000 ? 0 : impedance04;
                    impedance12 = impedance12 >= 60000 ? 0 : impedance12;
                    BleScaleData scaleData2 = createScaleData(weight4, new Date(measureTime), impedance04, impedance12, false);
                    // Byte 15 is read as the heart rate only when the scale supports heart rate.
                    if (this.supportsHeartRate()) {
                        byte heartRate = packet[15];
                        scaleData2.setHeartRate(heartRate & 0xFF);
                    }
                    if (packet[1] == 0x0e) {
                        double rightWeight3 = computeScaledDivide(ByteUtils.readShort(packet[16], packet[17]), weightScale);
                        scaleData2.setLeftWeight(rightWeight3);
                    }
                    ScaleMeasuredBean measuredBean2 = createMeasureResult(scaleData2, user);
                    if (scaleInfo != null && scaleInfo.getBleVersion() != 0) {
                        measuredBean2.setBleVersion(scaleInfo.getBleVersion());
                    }
                    measuredBean2.getScaleData().setLbPrecision(lbPrecision);
                    this.storeDataList.add(measuredBean2);
                    NormalLog.logError("storeList:" + this.storeDataList.size());
                    byte controlByte1 = packet[3];
                    byte controlByte2 = packet[4];
                    // Records are kept but not sent until a frame with byte 3 equal to byte 4;
                    // that frame sends the whole list.
                    if (controlByte1 != controlByte2) {
                        return;
                    }
                }

                this.flushStoreData();
                break;
        }
    }

    /**
     * Picks a unit the scale supports, starting from the requested one, and writes command 0x13
     * with that unit, the default unit and the user's height, age and sex.
     */
    public final void selectAndSendUnit(UUID serviceUUID, int unit, int defaultUnit) {
        boolean supportKg = supportedUnits.contains((byte) 0x01);
        boolean supportLb = supportedUnits.contains((byte) 0x02);
        boolean supportJin = supportedUnits.contains((byte) 0x04);
        boolean supportStLb = supportedUnits.contains((byte) 0x08);
        boolean supportSt = supportedUnits.contains((byte) 0x10);
        int tryUnit;
        // Requests for st/lb or st fall back to lb, and requests for jin fall back to kg, when the
        // scale lacks them; unknown codes become kg.
        switch (unit) {
            case 0x08:
                tryUnit = supportStLb ? 0x08 : 0x02;
                break;
            case 0x04:
                tryUnit = supportJin ? 0x04 : 0x01;
                break;
            case 0x02:
                tryUnit = 0x02;
                break;
            case 0x10:
                tryUnit = supportSt ? 0x10 : 0x02;
                break;
            case 0x01:
            default:
                tryUnit = 0x01;
                break;
        }
        // 目标单位不被支持时，按优先顺序选择一个秤支持的单位
        byte unit2;
        // If kg is still unsupported, the order is jin, lb, st/lb, st, then the first listed unit,
        // then kg when the list is empty.
        if (tryUnit == 0x01 && !supportKg) {
            if (supportJin) {
                unit2 = 0x04;
            } else if (supportLb) {
                unit2 = 0x02;
            } else if (supportStLb) {
                unit2 = 0x08;
            } else if (supportSt) {
                unit2 = 0x10;
            } else if (supportedUnits.size() > 0) {
                unit2 = supportedUnits.get(0);
            } else {
                unit2 = 0x01;
            }
        } else if (tryUnit == 0x02 && !supportLb) {
            if (supportStLb) {
                unit2 = 0x08;
            } else if (supportSt) {
                unit2 = 0x10;
            } else if (supportKg) {
                unit2 = 0x01;
            } else if (supportJin) {
                unit2 = 0x04;
            } else if (supportedUnits.size() > 0) {
                unit2 = supportedUnits.get(0);
            } else {
                unit2 = 0x01;
            }
        } else {
            unit2 = (byte) tryUnit;
        }


        NormalLog.logError("supportKg：" + supportKg);
        NormalLog.logError("supportLb：" + supportLb);
        NormalLog.logError("supportJin：" + supportJin);
        NormalLog.logError("supportStLb：" + supportStLb);
        NormalLog.logError("supportSt：" + supportSt);
        NormalLog.logError("targetUnit：" + unit);
        NormalLog.logError("tryUnit：" + tryUnit);
        NormalLog.logError("unit：" + unit2);

        // Sex 1 is sent as 0 and any other value as 1, the same inversion parseUserInfo uses.
        byte[] data = PacketBuilder.buildCommand(0x13, scaleModel, unit2, defaultUnit, user.getHeight(), user.getAgeValue(), user.getSex() == 1 ? 0 : 1);
        decoderCallback.onWriteScaleData(serviceUUID, data);
    }


    @Override
    public void endAutomation() {
        // Written through onWriteModelData, not the scale-data write used by the other commands.
        byte[] data = PacketBuilder.buildHandshake();
        decoderCallback.onWriteModelData(null, data);
    }

    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        MtuChangeHelper.onMtuChanged(this, gatt, mtu, status);
    }

    @Override
    public void sendFatAndBmiLevel(UUID serviceUUID, double bodyFatPercent, int fatLevel, double bmi, int bmiLevel) {
        // Body fat and BMI go as tenths split into high and low bytes, e.g. 23.46 % becomes
        // round(234.6) = 235, sent as 0 and 235.
        int fatValue = (int) Math.round(bodyFatPercent * 10.0);
        int bmiValue = (int) Math.round(bmi * 10.0);

        byte[] data = PacketBuilder.buildCommand(0x1f, scaleModel, 0x10,
                fatValue >> 8, fatValue & 0xFF, fatLevel,
                bmiValue >> 8, bmiValue & 0xFF, bmiLevel);
        decoderCallback.onWriteScaleData(serviceUUID, data);
    }

}
