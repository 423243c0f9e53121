/*
 * Downloads sport-mode records one index at a time, each arriving as 20-byte packets: the first
 * three carry a header and each later packet one item. start reads the record count from
 * DeviceFeatures and calls sendNext. sendNext advances currentIndex, clears stored packets and
 * sends a request, or reports completion once all records are read. onRawDataListener stores each
 * packet and passes it to handler, which reports progress and on the record's last packet calls
 * finishRead. finishRead parses and delivers the record, or skips it, and then calls sendNext
 * again.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ISportModelOriginListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.log2.WeightFormula;
import app.model.ReadingItem;
import app.model.SportModelOriginHeadData;
import app.model.TimeData;
import app.prefs.DeviceFeatures;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SportDataReader extends BaseOperate {
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public List<byte[]> dataPackets = new ArrayList<>();
    public ISportModelOriginListener listener;
    public int currentIndex = -1;
    public int packetCount = -1;
    public float progress = 0.0f;
    public BluetoothClient client;
    public String address;
    public BleWriteResponse writeResponse;

    /**
     * Returns the absolute difference in whole seconds, and 0 when either time fails to parse; for
     * example 10:00:00 and 10:02:30 give 150.
     */
    public static int secondsBetween(TimeData timeTo, TimeData timeNow) {
        long dif = 0;
        try {
            Date dateFrom = parseTime(timeTo);
            Date dateNow = parseTime(timeNow);
            dif = (dateFrom.getTime() - dateNow.getTime()) / 1000;
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return (int) Math.abs(dif);
    }

    public static Date parseTime(TimeData timeData) throws ParseException {
        return DATE_FORMAT.parse(timeData.formatDateTime());
    }

    @Override
    public void onRawDataListener(byte[] data, IListener listener) {
        this.listener = (ISportModelOriginListener) listener;
        // Packets that arrive with a null listener are neither stored nor handled.
        if (this.listener != null) {
            dataPackets.add(data);
            handler(data);
        }
    }

    public void start(BluetoothClient client, String mac, BleWriteResponse writeResponse) {
        packetCount = DeviceFeatures.getInstance(context).getSportModelDay();
        this.client = client;
        this.address = mac;
        // Starting at -1 makes the first sendNext request record 0.
        currentIndex = -1;
        this.writeResponse = writeResponse;
        progress = 0.0f;
        sendNext();
    }

    @Override
    public void handler(byte[] data) {
        super.handler(data);
        String[] hexArray = ByteUtils.toHexArray(data);
        // The packet number is bytes 1-2 and the total is bytes 3-4, each with its second byte
        // first in the hex text.
        String progressCurrent = hexArray[2] + hexArray[1];
        String progressAll = hexArray[4] + hexArray[3];
        progress = computeProgress(Integer.valueOf(progressCurrent, 16).intValue(), Integer.valueOf(progressAll, 16));
        if (progress != 1.0f) { listener.onReadOriginProgress(progress); }
        // The packet whose number equals the total ends the record.
        if (data[1] == data[3] && data[2] == data[4]) { finishRead(); }
    }

    /**
     * Each record gets an equal share of 1/packetCount. For example, with 4 records, currentIndex
     * 1 and packet 3 of 6, the result is 0.25 + 0.125 = 0.375. A zero packet number or total
     * counts the record as whole.
     */
    public final float computeProgress(float currentProgress, int allProgress) {
        float basePercent = 1.0f / packetCount;
        float subPercent = (allProgress == 0 || currentProgress == 0f) ? basePercent : (currentProgress / allProgress * basePercent);
        return basePercent * currentIndex + subPercent;
    }

    /**
     * (seconds − sport time) / distance, truncated to an int, or 0 when distance is zero; for
     * example (1800 − 600) / 2.0 = 600.
     */
    public final int computeRate(int seconds, int calorieStepAll, double distance) {
        return (distance != 0) ? (int) ((seconds - calorieStepAll) / distance) : 0;
    }

    /**
     * Header layout in the 42-byte buffer: start year 1-2 with month to second in 3-7, stop year
     * 8-9 with month to second in 10-14, 32-bit fields at 15-18, 19-22 (divided by 1000 and
     * rounded to 4 decimals), 23-26 (divided by 1000 and rounded to 1 decimal) and 27-30, 16-bit
     * fields at 31-32, 34-35 and 36-37, swing count at 33 and day count at 38. Any exception
     * returns null.
     */
    public final SportModelOriginHeadData parseReading(byte[] reading) {
        try {
            ByteUtils.toHexString(reading);
            final String[] hexArray = ByteUtils.toHexArray(reading);
            final int[] numberArray = ByteUtils.toIntArray(reading);

            final String startYear = hexArray[2] + hexArray[1];
            final String stopYear = hexArray[9] + hexArray[8];
            final String calorieStepAll = hexArray[18] + hexArray[17] + hexArray[16] + hexArray[15];
            final String distanceStr = hexArray[22] + hexArray[21] + hexArray[20] + hexArray[19];
            final String averCalorieStr = hexArray[26] + hexArray[25] + hexArray[24] + hexArray[23];
            final String stepsAll = hexArray[30] + hexArray[29] + hexArray[28] + hexArray[27];
            final String valida = hexArray[32] + hexArray[31];
            final String oxsportTime = hexArray[35] + hexArray[34];
            final String heartRateScope = hexArray[37] + hexArray[36];
            final int livedDays = numberArray[38];

            final int calorieStepAllInt = Integer.valueOf(calorieStepAll, 16);
            final int startYearInt = Integer.valueOf(startYear, 16);
            final int stopYearInt = Integer.valueOf(stopYear, 16);
            final int stepsAllInt = Integer.valueOf(stepsAll, 16);
            final int validaInt = Integer.valueOf(valida, 16);
            final int oxsportTimeInt = Integer.valueOf(oxsportTime, 16);
            final int heartRateScopeInt = Integer.valueOf(heartRateScope, 16);
            final double distanceDouble = WeightFormula.roundTo((Integer.valueOf(distanceStr, 16) / 1000.0), 4);
            final double averCalorieStrDouble = WeightFormula.roundTo((Integer.valueOf(averCalorieStr, 16) / 1000.0), 1);
            final TimeData startTime = new TimeData(startYearInt, numberArray[3], numberArray[4], numberArray[5], numberArray[6], numberArray[7]);
            final TimeData stopTime = new TimeData(stopYearInt, numberArray[10], numberArray[11], numberArray[12], numberArray[13], numberArray[14]);
            final int seconds = secondsBetween(stopTime, startTime);

            final int swingTimes = numberArray[33];
            final int averRate = computeRate(seconds, oxsportTimeInt, distanceDouble);
            return new SportModelOriginHeadData(startTime.formatDate(), startTime, stopTime, calorieStepAllInt, seconds,
                    stepsAllInt, distanceDouble, averCalorieStrDouble, validaInt, swingTimes, oxsportTimeInt, heartRateScopeInt,
                    averRate, 0, 0, livedDays);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Item layout: 16-bit fields at 1-2 (calorie) and 3-4 (step), both reduced by pagePosition,
     * then 7-8, 9-10, 11-12 and 13-14, with the swing count at byte 6 and the hourly value at byte
     * 15.
     */
    public final ReadingItem parseItem(byte[] reading, TimeData originTime, int pageIndex, int pagePosition) {
        final String[] hexArray = ByteUtils.toHexArray(reading);
        final int[] numberArray = ByteUtils.toIntArray(reading);
        final int swingTimes = numberArray[6];
        final int everyHour = numberArray[15];
        final String calorieAll = hexArray[2] + hexArray[1];
        final String steps = hexArray[4] + hexArray[3];
        final String distanceAll = hexArray[8] + hexArray[7];
        final String maxDistancePerMin = hexArray[10] + hexArray[9];
        final String leaveTimes = hexArray[12] + hexArray[11];
        final String leavedMinute = hexArray[14] + hexArray[13];
        final int step = Integer.valueOf(steps, 16) - pagePosition;
        final int calories = Integer.valueOf(calorieAll, 16) - pagePosition;
        final int distance = Integer.valueOf(distanceAll, 16);
        final int maxNotLiveTimes = Integer.valueOf(maxDistancePerMin, 16);
        final int lightTimes = Integer.valueOf(leaveTimes, 16);
        final int leaveMinute = Integer.valueOf(leavedMinute, 16);
        return new ReadingItem(originTime.formatDate(), originTime, calories, step, swingTimes, maxNotLiveTimes, distance, leaveMinute, lightTimes, everyHour, pageIndex);
    }

    public final void finishRead() {
        // A record with fewer than three packets has no full header, so it is skipped and the next
        // one is requested.
        if (dataPackets.size() < 3) {
            sendNext();
            return;
        }
        // Takes 14 bytes from offset 6 of each of the first three packets; for example bytes 6-19
        // of the second packet become header bytes 14-27.
        byte[] multi = new byte[42];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(dataPackets.get(i), 6, multi, i * 14, 14);
        }
        final SportModelOriginHeadData headData = parseReading(multi);
        if (headData == null) { sendNext(); return; }
        headData.toString();

        // Start and stop time must both be valid dates
        if (!DataHelper.isValidDate(headData.getStartTime().formatDateTime()) || !DataHelper.isValidDate(headData.getStopTime().formatDateTime())) {
            sendNext();
            return;
        }
        List<ReadingItem> readingItemArrayList = new ArrayList<>();
        int totalHeartRate = 0;
        int heartRateCount = 0;
        int autoMinuterSize = 0;
        // Packets from index 3 on are items, each parsed with the header's start time, the header
        // crc as the page index, and a pagePosition of 3.
        int crcidx = 3;
        while (crcidx < dataPackets.size()) {
            final ReadingItem sportItemData = parseItem(dataPackets.get(crcidx), headData.getStartTime(), headData.getCrc(), 3);
            // Heart values from 30 to 200 inclusive feed the average, and each item at or below
            // 120 adds 60 seconds to the sport time that replaces the header value.
            if (sportItemData.getHeartValue() >= 30 && sportItemData.getHeartValue() <= 200) {
                heartRateCount++;
                totalHeartRate += sportItemData.getHeartValue();
            }
            if (sportItemData.getHeartValue() <= 120) autoMinuterSize++;
            readingItemArrayList.add(sportItemData);
            sportItemData.toString();
            crcidx++;
        }
        // The computed average replaces the header rate only if at least one item had a heart
        // value in range.
        if (heartRateCount != 0) headData.setAverRate((totalHeartRate / heartRateCount));
        headData.setOxsporttimes(autoMinuterSize * 60);
        listener.onHeadChangeListListener(headData);
        listener.onItemChangeListListener(readingItemArrayList);
        // After a record is delivered, the reader moves on to the next record index.
        sendNext();
    }

    public final void clearPackets() {
        if (!dataPackets.isEmpty()) dataPackets.clear();
    }

    /**
     * Clearing packets before each request means every record is parsed only from its own packets.
     */
    public final void sendNext() {
        currentIndex++;
        if (currentIndex < packetCount) {
            clearPackets();
            byte[] array = buildRequest(currentIndex);
            send(array, client, address, writeResponse);
        } else {
            listener.onReadOriginComplete();
        }
    }

    /**
     * The request is -44 (0xD4), then the low byte of the record index, with the remaining 18
     * bytes zero.
     */
    public byte[] buildRequest(int readPacket) {
        byte gps = ByteUtils.lowByte((short) readPacket);
        byte[] data = new byte[20];
        data[0] = -44;
        data[1] = gps;
        return data;
    }
}
