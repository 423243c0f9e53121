/*
 * Follows an ECG measurement session through device frames and filters the streamed ECG samples.
 * handleEcgFrame dispatches on bytes 1 and 3 to one of five stages: start info, which clears the
 * result and stamps the session time; progress state; a result frame stored in ecgResult; and
 * success or failure end frames that report the stored result. appendEcgSamples decodes the
 * samples in each frame and pairs each one with a reference value. processWindow then runs the
 * native filter, first over 500 samples and after that over the newest 750 each time 250 more have
 * arrived, appending the output to ecgFilteredList. ecgListener is called without null checks, so
 * it must be set before frames arrive.
 */
package app.device5;

import com.evmero.protocol.listener.data.IECGDetectListener;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EECGResultType;
import com.vp.cso.hrvreport.JNIChange;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.ValueDecoder;
import app.model.EcgDetectInfo;
import app.model.EcgDetectResult;
import app.model.EcgDetectState;
import app.model.TimeData;

/**
 * ECG数据处理
 */
public class EcgDataHandler extends BaseOperate {

    /**
     * Set by a result frame (byte 3 = 0x02), cleared at session start, and reported by the success
     * or failure end frame.
     */
    public EcgDetectResult ecgResult = null;
    public byte detectStateCode = 0x03; // 检测状态
    public byte resultStateCode = 0x04; // 结果状态
    public IECGDetectListener ecgListener;
    public JNIChange ecgJni;
    public TimeData detectSession;
    public TimeData resultSession;
    /**
     * Start time in milliseconds, taken from the start-info frame. The success end frame subtracts
     * it to get the duration.
     */
    public long detectStartTime;
    public long resultEndTime;
    /**
     * When true, parseResult also runs HrvCalculator over the eight result values.
     */
    public boolean ecgFilterEnabled = false;

    public Timer timer = new Timer();

    /**
     * Raw samples and their reference values grow in lockstep, one entry each per decoded sample.
     * filterLongWindow trims both lists to their newest 750 entries.
     */
    public LinkedList<Integer> ecgRawList = new LinkedList<>();
    public LinkedList<Integer> ecgRefList = new LinkedList<>();
    /**
     * Filtered output: 500 values after the first window, then per later window the last 250 are
     * replaced and 500 appended, a net gain of 250.
     */
    public LinkedList<Integer> ecgFilteredList = new LinkedList<>();


    /**
     * Returns an empty result when fewer than 20 bytes are present. Offsets: lead sign at 4, eight
     * values at 5–12, heart rate 13, respiration 14, HRV 15, QT at 16–17, progress 19.
     */
    public EcgDetectResult parseResult(byte[] data) {
        if (data == null || data.length < 0x14) {
            return new EcgDetectResult();
        }
        int[] intData = ByteUtils.toIntArray(data);
        String[] hexData = ByteUtils.toHexStringArray(data);
        EcgDetectResult result = new EcgDetectResult();
        result.setType(EECGResultType.DATA_FORM_APP);
        result.setLeadSign(intData[4]);
        int[] ecg8 = new int[]{intData[5], intData[6], intData[7], intData[8], intData[9], intData[10], intData[11], intData[12]};
        result.setResult8(ecg8);
        if (ecgFilterEnabled) {
            result.setDiseaseResult(new HrvCalculator().calculate(ecg8));
        }
        result.setAveHeart(intData[13]);
        result.setAveResRate(intData[14]);
        result.setAveHrv(intData[15]);
        result.setProgress(intData[19]);
        // Byte 17's hex is placed first, giving a little-endian 16-bit value. For example, 01 at
        // byte 17 and 2C at byte 16 give 0x012C, which is 300.
        String qtHex = hexData[17] + hexData[16];
        result.setAveQT(Integer.valueOf(qtHex, 0x10));
        return result;
    }


