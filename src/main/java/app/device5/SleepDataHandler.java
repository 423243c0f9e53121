/*
 * Reads sleep records segment by segment. startSleepRead sends 0xE0 plus a start index, and each
 * reply frame reaches dataCollect through handleSleepData. dataCollect reports progress and stores
 * the frame in dataPackets. When byte 1 equals endFlag, it hands the collected frames to one of
 * two parsers chosen by detailedMode. parseSegment then requests the next index until segmentCount
 * is reached or twoStage is set, and finally reports progress 1.0 and completion. The client,
 * address and write response kept by startSleepRead are reused for every later segment.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.ISleepDataListener;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.setting.SleepSetting;
import sleep.parse.SleepFrameParser;
import sleep.parse.SleepRecordParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠数据读取处理器。
 *
 * 发送读取睡眠数据命令（0xE0, 段索引），
 * 内部维护 dataPackets 集合累积收帧数据，
 * 当收到结束标识后调用 SleepFrameParser 或 SleepRecordParser 进行数据解析，然后读取下一段。
 */
public class SleepDataHandler extends BaseOperate {

    public ISleepDataListener sleepListener;
    public byte endFlag = 0;
    public float progress;
    public BluetoothClient client;
    public String clientMac;
    public BleWriteResponse writeResponse;
    public List<byte[]> dataPackets = new ArrayList<>();
    /**
     * Byte 1 of the first nonzero frame in a segment, used as the full scale for progress; it is
     * reset to 0 at each segment start.
     */
    public int baseValue;
    /**
     * Static, so every instance shares it; each startSleepRead overwrites it from the setting.
     */
    public static int segmentCount = 3;
    public boolean twoStage = false;
    public boolean detailedMode = false;

    public void resetState() {
        baseValue = 0;
        if (!dataPackets.isEmpty()) {
            dataPackets.clear();
        }
    }

    public void startSleepRead(final BluetoothClient mClient, final String address,
                               final BleWriteResponse response, final SleepSetting setting) {
        resetState();
        this.client = mClient;
        this.clientMac = address;
        progress = 0f;
        writeResponse = response;
        twoStage = setting.isTwoStage();
        segmentCount = setting.getSegmentCount();
        byte[] data = buildSleepQueryPacket(setting.getStartValue());
        super.send(data, mClient, address, response);
    }

    public void setDetailedMode(boolean isDetailedMode) {
        detailedMode = isDetailedMode;
    }

    /**
     * 计算睡眠数据读取进度。
     */
    public final float computeProgress(final int segmentIndex, final float currentValue, final int totalValue) {
        // In twoStage mode the result is 1 − current/total, so total 200 and current 50 give 0.75.
        // Otherwise each segment gets a weight of 1/segmentCount: with 3 segments, index 1,
        // current 50 and total 200 the result is 1/3 + 0.75/3 ≈ 0.583. A zero total counts the
        // segment as done.
        float rawProgress;
        if (twoStage) {
            if (totalValue != 0) {
                rawProgress = 1.0f - currentValue / totalValue;
            } else {
                rawProgress = 1.0f;
            }
        } else {
            final float segmentWeight = 1f / segmentCount;
            float currentSegmentProgress = 0f;
            if (totalValue != 0) {
                currentSegmentProgress = (1.0f - currentValue / totalValue) * segmentWeight;
            } else {
                currentSegmentProgress = segmentWeight;
            }
            float baseProgress = segmentWeight * segmentIndex;
            rawProgress = baseProgress + currentSegmentProgress;
        }
        return rawProgress;
    }

    /**
     * 收集和处理单帧睡眠数据。
     * 累积接收的数据帧，计算进度，当收到结束标识时调用解析器。
     */
    public void dataCollect(final byte[] value) {
        if (value.length < 20) {
            return;
        }
        int[] values = ByteUtils.toUnsignedInts(value);
        int grade = values[1];
        int index = values[3];

        // A frame with 0 in byte 1 leaves the base at 0, so the next frame sets it.
        if (baseValue == 0) {
            baseValue = grade;
        }
        progress = computeProgress(index, grade, baseValue);
        // Needs sleepListener, which handleSleepData sets before calling here.
        sleepListener.onSleepProgressDetail("" + index, grade);
        // Progress of exactly 1 is skipped here; notifySleepComplete reports it at the end.
        if (progress != 1f) {
            sleepListener.onSleepProgress(progress);
        }
        // The end frame is stored before parsing, so the parsers receive it as the last packet.
        dataPackets.add(value);
        if (grade == endFlag) {
            parseSegment(index);
        }
    }

    public void handleSleepData(final byte[] value, final ISleepDataListener listener) {
        sleepListener = listener;
        dataCollect(value);
    }

    public final byte[] buildSleepQueryPacket(final int segmentIndex) {
        // The cast to short followed by the low byte sends only one byte of the index.
        byte i = ByteUtils.lowByte((short) segmentIndex);
        byte[] data = new byte[2];
        data[0] = (byte) 0xe0;
        data[1] = i;
        return data;
    }

    public final void notifySleepComplete() {
        sleepListener.onSleepProgress(1.0f);
        sleepListener.onReadSleepComplete();
    }

    public final void startNextSegmentTest(final int segmentIndex) {
        // Finishes after index segmentCount − 1, and always after the first segment in twoStage
        // mode.
        if (segmentIndex > (segmentCount - 1) || twoStage) {
            notifySleepComplete();
            return;
        }
        startSegment(segmentIndex);
    }

    public final void startSegment(final int segmentIndex) {
        // startSleepRead calls resetState again and overwrites the stored setting values,
        // including the static segmentCount.
        resetState();
        startSleepRead(client, clientMac, writeResponse, new SleepSetting(segmentIndex, twoStage, segmentCount));
    }

    /**
     * 解析已收集的一段数据，然后读取下一段。
     */
    public final void parseSegment(final int index) {
        if (detailedMode) {
            SleepRecordParser dataParser = new SleepRecordParser(sleepListener);
            // The parsers get the same dataPackets list that resetState clears when the next
            // segment starts, which happens right after this call.
            dataParser.onDataPackets(index, dataPackets);
        } else {
            SleepFrameParser dataParser = new SleepFrameParser(sleepListener);
            dataParser.onDataPackets(index, dataPackets);
        }
        startNextSegmentTest(index + 1);
    }
}
