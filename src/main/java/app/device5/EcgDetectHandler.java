/*
 * Drives one ECG measurement. detectEcg creates fresh waveform processors and sends the start
 * command, and stopDetectEcg sends the stop command and resets them. Device replies arrive through
 * handleEcgPacket and handleEcgSample. Command replies with byte 1 equal to 1 are split on byte 3
 * into info (0), state (1), result (2), failure end (3) and success end (4). The info reply
 * records the start time and the sample rate, and that rate decides whether waveform frames go to
 * EcgProcessor (250) or EcgSampleBuffer (256 or 512). The result reply is held in ecgResult until
 * an end reply completes it and passes it to ecgListener.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EECGResultType;
import com.vp.cso.hrvreport.JNIChange;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.EcgProcessor;
import app.log2.EcgSampleBuffer;
import app.model.EcgDetectInfo;
import app.model.EcgDetectResult;
import app.model.EcgDetectState;
import app.model.TimeData;

/**
 * 心电检测数据处理器。
 *
 * 处理心电（ECG）检测相关的数据：
 * - 93, 01, 01, ...: 启动心电检测
 * - 93, 01, 02, ...: 停止心电检测
 * - 回复中第 4 字节为 0 时是测量信息，1 为状态，2 为结果，3 为失败结束，4 为成功结束
 *
 * 按采样频率把波形数据交给 EcgProcessor（250Hz）或 EcgSampleBuffer（256/512Hz）处理。
 */
public class EcgDetectHandler extends BaseOperate {

    public IECGDetectListener ecgListener;

    public TimeData startTime;
    public TimeData endTime;

    /**
     * Millisecond clock readings taken at the info reply and the success end; only their
     * difference is used.
     */
    public long startMillis, endMillis;

    /**
     * Filled by a type-2 reply and cleared by a type-0 reply. An end reply with no stored result
     * sends a freshly created, empty result instead.
     */
    public EcgDetectResult ecgResult = null;
    /**
     * Stays at 250 until a type-0 info reply replaces it. Rates other than 250, 256 and 512 start
     * no processor and make handleEcgSample drop every frame.
     */
    public int sampleRate = 250;
    public boolean withHrv = false;
    /**
     * Written into byte 2 of the command packet; stopFlag is used the same way for stopping.
     */
    public byte startFlag = 1;
    public byte stopFlag = 2;
    public JNIChange jniChange;
    public EcgProcessor ecgProcessor;
    public EcgSampleBuffer samplingProcessor;

    @Override
    public void detectEcg(final BluetoothClient bluetoothClient, final String address,
                          final BleWriteResponse response, final boolean isPrivate,
                          final IECGDetectListener listener, final boolean withHrv) {
        super.detectEcg(bluetoothClient, address, response, isPrivate, listener, withHrv);
        this.ecgListener = listener;
        this.withHrv = withHrv;
        // A new JNIChange and both processors are created on every start, so nothing from an
        // earlier measurement carries over. They exist before the start command is sent, so the
        // first replies always find them.
        this.jniChange = new JNIChange();
        this.ecgProcessor = new EcgProcessor(jniChange, ecgListener);
        this.samplingProcessor = new EcgSampleBuffer(ecgListener);
        samplingProcessor.reset();
        ecgProcessor.reset();

        byte[] packet = buildStartPacket(startFlag, isPrivate);
        super.send(packet, bluetoothClient, address, response);
    }

    @Override
    public void stopDetectEcg(final BluetoothClient bluetoothClient, final String address,
                              final BleWriteResponse response, final boolean isPrivate,
                              final IECGDetectListener listener, final boolean withHrv) {
        super.stopDetectEcg(bluetoothClient, address, response, isPrivate, listener, withHrv);
        this.ecgListener = listener;
        this.withHrv = withHrv;

        // Reuses buildStartPacket with stopFlag. The processors reset after the send are the ones
        // detectEcg created, so detectEcg must have run first or these calls reach null fields.
        byte[] packet = buildStartPacket(stopFlag, isPrivate);
        super.send(packet, bluetoothClient, address, response);

        ecgProcessor.reset();
        ecgProcessor.replaceTimer();
        samplingProcessor.restart();
    }

