/*
 * Reads the device's stored activity records one section (day offset) at a time and reports
 * progress, each record and per-section half-hour summaries to an IOriginDataListener.
 * startRequest saves the connection, resets progress, arms a 35-second timeout, clears items and
 * sends the request. handler parses each packet in one of two layouts, updates progress, stores
 * dated items and calls finishSection on a section's last packet. finishSection cancels the timer,
 * dispatches half-hour aggregates and requests the next section or reports completion. handler and
 * the timeout task both lock the reader, so they never run finishSection at the same time.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.IOriginDataListener;
import com.evmero.protocol.listener.data.IOriginProgressListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.log2.HalfHourAggregator;
import app.log2.WeightFormula;
import app.model.HalfHourOriginItem;
import app.model.HalfHourRateData;
import app.model.HalfHourSportData;
import app.model.OriginData;
import app.model.OriginHalfHourData;
import app.model.TimeData;
import app.prefs.DeviceFeatures;
import app.setting.ReadOriginSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OriginDataReader extends BaseOperate {

    public Timer timer; public IOriginDataListener listener; public List<OriginData> items = new ArrayList<>();
    public boolean useAlternateFormat = false;
    /**
     * This field is static, so every reader shares it, and each startRequest overwrites it with
     * the setting's count.
     */
    public static int totalSections = 3;
    /**
     * When true, progress covers only the current section, and finishing that section completes
     * the whole read.
     */
    public boolean skipRemaining = false;

    public void handleOriginData(byte[] data, IOriginProgressListener listener) {
        // Packets whose listener is not an IOriginDataListener are dropped without being parsed.
        if (listener instanceof IOriginDataListener) { this.listener = (IOriginDataListener) listener;
            handler(data); }
    }

    @Override public synchronized void handler(byte[] data) {
        super.handler(data);
        if (data.length < 20) return;
        // Byte 5 holds the section. In the alternate layout it packs day offset × 32 + hour, so
        // sectionOf keeps only the offset; for example 70 gives 2.
        int section = ByteUtils.toIntArray(data)[5];

        if (useAlternateFormat) section = sectionOf(section);
        OriginData originData = useAlternateFormat ? parseAltItem(data) : parseItem(data);
        final int packageSize = originData.getAllPackage();
        final int packageNumber = originData.getPackageNumber();

        // 1. Update Progress
        progress = computeProgress(section, packageNumber, packageSize);
        listener.onReadOriginProgressDetail(section, originData.getDate(), packageSize, packageNumber);
        // A value of exactly 1.0 is held back here, so the listener sees full progress only
        // through notifyComplete.
        if (progress != 1.0f) listener.onReadOriginProgress(progress);

        // 2. Transmit Item
        if (originData.getTime() != null) {
            // Items without a time (a day mismatch in parseItem) still drive progress and end
            // detection but are neither stored nor reported.
            items.add(originData);
            listener.onOringinFiveMinuteDataChange(originData);
        }

        // 3. Check completion and Manage Timer/Next Section
        checkSectionEnd(data, section);
    }

    public final void checkSectionEnd(byte[] data, int section) {
        // A section ends when the packet number in bytes 1-2 equals the total in bytes 3-4 (for
        // example 05 00 05 00), when the total is zero, or when the packet number is zero.
        if ((data[1] == data[3] && data[2] == data[4]) || (data[3] == data[4] && data[3] == 0) || (data[1] == data[2] && data[1] == 0)) {
            finishSection(section);
        }
    }

    public final void finishSection(int section) {
        // The timer is cancelled and cleared first, so a pending timeout task fails its owner
        // check and cannot finish this section a second time.
        cancelTimeout(section);
        dispatchHalfHour(items, section);
        // Going on to section + 1 goes back through startRequest, which arms a new timer and
        // clears items for that section.
        nextSection(section + 1);
    }

    public final void nextSection(int nextSection) {
        // Sections count from 0, so with totalSections 3 the call after section 2 reports
        // completion.
        if (nextSection > totalSections - 1 || skipRemaining) notifyComplete();
        else requestSection(nextSection);
    }

    public final void notifyComplete() { listener.onReadOriginProgress(1.0f); listener.onReadOriginComplete(); }

    /**
     * Primary layout: the packet number in bytes 1-2 and the total in bytes 3-4 (second byte
     * first); byte 5 is the day offset (0 today, 1 yesterday, 2 two days ago, otherwise today);
     * bytes 7-9 are day, hour and minute; bytes 10-11 and 12-13 are step and distance (first byte
     * first); bytes 14-16 are calorie, inactivity and sleep values.
     */
    public final OriginData parseItem(byte[] piece) {
        final int[] numArray = ByteUtils.toIntArray(piece);
        final String[] hexArr = ByteUtils.toHexArray(piece);

        int packageNumber = Integer.valueOf(hexArr[2] + hexArr[1], 16);
        int packageSize = Integer.valueOf(hexArr[4] + hexArr[3], 16);
        int dayForWeek = numArray[5];
        int day = numArray[7];
        int hour = numArray[8];
        int min = numArray[9];

        int step = Integer.valueOf(hexArr[10] + hexArr[11], 16);
        int distance = Integer.valueOf(hexArr[12] + hexArr[13], 16);
        int calories = numArray[14];
        int outofLive = numArray[15];
        int lightorSleep = numArray[16];

        String dateStr;
        switch (dayForWeek) {
            case 0: dateStr = DataHelper.getTodayDate(); break;
            case 1: dateStr = DataHelper.getYesterdayDate(); break;
            case 2: dateStr = DataHelper.getTwoDaysAgoDate(); break;
            default: dateStr = DataHelper.getTodayDate(); break;
        }
        TimeData todayTime = DataHelper.parseTimeData(dateStr);
        int nowDay = todayTime.getDay();

        // If the record's day is not the expected day, only the package counters are filled, so
        // the record counts toward progress and nothing else.
        if (day != nowDay) {
            OriginData originData = new OriginData(); originData.setAllPackage(packageSize); originData.setPackageNumber(packageNumber); return originData;
        }

        TimeData timeData = new TimeData(todayTime.getYear(), todayTime.getMonth(), day, hour, min);
        OriginData origiinData = new OriginData(dateStr, packageSize, packageNumber, timeData, calories, distance, step, outofLive, lightorSleep);
        // Calorie and distance values are computed from the step count and the stored height, and
        // calcType records 1 when the newer step calculation is enabled and 0 otherwise.
        int height = DeviceFeatures.getInstance(context).getPersonHeight();
        boolean calcStepNew = DeviceFeatures.getInstance(context).hasCalcStepNew();
        origiinData.setCalValue(WeightFormula.scaledByFlag(step, height, calcStepNew));
        origiinData.setDisValue(WeightFormula.defaultScaled(step, height));

        if (calcStepNew) origiinData.setCalcType(1); else origiinData.setCalcType(0);
        return origiinData;
    }

    /**
     * Alternate layout: byte 5 packs the day offset and the hour (for example 65 gives offset 2
     * and hour 1). Bytes 6-7 are sport seconds, whose tenth, rounded to one decimal, becomes
     * calorieDouble. The value in bytes 8-9 is divided by 1000 and rounded to three decimals, and
     * byte 19 is the minute.
     */
    public final OriginData parseAltItem(byte[] piece) {
        final int[] numArray = ByteUtils.toIntArray(piece);
        final String[] hexArr = ByteUtils.toHexArray(piece);
        int rawDayState = numArray[5];
        int month = sectionOf(rawDayState);
        int hour = slotOf(rawDayState);

        int sportSecond = Integer.valueOf(hexArr[6] + hexArr[7], 16);
        double distanceDouble = WeightFormula.roundTo(Integer.valueOf(hexArr[8] + hexArr[9], 16) / 1000.0, 3);
        double calorieDouble = WeightFormula.roundTo(sportSecond / 10.0, 1);

        int calories = numArray[14];
        int step = numArray[15];
        int swingTimes = numArray[16];
        int packageNumber = Integer.valueOf(hexArr[2] + hexArr[1], 16);
        int packageSize = Integer.valueOf(hexArr[4] + hexArr[3], 16);
        int distance = Integer.valueOf(hexArr[10] + hexArr[11], 16);
        int inHeart = Integer.valueOf(hexArr[12] + hexArr[13], 16);
        int minuterRealTime, subcuteRate, inCmRate;
        // Shorter pieces get minute 0 and -1 for the two extra rate values.
        if (piece.length >= 20) { subcuteRate = numArray[17]; inCmRate = numArray[18]; minuterRealTime = numArray[19]; }
        else { minuterRealTime = 0; subcuteRate = -1; inCmRate = -1; }

        // The date is the given number of days before today, and the hour and minute come from the
        // packet.
        final String calendarStr = DataHelper.getDateByOffset(-month);
        TimeData oldTimeData = DataHelper.parseTimeData(calendarStr);
        oldTimeData.setHour(hour); oldTimeData.setMinute(minuterRealTime);
        OriginData originData = new OriginData(oldTimeData.formatDate(), packageSize, packageNumber, oldTimeData, calories, inHeart, distance, step, swingTimes, subcuteRate, inCmRate, -1, distanceDouble, calorieDouble);
        originData.setCalcType(2); return originData;
    }

    /**
     * Turns one section's collected items into half-hour rate and sport summaries, per-item
     * records and a summed count. A null or empty list sends nothing.
     */
    public final void dispatchHalfHour(List<OriginData> lastDayOriginList, int section) {
        if (lastDayOriginList == null || lastDayOriginList.isEmpty()) return;
        HalfHourAggregator internalHalfHourDetailManager2 = new HalfHourAggregator();
        List<HalfHourRateData> internalHalfHourRateDataList = internalHalfHourDetailManager2.buildHalfHourSummaries(lastDayOriginList, section);
        List<HalfHourSportData> internalHalfHourSportDataList = internalHalfHourDetailManager2.buildHalfHourTotals(lastDayOriginList, section);
        List<HalfHourOriginItem> oringinItemList = internalHalfHourDetailManager2.toSampleRecords(lastDayOriginList);
        int stepProgress = internalHalfHourDetailManager2.sumValidCounts(lastDayOriginList);

        OriginHalfHourData halfHourData = new OriginHalfHourData(internalHalfHourRateDataList, internalHalfHourSportDataList, oringinItemList, stepProgress);
        listener.onOringinHalfHourDataChange(halfHourData);
    }

    // Progress Computation
    public float progress = 0.0f;
    /**
     * Each section gets an equal share of 1/totalSections. For example, with 3 sections, section 1
     * and package 5 of 10, the result is 0.333 + 0.167 = 0.5. A zero package number or total
     * counts the section as whole. In skipRemaining mode the result is just package/total, or 1.0
     * when either is zero.
     */
    public final float computeProgress(int sectionIndex, float currentPackage, int packageSize) {
        float percent = 1.0f;
        if (skipRemaining) {
            if (packageSize != 0 && currentPackage != 0f) percent = currentPackage / packageSize;
        } else {
            float base = 1.0f / totalSections;
            percent = base * sectionIndex + (packageSize != 0 && currentPackage != 0f ? currentPackage / packageSize * base : base);
        }
        return percent;
    }

    // Packed value: day offset above the low five bits, hour in the low five bits
    public final int sectionOf(int v) { return v / 32; }
    public final int slotOf(int v) { return v % 32; }

    // Request Formatting
    public byte[] buildRequestBytes(ReadOriginSetting setting) {
        // The request is -47 (0xD1), then elements 3 and 2 of intToBytes(position), then the low
        // byte of the day.
        byte[] bytes = ByteUtils.intToBytes(setting.getPosition());
        return new byte[]{-47, bytes[3], bytes[2], ByteUtils.lowByte((short) setting.getDay())};
    }

    /**
     * Each section starts with a fresh timer and an empty item list, so the half-hour dispatch
     * covers only that section's records.
     */
    public final void beginSection(int section) { scheduleTimeout(section); if (!items.isEmpty()) items.clear();  }

    public void startRequest(BluetoothClient client, String address, BleWriteResponse writeResponse, ReadOriginSetting setting) {
        this.client = client;
        this.address = address;
        this.progress = 0.0f;
        this.writeResponse = writeResponse;
        final int section = setting.getDay();
        skipRemaining = setting.isOnlyReadOneDay();
        // The count from the setting replaces the static section total for every reader.
        totalSections = setting.getCount();
        useAlternateFormat = DeviceFeatures.getInstance(context).isSportCapable();
        beginSection(section);
        send(buildRequestBytes(setting), client, address, writeResponse);
    }

    /**
     * Follow-up requests reuse the stored connection and keep the current skip flag and section
     * total.
     */
    public final void requestSection(int section) { startRequest(client, address, writeResponse, new ReadOriginSetting(section, 1, skipRemaining, totalSections));  }

    public String address; public BleWriteResponse writeResponse; public BluetoothClient client;

    /**
     * Any earlier timer is cancelled before the new one is made. If no end packet arrives within
     * 35 seconds, the section is finished with whatever items were collected.
     */
    public final void scheduleTimeout(int section) { if (this.timer != null) this.timer.cancel(); this.timer = new Timer(); this.timer.schedule(new SectionTimeoutTask(section), 35000); }
    public final void cancelTimeout(int section) { if (this.timer != null) this.timer.cancel(); this.timer = null; }

    public static void onTimeout(OriginDataReader reader, int section) { synchronized (reader) { reader.finishSection(section); } }

    public class SectionTimeoutTask extends TimerTask {
        public int section;
        /**
         * This captures the timer field when the task is built, and scheduleTimeout builds the
         * task after assigning the new Timer. run therefore acts only if that same timer is still
         * current, and a task from a cancelled or replaced timer does nothing.
         */
        private final Timer owner = OriginDataReader.this.timer;
        public SectionTimeoutTask(int section) { this.section = section; }

        @Override
        public void run() { synchronized (OriginDataReader.this) { if (owner == timer) onTimeout(OriginDataReader.this, this.section); } }
    }
}