    /**
     * Session start info: detect time from bytes 4–5 and a parameter from bytes 6–7, each joined
     * little-endian the same way as the QT value.
     */
    public final EcgDetectInfo parseDetectInfo(byte[] data) {
        if (data == null || data.length < 0x14) {
            return new EcgDetectInfo();
        }
        String[] hex = ByteUtils.toHexStringArray(data);
        int detectTime = Integer.valueOf(hex[5] + hex[4], 0x10);
        int paramValue = Integer.valueOf(hex[7] + hex[6], 0x10);
        return new EcgDetectInfo(detectTime, paramValue);
    }

    /**
     * Several codes share a state: 0x02 and 0xFD are both charging, 0x03 and 0xEF both low charge.
     * Unlisted bytes fall back to FREE, the same as 0x00.
     */
    public final EDeviceStatus toDeviceStatus(byte value) {
        if (value == (byte) 0x00) {
            return EDeviceStatus.FREE;
        }
        if (value == (byte) 0x01) {
            return EDeviceStatus.DETECT_PPG;
        }
        if (value == (byte) 0x02 || value == (byte) 0xFD) {
            return EDeviceStatus.CHARGING;
        }
        if (value == (byte) 0xFF) {
            return EDeviceStatus.BUSY;
        }
        if (value == (byte) 0x03 || value == (byte) 0xEF) {
            return EDeviceStatus.CHARG_LOW;
        }
        if (value == (byte) 0xFC) {
            return EDeviceStatus.UNPASS_WEAR;
        }
        return EDeviceStatus.FREE;
    }

    /**
     * Passes bytes 1–3 and 5–13 as ints, byte 4 converted to a device status, the work frequency
     * from bytes 14–15 little-endian, and byte 19.
     */
    public EcgDetectState parseDetectState(byte[] data) {
        if (data == null || data.length < 0x14) {
            return new EcgDetectState();
        }
        int[] intData = ByteUtils.toIntArray(data);
        String[] hexData = ByteUtils.toHexStringArray(data);
        int workFreq = Integer.valueOf(hexData[15] + hexData[14], 0x10);
        return new EcgDetectState(intData[1], intData[2], intData[3], toDeviceStatus(data[4]), intData[5], intData[6], intData[7], intData[8], intData[9], intData[10], intData[11], intData[12], intData[13], workFreq, intData[19]);
    }

