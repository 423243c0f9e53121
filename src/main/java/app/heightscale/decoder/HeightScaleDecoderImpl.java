/*
 * Decodes notification packets from a height-and-weight scale and writes reply commands back
 * through the callback. decodeData switches on the first byte of each packet. The stored header
 * reads capability flags, sends the start-measure command, then posts a time sync (300 ms) and a
 * stored-record request (600 ms). Stored segments collect in storedData until flushStoredData
 * hands them over, and realtime packets drive measureState and report weight and height. WiFi
 * setup and QR URL transfer are handshakes: each reply from the scale advances a shared chunk
 * index and triggers the next write, with retry and timeout runnables posted on the inherited
 * handler.
 */
package app.heightscale.decoder;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;
import com.dravanex.heightscale.decoder.HeightScaleDecoder;
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.model.BleScaleData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;
import scale.data.BleConfig;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;
import scale.settings.ScaleInfoListenerRegistry;
import scale.settings.ScaleSessionRegistry;
import codec.ByteUtils;
import log.tag.HeightScaleLog;

public class HeightScaleDecoderImpl extends BaseScaleDecoder implements HeightScaleDecoder {
    /**
     * Divisor passed to computeScaledDivide for every raw weight. Each stored header sets it to
     * 100 when bit 0 of the capability byte is set, and to 10 otherwise.
     */
    public double weightUnitScale = 100;
    public boolean supportsBattery;
    public boolean heartRateScale;
    public HeightScaleDecoderCallBack callBack;
    /**
     * Taken from byte 2 of each stored header and realtime packet, and echoed in the
     * start-measure, time sync, stored-request and finish acknowledgement commands.
     */
    public int sequenceNo;
    /**
     * Together with lastWeightTime, recorded on every live-weight packet (state 0x00). A final
     * weight counts as valid only if it equals this value and at least 4500 ms have passed since
     * it was recorded.
     */
    public double lastWeight;
    public long lastWeightTime;
    /**
     * Read from byte 13 of the stored header. The delayed request for stored records is sent only
     * when it is above zero, and the stored segment whose byte 3 equals it triggers the flush.
     */
    public int storeTotal;
    /**
     * The three mode flags come from bits 1 and 2 of the capability byte. Mode 4 needs either bit,
     * mode 8 needs bit 2, and mode 16 needs both. sendStartMeasure uses them to fall back to a
     * lower mode.
     */
    public boolean supportsMode4;
    public boolean supportsMode8;
    public boolean supportsMode16;
    /**
     * Raw height times 0.1, overwritten by every stored segment and realtime packet.
     */
    public double measuredHeight;
    /**
     * Makes the stored header move the state to 5 only once, and only while measureState is 1.
     */
    public boolean initialized;

    /**
     * Holds the device model and session scale mode from the constructor; each stored header adds
     * MAC, version code and sample count, then passes it to the registered listener.
     */
    public ScaleInfo scaleInfo;
    public long syncTimeSeconds = 0;
    /**
     * Concurrent queue of barcode payloads in arrival order. Packet number 1 clears it, and the
     * last packet drains it.
     */
    public ConcurrentLinkedQueue<byte[]> barcodeChunks = new ConcurrentLinkedQueue<>();

    /**
     * Posted 1500 ms after a height sub-state 1 packet. Each such packet removes and re-posts it,
     * so it fires only after 1500 ms with no new one.
     */
    public Runnable stableWeightTimeout = new Runnable() {
        @Override
        public void run() {
            // In state 10 it always moves to state 7. In state 6 it also needs a nonzero last live
            // weight and a callback.
            if ((lastWeight != 0 && callBack != null && measureState == 6) || measureState == 10) {
                setMeasureState(7);
            }
        }
    };

    /**
     * 暂存存储数据
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storedData = new CopyOnWriteArrayList<ScaleMeasuredBean>();

    /**
     * WIFI 配置 SSID 包
     */
    public ArrayList<byte[]> ssidChunks;
    /**
     * WIFI 配置密码包
     */
    public ArrayList<byte[]> passwordChunks;
    /**
     * WIFI 配置 用户ID 包
     */
    public ArrayList<byte[]> userIdChunks;
    /**
     * WIFI 配置 token 包
     */
    public ArrayList<byte[]> tokenChunks;
    /**
     * WIFI 配置 AuthKey包
     */
    public String authKey;
    /**
     * WIFI 配置 发送索引位置
     */
    public int wifiChunkIndex;

    /**
     * Opens the WiFi handshake by announcing the SSID chunk count with 0x60, then re-posts itself
     * every 400 ms. Starting from retryCount 3, it sends three times. The fourth run, about 1200
     * ms after the first, sets state 21 and stops. The CMD_WIFI_SSID_HEADER reply removes it.
     */
    public Runnable sendWifiChunksTask = new Runnable() {
        @Override
        public void run() {
            if (retryCount <= 0) {
                //通配设备WiFi配置超时
                setMeasureState(21);
                return;
            }
            // Each retry restarts chunk numbering, so the first SSID chunk sent after the reply is
            // numbered 1.
            wifiChunkIndex = 0;
            byte[] cmd = PacketBuilder.buildCommand(0x60, ssidChunks.size());
            callBack.onWriteScaleData(null, cmd);
            retryCount--;

            handler.postDelayed(sendWifiChunksTask, 400);
        }
    };

    /**
     * Posted for 3000 ms by sendQrCodeUrl and removed by any CMD_QR_RESULT packet. If no reply
     * arrives, it sets the same state as a refused QR header.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            //WiFi二维码设置超时
            setMeasureState(38);
        }
    };

    /**
     * Reset to 3 by sendWIFIInfo and by every SSID header reply.
     */
    public int retryCount = 3;