    /**
     * 解析心电检测结果数据。
     */
    public EcgDetectResult parseEcgResult(final byte[] resultData) {
        if (resultData == null || resultData.length < 20) {
            return new EcgDetectResult();
        }
        // Layout: byte 4 is the lead sign and bytes 5–12 the eight-value result array. Bytes 13–15
        // hold average heart rate, respiration and HRV, bytes 16–17 the QT value, and byte 19 the
        // progress.
        int[] b4values = ByteUtils.toUnsignedInts(resultData);
        String[] srcData = ByteUtils.toHexStrings(resultData);

        EcgDetectResult data = new EcgDetectResult();
        final EECGResultType type = EECGResultType.DATA_FORM_APP;
        data.setType(type);

        int leadSign = b4values[4];
        data.setLeadSign(leadSign);

        int[] result8 = {b4values[5], b4values[6], b4values[7], b4values[8], b4values[9], b4values[10], b4values[11], b4values[12]};
        data.setResult8(result8);

        // 需要 HRV 时由 HrvCalculator 根据 8 个结果值计算
        if (withHrv) {
            data.setDiseaseResult(new HrvCalculator().calculate(result8));
        }

        int aveHeart = b4values[13];
        data.setAveHeart(aveHeart);
        int aveResRate = b4values[14];
        data.setAveResRate(aveResRate);
        int aveHrv = b4values[15];
        data.setAveHrv(aveHrv);
        int progress = b4values[19];
        data.setProgress(progress);
        // Byte 17's hex string is placed first, making it the high part: hex 01 and 90 join as
        // 0190, which is 400.
        String qtHexStr = srcData[17] + srcData[16];
        int aveQT = Integer.valueOf(qtHexStr, 16);
        data.setAveQT(aveQT);
        return data;
    }

    /**
     * Takes the raw signed byte, so readings above 0x7F arrive negative: -4, -3 and -17 correspond
     * to 0xFC, 0xFD and 0xEF. Any other value, including other negative ones, maps to BUSY.
     */
    public final EDeviceStatus parseDeviceStatus(byte status) {
        if (status == 0) {
            return EDeviceStatus.FREE;
        } else if (status == 1) {
            return EDeviceStatus.DETECT_PPG;
        } else if (status == 2) {
            return EDeviceStatus.CHARGING;
        } else if (status == 3) {
            return EDeviceStatus.CHARG_LOW;
        } else if (status == -4) {
            return EDeviceStatus.UNPASS_WEAR;
        } else if (status == -3) {
            return EDeviceStatus.CHARGING;
        } else if (status == -17) {
            return EDeviceStatus.CHARG_LOW;
        }
        return EDeviceStatus.BUSY;
    }

    /**
     * 构建启动/停止心电检测的命令包。
     *
     * @param operationFlag 0x01 启动，0x02 停止
     * @param encrypt       为 true 时第 4 字节写 1，否则写 0
     * @return 20 字节命令包
     */
    public byte[] buildStartPacket(final byte operationFlag, final boolean encrypt) {
        // Only the 0x93 0x01 header, the operation flag and the private flag are written; bytes
        // 4–19 stay zero.
        byte[] data = new byte[20];
        data[0] = (byte) 0x93;
        data[1] = (byte) 0x01;
        data[2] = operationFlag;

        byte enableFlag = 0;
        if (encrypt) {
            enableFlag = (byte) 0x01;
        } else {
            enableFlag = 0;
        }
        data[3] = enableFlag;
        return data;
    }