    /**
     * Keeps the newest count entries by dropping from the front; for example, 1000 entries with
     * count 750 drops 250. A list shorter than count is left unchanged.
     */
    public void trimHead(LinkedList<Integer> list, int count) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        if (count > size) {
            return;
        }
        int remove = size - count;
        for (int index = 0; index < remove; index++) {
            list.pollFirst();
        }
    }

    /**
     * Unlike trimHead, count here is the number of entries removed from the end. A count larger
     * than the size removes nothing.
     */
    public void trimTail(LinkedList<Integer> list, int count) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (count > list.size()) {
            return;
        }
        for (int index = 0; index < count; index++) {
            list.pollLast();
        }
    }

    /**
     * Copies the first 500 raw and reference samples, filters them in one native call, and appends
     * all 500 results. processWindow calls it only when exactly 500 raw samples are buffered.
     */
    public final void filterFirstWindow() {
        int[] ecgData = new int[500];
        int[] refData = new int[500];
        int[] result = new int[500];
        List<Integer> ecgSub = ecgRawList.subList(0, 500);
        List<Integer> refSub = ecgRefList.subList(0, 500);
        for (int index = 0; index < ecgSub.size(); index++) {
            ecgData[index] = ecgSub.get(index);
        }
        for (int index = 0; index < ecgSub.size(); index++) {
            refData[index] = refSub.get(index);
        }
        ecgJni.ecgFilter(ecgData, refData, result, 250, 100, 30, 124, 1.0f, 500, 7, 4, 3);
        for (int index = 0; index < 500; index++) {
            ecgFilteredList.add(result[index]);
        }
    }

    /**
     * Example on the first call: 750 raw samples, filtered list at 500. The last 250 filtered
     * values are dropped, leaving 250, then results 250–749 are appended, giving 750. The
     * overlapping 250 values are thus recomputed using the newer context.
     */
    public final void filterLongWindow() {
        int[] ecgData = new int[750];
        int[] refData = new int[750];
        int[] result = new int[750];
        trimHead(ecgRawList, 750);
        trimHead(ecgRefList, 750);
        for (int index = 0; index < ecgRawList.size(); index++) {
            ecgData[index] = ecgRawList.get(index);
        }
        for (int index = 0; index < ecgRawList.size(); index++) {
            refData[index] = ecgRefList.get(index);
        }
        ecgJni.ecgFilter(ecgData, refData, result, 250, 100, 30, 124, 1.0f, 750, 7, 4, 3);
        trimTail(ecgFilteredList, 250);
        for (int index = 250; index < 750; index++) {
            ecgFilteredList.add(result[index]);
        }
        ecgFilteredList.size();
    }

    /**
     * Filters at exactly 500 samples, and after that only when the count above 500 is a multiple
     * of 250, such as 750 or 1000. Because filterLongWindow trims back to 750, later passes happen
     * each time the buffer reaches 1000.
     */
    public final void processWindow() {
        int size = ecgRawList.size();
        if (size == 500) {
            filterFirstWindow();
        } else {
            int offset = size - 500;
            if (size <= 500 || offset % 250 != 0) {
                return;
            }
            filterLongWindow();
        }
        ecgRawList.size();
        ecgRefList.size();
    }

    /**
     * Only frames with byte 1 = 0x01 are handled. Byte 3 picks the stage: 0 start, 1 state, 2
     * result, 4 success end, 3 failure end; other values are ignored.
     */
    public void handleEcgFrame(byte[] data) {
        if (data[1] == (byte) 0x01 && data[0x03] == (byte) 0x00) {
            ecgResult = null;
            detectSession = new TimeData();
            detectSession.updateToNow();
            detectStartTime = System.currentTimeMillis();
            EcgDetectInfo info = parseDetectInfo(data);
            ecgListener.onEcgDetectInfoChange(info);
        } else if (data[1] == (byte) 0x01 && data[0x03] == (byte) 0x01) {
            EcgDetectState state = parseDetectState(data);
            ecgListener.onEcgDetectStateChange(state);
        } else if (data[1] == (byte) 0x01 && data[0x03] == (byte) 0x02) {
            ecgResult = parseResult(data);
        } else if (data[1] == (byte) 0x01 && data[0x03] == (byte) 0x04) {
            // An end frame with no prior result frame still reports, using a fresh empty result.
            if (ecgResult == null) {
                ecgResult = new EcgDetectResult();
            }
            resultSession = new TimeData();
            resultSession.updateToNow();
            resultEndTime = System.currentTimeMillis();
            ecgResult.setSuccess(true);
            ecgResult.setTimeBean(detectSession);
            // Whole seconds since the start frame; for example, 30500 ms becomes 30.
            ecgResult.setDuration((int) ((resultEndTime - detectStartTime) / 1000L));
            ecgListener.onEcgDetectResultChange(ecgResult);
        } else if (data[1] == (byte) 0x01 && data[0x03] == (byte) 0x03) {
            if (ecgResult == null) {
                ecgResult = new EcgDetectResult();
            }
            resultSession = new TimeData();
            resultSession.updateToNow();
            ecgResult.setSuccess(false);
            ecgListener.onEcgDetectResultChange(ecgResult);
        }
    }

    /**
     * Frames under 20 bytes are dropped. Every sample decoded from a frame gets that frame's byte
     * 17 as its reference value, so the two lists stay the same length.
     */
    public void appendEcgSamples(byte[] data) {
        if (data == null || data.length < 0x14) {
            return;
        }
        int[] meta = ByteUtils.toIntArray(data);
        for (int value : ValueDecoder.instance.decodeByMode(data, 1)) {
            ecgRawList.add(value);
            ecgRefList.add(meta[17]);
        }
        processWindow();
    }

}