    /**
     * Count of user-id or token chunks already sent. Both lists share it, so it is reset to 0
     * before each list starts.
     */
    public int sendChunkIndex = 0;

    /**
     * Count of QR chunks sent. sendQrChunk increments it before building a frame, so frames carry
     * 1-based numbers.
     */
    public int qrChunkIndex = 0;

    public ArrayList<byte[]> qrCodeChunks;

    /**
     * Fills scaleInfo with the device model and the current session's scale mode. Everything else
     * in scaleInfo waits for the first stored header.
     */
    public HeightScaleDecoderImpl(DeviceInfo deviceInfo, UserInfo userInfo, HeightScaleDecoderCallBack callBack) {
        super(deviceInfo, userInfo, callBack);
        this.callBack = callBack;
        scaleInfo = new ScaleInfo();
        scaleInfo.setDeviceModel(deviceInfo.getDeviceModel());
        BleConfig session = ScaleSessionRegistry.getInstance().getSession();
        scaleInfo.setScaleMode(session.getScaleMode());
    }

    /**
     * Type 0 sends user-id chunks with 0x6a; any other type sends token chunks with 0x70. One
     * chunk goes out per call. The pre-increment makes the packet number 1-based: with two chunks,
     * the first call sends chunk 0 as number 1 and leaves the index at 1. A null or empty list, or
     * an index past the end, sends nothing.
     */
    public final void sendChunkList(int type) {
        ArrayList chunks;
        int cmd;
        if (type == 0) {
            chunks = userIdChunks;
            cmd = 0x6a;
        } else {
            chunks = tokenChunks;
            cmd = 0x70;
        }
        if (chunks != null && !chunks.isEmpty()) {
            if (sendChunkIndex > chunks.size() - 1) {
                return;
            }
            byte[] chunk = (byte[]) chunks.get(sendChunkIndex);
            byte[] cmdBytes = PacketBuilder.buildCommand(cmd, ++sendChunkIndex, ByteUtils.toIntArray(chunk));
            callBack.onWriteScaleData(null, cmdBytes);
        }
    }

    /**
     * First-byte values of incoming packets. For the header replies, byte 2 equal to 1 lets the
     * handshake continue; any other value sets a failure state.
     */
    private static final byte CMD_STORED_HEADER = 0x12,
            CMD_REALTIME_WEIGHT = 0x10,
            CMD_STORED_SEGMENT = 0x23,
            CMD_BARCODE_PART = 0x24,
            CMD_WIFI_SSID_HEADER = 0x61,
            CMD_WIFI_SSID_CHUNK = 0x63,
            CMD_WIFI_PASSWORD_HEADER = 0x65,
            CMD_WIFI_PASSWORD_CHUNK = 0x67,
            CMD_WIFI_USER_ID_HEADER = 0x69,
            CMD_WIFI_USER_ID_CHUNK = 0x6b,
            CMD_WIFI_TOKEN_HEADER = 0x6f,
            CMD_WIFI_TOKEN_CHUNK = 0x71,
            CMD_WIFI_AUTH_KEY_HEADER = 0x73,
            CMD_WIFI_FINAL_ACK = 0x74,
            CMD_WIFI_CONNECT_RESULT = 0x77,
            CMD_QR_RESULT = 0x7f,
            CMD_QR_CHUNK = (byte) 0x81;

