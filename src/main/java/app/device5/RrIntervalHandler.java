/*
 * Reassembles RR-interval records that span several packets, filing them by day and reporting
 * progress and completion. State carries across packets: currentState holds the day from the
 * record's first packet, lastIndex the last data slot filled, and totalCount the block total.
 * rrArray keeps one list of records for each of today, yesterday and the day before. A packet with
 * order 0 starts a record, and later packets append to the record with the same block number.
 * Packets must therefore arrive in sequence.
 */
package app.device5;

import android.util.SparseArray;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IRRIntervalProgressListener;
import com.evmero.protocol.model.DayState;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.RrIntervalData;
import app.model.TimeData;

public class RrIntervalHandler extends BaseOperate {

    public IRRIntervalProgressListener progressListener;

    /**
     * Stays -1 until the first packet with order 0 sets it.
     */
    public int currentState = -1;
    public int totalCount = 1;
    /**
     * This is the baseline for calcProgress; at 0, progress reduces to block/total.
     */
    public int startValue = 0;
    public int lastIndex = 0;

    /**
     * The initializer creates an empty list for each of the three DayState values, so addRecord
     * and findRecord can index directly.
     */
    public SparseArray<List<RrIntervalData>> rrArray = new SparseArray<>();
    {
        rrArray.put(DayState.TODAY.getState(), new ArrayList<>());
        rrArray.put(DayState.YESTERDAY.getState(), new ArrayList<>());
        rrArray.put(DayState.BEFORE_YESTERDAY.getState(), new ArrayList<>());
    }

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.progressListener = (IRRIntervalProgressListener) listener;
        handler(value);
    }

    /**
     * Computes progress relative to startValue. For example, block 3 of 12 with a baseline of 0
     * gives 0.25. It returns 0 when the total equals the baseline, which avoids division by zero.
     */
    public final float calcProgress(int currentCount, int totalCount) {
        int currentDiff = currentCount - startValue;
        int totalDiff = totalCount - startValue;
        if (totalDiff == 0) {
            return 0f;
        }
        return currentDiff / ((totalDiff) * 1.0f);
    }

    /**
     * Values that fall past the end of the data array are skipped. lastIndex tracks the last
     * written slot so the next packet continues after it. For example, from 16 with a 20-entry
     * array fills slots 0 to 3, leaving lastIndex at 3.
     */
    public final RrIntervalData fillRecord(RrIntervalData rrIntervalData, int startIndex, int from, int[] array) {
        // copy array[from..] into the record's data, starting at startIndex
        int len = array.length;
        int[] data = rrIntervalData.getData();
        int dataLength = data.length;
        for (int i = from; i < len; i++) {
            int n = startIndex + i - from;
            if (n < dataLength) {
                data[n] = array[i];
                lastIndex = n;
            }
        }
        rrIntervalData.setData(data);
        return rrIntervalData;
    }

    /**
     * The raw state is normalised through DayState.getDayState before lookup. The list for that
     * key must already exist, which the initializer provides.
     */
    public final void addRecord(int state, RrIntervalData record) {
        DayState dayState = DayState.getDayState(state);
        rrArray.get(dayState.getState()).add(record);
    }

    /**
     * Returns the first record in that day's list whose block number matches, or null.
     */
    public RrIntervalData findRecord(int state, int block) {
        DayState dayState = DayState.getDayState(state);
        List<RrIntervalData> items = rrArray.get(dayState.getState());
        for (RrIntervalData item :
                items) {
            if (item.getBlockNumber() == block) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        if (value.length < 20) {
            return;
        }
        // The two-byte value from bytes 1 and 2 serves as the record's block number for both
        // storing and lookup. A zero value stops processing of the packet.
        int dataLength = ByteUtils.twoBytesToInt(value[2], value[1]);
        if (dataLength == 0) {
            return;
        }
        //总包数
        totalCount = ByteUtils.twoBytesToInt(value[4], value[3]);
        //序号
        int order = value[5];
        //message id
        int msgId = value[6];


        int[] array = ByteUtils.bytesToInts(value);
        // Order 0 marks a header packet. Byte 7 holds the day state, bytes 8 to 13 the time (year
        // offset from 2000), and bytes 14 and 15 the sample count. Data starts at byte 16.
        if (order == 0) {
            int state = array[7];
            currentState = state;
            int year = array[8] + 2000;
            int month = array[9];
            int day = array[10];
            int hour = array[11];
            int minute = array[12];
            int second = array[13];

            // The sample count sizes the data array; fillRecord drops anything beyond it.
            int len = ByteUtils.twoBytesToInt(value[15], value[14]);

            RrIntervalData rrIntervalData = new RrIntervalData();
            rrIntervalData.setBlockNumber(dataLength);

            TimeData timeData = new TimeData();
            timeData.setYear(year);
            timeData.setMonth(month);
            timeData.setDay(day);
            timeData.setHour(hour);
            timeData.setMinute(minute);
            timeData.setSecond(second);

            rrIntervalData.setDate(timeData);
            rrIntervalData.setDayState(state);
            rrIntervalData.setTotalBlock(totalCount);

            rrIntervalData.setData(new int[len]);

            // Reset so that continuation packets for this new record fill from its beginning.
            lastIndex = 0;
            RrIntervalData record = fillRecord(rrIntervalData, 0, 16, array);
            addRecord(state, record);
        } else {
            // Continuation packets carry data from byte 7 onward. The data is appended after
            // lastIndex into the matching record for currentState. A packet with no matching
            // record is dropped.
            RrIntervalData record = findRecord(currentState, dataLength);
            if (record != null) {
                fillRecord(record, lastIndex + 1, 7, array);
            }
        }
        // When order equals msgId, the block is treated as finished and its progress is reported.
        // If the block number also equals totalCount, the whole day's list is delivered; for
        // example, block 12 of 12 triggers completion.
        if (order == msgId) {
            RrIntervalData record = findRecord(currentState, dataLength);
            if (record != null) {
                record.toString();
                if (progressListener != null) {
                    progressListener.onReadRRIntervalProgressChanged(calcProgress(dataLength, totalCount), record);
                }
            }

            if (dataLength == totalCount) {
                if (progressListener != null) {
                    progressListener.onReadRRIntervalComplete(DayState.getDayState(currentState), rrArray.get(currentState));
                }
            }
        }


    }




}
