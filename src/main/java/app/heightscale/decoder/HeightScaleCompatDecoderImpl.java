/*
 * Decodes notification packets from a height-and-weight scale, dispatching on the first byte as a
 * command code, and answers through callback10.onWriteScaleData. A 22 packet records the scale's
 * capabilities (units, voice languages, feature flags, stored-record count) and triggers a
 * settings write; the 24 reply to it starts a time sync. Live results in 17 and 27 go through
 * handleWeightStatus, stored records in 38 and 42 collect in storeDataList until flushStoreData
 * hands them on, and barcode, WiFi-scan and SSID payloads are rebuilt from numbered fragments in
 * separate queues. WiFi provisioning and QR transfer are split into 16-byte packets, and each
 * acknowledgement sends the next packet, with shared index fields tracking progress and
 * setMeasureState reporting outcomes.
 */
package app.heightscale.decoder;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.decoder.HeightScaleDecoder;
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;
import com.dravanex.qnble.constant.LengthEnum;
import com.dravanex.qnble.constant.WeightUnitEnum;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.model.BleScaleData;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import app.heightscale.model.CompatConfigResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;
import codec.ByteUtils;
import log.tag.HeightScaleLog;
import log.tag.NumberRounding;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;
import scale.settings.ScaleInfoListenerRegistry;
import scale.settings.ScaleSessionRegistry;

/**
 * Keeps all protocol state for one scale connection in public mutable fields, which decodeData and
 * the runnables posted on handler read and update.
 */
public class HeightScaleCompatDecoderImpl extends BaseScaleDecoder implements HeightScaleDecoder {

    public final boolean compatEnabled;
    /**
     * Model is set at construction; the MAC, unit code and sample count are filled in on each 22
     * packet before the object is passed to the registered RealScaleInfoListener.
     */
    public final ScaleInfo scaleInfo;
    /**
     * Filled from the bit flags of a 22 packet and never cleared first, so a repeated 22 adds
     * duplicate entries; the map methods only call contains(), so duplicates do not change their
     * results.
     */
    public final ArrayList<Byte> supportedWeightUnits = new ArrayList<>();
    public final ArrayList<Byte> supportedLengthUnits = new ArrayList<>();
    public final ArrayList<Byte> supportedVoiceLanguages = new ArrayList<>();
    /**
     * Divisor style value passed with each raw 16-bit weight to computeScaledDivide: 100 when bit
     * 0 of byte 8 of the 22 packet is set, otherwise 10; stays 100 until a 22 arrives.
     */
    public double weightRatio = 100d;
    /**
     * A store header or record whose count equals this value triggers flushStoreData; the 33
     * handler also only asks for stored data (command 34) when it is above zero.
     */
    public int storeCount;//存储的数据总条数
    /**
     * Holds 38 header packets until the two halves of one record are both queued.
     */
    public final ConcurrentLinkedQueue<byte[]> storeHeadPackets = new ConcurrentLinkedQueue<>();
    /**
     * Seconds since the epoch, taken when the post-24 time sync runs and sent as four
     * little-endian bytes in command 32.
     */
    public long lastSyncTime = 0L;
    public boolean barCodeGunState;//扫码枪开关状态
    public boolean supportCharging;//是否支持充电
    public boolean supportAppModeSwitch;//是否支持app切换使用场景
    public boolean supportBarCodeGun;//是否支持扫码枪
    public boolean supportUsb2Rs232;//是否支持Usb2RS232
    public boolean supportBarCodeInfo;//是否支持数据带扫码枪信息
    public boolean supportDeviceScanWifi;//是否支持设备搜索周围wifi信息
    public boolean supportWifiCtrl;//是否支持wifi配置获取或清除
    public boolean supportVolumeSet;//是否支持音量设置
    public boolean supportInitFac;//是否支持恢复出厂设置
    public boolean supportDeviceInfoRead;//是否支持设备信息读取
    /**
     * Makes onStartInteracting fire only on the first 33 packet seen by this decoder instance.
     */
    public boolean interactionStarted = false;

    public final ConcurrentLinkedQueue<byte[]> barCodePackets = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<byte[]> weightPackets = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<byte[]> storeDataPackets = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<byte[]> ssidInfoPackets = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<byte[]> wifiInfoPackets = new ConcurrentLinkedQueue<>();
    /**
     * Decoded stored records waiting for flushStoreData; appended from 38 and 42 handling, copied
     * and cleared on flush.
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storeDataList = new CopyOnWriteArrayList<>();
    public HeightScaleDecoderCallBack callback10;

    /**
     * Last decoded height (raw value times 0.1); set by 17 and 27 packets and read later by
     * handleWeightStatus state 1 and reportWeightData, so it must be set before those run.
     */
    public double height;
    /**
     * Taken from byte 2 of the 18 packet and embedded in most outgoing commands; stays 0 until an
     * 18 arrives.
     */
    public int deviceId;

    /** The scale this decoder talks to (the same object as device). */
    public final DeviceInfo config;

    /**
     * Needs ScaleSessionRegistry to hold a session already, because its weight unit is read here
     * without a null check.
     */
    public HeightScaleCompatDecoderImpl(DeviceInfo configs, UserInfo info, HeightScaleDecoderCallBack callBack) {
        super(configs, info, callBack);
        config = configs;
        compatEnabled = false;
        callback10 = callBack;
        scaleInfo = new ScaleInfo();
        scaleInfo.setModel(configs.getModel());
        scaleInfo.setTargetWeightUnit(ScaleSessionRegistry.getInstance().getSession().getWeightUnit());
    }

    /**
     * Flushes any stored records collected so far, so they still reach onGetStoreData when the
     * scale's count never matched storeCount.
     */
    @Override
    public void doOnDestroy() {
        HeightScaleLog.logInfo("HeightScaleCompatDecoderImpl doOnDestroy");
        flushStoreData();
    }

    @Override
    @RequiresApi(api = 18)
    public void decode(UUID uuid, byte[] data) {
        if (data == null) return;
        decodeData(uuid, data);
    }

    /**
     * Writes command 16 addressed to deviceId before reporting, so the scale is answered first;
     * the report carries no barcode.
     */
    private void sendMeasurement(UUID uuid, double weight, int impedance1, int impedance2, WorkMode workMode, int heartRate, HeightModeStatus modeStatus, double bmi) {
        byte[] bytes10 = PacketBuilder.buildDeviceCommand(deviceId, 16);
        callback10.onWriteScaleData(uuid, bytes10);
        reportWeightData(weight, impedance1, impedance2, workMode, heartRate, modeStatus, bmi, null);
    }

    /**
     * Rebuilds a barcode from the second 27 packet (from byte 6) plus every fragment still queued
     * in weightPackets (from byte 5), dropping the last byte of each. Byte 5 of the second packet
     * gives the expected length. Example: expected 12, a 12-byte second packet gives 5 bytes
     * (6..10) and a 13-byte third packet gives 7 (5..11), total 12, so the measurement is reported
     * with the ASCII barcode. With no second packet, as in single-packet transfers, it logs and
     * reports nothing.
     */
    private void handleBarCodeData(byte[] finalSecData, double weight, int impedance1, int impedance2, WorkMode workMode, HeightModeStatus modeStatus, double bmi) {
        if (finalSecData == null) {
            HeightScaleLog.logInfo("11h finalSecData is error");
            return;
        }
        int totalByte = ByteUtils.toUnsignedInt(finalSecData[5]);
        ArrayList<Byte> barCodeBytes = new ArrayList<>();
        for (int i = 6; i < finalSecData.length - 1; i++) {//跳过最后一位
            barCodeBytes.add(finalSecData[i]);
        }
        // Size is fixed before the loop so only fragments already queued are drained.
        int size = weightPackets.size();
        for (int i = 0; i < size; i++) {
            byte[] data = weightPackets.poll();
            if (data == null) {
                HeightScaleLog.logInfo("data is null");
                return;
            }
            for (int j = 5; j < data.length - 1; j++) {//跳过最后一位
                barCodeBytes.add(data[j]);
            }
        }
        // On a length mismatch the fragments are already consumed and no measurement is reported.
        if (barCodeBytes.size() != totalByte) {
            HeightScaleLog.logInfo("11h barCodeBytes.size() != totalByte");
            return;
        }
        String barCode = new String(ByteUtils.toByteArray(barCodeBytes), StandardCharsets.US_ASCII);
        reportWeightData(weight, impedance1, impedance2, workMode, 0, modeStatus, bmi, barCode);
    }