    /**
     * 解析心电状态数据。
     */
    public EcgDetectState parseEcgState(final byte[] stateData) {
        if (stateData == null || stateData.length < 20) {
            return new EcgDetectState();
        }
        int[] b4values = ByteUtils.toUnsignedInts(stateData);
        String[] srcData = ByteUtils.toHexStrings(stateData);

        // Progress spans bytes 14–15, with byte 15 as the high part. Byte 4 goes to
        // parseDeviceStatus as a signed byte, while every other field is passed unsigned.
        String progressHex = srcData[15] + srcData[14];
        int progress = Integer.valueOf(progressHex, 16);
        EcgDetectState info = new EcgDetectState(b4values[1], b4values[2], b4values[3], parseDeviceStatus(stateData[4]),
                b4values[5], b4values[6], b4values[7],
                b4values[8], b4values[9], b4values[10],
                b4values[11], b4values[12], b4values[13],
                progress, b4values[19]);
        return info;
    }

    /**
     * 解析心电检测信息。
     */
    public final EcgDetectInfo parseEcgInfo(final byte[] infoData) {
        if (infoData == null || infoData.length < 20) {
            return new EcgDetectInfo();
        }
        String[] srcData = ByteUtils.toHexStrings(infoData);

        // Both fields are 16-bit values with the higher-index byte's hex string placed first. For
        // example, bytes 4 and 5 of E8 and 03 give 03E8, which is 1000.
        String validMilliHex = srcData[5] + srcData[4];
        int validMilli = Integer.valueOf(validMilliHex, 16);
        String thresholdHex = srcData[7] + srcData[6];
        int threshold = Integer.valueOf(thresholdHex, 16);
        return new EcgDetectInfo(validMilli, threshold);
    }

    /**
     * 处理心电检测命令的响应数据。
     */
    public void handleEcgPacket(final byte[] data) {
        // Assumes a non-null array of at least 4 bytes. The parse helpers then apply their own
        // 20-byte check and return empty objects when it fails.
        byte command = data[1];
        if (command == 1) {
            byte t = data[3];
            // Type 0 opens a measurement. It clears any old result and stamps both the calendar
            // start time and the millisecond clock later used for the duration.
            if (t == 0) {
                ecgResult = null;
                startTime = new TimeData();
                startTime.updateToNow();
                startMillis = System.currentTimeMillis();
                EcgDetectInfo info = parseEcgInfo(data);
                sampleRate = info.getSampleRate();

                // 根据心电采样频率选择数据处理器
                if (sampleRate == 250) {
                    ecgProcessor.startTimer();
                } else if (sampleRate == 256 || sampleRate == 512) {
                    samplingProcessor.startTimer();
                }
                ecgListener.onEcgDetectInfoChange(info);

            } else if (t == 1) {
                EcgDetectState ecgState = parseEcgState(data);
                ecgListener.onEcgDetectStateChange(ecgState);
            } else if (t == 2) {
                ecgResult = parseEcgResult(data);
            } else if (t == 4) {
                if (ecgResult == null) {
                    ecgResult = new EcgDetectResult();
                }
                endTime = new TimeData();
                endTime.updateToNow();
                endMillis = System.currentTimeMillis();
                ecgResult.setTimeBean(startTime);
                // Duration is whole seconds, truncated: a start at 1,000 ms and an end at 96,700
                // ms give 95.
                long during = (endMillis - startMillis) / 1000;
                int duration = (int) during;
                ecgResult.setDuration(duration);
                ecgResult.setSuccess(true);
                ecgResult.setFrequency(sampleRate);
                ecgListener.onEcgDetectResultChange(ecgResult);
            } else if (t == 3) {
                if (ecgResult == null) {
                    ecgResult = new EcgDetectResult();
                }
                endTime = new TimeData();
                endTime.updateToNow();
                ecgResult.setSuccess(false);
                ecgListener.onEcgDetectResultChange(ecgResult);
            }
        }
    }

    /**
     * 处理心电波形数据。
     * 250Hz 数据交给 EcgProcessor，256Hz 和 512Hz 数据交给 EcgSampleBuffer。
     */
    public void handleEcgSample(final byte[] samples) {
        if (samples == null || samples.length < 20) {
            return;
        }
        // Uses the rate from the latest info reply, so frames that arrive before it are routed by
        // the default of 250.
        switch (sampleRate) {
            case 250:
                ecgProcessor.onRawData(samples);
                break;
            case 256:
            case 512:
                samplingProcessor.appendData(samples);
                break;
        }
    }
}