    @Override
    public void decodeData(UUID uuid, byte[] input) {
        // Empty packets are dropped because byte 0 selects the branch.
        if (input == null || input.length == 0) {
            return;
        }
        byte command = input[0];
        switch (command) {
            // The scale acknowledges a QR chunk. When byte 2 equals the chunk count, the transfer
            // is done: the list is cleared and the state set to 37. Otherwise the next chunk is
            // sent.
            case CMD_QR_CHUNK:
                if (input.length < 3 || qrCodeChunks == null) {
                    break;
                }
                if (ByteUtils.toUnsignedInt(input[2]) == qrCodeChunks.size()) {
                    qrCodeChunks.clear();
                    setMeasureState(37);
                } else {
                    sendQrChunk();
                }
                break;
            // Byte 13 is the last byte this branch reads unconditionally, so at least 15 bytes are
            // required.
            case CMD_STORED_HEADER: {
                if (input.length < 15) {
                    return;
                }
                sequenceNo = ByteUtils.toUnsignedInt(input[2]);

                storeTotal = input[13];

                if (!initialized && measureState == 1) {
                    initialized = true;
                    setMeasureState(5);
                }

                // sampleCount and unitCode are inherited fields. unitCode is stored as the BLE
                // version and later picks the BMI formula for model 139.
                sampleCount = input[9];
                unitCode = input[11];
                scaleInfo.setMac(device.getMac());
                scaleInfo.setBleVersion(unitCode);
                scaleInfo.setSampleCount(sampleCount);

                RealScaleInfoListener infoListener = ScaleInfoListenerRegistry.getInstance().getListener();
                if (infoListener != null) {
                    infoListener.onScaleInfo(scaleInfo);
                }

                // Bit 0 sets the weight divisor, bits 1 and 2 the realtime modes, bit 4 battery
                // support and bit 5 heart rate. For example, flags 0x31 give divisor 100, battery
                // and heart rate, and no extra modes.
                int capabilityFlags = input[10];
                boolean valueOf = (capabilityFlags & 1) == 1;
                weightUnitScale = valueOf ? 100 : 10;
                supportsBattery = ((capabilityFlags >> 4) & 1) == 1;
                heartRateScale = ((capabilityFlags >> 5) & 1) == 1;
                supportsMode4 = (((capabilityFlags >> 1) & 1) == 1) || (((capabilityFlags >> 2) & 1) == 1);
                supportsMode8 = ((capabilityFlags >> 2) & 1) == 1;
                supportsMode16 = (((capabilityFlags >> 1) & 1) == 1) && (((capabilityFlags >> 2) & 1) == 1);
                // The extension bit comes from bit 2 of byte 16, and is read only when the packet
                // has at least 18 bytes.
                if (input.length > 17) {
                    int flagB = (input[16] >> 2) & 1;
                    device.setSupportsExtension(flagB == 1);
                }
                // Without a session, both the scale mode and the height mode default to 1.
                BleConfig session = ScaleSessionRegistry.getInstance().getSession();
                int configType = session == null ? 1 : session.getScaleMode();
                int configMode = session == null ? 1 : session.getHeightMode();
                // The start-measure command goes out at once. The increasing delays below queue
                // the time sync before the stored-record request.
                sendStartMeasure(uuid, configType, configMode);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Current epoch seconds, split little-endian: value 0x12345678 becomes
                        // 0x78, 0x56, 0x34, 0x12.
                        syncTimeSeconds = System.currentTimeMillis() / 1000;
                        int[] values = new int[4];
                        for (int i = 0; i < 4; i++) {
                            values[i] = (int) (syncTimeSeconds >> (i * 8)) & 0xFF;
                        }
                        byte[] cmd = PacketBuilder.buildCommand(0x20, sequenceNo, values);
                        callBack.onWriteScaleData(uuid, cmd);
                    }
                }, 300L);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // storeTotal is read when this runs, so a later header can change the
                        // decision.
                        if (storeTotal > 0) {
                            byte[] cmd = PacketBuilder.buildCommand(0x22, sequenceNo);
                            callBack.onWriteScaleData(uuid, cmd);
                        }
                    }
                }, 600L);

                callBack.isHeartRateScale(heartRateScale);

                // Scales that support battery are read 100 ms later; others report -1 immediately.
                if (supportsBattery) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBack.readBattery(uuid);
                        }
                    }, 100L);
                } else {
                    callBack.onGetBatteryInfo(-1);
                }
                break;
            }

            // Stored segment layout: byte 3 record number, 4–7 time, 8–9 weight, 10–13 two values,
            // 14 heart rate, 15–16 height in tenths, 17 height mode.
            case CMD_STORED_SEGMENT: {
                if (input.length < 18) {
                    return;
                }

                int weightRaw = ByteUtils.combineTwoBytes(input[8], input[9]);
                double measuredWeight = computeScaledDivide(weightRaw, weightUnitScale);

                int heightRaw = ByteUtils.combineTwoBytes(input[15], input[16]);
                measuredHeight = heightRaw * 0.1;

                int heightModeRaw = input[17] & 0xFF;

                // Zero-weight records are dropped before anything is stored. If the record that
                // matches storeTotal is dropped, flushing waits for doOnDestroy.
                if (measuredWeight == 0) {
                    return;
                }

                // Bytes 4 to 7 in little-endian order, byte 4 lowest, give epoch seconds; the next
                // line turns them into milliseconds for Date.
                long recordTime = (input[7] << 24 & 0xFF000000)
                        + (input[6] << 16 & 0x00FF0000)
                        + (input[5] << 8 & 0x0000FF00)
                        + (input[4] & 0x000000FF);

                recordTime *= 1000;
                int aVal = combineBytesInt(input[10], input[11]);
                int bVal = combineBytesInt(input[12], input[13]);

                // Values of 60000 or more become 0. The realtime branches apply the same rule.
                int aClamped = aVal >= 60000 ? 0 : aVal;
                int bClamped = bVal >= 60000 ? 0 : bVal;
                BleScaleData storedMeasured = createScaleData(
                        measuredWeight,
                        new Date(recordTime),
                        aClamped,
                        bClamped,
                        false
                );

                storedMeasured.setHeight(measuredHeight);
                storedMeasured.setHeightMode(heightModeRaw);

                // Byte 14 is used as heart rate only on scales whose capability bit 5 was set.
                if (heartRateScale) {
                    storedMeasured.setHeartRate(input[14] & 0xFF);
                }

                // Stored records use the inherited user object directly, while realtime results
                // use a fresh copy from buildUserInfo.
                ScaleMeasuredBean readyResult = createMeasureResult(storedMeasured, user);
                // From 20 bytes up, byte 17 is also decoded as a storage measurement mode.
                if (input.length >= 20) {
                    StorageMeaMode storageMeaMode = StorageMeaMode.createStorageMeaMode(input[17]);
                    readyResult.setHeightModeStatus(new HeightModeStatus(null, null, storageMeaMode));
                }
                // BMI is computed from the raw integer weight and height, not the scaled values.
                double bmi = calcOldDeviceBmi(weightRaw, heightRaw);
                readyResult.getScaleData().setBmi(bmi);
                HeightScaleLog.logError("存储数据bmi " + bmi);
                storedData.add(readyResult);

                // When the record number in byte 3 equals storeTotal, the whole batch is delivered
                // at once.
                if (input[3] == storeTotal) {
                    flushStoredData();
                }
                break;
            }
            // Byte 3 holds the packet total and byte 4 the packet number. The payload runs from
            // byte 5 to the second-to-last byte: a 10-byte packet gives 4 payload bytes, 5 to 8,
            // and byte 9 is left out.
            case CMD_BARCODE_PART: {
                if (input.length < 6) {
                    return;
                }
                int dataTotalPackets = ByteUtils.toUnsignedInt(input[3]);
                int currentPacketNum = ByteUtils.toUnsignedInt(input[4]);
                // Packet 1 starts a new barcode and discards anything left over from an incomplete
                // one.
                if (currentPacketNum == 1) {
                    barcodeChunks.clear();
                }
                int chunkLen = input.length - 6;
                byte[] chunk = new byte[chunkLen];
                System.arraycopy(input, 5, chunk, 0, chunkLen);
                barcodeChunks.offer(chunk);
                // Every packet, even one with a zero count, is queued and acknowledged with its
                // data type and packet number.
                sendAckResponse(input[2], ByteUtils.toUnsignedInt(input[4]));
                // A zero total or zero packet number reports failure. A nonzero pair reports
                // nothing until the last packet arrives.
                if (dataTotalPackets != 0 && currentPacketNum != 0) {
                    if (dataTotalPackets == currentPacketNum) {
                        StringBuilder barCodeBuilder = new StringBuilder();
                        // Chunks are joined only if the queue holds exactly the announced number.
                        // Otherwise the queue is cleared and the result stays empty, so no
                        // callback fires.
                        boolean equal = !barcodeChunks.isEmpty() && barcodeChunks.size() == dataTotalPackets;
                        if (equal) {
                            ArrayList<Byte> mergedList = new ArrayList<>();
                            for (int i = 0; i < dataTotalPackets; i++) {
                                byte[] data = barcodeChunks.poll();
                                for (byte b : data) {
                                    mergedList.add(b);
                                }
                            }
                            // Unboxes the merged list into a primitive array for string
                            // conversion.
                            Byte[] mergedArray = mergedList.toArray(new Byte[mergedList.size()]);
                            byte[] barCodeArr = new byte[mergedArray.length];
                            for (int j = 0; j < mergedArray.length; j++) {
                                barCodeArr[j] = mergedArray[j];
                            }
                            String barCodeStr = ByteUtils.bytesToString(barCodeArr);
                            barCodeBuilder.append(barCodeStr);
                        } else {
                            barcodeChunks.clear();
                        }
                        // 解析二维码/条形码
                        boolean barCodeFlag = !TextUtils.isEmpty(barCodeBuilder.toString());
                        if (barCodeFlag) {
                            callBack.onGetBarCode(barCodeBuilder.toString());
                        }
                    }
                } else {
                    callBack.onGetBarCodeFail();
                }
                break;
            }
            // The scale accepted or refused the SSID header. Either way, retries stop and the
            // counter is reset. On acceptance the first SSID chunk is sent, numbered from
            // wifiChunkIndex, which the task reset to 0.
            case CMD_WIFI_SSID_HEADER:
                if (input.length < 3) {
                    break;
                }
                retryCount = 3;
                handler.removeCallbacks(sendWifiChunksTask);
                if (input[2] != 1) {
                    setMeasureState(21);
                } else {
                    sendWifiChunk(true);
                }
                break;
            // Token header reply. sendChunkIndex was reset to 0 when the user-id chunks finished,
            // so token chunks start at number 1.
            case CMD_WIFI_TOKEN_HEADER:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(31);
                } else {
                    sendChunkList(1);
                }
                break;
            // Password header reply. wifiChunkIndex was reset to 0 after the last SSID chunk.
            case CMD_WIFI_PASSWORD_HEADER:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(21);
                } else {
                    sendWifiChunk(false);
                }
                break;
            // User-id header reply. The password phase reset sendChunkIndex when it finished.
            case CMD_WIFI_USER_ID_HEADER:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(31);
                } else {
                    sendChunkList(0);
                }
                break;
            // The auth key reply ends the upload. Acceptance sets state 32 and then 22, in that
            // order.
            case CMD_WIFI_AUTH_KEY_HEADER:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(31);
                } else {
                    setMeasureState(32);
                    setMeasureState(22);
                }
                break;
            // On acceptance, 0x75 with value 1 is written, then the user-id chunk count is
            // announced with 0x68 100 ms later.
            case CMD_WIFI_FINAL_ACK:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(21);
                    return;
                }

                byte[] probe = PacketBuilder.buildCommand(0x75, 0x01);
                callBack.onWriteScaleData(uuid, probe);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        byte[] val = PacketBuilder.buildCommand(0x68, userIdChunks.size());
                        callBack.onWriteScaleData(uuid, val);
                    }
                }, 100L);
                break;
            // wifiChunkIndex 0 means no chunk is in flight, so stray acknowledgements are ignored.
            // With three SSID chunks, the acknowledgements after chunks 1 and 2 send the next
            // chunk. The third reaches the list size, resets the index and announces the password
            // chunk count with 0x64.
            case CMD_WIFI_SSID_CHUNK:
                if (ssidChunks != null && wifiChunkIndex != 0) {
                    if (wifiChunkIndex != ssidChunks.size()) {
                        sendWifiChunk(true);
                    } else {
                        if (passwordChunks != null) {
                            wifiChunkIndex = 0;
                            byte[] cmd = PacketBuilder.buildCommand(0x64, passwordChunks.size());
                            callBack.onWriteScaleData(uuid, cmd);
                        } else {
                            setMeasureState(21);
                        }
                    }
                }
                break;
            // An empty password list still works: sendWifiChunk sends one data-less packet
            // numbered 1. Its acknowledgement sees index 1, which is neither below nor equal to
            // size 0, so the phase ends with state 30.
            case CMD_WIFI_PASSWORD_CHUNK:
                if (passwordChunks != null && wifiChunkIndex != 0) {
                    if (wifiChunkIndex != passwordChunks.size()
                            && wifiChunkIndex <= passwordChunks.size()) {
                        sendWifiChunk(false);
                    } else {
                        setMeasureState(30);
                        sendChunkIndex = 0;
                    }
                }
                break;
            // Once every user-id chunk is acknowledged, the index is reset and the token chunk
            // count announced with 0x6e.
            case CMD_WIFI_USER_ID_CHUNK:
                if (userIdChunks != null && sendChunkIndex != 0) {
                    if (sendChunkIndex != userIdChunks.size()) {
                        sendChunkList(0);
                    } else {
                        sendChunkIndex = 0;
                        byte[] cmd = PacketBuilder.buildCommand(0x6e, tokenChunks.size());
                        callBack.onWriteScaleData(uuid, cmd);
                    }
                }
                break;
            // After the last token chunk, the auth key is sent whole as bytes with 0x72, without
            // chunking.
            case CMD_WIFI_TOKEN_CHUNK:
                if (tokenChunks != null && sendChunkIndex != 0) {
                    if (sendChunkIndex != tokenChunks.size()) {
                        sendChunkList(1);
                    } else {
                        sendChunkIndex = 0;
                        byte[] cmd = PacketBuilder.buildAckCommand(0x72, 0x01,
                                ByteUtils.toIntArray(ByteUtils.stringToBytes(authKey)));
                        callBack.onWriteScaleData(uuid, cmd);
                    }
                }
                break;
            // Final connection result: state 34 when byte 2 is 1, otherwise 35.
            case CMD_WIFI_CONNECT_RESULT:
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(35);
                } else {
                    setMeasureState(34);
                }
                break;
            // The timeout is cancelled before the length check, so even a short reply stops it.
            // Acceptance sends chunk 1.
            case CMD_QR_RESULT:
                handler.removeCallbacks(timeoutTask);
                if (input.length < 3) {
                    break;
                }
                if (input[2] != 1) {
                    setMeasureState(38);
                } else {
                    sendQrChunk();
                }
                break;
            // Realtime layout: byte 2 sequence, 3–4 weight, 5 state, 6–9 two values, 10 heart
            // rate, 11–12 height in tenths, 15 height sub-state, and from 19 bytes up, 16–17 user
            // and work modes.
            case CMD_REALTIME_WEIGHT: {

                if (input.length < 16) {
                    return;
                }

                sequenceNo = ByteUtils.toUnsignedInt(input[2]);
                int rawWeight = ByteUtils.combineTwoBytes(input[3], input[4]);
                //原始体重
                double weightRealTime = computeScaledDivide(rawWeight, weightUnitScale);
                int calcHeightRaw = ByteUtils.combineTwoBytes(input[11], input[12]);
                measuredHeight = calcHeightRaw * 0.1;

                int u3 = combineBytesInt(input[6], input[7]);
                int u4 = combineBytesInt(input[8], input[9]);

                HeightModeStatus heightModeStatus = null;
                if (input.length >= 19) {
                    UserMode unstableUserMode = UserMode.createUserMode(input[16]);
                    WorkMode workMode = WorkMode.createWorkMode(input[17]);
                    heightModeStatus = new HeightModeStatus(unstableUserMode, workMode, null);
                }

                byte state = input[5];
                boolean valid;
                int u3New;
                int u4New;
                switch (state) {
                    // Live weight, remembered for the stability check on the final packet.
                    case 0x00:

                        setMeasureState(6);
                        //实时体重
                        lastWeight = weightRealTime;
                        lastWeightTime = System.currentTimeMillis();
                        callBack.onGetRealTimeWeight(weightRealTime, heightModeStatus);
                        break;

                    // The finish packet is acknowledged with 0x10 and the sequence number. Scales
                    // without heart rate report the result once, guarded by state 9. Heart-rate
                    // scales only move to state 8 and report on the 0x02 packet. The stable weight
                    // callback fires in both cases.
                    case 0x01:

                        // 测量完成
                        byte[] ack = PacketBuilder.buildDeviceCommand(sequenceNo, 0x10);
                        callBack.onWriteScaleData(uuid, ack);

                        u3New = u3 >= 60000 ? 0 : u3;
                        u4New = u4 >= 60000 ? 0 : u4;

                        // With a last live weight of 62.5, a final 62.5 arriving 5000 ms later is
                        // valid; one arriving 3000 ms later is not.
                        valid = lastWeight == weightRealTime && System.currentTimeMillis() - lastWeightTime >= 4500L;

                        BleScaleData data40 = createScaleData(weightRealTime, Calendar.getInstance().getTime(), u3New, u4New, valid);
                        data40.setHeight(measuredHeight);
                        // Height mode 2 is set only when a positive height was measured.
                        if (measuredHeight > 0) {
                            data40.setHeightMode(2);
                        }
                        ScaleMeasuredBean result40 = createMeasureResult(data40, buildUserInfo());
                        if (!heartRateScale) {
                            if (measureState != 9) {
                                setMeasureState(9);
                                result40.setHeightModeStatus(heightModeStatus);
                                notifyWeightData(result40, rawWeight, calcHeightRaw);
                            }
                        } else {
                            setMeasureState(8);

                        }
                        callBack.getStableWeightData(weightRealTime, 0);
                        return;

                    // Heart-rate final packet. It is acknowledged every time, but once the state
                    // is 9, repeats are not reported again.
                    case 0x02:

                        byte[] ackData = PacketBuilder.buildDeviceCommand(sequenceNo, 0x10);
                        callBack.onWriteScaleData(uuid, ackData);
                        u3New = u3 >= 60000 ? 0 : u3;
                        u4New = u4 >= 60000 ? 0 : u4;

                        boolean valid4 = lastWeight == weightRealTime && System.currentTimeMillis() - lastWeightTime >= 4500L;

                        BleScaleData scaleData2 = createScaleData(weightRealTime, Calendar.getInstance().getTime(), u3New, u4New, valid4);

                        scaleData2.setHeight(measuredHeight);
                        scaleData2.setHeartRate(input[10] & 0xFF);

                        ScaleMeasuredBean storedMeasured2 = createMeasureResult(scaleData2, buildUserInfo());

                        if (measureState == 9) return;
                        setMeasureState(9);

                        storedMeasured2.setHeightModeStatus(heightModeStatus);
                        notifyWeightData(storedMeasured2, rawWeight, calcHeightRaw);
                        return;
                    // Live height is passed on raw, not scaled by 0.1.
                    case 0x03:
                        //实时身高
                        int heightRawCalc = ByteUtils.combineTwoBytes(input[11], input[12]);
                        callBack.getRealTimeHeight(heightRawCalc, heightModeStatus);
                        setMeasureState(10);
                        return;
                    case 0x05:
                        //测高失败
                        callBack.getRealTimeHeightFail(heightModeStatus);
                        setMeasureState(11);
                        return;
                    // Sub-state in byte 15. heightModeCode is the unsigned byte plus one, so in
                    // case 0 it is always 1.
                    case 0x04:

                        byte heightByte = input[15];
                        int heightModeCode = (heightByte & 0xFF) + 1;
                        switch (heightByte) {
                            case 0:
                                //测量完成
                                byte[] ackFinish = PacketBuilder.buildDeviceCommand(sequenceNo, 0x10);
                                callBack.onWriteScaleData(uuid, ackFinish);

                                u3New = u3 >= 60000 ? 0 : u3;
                                u4New = u4 >= 60000 ? 0 : u4;

                                BleScaleData scaleData1 = createScaleData(weightRealTime, Calendar.getInstance().getTime(), u3New, u4New, false);
                                scaleData1.setHeight(measuredHeight);
                                scaleData1.setHeightMode(heightModeCode);
                                scaleData1.setHeartRate(input[10] & 0xFF);
                                ScaleMeasuredBean storedMeasured1 = createMeasureResult(scaleData1, buildUserInfo());
                                if (measureState == 9) {
                                    return;
                                }
                                // A zero height after the finish turns into the height-failure
                                // path (state 11) instead of a result.
                                if (measuredHeight > 0) {
                                    setMeasureState(9);
                                    storedMeasured1.setHeightModeStatus(heightModeStatus);
                                    notifyWeightData(storedMeasured1, rawWeight, calcHeightRaw);
                                } else {
                                    callBack.getRealTimeHeightFail(heightModeStatus);
                                    setMeasureState(11);
                                }
                                break;
                            // Restarts the 1500 ms stability timer, but only while the weight is
                            // at least 5 after scaling.
                            case 1:
                                //实时身高
                                handler.removeCallbacks(stableWeightTimeout);
                                if (weightRealTime >= 5) {
                                    handler.postDelayed(stableWeightTimeout, 1500L);
                                }
                                break;
                            default:
                        }
                        break;
                }
                break;
            }
        }
    }

    /**
     * SSID chunks use 0x62 and password chunks 0x66, sharing wifiChunkIndex with a pre-increment
     * for 1-based numbers. An empty list still sends one numbered packet without data; a null list
     * sends nothing.
     */
    public final void sendWifiChunk(boolean ssid) {
        ArrayList chunks;
        int cmd;
        if (ssid) {
            chunks = ssidChunks;
            cmd = 0x62;
        } else {
            chunks = passwordChunks;
            cmd = 0x66;
        }
        if (chunks == null) {
            return;
        }
        byte[] packet;
        if (!chunks.isEmpty()) {
            if (wifiChunkIndex > chunks.size() - 1) {
                return;
            }
            byte[] chunk = (byte[]) chunks.get(wifiChunkIndex);
            packet = PacketBuilder.buildCommand(cmd, ++wifiChunkIndex, ByteUtils.toIntArray(chunk));
        } else {
            packet = PacketBuilder.buildCommand(cmd, ++wifiChunkIndex);
        }
        callBack.onWriteScaleData(null, packet);
    }

    /**
     * Uses raw integers: weight as received and height in tenths. Only models 138 and 139 produce
     * a value; all others, and any non-positive input, give 0. An exception also gives 0.
     */
    public final double calcOldDeviceBmi(int weight, int height) {
        HeightScaleLog.logInfo("calcOldDeviceBmi calcWeight: " + weight + " calcHeight: " + height);
        double bmi = 0.0;
        if (weight > 0 && height > 0) {
            try {
                if (device.getDeviceModel() == 138) {
                    HeightScaleLog.logInfo("旧版CP30B计算bmi");
                    // Example: weight 6500 and height 1700 give 65 / 1.7² ≈ 22.49. Adding 0.05
                    // gives 22.54; times 10 truncates to 225, so BMI 22.5, rounded to one decimal.
                    int weightPlusHalf = (int) ((weight / 100.0 / Math.pow(height / 1000D, 2) + 0.05) * 10);
                    bmi = weightPlusHalf * 0.1;
                } else if (device.getDeviceModel() == 139) {
                    HeightScaleLog.logInfo("旧版CP30C计算bmi  bleVersion: " + unitCode);
                    if (unitCode == 5 || unitCode == 6) {
                        // All integer steps: 6500000/1700 = 3823, times 1000 then /1700 = 2248.
                        // Adding 5 and dividing by 10 gives 225, so BMI 22.5.
                        int numerator = (int) ((weight * 1000 / height * 1000 / height + 5) / 10);
                        bmi = numerator * 0.1;
                    } else {
                        // Truncates instead of rounding: 650000000/1700/1700 = 224, so BMI 22.4
                        // for the same input.
                        bmi = weight * 100000 / height / height * 0.1;
                    }
                }
            } catch (Exception e) {
                HeightScaleLog.logInfo("calcOldDeviceBmi error: " + e);
                bmi = 0.0;
            }
        }
        HeightScaleLog.logInfo("calcOldDeviceBmi result: " + bmi);
        return bmi > 0 ? bmi : 0.0;
    }

    /**
     * Copies then clears, so the callback gets a fixed batch and later segments start a new one.
     * An empty buffer triggers no callback.
     */
    public final void flushStoredData() {
        if (storedData.size() > 0) {
            HeightScaleLog.logInfo("待发送的存储数据 " + storedData.size() + "条");
            List<ScaleMeasuredBean> list = new ArrayList<ScaleMeasuredBean>(storedData);
            storedData.clear();
            callBack.onGetStoreData(list);
        } else {
            HeightScaleLog.logInfo("没有待发送的存储数据");
        }
    }

    /**
     * Replaces the BMI with the raw-value result before passing the record and device to
     * onGetData.
     */
    public final void notifyWeightData(ScaleMeasuredBean storedMeasured1, int weight, int height) {
        double bmiNew = calcOldDeviceBmi(weight, height);
        storedMeasured1.getScaleData().setBmi(bmiNew);
        callBack.onGetData(storedMeasured1, device);
    }

    /**
     * Acknowledges a barcode packet with 0x25, echoing its data type and packet number.
     */
    public final void sendAckResponse(byte dataType, int sequenceId) {
        byte[] response = ByteUtils.buildFrame(0x25, dataType, sequenceId);
        callBack.onWriteScaleData(null, response);
    }

    /**
     * Does nothing when the list is missing or every chunk has been sent. Example: at index 0 it
     * sends chunk 0 as frame number 1 and leaves the index at 1.
     */
    public final void sendQrChunk() {
        if (qrCodeChunks == null || qrChunkIndex < 0 || qrChunkIndex >= qrCodeChunks.size()) {
            return;
        }
        qrChunkIndex++;
        byte[] chunk = qrCodeChunks.get(qrChunkIndex - 1);
        byte[] command = ByteUtils.buildFrame(0x80, qrChunkIndex, chunk);
        callBack.onWriteScaleData(null, command);
    }

    /**
     * Rejects a null or BAR_CODE mode and an empty URL. Otherwise it splits the URL, resets the
     * index, sets state 36, arms the 3 s timeout and announces the mode and chunk count with 0x7e.
     * It returns true once this header is written; chunks follow as the scale replies.
     */
    @Override
    public boolean sendQrCodeUrl(UserMode userMode, String qrUrl) {
        if (userMode == null || userMode == UserMode.BAR_CODE) {
            return false;
        }

        boolean success = true;
        if (TextUtils.isEmpty(qrUrl)) {
            return false;
        }

        byte[] urlBytes = ByteUtils.stringToBytes(qrUrl);
        qrCodeChunks = ByteUtils.splitChunks(urlBytes, 0x10, 0x10);
        qrChunkIndex = 0;
        setMeasureState(36);
        handler.postDelayed(timeoutTask, 3000L);
        byte[] cmd = ByteUtils.buildFrame(0x7e, userMode.getCode(), qrCodeChunks.size());
        callBack.onWriteScaleData(null, cmd);
        return success;
    }

    /**
     * @param heightDeviceInfo 升高台配置信息
     */
    @Override
    public void setHeightScaleConfig(HeightDeviceInfo heightDeviceInfo) {
        // Delegates to the static helper, passing this decoder.
        HeightScaleDecoderHelper.setHeightScaleConfig(this, heightDeviceInfo);
    }

    /**
     * 扫描周边WIFI
     */
    @Override
    public void startScanWifi() {
        HeightScaleDecoderHelper.startScanWifi(this);
    }

    /**
     * 读取设备配置信息
     */
    @Override
    public void readDeviceInfo() {
        HeightScaleDecoderHelper.readDeviceInfo(this);
    }

    /**
     * 配置设备WIFI
     *
     * @param wifiConfig 配置信息临时bean
     */
    @Override
    public boolean sendWIFIInfo(WifiConfig wifiConfig) {
        // Checked in order: an empty SSID, or one longer than 32 characters, gives 201. A password
        // over 64 bytes gives 202. A missing user id, token or auth key gives 26, 28 or 29. Any
        // failure returns false without touching the chunk lists.
        String ssid = wifiConfig.getSsid();
        String password = wifiConfig.getPassword();
        String userId = wifiConfig.getUserId();
        String token = wifiConfig.getToken();
        String authKey = wifiConfig.getAuthKey();
        boolean validParams = true;
        byte[] ssidBytes;
        byte[] pwdBytes;
        if (!TextUtils.isEmpty(ssid)) {
            if (TextUtils.isEmpty(password)) {
                pwdBytes = new byte[0];
            } else {
                pwdBytes = ByteUtils.stringToBytes(password);
            }
            byte[] ssidUtf8 = ssid.getBytes();
            // The SSID goes out as the Base64 text of its default-charset bytes; a 12-byte SSID
            // becomes 16 characters. The length check below still uses the original string.
            ssidBytes = ByteUtils.stringToBytes(Base64.encodeToString(ssidUtf8, Base64.NO_WRAP));
            if (ssid.length() > 32) {
                setMeasureState(201);
                validParams = false;
            } else if (pwdBytes.length > 64) {
                setMeasureState(202);
                validParams = false;
            } else if (TextUtils.isEmpty(userId)) {
                setMeasureState(26);
                validParams = false;
            } else if (TextUtils.isEmpty(token)) {
                setMeasureState(28);
                validParams = false;
            } else if (TextUtils.isEmpty(authKey)) {
                setMeasureState(29);
                validParams = false;
            }
        } else {
            setMeasureState(201);
            return false;
        }

        if (validParams) {
            ArrayList<byte[]> ssidChunkList = ByteUtils.splitChunks(ssidBytes, 16, 16);
            ArrayList<byte[]> passwordChunkList;
            if (pwdBytes.length > 0) {
                passwordChunkList = ByteUtils.splitChunks(pwdBytes, 16, 16);
            } else {
                passwordChunkList = new ArrayList<byte[]>();
            }
            ssidChunks = ssidChunkList;
            passwordChunks = passwordChunkList;
            this.authKey = authKey;

            byte[] userIdBytes = ByteUtils.stringToBytes(userId);
            byte[] tokenBytes = ByteUtils.stringToBytes(token);

            ArrayList<byte[]> userIdChunkList = ByteUtils.splitChunks(userIdBytes, 16, 16);
            ArrayList<byte[]> tokenChunkList = ByteUtils.splitChunks(tokenBytes, 16, 16);
            userIdChunks = userIdChunkList;
            tokenChunks = tokenChunkList;
            sendChunkIndex = 0;
            retryCount = 3;
            setMeasureState(20);
            // The first announcement runs on the handler, and the task resets wifiChunkIndex
            // before each send.
            handler.post(sendWifiChunksTask);
            return true;
        }

        return false;
    }

    /**
     * 重置出厂设置
     */
    @Override
    public void resetFactory() {
        HeightScaleDecoderHelper.resetFactory(this);
    }

    /**
     * 获取WIFI信息
     */
    @Override
    public void fetchWifiConfig() {
        HeightScaleDecoderHelper.fetchWifiConfig(this);
    }

    /**
     * 清除WIFI配置
     */
    @Override
    public void clearWifiConfig() {
        HeightScaleDecoderHelper.clearWifiConfig(this);
    }

    /**
     * 释放资源
     */
    @Override
    public void doOnDestroy() {
        HeightScaleLog.logInfo("HeightScaleDecoderImpl doOnDestroy");
        // Hands over stored records whose final segment never arrived or was dropped.
        flushStoredData();
    }

    /**
     * 是否支持读取信息
     */
    @Override
    public boolean isSupportDeviceInfoRead() {
        return HeightScaleDecoderHelper.isSupportDeviceInfoRead(this);
    }

    /**
     * 是否支持重置工厂设置
     */
    @Override
    public boolean isSupportInitFac() {
        return HeightScaleDecoderHelper.isSupportInitFac(this);
    }

    /**
     * 是否支持设备配网
     */
    @Override
    public boolean isSupportWifiCtrl() {
        return HeightScaleDecoderHelper.isSupportWifiCtrl(this);
    }

    /**
     * 是否支持扫描周边WiFi
     */
    @Override
    public boolean isSupportDeviceScanWifi() {
        return HeightScaleDecoderHelper.isSupportDeviceScanWifi(this);
    }

    /**
     * Falls back when a mode is unsupported. 4 becomes 1, 8 becomes 2, and 16 becomes 8 or else 2.
     * Any other value is sent as 1. Example: a request for 16 when only bit 2 was set sends 0x08.
     * The height measurement flag passes through only for model 139 with height mode 1 or 2;
     * otherwise it is 0.
     */
    public final void sendStartMeasure(UUID uuid, int modeScale, int modeHeight) {

        int realtimeFlag = 0x01;
        switch (modeScale) {
            case 2:
                realtimeFlag = 0x02;
                break;
            case 4:
                realtimeFlag = supportsMode4 ? 0x04 : 0x01;
                break;
            case 8:
                realtimeFlag = supportsMode8 ? 0x08 : 0x02;
                break;
            case 16:
                realtimeFlag = supportsMode16 ? 0x10 : supportsMode8 ? 0x08 : 0x02;
                break;
        }

        int measurementFlag = 0x00;
        int balanceIndex = device.getDeviceModel();

        if (balanceIndex == 139 && (modeHeight == 0x01 || modeHeight == 0x02)) {
            //设置测量模式
            measurementFlag = modeHeight;
        }

        //开启实时数据
        byte[] cmd = PacketBuilder.buildCommand(0x13, sequenceNo,
                realtimeFlag,
                measurementFlag,
                0x00,
                0x00,
                0x00);
        callBack.onWriteScaleData(uuid, cmd);
    }

    /**
     * A new UserInfo copying six fields of the inherited user. Fields not listed here are not
     * copied.
     */
    public final UserInfo buildUserInfo() {
        UserInfo data = new UserInfo();
        data.setUserId(user.getUserId());
        data.setGender(user.getGender());
        data.setHeight(user.getHeight());
        data.setBirthday(user.getBirthday());
        data.setAthleteType(user.getAthleteType());
        data.setClothesWeight(user.getClothesWeight());
        return data;
    }

    /**
     * Rejects null before decodeData, which also drops empty packets.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID uuid, byte[] data) {
        if (data == null) {
            return;
        }
        decodeData(uuid, data);
    }
}
