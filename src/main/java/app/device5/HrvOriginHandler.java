/*
 * Reads raw HRV data from the device in rounds, one request per round, and reports packets,
 * progress, a per-day score and completion to an IHRVOriginDataListener. sendRequest stores the
 * connection details, arms a 35-second timeout and writes the request. Each incoming packet is
 * parsed, added to the round's list and checked for the end of the round. The end packet or the
 * timeout calls completeRound, which clears the list and either requests the next round with the
 * stored details or reports completion.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IHRVOriginDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.log2.SampleStats;
import app.model.HrvData;
import app.model.TimeData;
import app.setting.ReadOriginSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HrvOriginHandler extends BaseOperate {
    /**
     * When true, only one round is read and progress is the within-round fraction alone.
     */
    public boolean singleMeasure = false;
    public IHRVOriginDataListener listener;
    public float progress = 0f;
    public BluetoothClient bluetoothClient;
    public String deviceAddress;
    public BleWriteResponse writeResponse;
    /**
     * Packets with HRV values from the current round; completeRound clears it, so the day score
     * must be computed first.
     */
    public List<HrvData> hrvDataList = new ArrayList<>();

    /**
     * Completes its round as if the end packet had arrived when none comes in time; it runs on the
     * Timer's own thread.
     */
    public class RoundTimeoutTask extends TimerTask {
        public int round;

        public RoundTimeoutTask(int round) {
            this.round = round;
        }

        @Override
        public void run() {
            completeRound(round);
        }
    }

    public Timer timeoutTimer;
    /**
     * Static, so every instance shares it; each sendRequest overwrites it from the setting.
     */
    public static int roundCount = 3;

    @Override
    public void onRawDataListener(byte[] value, IListener notify) {
        this.listener = (IHRVOriginDataListener) notify;
        handler(value);
    }

    /**
     * With roundCount 3, round 1, groupTotal 5 and pointCountInGroup 10, multi-round progress is 1
     * × 1/3 + 5/10 × 1/3 = 0.5. If either count is zero, the round counts as finished, (round + 1)
     * / roundCount, so round 2 gives 1.0.
     */
    public final float computeProgress(int round, float groupTotal, int pointCountInGroup) {
        float stepProgress;
        if (singleMeasure) {
            stepProgress = 1f;
            if (pointCountInGroup != 0 && groupTotal != 0f) {
                stepProgress = groupTotal / pointCountInGroup;
            }

        } else {
            stepProgress = 1f / roundCount;
            if (pointCountInGroup != 0 && groupTotal != 0f) {
                stepProgress = round * stepProgress + groupTotal / pointCountInGroup * (1f / roundCount);
            } else {
                stepProgress = round * stepProgress + stepProgress;
            }
        }
        return stepProgress;
    }

    public final HrvData parseHrvData(byte[] value) {
        int[] v = ByteUtils.toIntArray(value);
        String[] s = ByteUtils.toHexStrings(value);
        // Each count is two bytes whose hex text is joined high byte first: bytes 2 and 1 give
        // pointCountInGroup, bytes 4 and 3 give groupTotal.
        String s2 = s[2] + s[1];
        String s3 = s[4] + s[3];
        int pointCountInGroup = Integer.valueOf(s2, 16);
        int groupTotal = Integer.valueOf(s3, 16);

        // Byte 5 is the same byte handler uses as the round; its negation is passed to
        // DataHelper.getDateByOffset to get the date.
        int year = v[5];
        int hour = v[6];
        int minute = v[7];
        int hrvscore = v[8];
        int[] hrvGroups = new int[10];
        // Bytes 9 to 18 hold ten group values joined into one string; byte 19 is kept as the end
        // field.
        for (int i = 0; i < 10; i++) {
            hrvGroups[i] = v[i + 9];
        }

        String seStr = ByteUtils.join(hrvGroups);
        int end = v[19];

        final String date = DataHelper.getDateByOffset(-year);
        TimeData timeData = DataHelper.toTimeData(date);
        timeData.setHour(hour);
        timeData.setMinute(minute);
        return new HrvData(date, timeData, groupTotal, pointCountInGroup, seStr, hrvscore, end);
    }

    public final void notifyComplete() {
        if (listener != null) {
            listener.onReadOriginProgress(1f);
            listener.onReadOriginComplete();
        }
    }

    public final void cancelTimer(int round) {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    public final void notifyDayScore(int round, HrvData hrvData) {
        new SampleStats();
        List<HrvData> hrvDataList = new ArrayList<>();
        hrvDataList.addAll(this.hrvDataList);
        int s = SampleStats.stabilityScore(hrvDataList);
        listener.onDayHrvScore(round, hrvData.getDate(), s);
    }

    /**
     * Later rounds reuse the client, address and write response stored here. The timeout is armed
     * before the write, so a quick end packet cancels this round's timer and not one created
     * afterwards.
     */
    public void sendRequest(BluetoothClient bluetoothClient, String address, BleWriteResponse writeResponse, ReadOriginSetting setting) {
        this.bluetoothClient = bluetoothClient;
        this.deviceAddress = address;
        this.progress = 0f;
        this.writeResponse = writeResponse;
        int day = setting.getDay();
        this.singleMeasure = setting.isOnlyReadOneDay();
        roundCount = setting.getCount();
        beginRound(day);
        byte[] data = buildRequest(setting);
        super.send(data, bluetoothClient, address, writeResponse);
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        if (value.length < 20) return;
        int[] v = ByteUtils.toIntArray(value);
        int round = v[5];
        HrvData hrvData = parseHrvData(value);
        int pointCountInGroup = hrvData.getPointCountInGroup();
        int groupTotal = hrvData.getGroupTotal();
        // Progress 1f is not sent here; notifyComplete sends it once all rounds are done.
        progress = computeProgress(round, groupTotal, pointCountInGroup);

        listener.onReadOriginProgressDetail(round, hrvData.getDate(), pointCountInGroup, groupTotal);
        if (progress != 1f) {
            listener.onReadOriginProgress(progress);
        }
        if (hrvData.getHrvValue() != null) {
            listener.onHRVOriginListener(hrvData);
            this.hrvDataList.add(hrvData);
        }
        handleEndOfRound(value, round, hrvData);

    }

    public final void handleEndOfRound(byte[] value, int round, HrvData hrvData) {
        // && binds tighter than ||, so a round ends when bytes 1 and 2 equal bytes 3 and 4, when
        // bytes 3 and 4 are both zero, or when bytes 1 and 2 are both zero.
        if (value[1] == value[3] && value[2] == value[4] || value[3] == value[4] && value[3] == 0 || value[1] == value[2] && value[1] == 0) {
            // The day score is computed before completeRound clears hrvDataList.
            notifyDayScore(round, hrvData);
            completeRound(round);
        }
    }

    public final void beginRound(int round) {
        scheduleTimeout(round);
    }

    public byte[] buildRequest(ReadOriginSetting setting) {
        // Request layout is 0xD9, the high byte of position, the low byte of position, then the
        // low byte of day; position 0x0102 with day 3 gives D9 01 02 03.
        byte offset = ByteUtils.highByte((short) setting.getPosition());
        byte offsetLow = ByteUtils.lowByte((short) setting.getPosition());
        byte second = ByteUtils.lowByte((short) setting.getDay());
        return new byte[]{(byte) 0xd9, offset, offsetLow, second};
    }


    public final void scheduleTimeout(int round) {
        // Timer.cancel drops any pending task, so only the newest round's timeout can fire.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer();
        timeoutTimer.schedule(new RoundTimeoutTask(round), 35000L);
    }

    public final void completeRound(int round) {
        cancelTimer(round);
        hrvDataList.clear();
        int nextRound = round + 1;
        advanceRound(nextRound);
    }

    public final void advanceRound(int nextRound) {
        // With roundCount 3, finishing round 2 gives nextRound 3, which fails the bound, so
        // notifyComplete runs.
        if (nextRound <= roundCount - 1 && !singleMeasure) {
            startRound(nextRound);
            return;
        }
        notifyComplete();
    }

    public final void startRound(int nextRound) {
        // Each follow-up request asks for one round, keeps the current mode and round count, and
        // goes back through sendRequest, which re-arms the timeout.
        int count = 1;
        ReadOriginSetting readOriginSetting = new ReadOriginSetting(nextRound, count, singleMeasure, roundCount);
        sendRequest(bluetoothClient, deviceAddress, writeResponse, readOriginSetting);
    }
}