    /**
     * Codes are compared as signed bytes, so the negative cases are the unsigned codes above 127:
     * -127 is 129, -125 is 131, -123 is 133. Most cases answer with a command code one above the
     * one received or continue a multi-step exchange started by a send method below.
     */
    @Override
    public void decodeData(UUID uuid, byte[] data) {
        if (data == null) return;
        switch (data[0]) {
            // Reply to a QR packet (128): byte 2 is how many packets the scale holds; when it
            // equals the total the transfer ends with state 37, otherwise the next packet goes
            // out.
            case -127:
                if (ByteUtils.toUnsignedInt(data[2]) == qrCodePackets.size()) {
                    qrCodePackets.clear();
                    setMeasureState(37);
                } else {
                    sendQrCodePacket();
                }
                break;

            // 131 answers fetchWifiConfig (130) with fragments of the stored SSID.
            case -125:
                handleWifiConfigData(uuid, data);
                break;

            // 133 answers clearWifiConfig (132); only a byte 2 of 1 reports success.
            case -123:
                callback10.onClearWifiConfig(data[2] == 0x01);
                break;

            case 17:
                handleRealTimeData(uuid, data);
                break;

            // Builds a one-byte value from the first and last MAC octets: each is shifted left
            // with bit 0 set, ANDed, and masked to 8 bits. Example: first octet 0xA4 gives
            // (164<<1)|1 = 329, last octet 0x3C gives 121, and 121 & 329 = 73. Bit 0 of the result
            // is always 1. The MAC must be six colon-separated hex fields or parsing throws.
            case 18: {
                deviceId = ByteUtils.toUnsignedInt(data[2]);
                String bluetoothMac = config.getMac();
                String[] macSegments = bluetoothMac.split(":");
                int macFirstFive = Integer.parseInt(macSegments[0], 16);
                int macLastOne = Integer.parseInt(macSegments[5], 16);

                macLastOne = macLastOne << 1;
                macLastOne = macLastOne | 0x01;
                macFirstFive = (macFirstFive << 1) | 0x01;
                macLastOne = macLastOne & macFirstFive;
                macLastOne = macLastOne & 0xFF;
                // Command 21 carries deviceId, a constant 1 and the derived value.
                byte[] bytes2 = ByteUtils.buildCommandBytes(21, deviceId, 1, ByteUtils.toUnsignedInt((byte) macLastOne));
                callback10.onWriteScaleData(uuid, bytes2);
                break;
            }

            //设备设置成功后返回支持的单位，以及支持的场景
            case 22: {
                // Only the first 22 seen while measureState is 1 moves the decoder to state 5;
                // later 22 packets skip this.
                if (!scaleInitialized && measureState == 1) {
                    scaleInitialized = true;
                    setMeasureState(5);
                }

                // sampleCount and unitCode are stored before the listener is told, so it receives
                // the new values.
                sampleCount = data[3];
                unitCode = data[4];
                scaleInfo.setMac(config.getMac());
                scaleInfo.setUnitCode(unitCode);
                scaleInfo.setSampleCount(sampleCount);
                RealScaleInfoListener listener = ScaleInfoListenerRegistry.getInstance().getListener();
                if (null != listener) {
                    listener.onScaleInfo(scaleInfo);
                }

                // Weight unit bits 0..3 of byte 5 are stored as their bit values 1, 2, 4 and 8;
                // for example byte 5 = 0x03 adds 1 and 2.
                if (((data[5]) & 0x01) == 0x01) {
                    supportedWeightUnits.add((byte) 1);
                    HeightScaleLog.logError("支持KG");
                }
                if (((data[5] >> 1) & 0x01) == 0x01) {
                    supportedWeightUnits.add((byte) 2);
                    HeightScaleLog.logError("支持LB");
                }
                if (((data[5] >> 2) & 0x01) == 0x01) {
                    supportedWeightUnits.add((byte) 4);
                    HeightScaleLog.logError("支持斤");
                }
                if (((data[5] >> 3) & 0x01) == 0x01) {
                    supportedWeightUnits.add((byte) 8);
                    HeightScaleLog.logError("支持ST:LB");
                }
                if ((data[6] & 0x01) == 0x01) {
                    supportedLengthUnits.add((byte) 1);
                    HeightScaleLog.logError("支持CM");
                }
                if (((data[6] >> 1) & 0x01) == 0x01) {
                    supportedLengthUnits.add((byte) 2);
                    HeightScaleLog.logError("支持FT:IN");
                }
                if (((data[6] >> 2) & 0x01) == 0x01) {
                    supportedLengthUnits.add((byte) 4);
                    HeightScaleLog.logError("支持IN");
                }
                if (((data[6] >> 3) & 0x01) == 0x01) {
                    supportedLengthUnits.add((byte) 8);
                    HeightScaleLog.logError("支持FT");
                }
                // Voice language bits 0..2 of byte 7 are stored as codes 1, 2 and 3, not as bit
                // values, which mapVoiceLanguage expects.
                if ((data[7] & 0x01) == 0x01) {
                    supportedVoiceLanguages.add((byte) 1);
                    HeightScaleLog.logError("支持中文语音播报");
                }
                if (((data[7] >> 1) & 0x01) == 0x01) {
                    supportedVoiceLanguages.add((byte) 2);
                    HeightScaleLog.logError("支持英文语音播报");
                }
                if (ByteUtils.getBit(data[7], 2) == 1) {
                    supportedVoiceLanguages.add((byte) 3);
                    HeightScaleLog.logError("支持阿拉伯文语音播报");
                }

                // Byte 8 is a flag byte: bit 0 picks the weight divisor, bits 1..4 feature
                // support, bit 5 the impedance-encrypt setting on config, bit 6 barcode-in-data
                // support.
                weightRatio = (data[8] & 0x01) == 0x01 ? 100 : 10;//最后的重量需要根据weightRatio转换
                supportCharging = ((data[8] >> 1) & 0x01) == 0x01;
                supportAppModeSwitch = ((data[8] >> 2) & 0x01) == 0x01;
                supportBarCodeGun = ((data[8] >> 3) & 0x01) == 0x01;
                supportUsb2Rs232 = ((data[8] >> 4) & 0x01) == 0x01;
                boolean barCodeEncrypt = ((data[8] >> 5) & 0x01) == 0x01;
                config.setImpedanceEncrypt(barCodeEncrypt);
                supportBarCodeInfo = ByteUtils.getBit(data[8], 6) == 1;
                // storeCount comes from bytes 9 and 10 of this packet.
                storeCount = ByteUtils.combineBytes16(data[9], data[10]);
                HeightScaleLog.logError("weightRatio " + weightRatio);
                HeightScaleLog.logError("是否支持充电 " + supportCharging);
                HeightScaleLog.logError("是否支持APP切换使用场景 " + supportAppModeSwitch);
                HeightScaleLog.logError("是否支持扫码枪 " + supportBarCodeGun);
                HeightScaleLog.logError("是否支持Usb2RS232 " + supportUsb2Rs232);
                HeightScaleLog.logError("是否使用阻抗加密 " + barCodeEncrypt);
                HeightScaleLog.logError("是否支持数据带扫码枪信息 " + supportBarCodeInfo);
                HeightScaleLog.logError("storeCount " + storeCount);

                // Bytes 11 and 12 are the scale's current user and work modes; barCodeGunState is
                // true only in BAR_CODE user mode.
                UserMode deviceUserMode = UserMode.createUserMode(data[11]);
                WorkMode deviceWorkMode = WorkMode.createWorkMode(data[12]);
                HeightScaleLog.logError("当前使用模式 " + deviceUserMode);
                HeightScaleLog.logError("当前工作模式 " + deviceWorkMode);
                barCodeGunState = deviceUserMode == UserMode.BAR_CODE;
                // Byte 13 is the protocol version in tenths, for example 12 logs 1.2; it is only
                // logged.
                HeightScaleLog.logError("协议版本 " + NumberRounding.toFloatOneDecimal(data[13] * 0.1));

                // Displayed units are read only from packets of at least 17 bytes, so shorter
                // packets leave config's units unchanged.
                if (data.length >= 17) {
                    WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(data[14]);
                    LengthEnum curShowLengthUnit = LengthEnum.createByByte(data[15]);
                    HeightScaleLog.logError("curShowWeightUnit " + curShowWeightUnit);
                    HeightScaleLog.logError("curShowLengthUnit " + curShowLengthUnit);
                    config.setCurWeightUnit(curShowWeightUnit);
                    config.setCurLengthUnit(curShowLengthUnit);
                }

                // Byte 16 holds five more feature bits; on shorter packets these flags keep their
                // earlier values (false on a new decoder).
                if (data.length >= 18) {
                    byte deviceWorkParams = data[16];
                    supportDeviceScanWifi = ByteUtils.getBit(deviceWorkParams, 0) == 1;
                    supportWifiCtrl = ByteUtils.getBit(deviceWorkParams, 1) == 1;
                    supportVolumeSet = ByteUtils.getBit(deviceWorkParams, 2) == 1;
                    supportInitFac = ByteUtils.getBit(deviceWorkParams, 3) == 1;
                    supportDeviceInfoRead = ByteUtils.getBit(deviceWorkParams, 4) == 1;
                    HeightScaleLog.logError("是否支持设备wifi扫描 " + supportDeviceScanWifi);
                    HeightScaleLog.logError("是否支持wifi配置获取或清除 " + supportWifiCtrl);
                    HeightScaleLog.logError("是否支持音量设置 " + supportVolumeSet);
                    HeightScaleLog.logError("是否支持恢复出厂设置 " + supportInitFac);
                    HeightScaleLog.logError("是否支持设备信息读取 " + supportDeviceInfoRead);
                }

                // With no session every target becomes -1 and the user mode NO_CHANGE, so the map
                // methods turn the units, flag and language into 0xFF.
                BleConfig cfg = ScaleSessionRegistry.getInstance().getSession();
                int targetWeightUnit = (null == cfg) ? -1 : cfg.getWeightUnit();
                int targetMeasureFlag = (null == cfg) ? -1 : cfg.getMeasureFlag();
                int targetVoiceLanguage = (null == cfg) ? -1 : cfg.getVoiceLanguage();
                UserMode targetUserMode = (null == cfg) ? UserMode.NO_CHANGE : cfg.getUserMode();
                sendScaleSettings(uuid, targetWeightUnit, targetMeasureFlag, targetVoiceLanguage, targetUserMode);

                // Always reports a non-heart-rate scale; the battery is read 100 ms later only
                // when charging is supported, otherwise -1 is reported at once.
                callback10.isHeartRateScale(false);
                if (supportCharging) {//支持充电功能
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback10.readBattery(uuid);
                        }
                    }, 100);
                } else {
                    callback10.onGetBatteryInfo(-1);
                }
                break;
            }

            // 24 is the result of the settings write: bytes 3..5 are on/off flags, byte 6 is read
            // from packets of 8+ bytes and byte 7 only when volume is supported and the packet has
            // 9+ bytes.
            case 24: {
                CompatConfigResult compatConfigResult = new CompatConfigResult();
                compatConfigResult.setErrorDataTip(data[3] == 1);
                compatConfigResult.setShowFatOnline(data[4] == 1);
                compatConfigResult.setVoiceFatOnline(data[5] == 1);
                if (data.length >= 8) {
                    compatConfigResult.setReserveArea(data[6] == 1);
                }
                if (supportVolumeSet && data.length >= 9) {
                    compatConfigResult.setVolumeEnable(data[7] == 1);
                }
                callback10.onSetCompatConfigResult(compatConfigResult);
                // 300 ms later the current time goes out as command 32, least significant byte
                // first; for example 0x01020304 seconds is sent as 4, 3, 2, 1.
                handler.postDelayed(() -> {
                    lastSyncTime = (System.currentTimeMillis() / 1000);
                    int[] pcTimeArr = new int[4];
                    for (int i = 0; i < pcTimeArr.length; i++) {
                        pcTimeArr[i] = (int) (lastSyncTime >> (8 * i)) & 0xFF;
                    }
                    byte[] sendTime = PacketBuilder.buildCommand(32, deviceId, pcTimeArr);
                    callback10.onWriteScaleData(uuid, sendTime);
                }, 300);
                break;
            }

            // Weight data may span packets; the reply below is sent for every 27 packet, including
            // later fragments.
            case 27: {
                handleMultiPacketWeight(uuid, data);
                // Byte 4 values 4 and 5 need command 31, which echoes byte 3 and sends 1 for 4 and
                // 0 for 5.
                byte weightRecognized = data[4];
                if (weightRecognized == 4 || weightRecognized == 5) {
                    boolean remoteRecognition = weightRecognized == 4;
                    byte[] remoteRecognitionResp = PacketBuilder.buildCommand(31, deviceId, data[3], remoteRecognition ? 0x01 : 0x00);
                    callback10.onWriteScaleData(uuid, remoteRecognitionResp);
                }
                break;
            }

            // Runs 300 ms after each 33 packet; a pending WiFi config is sent first and blocks the
            // stored-data request (command 34) for this packet.
            case 33:
                if (!interactionStarted) {
                    interactionStarted = true;
                    callback10.onStartInteracting();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (config.getWifiConfig() != null) {
                            sendWIFIInfo(config.getWifiConfig());
                        } else if (storeCount > 0) {
                            byte[] storeRequest = PacketBuilder.buildCommand(34, deviceId);
                            callback10.onWriteScaleData(uuid, storeRequest);
                        }
                    }
                }, 300);
                break;

            // Barcode scan fragments: byte 3 is the fragment total, byte 4 this fragment's index,
            // and the payload is bytes 5 to length-2. Fragment 1 clears the queue, and later
            // fragments are appended in arrival order without checking the index.
            case 36: {
                int barCodeTotalByte = ByteUtils.toUnsignedInt(data[3]);//条码数据总包数
                int packLFat = ByteUtils.toUnsignedInt(data[4]);//当前包序号
                if (packLFat == 1) {
                    barCodePackets.clear();
                }

                // Subtracting 6 removes the five header bytes and the final byte; a 20-byte packet
                // gives 14 payload bytes.
                int len66 = data.length - 6;//末尾有个cmd
                byte[] rev66 = new byte[len66];
                System.arraycopy(data, 5, rev66, 0, len66);
                barCodePackets.offer(rev66);

                // Every fragment is acknowledged with command 37, echoing byte 2 and the index,
                // before any failure check.
                sendStatusCommand(data[2], packLFat);
                // A total or index of 0 counts as failure and reports onGetBarCodeFail.
                if (barCodeTotalByte == 0 || packLFat == 0) {
                    callback10.onGetBarCodeFail();
                    break;
                }
                // Decoding waits for the fragment whose index equals the total.
                if (barCodeTotalByte != packLFat) break;
                StringBuilder barCodeInfo = new StringBuilder();
                // If the queue does not hold exactly the total, it is dropped and nothing is
                // reported.
                if (barCodePackets.isEmpty() || barCodePackets.size() != barCodeTotalByte) {
                    barCodePackets.clear();
                } else {
                    List<Byte> mDatas = new ArrayList<>();//存放Byte数据集合
                    for (int i = 0; i < barCodeTotalByte; i++) {
                        byte[] bytes66 = barCodePackets.poll();
                        for (byte aByte : bytes66) {
                            mDatas.add(aByte);
                        }
                    }
                    Byte[] mDatasArray = mDatas.toArray(new Byte[mDatas.size()]);
                    byte[] datasArray = new byte[mDatasArray.length];
                    for (int i = 0; i < mDatasArray.length; i++) {
                        datasArray[i] = mDatasArray[i];
                    }
                    barCodeInfo.append(ByteUtils.bytesToString(datasArray));
                }
                if (!TextUtils.isEmpty(barCodeInfo.toString())) {
                    HeightScaleLog.logError("barCode data：" + barCodeInfo.toString());
                    callback10.onGetBarCode(barCodeInfo.toString());
                }
                break;
            }

            // 38 stored records come as two header packets; a count of 0 in bytes 3..4 means no
            // records, and byte 5 is the packet count.
            case 38: {
                int storeResultCount = ByteUtils.combineUnsigned16(data[3], data[4]);
                if (storeResultCount == 0) {
                    break;
                }
                int storePackCount = ByteUtils.toUnsignedInt(data[5]);
                // Only a declared count of 2 with two packets queued is decoded; other counts keep
                // queuing until the size check below clears the queue.
                storeHeadPackets.add(data);
                if (storePackCount == 2 && storeHeadPackets.size() == 2) {
                    byte[] firstData = storeHeadPackets.poll();
                    byte[] secData = storeHeadPackets.poll();
                    if (firstData != null && secData != null && firstData.length >= 19 && secData.length >= 11) {
                        // Bytes 6..9 of the first packet are little-endian seconds, scaled to
                        // milliseconds for the Date.
                        long measureTimeStamp = (((firstData[9] << 24) & 0xFF000000) + ((firstData[8] << 16) & 0xFF0000)
                                + ((firstData[7] << 8) & 0xFF00) + (firstData[6] & 0xFF)) * 1000L;
                        // First packet layout: weight at 10..11, height tenths at 12..13 (1705 is
                        // 170.5), impedances at 14..15 and 16..17; second packet: heart rate at 6,
                        // BMI tenths at 7..8, storage mode at 9.
                        double weight = computeScaledDivide(ByteUtils.combineUnsigned16(firstData[10], firstData[11]), weightRatio);
                        double storeHeight = ByteUtils.combineUnsigned16(firstData[12], firstData[13]) * 0.1;
                        int imp1 = combineBytesInt(firstData[14], firstData[15]);
                        int imp2 = combineBytesInt(firstData[16], firstData[17]);
                        int heartRate = ByteUtils.toUnsignedInt(secData[6]);
                        // BMI tenths are rounded to one decimal through formatDecimal; raw 225
                        // gives 22.5.
                        double bmi = Double.parseDouble(ByteUtils.formatDecimal(ByteUtils.combineUnsigned16(secData[7], secData[8]) * 0.1, 1));
                        BleScaleData scaleData = createScaleData(weight, new Date(measureTimeStamp), imp1, imp2, false);
                        scaleData.setHeight(storeHeight);
                        scaleData.setHeightMode(secData[9]);
                        scaleData.setHeartRate(heartRate);
                        ScaleMeasuredBean storeData = createMeasureResult(scaleData, user);
                        storeData.getScaleData().setBmi(bmi);
                        HeightScaleLog.logError("存储数据bmi " + bmi);
                        StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(secData[9]);
                        storeData.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));
                        storeDataList.add(storeData);
                        // The record count in this header is compared to storeCount from the 22
                        // packet, and a match sends everything collected.
                        if (storeResultCount == storeCount) {
                            flushStoreData();
                        }
                        break;
                    }
                    HeightScaleLog.logError("存储数据长度异常");
                    break;
                }
                // More than two queued headers means the pair is out of step, so the queue is
                // reset.
                if (storeHeadPackets.size() > 2) {
                    HeightScaleLog.logError("存储数据包数异常");
                    storeHeadPackets.clear();
                }
                break;
            }

            // 40 reports the barcode gun's on/off state and answers with 41 echoing byte 2; the
            // callback runs before the reply is written.
            case 40: {
                barCodeGunState = data[3] == 0x01;
                byte[] bytes11H33 = PacketBuilder.buildCommand(41, data[2]);
                callback10.onGetBarCodeGunState(barCodeGunState);
                callback10.onWriteScaleData(uuid, bytes11H33);
                break;
            }

            // 42 carries stored records with barcodes in numbered fragments; a count of 0 in bytes
            // 3..4 means nothing is stored and no ack is sent.
            case 42: {
                int storeResultCount = ByteUtils.combineUnsigned16(data[3], data[4]);
                if (storeResultCount == 0) {
                    HeightScaleLog.logError("empty store data");
                    break;
                }
                // Byte 5 packs the fragment total in the high nibble and the index in the low
                // nibble; 0x32 means fragment 2 of 3.
                int packH = ByteUtils.getHighNibble(data[5]);
                int packL = ByteUtils.getLowNibble(data[5]);
                if (packL == 1) {//第一包清空一下缓存
                    storeDataPackets.clear();
                }
                // A fragment is queued only if its index is the next one expected, so duplicates
                // or gaps are dropped.
                if (storeDataPackets.size() + 1 == packL) {
                    storeDataPackets.offer(data);
                }

                // The last fragment triggers decoding even if earlier ones were dropped;
                // handleStoreData then finds a short queue.
                if (packH == packL) {
                    handleStoreData(uuid, storeResultCount);
                }
                // Every accepted or dropped fragment is acknowledged with 47, echoing bytes 3, 4
                // and 5.
                byte[] bytes11H47 = PacketBuilder.buildCommand(47, deviceId, data[3], data[4], data[5]);
                callback10.onWriteScaleData(uuid, bytes11H47);
                break;
            }

            // 51 answers readDeviceInfo (50); bytes 2..5 are language, weight unit, measure flag
            // and volume.
            case 51: {
                HeightDeviceInfo heightDeviceInfo = new HeightDeviceInfo();
                heightDeviceInfo.setVoiceLanguage(data[2]);
                heightDeviceInfo.setWeightUnit(data[3]);
                heightDeviceInfo.setMeasureFlag(data[4]);
                heightDeviceInfo.setVolume(data[5]);
                callback10.onGetHeightDeviceInfo(heightDeviceInfo);
                break;
            }

            case 53:
                callback10.onGetResetFactory(data[2] == 0x01);
                break;

            // 86 carries WiFi scan results: byte 1 is the info type, byte 2 has total and index
            // nibbles, and bytes 3 to length-2 are Base64 text.
            case 86: {
                byte measureInfoType = data[1];
                int packH66 = ByteUtils.getHighNibble(data[2]);
                int packL66 = ByteUtils.getLowNibble(data[2]);
                if (packL66 == 1) {
                    wifiInfoPackets.clear();
                }
                // Out-of-order fragments are skipped so the queue holds only consecutive indexes
                // starting at 1.
                if (wifiInfoPackets.size() + 1 == packL66) {
                    int len66 = data.length - 4;
                    byte[] rev66 = new byte[len66];
                    System.arraycopy(data, 3, rev66, 0, len66);
                    wifiInfoPackets.offer(rev66);
                }
                // On the last fragment, decoding goes ahead only if exactly the total count is
                // queued; otherwise the queue is cleared and nothing is reported.
                if (packH66 == packL66) {
                    StringBuilder wifiInfo = new StringBuilder();
                    if (!wifiInfoPackets.isEmpty() && wifiInfoPackets.size() == packH66) {
                        List<Byte> mDatas = new ArrayList<>();//存放Byte数据集合
                        for (int i = 0; i < packH66; i++) {
                            byte[] bytes66 = wifiInfoPackets.poll();
                            for (byte aByte : bytes66) {
                                mDatas.add(aByte);
                            }
                        }
                        Byte[] mDatasArray = mDatas.toArray(new Byte[mDatas.size()]);
                        byte[] datasArray = new byte[mDatasArray.length];
                        for (int i = 0; i < mDatasArray.length; i++) {
                            datasArray[i] = mDatasArray[i];
                        }
                        // Joined payload is Base64-decoded without line wrapping and turned into a
                        // String with the platform default charset.
                        String dataString = new String(Base64.decode(datasArray, Base64.NO_WRAP));
                        wifiInfo.append(dataString);
                    } else {
                        wifiInfoPackets.clear();
                    }
                    if (!TextUtils.isEmpty(wifiInfo.toString())) {
                        WifiConfig wifiConfig = new WifiConfig();
                        wifiConfig.setInfoType(measureInfoType);
                        wifiConfig.setWifiInfo(wifiInfo.toString());
                        callback10.onScanWifiInfo(wifiConfig);
                        HeightScaleLog.logError("收到WiFi信息：" + wifiConfig);
                    }
                }
                break;
            }

            // 88 ends a scan started by startScanWifi, passing byte 2 as an unsigned value.
            case 88:
                callback10.onScanWifiFinish(ByteUtils.toUnsignedInt(data[2]));
                break;

            // 97 answers the provisioning start (96): the retry count and pending resend are
            // reset, and on success the first SSID packet goes out, since sendWifiTask already set
            // the index to 0.
            case 97:
                remainingRetries = 3;
                handler.removeCallbacks(sendWifiTask);
                if (data[2] != 0x01) {
                    setMeasureState(21);
                    return;
                }
                sendSsidPacket(true);
                break;

            // 99 acknowledges an SSID packet; an index of 0 means none was sent, so the ack is
            // ignored.
            case 99: {
                if (ssidPackets == null || ssidPacketIndex == 0) {
                    return;
                }
                // After the last SSID packet the shared index goes back to 0 for the password, and
                // command 100 announces the password packet count.
                if (ssidPacketIndex == ssidPackets.size()) {
                    if (wifiPasswordPackets == null) {
                        setMeasureState(21);
                        return;
                    }
                    ssidPacketIndex = 0;
                    byte[] bytesB3 = PacketBuilder.buildCommand(100, wifiPasswordPackets.size());
                    callback10.onWriteScaleData(uuid, bytesB3);
                } else {
                    sendSsidPacket(true);//发送下一包ssid/wifi账号
                }
                break;
            }

            // 101 answers command 100; success starts the password packets.
            case 101:
                if (data[2] == 0x01) {
                    sendSsidPacket(false);//开始发送密码
                } else {
                    setMeasureState(21);
                }
                break;

            // 103 acknowledges a password packet.
            case 103:
                if (wifiPasswordPackets == null || ssidPacketIndex == 0) {
                    return;
                }
                // With an empty password one index-only 102 packet is sent, so index 1 exceeds
                // size 0 and state 30 is reached; extraPacketIndex is reset for the settings
                // packets.
                if (ssidPacketIndex == wifiPasswordPackets.size() || ssidPacketIndex > wifiPasswordPackets.size()) {
                    setMeasureState(30);
                    extraPacketIndex = 0;
                } else {
                    sendSsidPacket(false);//发送下一包密码
                }
                break;

            // 105 answers command 104; success sends the first packet of settings one as command
            // 106.
            case 105:
                if (data[2] != 0x01) {//指令异常
                    setMeasureState(31);
                } else {//发送房间信息包1
                    sendExtraPacket(0);
                }
                break;

            // 107 acknowledges a settings-one packet; after the last one, command 110 announces
            // the settings-two packet count.
            case 107: {
                if (extraPacketsOne == null || extraPacketIndex == 0) {
                    return;
                }
                if (extraPacketIndex == extraPacketsOne.size()) {
                    extraPacketIndex = 0;
                    byte[] bytesBE = PacketBuilder.buildCommand(110, extraPacketsTwo.size());
                    callback10.onWriteScaleData(uuid, bytesBE);
                } else {
                    sendExtraPacket(0);//发送下一包房间信息1
                }
                break;
            }

            case 111:
                if (data[2] != 0x01) {//指令异常
                    setMeasureState(31);
                } else {//发送房间信息包2
                    sendExtraPacket(1);
                }
                break;

            // 113 acknowledges a settings-two packet; after the last one the extra text goes out
            // as command 114.
            case 113: {
                if (extraPacketsTwo == null || extraPacketIndex == 0) {
                    return;
                }
                if (extraPacketIndex == extraPacketsTwo.size()) {
                    extraPacketIndex = 0;
                    // Text bytes are widened to ints for buildAckCommand with a leading 0x01.
                    byte[] bytes1E = PacketBuilder.buildAckCommand(114, 0x01, ByteUtils.toIntArray(ByteUtils.toBytes(wifiExtraText)));
                    callback10.onWriteScaleData(uuid, bytes1E);
                } else {
                    sendExtraPacket(1);//发送下一包房间信息2
                }
                break;
            }

            // 115 is the final provisioning result.
            case 115:
                if (data[2] != 0x01) {//指令异常
                    setMeasureState(31);
                } else {
                    // Success sets state 32 and then 22, so listeners see both in that order.
                    setMeasureState(32);
                    setMeasureState(22);
                }
                break;

            // 116 is answered with 117 whatever byte 2 holds; success also starts the settings-one
            // transfer with command 104.
            case 116: {
                if (data[2] != 0x01) {
                    setMeasureState(21);
                } else {
                    // Delay keeps command 104 after the 117 reply written just below.
                    handler.postDelayed(() -> {
                        byte[] roomInfoCmd = PacketBuilder.buildCommand(104, extraPacketsOne.size());
                        callback10.onWriteScaleData(uuid, roomInfoCmd);
                    }, 100);
                }
                byte[] reply = PacketBuilder.buildCommand(117, 1);
                callback10.onWriteScaleData(uuid, reply);
                break;
            }

            // 119 maps result 1 to state 24, 0 to 25, 2 to 34 and 3 to 35; other values are only
            // logged.
            case 119: {
                byte result = data[2];
                if (result == 1) {
                    setMeasureState(24);
                } else if (result == 0) {
                    setMeasureState(25);
                } else if (result == 2) {
                    setMeasureState(34);
                } else if (result == 3) {
                    setMeasureState(35);
                } else {
                    HeightScaleLog.logInfo("77 unknown result");
                }
                break;
            }

            // 120 needs only the fixed 121 reply.
            case 120: {
                byte[] bytes11H25 = PacketBuilder.buildCommand(121, 1);
                callback10.onWriteScaleData(uuid, bytes11H25);
                break;
            }

            // 127 answers the QR start (126): it cancels the 3-second timeout, then reports state
            // 38 on failure or sends the first QR packet.
            case 127:
                handler.removeCallbacks(wifiScanTimeoutTask);
                if (data[2] != 0x01) {
                    setMeasureState(38);
                } else {
                    sendQrCodePacket();
                }
                break;

            default:
                break;
        }
    }

    //拼接读取到的WiFi名称数据包并解码
    public final void handleWifiConfigData(UUID uuid, byte[] data) {
        // Byte 3 of 1 marks a successful read; byte 2 has total and index nibbles and the payload
        // is bytes 4 to length-2, so a 20-byte packet carries 15 bytes.
        if (data[3] == 1) {
            int packH = ByteUtils.getHighNibble(data[2]);
            int packL = ByteUtils.getLowNibble(data[2]);
            if (packL == 1) {
                ssidInfoPackets.clear();
            }
            // Only the next expected index is queued; an early or repeated fragment is dropped.
            if (ssidInfoPackets.size() + 1 == packL) {
                int len = data.length - 5;
                byte[] packet = new byte[len];
                System.arraycopy(data, 4, packet, 0, len);
                ssidInfoPackets.offer(packet);
            }
            // Decoding runs only on the last fragment with every fragment present; otherwise
            // nothing is reported until a new fragment 1 restarts the queue.
            if (packH == packL && !ssidInfoPackets.isEmpty() && ssidInfoPackets.size() == packH) {
                List<Byte> mDatas = new ArrayList<>();
                for (int i = 0; i < packH; i++) {
                    byte[] packet = ssidInfoPackets.poll();
                    if (packet != null) {
                        for (byte aByte : packet) {
                            mDatas.add(aByte);
                        }
                    }
                }
                Byte[] mDatasArray = mDatas.toArray(new Byte[mDatas.size()]);
                int length = mDatasArray.length;
                byte[] datasArray = new byte[length];
                for (int i = 0; i < mDatasArray.length; i++) {
                    datasArray[i] = mDatasArray[i];
                }
                byte[] asciiBytes = new byte[length];
                System.arraycopy(datasArray, 0, asciiBytes, 0, length);
                String asciiStr = new String(asciiBytes, StandardCharsets.US_ASCII);
                // The joined bytes are ASCII Base64 text; the decoded bytes are read as UTF-8 to
                // give the SSID.
                byte[] decodedBytes = Base64.decode(asciiStr, Base64.DEFAULT);
                String decodedText = new String(decodedBytes, StandardCharsets.UTF_8);
                HeightScaleLog.logError("asciiStr: " + asciiStr + " decodedText: " + decodedText);
                callback10.onGetWifiSSIDSuccess(decodedText);
            }
        } else {
            callback10.onGetWifiSSIDFail();
        }
    }

    /**
     * Builds one stored record from the first two 42 fragments, then rebuilds its barcode from
     * byte 10 of the second fragment and byte 6 of later ones, dropping each last byte. Byte 9 of
     * the second fragment is read both as storage mode and as barcode length. On a length mismatch
     * the record is dropped, and it is neither added nor flushed.
     */
    public final void handleStoreData(UUID uuid, int totalCount) {
        byte[] firstData = storeDataPackets.poll();
        byte[] secData = storeDataPackets.poll();

        if (firstData == null || secData == null) {
            HeightScaleLog.logInfo("2ah firstData or secData is null");
            return;
        }
        // Bytes 6..9 are little-endian seconds; the layout matches the 38 header except that BMI
        // is at 6..7 and height mode at 8 of the second fragment.
        long measureSeconds = ((firstData[9] << 24) & 0xFF000000)
                + ((firstData[8] << 16) & 0xFF0000) + ((firstData[7] << 8) & 0xFF00) + (firstData[6] & 0xFF);
        long measureTimeStamp = measureSeconds * 1000L;
        double weight = computeScaledDivide(ByteUtils.combineUnsigned16(firstData[10], firstData[11]), weightRatio);
        double height = ByteUtils.combineUnsigned16(firstData[12], firstData[13]) * 0.1;
        int imp1 = combineBytesInt(firstData[14], firstData[15]);
        int imp2 = combineBytesInt(firstData[16], firstData[17]);
        double bmi = Double.parseDouble(ByteUtils.formatDecimal(0.1 * ByteUtils.combineUnsigned16(secData[6], secData[7]), 1));
        BleScaleData scaleData = createScaleData(weight, new Date(measureTimeStamp), imp1, imp2, false);
        scaleData.setHeight(height);
        scaleData.setHeightMode(secData[8]);
        ScaleMeasuredBean storeData = createMeasureResult(scaleData, user);
        storeData.getScaleData().setBmi(bmi);
        HeightScaleLog.logError("2ah 存储数据bmi " + bmi);
        int index = 9;
        StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(secData[index]);
        storeData.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));

        // Expected barcode length; example 8 with a second fragment of 14 bytes gives bytes 10..12
        // (3) and a third of 12 bytes gives 6..10 (5), total 8.
        int totalByte = ByteUtils.toUnsignedInt(secData[index]);//条码数据字节数
        ArrayList<Byte> barCodeBytes = new ArrayList<>();
        for (int i = index + 1; i < secData.length - 1; i++) {//跳过最后一位
            barCodeBytes.add(secData[i]);
        }
        int size = storeDataPackets.size();
        for (int i = 0; i < size; i++) {
            byte[] data = storeDataPackets.poll();
            if (data == null) {
                HeightScaleLog.logInfo("data is null");
                return;
            }
            for (int j = 6; j < data.length - 1; j++) {//跳过最后一位
                barCodeBytes.add(data[j]);
            }
        }
        if (barCodeBytes.size() != totalByte) {
            HeightScaleLog.logInfo("2ah barCodeBytes.size() != totalByte");
            return;
        }

        String barCode = new String(ByteUtils.toByteArray(barCodeBytes), StandardCharsets.US_ASCII);
        HeightScaleLog.logError("2ah barCode " + barCode);
        storeData.barCode = barCode;
        storeDataList.add(storeData);

        // totalCount is the record count from the packet; matching storeCount sends all collected
        // records.
        if (totalCount == storeCount) {
            flushStoreData();
        }
    }

    /**
     * Sends queued stored records in one callback, or only logs when none are queued.
     */
    public final void flushStoreData() {
        if (storeDataList.size() > 0) {
            HeightScaleLog.logInfo("待发送的存储数据 " + storeDataList.size() + "条");
            // The shared list is copied and then cleared, so the callback gets a list independent
            // of storeDataList.
            ArrayList<ScaleMeasuredBean> dataList = new ArrayList<>(storeDataList);
            storeDataList.clear();
            callback10.onGetStoreData(dataList);
        } else {
            HeightScaleLog.logInfo("没有待发送的存储数据");
        }
    }

    /**
     * 17 layout: weight 3..4, height tenths 5..6, impedances 7..8 and 9..10, heart rate 11, BMI
     * tenths 12..13, state 14, user mode 15, work mode 16, and display units 17..18 on packets of
     * 20+ bytes; at least 17 bytes are needed.
     */
    public final void handleRealTimeData(UUID uuid, byte[] data) {
        double weight = computeScaledDivide(ByteUtils.combineUnsigned16(data[3], data[4]), weightRatio);
        height = 0.1 * ByteUtils.combineUnsigned16(data[5], data[6]);
        int impedance1 = combineBytesInt(data[7], data[8]);
        int impedance2 = combineBytesInt(data[9], data[10]);
        int heartRate = ByteUtils.toUnsignedInt(data[11]);
        String bmiValue = ByteUtils.formatDecimal(0.1 * ByteUtils.combineUnsigned16(data[12], data[13]), 1);
        double bmi = Double.parseDouble(bmiValue);

        // Stored mode is left null because live data carries only user and work modes.
        UserMode robotMode = UserMode.createUserMode(data[15]);
        WorkMode workMode = WorkMode.createWorkMode(data[16]);
        HeightModeStatus modeStatus = new HeightModeStatus(robotMode, workMode, null);

        if (data.length >= 20) {
            WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(data[17]);
            LengthEnum curShowLengthUnit = LengthEnum.createByByte(data[18]);
            config.setCurWeightUnit(curShowWeightUnit);
            config.setCurLengthUnit(curShowLengthUnit);
        }

        // The lambda captures this packet's values and runs only when state byte 14 is 4.
        handleWeightStatus(data[14], weight, modeStatus, () -> sendMeasurement(uuid, weight, impedance1, impedance2, workMode, heartRate, modeStatus, bmi));
    }

    /**
     * Byte 3 packs total and index nibbles; a total of 1 uses the packet directly, while several
     * packets are queued and decoded on the last one.
     */
    public final void handleMultiPacketWeight(UUID uuid, byte[] data) {
        int packH = ByteUtils.getHighNibble(data[3]);
        int packL = ByteUtils.getLowNibble(data[3]);
        byte[] firstData = null;
        byte[] finalSecData = null;

        // A single packet gives no second packet, so the barcode step later reports nothing.
        if (packH == 1) {// 单包传输
            firstData = data;
        } else {//多包传输数据
            if (packL == 1) {//第一包清空一下缓存
                weightPackets.clear();
            }

            // Only the next expected index is queued.
            if (weightPackets.size() + 1 == packL) {
                weightPackets.offer(data);
            }

            // The first two fragments are taken off here; any later ones stay queued for
            // handleBarCodeData.
            if (packH == packL) {
                firstData = weightPackets.poll();
                finalSecData = weightPackets.poll();
            }
        }
        // A single packet must hold at least 20 bytes to reach the display-unit bytes.
        if (packH == 1 && firstData.length < 20) {
            HeightScaleLog.logInfo("11h firstData is error");
            return;
        }

        // Before the last fragment firstData is null, so this returns and waits.
        if (packH > 1 && (firstData == null || firstData.length < 20)) {
            HeightScaleLog.logWarning("packH: " + packH + "  packL: " + packL + " waiting next");
            return;
        }
        byte stateCode = firstData[4];

        // Offsets are one higher than in the 17 packet: state 4, weight 5..6, height 7..8,
        // impedances 9..12, BMI 13..14, modes 15..16, units 17..18.
        double weight = computeScaledDivide(ByteUtils.combineUnsigned16(firstData[5], firstData[6]), weightRatio);
        height = 0.1 * ByteUtils.combineUnsigned16(firstData[7], firstData[8]);
        int impedance1 = combineBytesInt(firstData[9], firstData[10]);
        int impedance2 = combineBytesInt(firstData[11], firstData[12]);
        String bmiValue = ByteUtils.formatDecimal(0.1 * ByteUtils.combineUnsigned16(firstData[13], firstData[14]), 1);//需要保留一位小数
        double bmi = Double.parseDouble(bmiValue);
        int max = 15;
        UserMode robotMode = UserMode.createUserMode(firstData[max]);
        WorkMode workMode = WorkMode.createWorkMode(firstData[max + 1]);
        HeightModeStatus modeStatus = new HeightModeStatus(robotMode, workMode, null);

        if (firstData.length >= 20) {
            WeightUnitEnum curShowWeightUnit = WeightUnitEnum.createByByte(firstData[max + 2]);
            LengthEnum curShowLengthUnit = LengthEnum.createByByte(firstData[max + 3]);
            config.setCurWeightUnit(curShowWeightUnit);
            config.setCurLengthUnit(curShowLengthUnit);
        }

        // Final copies let the lambda capture the second packet and the mode status.
        byte[] finalStateCode = finalSecData;
        HeightModeStatus finalModeStatus = modeStatus;
        handleWeightStatus(stateCode, weight, modeStatus, () -> handleBarCodeData(finalStateCode, weight, impedance1, impedance2, workMode, finalModeStatus, bmi));
    }

    public long lastWeightTime;//前一次上报体重的时间戳
    public double lastWeight;//前一次上报体重的时候的体重值
    public boolean scaleInitialized;

    //根据状态码分发数据，收到 4 时上报测量结果
    public final void handleWeightStatus(byte stateCode, double weight, HeightModeStatus modeStatus, Runnable sendMeasurement) {
        // Maps the scale's state code to a measure state and callback: 0 live weight, 1 live
        // height, 2 stable weight, 3 state 8, 4 final result through the given runnable, 5 height
        // failure, 6 and 7 states 12 and 13; other codes do nothing. State 1 reports the height
        // field, so the caller must set it first.
        if (stateCode == 0) { // 实时数据
            setMeasureState(6);
            lastWeight = weight;
            lastWeightTime = System.currentTimeMillis();
            callback10.onGetRealTimeWeight(weight, modeStatus);

        } else if (stateCode == 1) { //收到1身高
            callback10.getRealTimeHeight(height, modeStatus);
            setMeasureState(10);

        } else if (stateCode == 2) {
            setMeasureState(7);
            callback10.getStableWeightData(weight, 0);

        } else if (stateCode == 3) {
            setMeasureState(8);

        } else if (stateCode == 4) {//数据结束符

            // Code 4 has no state change here; reportWeightData decides the state.
            if (sendMeasurement != null) {
                sendMeasurement.run();
            }

        } else if (stateCode == 5) {//身高测量失败
            callback10.getRealTimeHeightFail(modeStatus);
            setMeasureState(11);

        } else if (stateCode == 6) {
            setMeasureState(12);

        } else if (stateCode == 7) {
            setMeasureState(13);

        }
    }

    /**
     * Snapshot of six fields of the inherited user, so the reported result does not share the live
     * object.
     */
    public final UserInfo copyUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(user.getUserId());
        userInfo.setGender(user.getGender());
        userInfo.setHeight(user.getHeight());
        userInfo.setBirthday(user.getBirthday());
        userInfo.setAthleteType(user.getAthleteType());
        userInfo.setUserShape(user.getUserShape());
        return userInfo;
    }

    /**
     * Reports a finished measurement stamped with the current time, using the height field set by
     * the last 17 or 27 packet.
     */
    public final void reportWeightData(double weight, int impedance1, int impedance2, WorkMode workMode, int heartRate, HeightModeStatus modeStatus, double bmi, String barCode) {
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        BleScaleData scaleData =
                createScaleData(weight, date, impedance1, impedance2, workMode == WorkMode.FAT);
        scaleData.setHeight(height);
        // FAT work mode sets height mode 2 and the body-fat flag passed to createScaleData; other
        // modes use 1.
        int heightMode = workMode == WorkMode.FAT ? 2 : 1;
        scaleData.setHeightMode(heightMode);
        scaleData.setHeartRate(heartRate);
        ScaleMeasuredBean measureResult = createMeasureResult(scaleData, copyUserInfo());
        measureResult.barCode = barCode;

        // Once state 9 is set, later end markers in the same measurement are ignored, so only the
        // first result is reported.
        if (measureState != 9) {
            // A height of zero or less reports a height failure with state 11 instead of data.
            if (height > 0) {
                setMeasureState(9);
                measureResult.setHeightModeStatus(modeStatus);
                measureResult.getScaleData().setBmi(bmi);
                callback10.onGetData(measureResult, config);
            } else {
                callback10.getRealTimeHeightFail(modeStatus);
                setMeasureState(11);
            }
        }
    }


    /**
     * Password split into packets by sendWIFIInfo; empty when no password was given.
     */
    public ArrayList<byte[]> wifiPasswordPackets;
    /**
     * Base64 SSID split into packets; shares ssidPacketIndex with the password list.
     */
    public ArrayList<byte[]> ssidPackets;
    /**
     * Sent as command 114 after the settings-two packets.
     */
    public String wifiExtraText;
    public ArrayList<byte[]> extraPacketsOne;
    public ArrayList<byte[]> extraPacketsTwo;
    /**
     * Built by sendQrCodeUrl and walked by sendQrCodePacket.
     */
    public ArrayList<byte[]> qrCodePackets;
    /**
     * Number of SSID or password packets already sent; reset to 0 between the two lists.
     */
    public int ssidPacketIndex;
    /**
     * Number of settings-one or settings-two packets already sent; reset after each list.
     */
    public int extraPacketIndex = 0;
    public int qrCodePacketIndex = 0;
    /**
     * Remaining sends of command 96; reset to 3 when the scale answers and when a setup starts.
     */
    public int remainingRetries = 3;

    /**
     * Starts a QR transfer: rejects a null or BAR_CODE mode and an empty URL, splits the URL bytes
     * with splitPackets(16, 16), sets state 36, and arms a 3-second timeout that only a 127 reply
     * cancels. Command 126 carries the mode code and the packet count.
     */
    @Override
    public boolean sendQrCodeUrl(UserMode userMode, String qrCodeUrl) {
        if (userMode == null || userMode == UserMode.BAR_CODE) {
            return false;
        }
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return false;
        }
        qrCodePackets = ByteUtils.splitPackets(ByteUtils.toBytes(qrCodeUrl), 16, 16);
        qrCodePacketIndex = 0;
        setMeasureState(36);
        //超时处理
        handler.postDelayed(wifiScanTimeoutTask, 3000);
        byte[] qrCommand = ByteUtils.buildCommandBytes(126, userMode.getCode(), qrCodePackets.size());
        callback10.onWriteScaleData(null, qrCommand);
        return true;
    }

    /**
     * Pre-increment gives 1-based packet numbers on the wire while reading the list with a 0-based
     * index; the first call sends packet 1 from element 0.
     */
    public final void sendQrCodePacket() {
        qrCodePacketIndex++;
        byte[] qrCommand = ByteUtils.buildCommandBytes(128, qrCodePacketIndex, qrCodePackets.get(qrCodePacketIndex - 1));
        callback10.onWriteScaleData(null, qrCommand);
    }

    /**
     * Checks the inputs in a fixed order, and the first failure sets its state and returns false:
     * empty SSID or more than 32 characters 201, password over 64 bytes 202, empty settings one
     * 26, empty settings two 28, empty extra text 29. Packets are built only after every check
     * passes, then sendWifiTask starts the exchange with state 20.
     */
    @Override
    public boolean sendWIFIInfo(WifiConfig wifiConfig) {
        String ssid = wifiConfig.getSsid();
        String password = wifiConfig.getPassword();
        String wifiSettingsOneStr = wifiConfig.getSettingsOne();
        String wifiSettingsTwoStr = wifiConfig.getSettingsTwo();
        String extraText = wifiConfig.getExtraText();
        if (TextUtils.isEmpty(ssid)) {
            setMeasureState(201);
            return false;
        }
        byte[] passwordDataBytes;
        // An empty password becomes an empty packet list, which makes sendSsidPacket send one
        // index-only packet.
        if (TextUtils.isEmpty(password)) {
            passwordDataBytes = new byte[0];
        } else {
            passwordDataBytes = ByteUtils.toBytes(password);
        }
        // The SSID is sent as Base64 text without line wrapping; "HomeNet" (7 bytes) becomes 12
        // characters, one packet.
        byte[] ssidDataBytes = ByteUtils.toBytes(Base64.encodeToString(ssid.getBytes(), Base64.NO_WRAP));
        // The limit counts SSID characters, not encoded bytes.
        if (wifiConfig.getSsid().length() > 32) {
            setMeasureState(201);
            return false;
        } else if (passwordDataBytes.length > 64) {
            setMeasureState(202);
            return false;
        } else if (TextUtils.isEmpty(wifiSettingsOneStr)) {
            setMeasureState(26);
            return false;
        } else if (TextUtils.isEmpty(wifiSettingsTwoStr)) {
            setMeasureState(28);
            return false;
        } else if (TextUtils.isEmpty(extraText)) {
            setMeasureState(29);
            return false;
        }
        ArrayList<byte[]> ssidPackets = ByteUtils.splitPackets(ssidDataBytes, 16, 16);
        ArrayList<byte[]> wifiPasswordPackets;
        if (passwordDataBytes.length > 0) {
            wifiPasswordPackets = ByteUtils.splitPackets(passwordDataBytes, 16, 16);
        } else {
            wifiPasswordPackets = new ArrayList<>();
        }
        this.ssidPackets = ssidPackets;
        this.wifiPasswordPackets = wifiPasswordPackets;
        this.wifiExtraText = extraText;
        byte[] wifiSettingsOneBytes = ByteUtils.toBytes(wifiSettingsOneStr);
        byte[] wifiSettingsTwoBytes = ByteUtils.toBytes(wifiSettingsTwoStr);
        ArrayList<byte[]> wifiSettingsOnePackets = ByteUtils.splitPackets(wifiSettingsOneBytes, 16, 16);
        ArrayList<byte[]> wifiSettingsTwoPackets = ByteUtils.splitPackets(wifiSettingsTwoBytes, 16, 16);
        extraPacketsOne = wifiSettingsOnePackets;
        extraPacketsTwo = wifiSettingsTwoPackets;
        extraPacketIndex = 0;
        // Each new setup gets three attempts at command 96.
        remainingRetries = 3;
        setMeasureState(20);
        handler.post(sendWifiTask);
        return true;
    }

    /**
     * Sends 96 with the SSID packet count and reschedules itself every 400 ms until a 97 reply
     * removes it. From 3 remaining it sends three times (3, 2, 1 before each) and the fourth run,
     * about 1200 ms after the first, sets failure state 21.
     */
    public final Runnable sendWifiTask = new Runnable() {
        @Override
        public void run() {
            if (remainingRetries <= 0) {
                setMeasureState(21);
            } else {
                ssidPacketIndex = 0;
                byte[] wifiSettingsOneCmd = PacketBuilder.buildCommand(96, ssidPackets.size());
                callback10.onWriteScaleData(null, wifiSettingsOneCmd);
                remainingRetries--;
                handler.postDelayed(sendWifiTask, 400);
            }
        }
    };

    /**
     * Sends the next SSID (98) or password (102) packet, numbered from 1; an empty list sends an
     * index-only packet, and an index past the end sends nothing.
     */
    public final void sendSsidPacket(boolean isSsid) {//发送WiFi账号或者密码
        ArrayList<byte[]> wifiPacketByteList = isSsid ? ssidPackets : wifiPasswordPackets;
        int command = isSsid ? 98 : 102;
        if (null == wifiPacketByteList) return;
        byte[] data;
        if (wifiPacketByteList.isEmpty()) {
            data = PacketBuilder.buildCommand(command, ++ssidPacketIndex);
        } else {
            if (ssidPacketIndex > wifiPacketByteList.size() - 1) {
                return;
            }
            byte[] packetBytes = wifiPacketByteList.get(ssidPacketIndex);
            int[] packetDataUnsignedIntArray = ByteUtils.toIntArray(packetBytes);
            data = PacketBuilder.buildCommand(command, ++ssidPacketIndex, packetDataUnsignedIntArray);
        }
        callback10.onWriteScaleData(null, data);
    }

    /**
     * Fires 3 seconds after sendQrCodeUrl unless a 127 reply removed it, and sets state 38.
     */
    public final Runnable wifiScanTimeoutTask = new Runnable() {
        @Override
        public void run() {
            setMeasureState(38);
        }
    };

    //发送房间信息包
    public final void sendExtraPacket(int wifiSettingIndex) {//发送WiFi设置1或者2
        // Index 0 sends the next settings-one packet as 106, any other value the next settings-two
        // packet as 112; a null or empty list, or an index past the end, sends nothing.
        ArrayList<byte[]> extraPacketByteList = (wifiSettingIndex == 0) ? extraPacketsOne : extraPacketsTwo;
        int command = (wifiSettingIndex == 0) ? 106 : 112;
        if (extraPacketByteList != null && !extraPacketByteList.isEmpty()) {
            if (extraPacketIndex > extraPacketByteList.size() - 1) {
                return;
            }
            byte[] packetBytes = extraPacketByteList.get(extraPacketIndex);
            int[] packetDataUnsignedIntArray = ByteUtils.toIntArray(packetBytes);
            byte[] data = PacketBuilder.buildCommand(command, ++extraPacketIndex, packetDataUnsignedIntArray);
            callback10.onWriteScaleData(null, data);
        }
    }

    /**
     * Scan results come back as 86 fragments and the end as 88.
     */
    @Override
    public void startScanWifi() {
        byte[] bytes10 = ByteUtils.buildCommandBytes(85, 0x01);
        callback10.onWriteScaleData(null, bytes10);
    }

    /**
     * The answer comes back as 131 (-125) and is handled by handleWifiConfigData.
     */
    @Override
    public void fetchWifiConfig() {
        byte[] bytes10 = ByteUtils.buildCommandBytes(130);
        callback10.onWriteScaleData(null, bytes10);
    }

    /**
     * The answer comes back as 133 (-123).
     */
    @Override
    public void clearWifiConfig() {
        byte[] bytes10 = ByteUtils.buildCommandBytes(132);
        callback10.onWriteScaleData(null, bytes10);
    }

    @Override
    public boolean isSupportWifiCtrl() {
        return supportWifiCtrl;
    }

    @Override
    public boolean isSupportDeviceScanWifi() {
        return supportDeviceScanWifi;
    }

    /**
     * Sends with a null UUID and NO_CHANGE user mode; the volume goes through mapTargetVolume.
     */
    @Override
    public void setHeightScaleConfig(HeightDeviceInfo heightDeviceInfo) {
        sendSettingsCommand(null, heightDeviceInfo.getWeightUnit(), heightDeviceInfo.getMeasureFlag(), heightDeviceInfo.getVoiceLanguage(), UserMode.NO_CHANGE, heightDeviceInfo.getVolume());
    }

    @Override
    public boolean isSupportDeviceInfoRead() {
        return supportDeviceInfoRead;
    }

    /**
     * The answer comes back as 51.
     */
    @Override
    public void readDeviceInfo() {
        byte[] bytes10 = ByteUtils.buildCommandBytes(50);
        callback10.onWriteScaleData(null, bytes10);
    }

    @Override
    public boolean isSupportInitFac() {
        return supportInitFac;
    }

    /**
     * The answer comes back as 53.
     */
    @Override
    public void resetFactory() {
        byte[] bytes10 = ByteUtils.buildCommandBytes(52);
        callback10.onWriteScaleData(null, bytes10);
    }

    /**
     * Command 37 acknowledges each barcode fragment in the 36 handler.
     */
    public final void sendStatusCommand(byte code, int status) {
        byte[] data = ByteUtils.buildCommandBytes(37, code, status);
        callback10.onWriteScaleData(null, data);
    }

    /**
     * Volume 0xFF (255) falls to mapTargetVolume's default, which logs and returns 0xFF, so this
     * path always sends no volume change.
     */
    public final void sendScaleSettings(UUID uuid, int weightUnit, int measureMode, int voiceLanguage, UserMode userMode) {
        sendSettingsCommand(uuid, weightUnit, measureMode, voiceLanguage, userMode, 0xFF);
    }

    /**
     * Command 23 gets a trailing volume byte only when the 22 packet reported volume support; unit
     * and language mapping depends on the lists from that packet.
     */
    public final void sendSettingsCommand(UUID uuid, int weightUnit, int measureMode, int voiceLanguage, UserMode userMode, int volume) {
        byte unit = mapWeightUnit(weightUnit);
        byte measureFlag = mapMeasureFlag(measureMode);
        byte voiceLangCode = mapVoiceLanguage(voiceLanguage);
        byte targetVolume = mapTargetVolume(volume);
        UserMode ruleRange = mapUserMode(userMode);

        byte[] settingsCommand = supportVolumeSet ? ByteUtils.buildCommandBytes(23, deviceId,
                unit, measureFlag, voiceLangCode, ruleRange.getCode(), targetVolume) :
                ByteUtils.buildCommandBytes(23, deviceId, unit, measureFlag, voiceLangCode, ruleRange.getCode());

        callback10.onWriteScaleData(uuid, settingsCommand);
    }

    /**
     * Only 0..3 pass through; any other value becomes 0xFF.
     */
    public final byte mapTargetVolume(int volume) {
        byte targetVolume;
        switch (volume) {
            case 0:
                targetVolume = 0x00;
                break;
            case 1:
                targetVolume = 0x01;
                break;
            case 2:
                targetVolume = 0x02;
                break;
            case 3:
                targetVolume = 0x03;
                break;
            default:
                HeightScaleLog.logInfo("getChangeVolume", "targetVolume is not expected value:" + volume);
                targetVolume = (byte) 0xFF;
                break;
        }
        return targetVolume;
    }

    /**
     * Only FAMILY and BUSINESS pass, and only when the scale supports app mode switching;
     * everything else becomes NO_CHANGE.
     */
    public final UserMode mapUserMode(UserMode userMode) {
        UserMode ruleRange = UserMode.NO_CHANGE;
        if (supportAppModeSwitch) {
            switch (userMode) {
                case FAMILY:
                    ruleRange = UserMode.FAMILY;
                    break;
                case BUSINESS:
                    ruleRange = UserMode.BUSINESS;
                    break;
                default:
                    break;
            }
        }
        return ruleRange;
    }

    /**
     * Each language passes only if the scale listed it, else 0xFF; a request for 2 on a scale with
     * Arabic but not English becomes 3.
     */
    public final byte mapVoiceLanguage(int voiceLanguage) {
        byte voiceLangCode;
        boolean containsChinese = supportedVoiceLanguages.contains((byte) 0x01);
        boolean containsEnglish = supportedVoiceLanguages.contains((byte) 0x02);
        boolean containsArabic = supportedVoiceLanguages.contains((byte) 0x03);

        switch (voiceLanguage) {
            case 1:
                voiceLangCode = containsChinese ? (byte) 0x01 : (byte) 0xFF;
                break;
            case 2:
                voiceLangCode = containsEnglish ? (byte) 0x02 : (byte) 0xFF;
                voiceLangCode = (!containsEnglish && containsArabic) ? (byte) 0x03 : voiceLangCode;
                break;
            case 3:
                voiceLangCode = containsArabic ? (byte) 0x03 : (byte) 0xFF;
                break;
            default:
                voiceLangCode = (byte) 0xFF;
                break;
        }
        return voiceLangCode;
    }

    /**
     * Only the single-bit values 1, 2, 4 and 8 pass; anything else, including -1, becomes 0xFF.
     */
    public final byte mapMeasureFlag(int measureMode) {
        byte measureFlag;
        switch (measureMode) {
            case 1:
                measureFlag = 0x01;
                break;
            case 2:
                measureFlag = 0x02;
                break;
            case 4:
                measureFlag = 0x04;
                break;
            case 8:
                measureFlag = 0x08;
                break;
            default:
                measureFlag = (byte) 0xFF;
                break;
        }
        return measureFlag;
    }

    /**
     * Maps in two steps: the switch picks a unit or fallback, then 1 requires kg support and 2
     * falls back to kg or 0xFF. Example: request 8 with only kg listed gives 0x02 in the switch,
     * and without lb support the second step turns it into 0x01. The 22 handler only adds 1, 2, 4
     * and 8, so case 16 takes its 0x02 branch.
     */
    public final byte mapWeightUnit(int weightUnit) {
        boolean containsKg = supportedWeightUnits.contains((byte) 1);
        boolean containsLb = supportedWeightUnits.contains((byte) 2);
        boolean containsJin = supportedWeightUnits.contains((byte) 4);
        boolean containsStLb = supportedWeightUnits.contains((byte) 8);
        boolean containsSt = supportedWeightUnits.contains((byte) 16);


        byte unit;
        switch (weightUnit) {
            case 1:
                unit = containsKg ? (byte) 0x01 : (byte) 0xFF;
                break;
            case 2:
                unit = 0x02;
                break;
            case 4:
                unit = containsJin ? (byte) 0x04 : (byte) 0x01;
                break;
            case 8:
                unit = containsStLb ? (byte) 0x08 : (byte) 0x02;
                break;
            case 16:
                unit = containsSt ? (byte) 0x08 : (byte) 0x02;
                break;
            default:
                unit = (byte) 0xFF;
                break;
        }

        if (unit == 0x01) {
            if (!containsKg) {
                unit = (byte) 0xFF;
            }
        } else if (unit == 0x02) {
            if (!containsLb) {
                unit = containsKg ? (byte) 0x01 : (byte) 0xFF;
            }
        }
        return unit;
    }
}
