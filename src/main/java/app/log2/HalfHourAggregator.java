/*
 * Groups timestamped health records into the 48 half-hour slots of a day. The slot index is
 * minutes since midnight divided by 30. Each builder sums values per slot, then walks the slots up
 * to the current one (type 0) or through all 48. It stamps each slot with a time on the records'
 * day and keeps only slots with a nonzero result. Heart rates count only from 30 to 200, and
 * high/low pairs are filtered by isValidSample. An empty list gives an empty result.
 */
package app.log2;

import app.model.HalfHourOriginItem;
import app.model.HalfHourRateData;
import app.model.HalfHourSportData;
import app.model.OriginData;
import app.model.OriginData3;
import app.model.TimeData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HalfHourAggregator {
    /**
     * Adds up the step values of records whose time is set and formats to a valid date. Every
     * other record is skipped.
     */
    public int sumValidCounts(List<? extends OriginData> list) {
        List<Integer> arrayList = new ArrayList<>();
        int sum = 0;
        for (OriginData originData : list) {
            TimeData time = originData.getTime();
            if (time != null && DataHelper.isValidDate(time.formatDateHourMinute())) {
                sum += originData.getStepValue();
            }
        }
        return sum;
    }

    public List<HalfHourRateData> buildHalfHourSummaries(List<OriginData> list, int type) {
        List<HalfHourRateData> arrayList = new ArrayList();
        Iterator<OriginData> it = list.iterator();
        TimeData scopeTempNext = null;
        int[] rateSums = new int[48];
        int[] rateCounts = new int[48];
        while (it.hasNext()) {
            OriginData originData = it.next();
            // This ends as the last record's time, valid or not, and gives every output slot its
            // year, month and day.
            scopeTempNext = originData.getTime();

            if (DataHelper.isValidDate(scopeTempNext.formatDateHourMinute())) {
                int hour = (scopeTempNext.getHour() * 60) + scopeTempNext.getMinute();
                // For example, 13:45 is 825 minutes, which is slot 27; 23:59 gives 47, the last
                // index.
                int slot = hour / 30;
                // A rate outside 30 to 200 changes neither the sum nor the count of its slot.
                if (originData.getRateValue() <= 200) {
                    if (originData.getRateValue() >= 30) {
                        rateSums[slot] = rateSums[slot] + originData.getRateValue();
                        rateCounts[slot] = rateCounts[slot] + 1;
                    }
                }
            }
        }
        int nowHour = 47;
        if (type == 0) {
            // Only slots up to the current one are built. At 09:10 this is 550 / 30 = 18, so slots
            // 0 to 18.
            nowHour = ((TimeData.getNowHour() * 60) + TimeData.getNowMinute()) / 30;
        }

        if (scopeTempNext == null) {
            return arrayList;
        }
        for (int slot = 0; slot <= nowHour; slot++) {
            int sum = 0;
            TimeData slotTime = new TimeData();
            slotTime.setYear(scopeTempNext.getYear());
            slotTime.setMonth(scopeTempNext.getMonth());
            slotTime.setDay(scopeTempNext.getDay());
            // Slot 27 becomes 13:30: 27 / 2 gives hour 13, and an odd slot gives minute 30.
            slotTime.setHour(slot / 2);
            slotTime.setMinute(slot % 2 == 0 ? 0 : 30);
            int rateSum = rateSums[slot];
            if (rateSum != 0) {
                int rateCount = rateCounts[slot];
                if (rateCount != 0) {
                    // The average uses integer division: rates 72 and 75 sum to 147, and 147 / 2
                    // gives 73.
                    sum = rateSum / rateCount;
                    slotTime.formatDateHourMinute();
                    int average = rateSums[slot] / rateCounts[slot];
                }
            }
            if (DataHelper.isValidDate(slotTime.formatDateHourMinute())) {
                if (sum != 0) {
                    arrayList.add(new HalfHourRateData(slotTime, sum));
                }
            }
        }
        return arrayList;
    }

    public final boolean isValidSample(int highValue, int lowValue) {
        // Both bounds are inclusive: highValue must be 60 to 300 and lowValue 20 to 200.
        if (highValue < 60 || highValue > 300 || lowValue < 20 || lowValue > 200) {
            return false;
        }
        return true;
    }

    public List<HalfHourOriginItem> toSampleRecords(List<? extends OriginData> list) {
        ArrayList arrayList = new ArrayList();
        for (OriginData next : list) {
            TimeData time = next.getTime();
            if (time != null) {
                if (DataHelper.isValidDate(time.formatDateHourMinute())) {
                    int highValue = next.getHighValue();
                    int lowValue = next.getLowValue();
                    if (isValidSample(highValue, lowValue)) {
                        arrayList.add(new HalfHourOriginItem(time, highValue, lowValue));
                    }
                }
            }
        }
        return arrayList;
    }

    public List<HalfHourRateData> buildSplitHalfHourStats(List<OriginData3> list, int type) {
        List<HalfHourRateData> arrayList = new ArrayList<>();
        Iterator<OriginData3> it = list.iterator();
        int[] primarySums = new int[48];
        int[] primaryCounts = new int[48];
        int[] secondarySums = new int[48];
        int[] secondaryCounts = new int[48];
        // Unlike the other builders, the day comes from the first record with a valid date.
        // Records with invalid dates still count in their slot.
        TimeData firstValidTime = null;
        while (it.hasNext()) {
            OriginData3 originData = it.next();
            TimeData time = originData.getTime();
            if (time == null) {
                continue;
            }
            if (firstValidTime == null && DataHelper.isValidDate(time.formatDateHourMinute())) {
                firstValidTime = originData.getTime();
            }
            int slot = ((time.getHour() * 60) + time.getMinute()) / 30;
            // Each record holds two rate arrays. Each array is filtered to 30 to 200 on its own,
            // and a null array adds nothing.
            int[] primaryRates = originData.getPpgs();
            int[] secondaryRates = originData.getEcgs();
            if (primaryRates != null) {
                for (int rate : primaryRates) {
                    if (rate <= 200 && rate >= 30) {
                        primarySums[slot] += rate;
                        primaryCounts[slot]++;
                    }
                }
            }
            if (secondaryRates != null) {
                for (int rate : secondaryRates) {
                    if (rate <= 200 && rate >= 30) {
                        secondarySums[slot] += rate;
                        secondaryCounts[slot]++;
                    }
                }
            }
        }
        int nowHour = 47;
        if (type == 0) {
            nowHour = ((TimeData.getNowHour() * 60) + TimeData.getNowMinute()) / 30;
        }
        if (firstValidTime == null) {
            return arrayList;
        }
        for (int slot = 0; slot <= nowHour; slot++) {
            TimeData slotTime = new TimeData();
            slotTime.setYear(firstValidTime.getYear());
            slotTime.setMonth(firstValidTime.getMonth());
            slotTime.setDay(firstValidTime.getDay());
            slotTime.setHour(slot / 2);
            slotTime.setMinute(slot % 2 == 0 ? 0 : 30);
            int average = 0;
            // Both sources go into one average. PPG rates 60 and 70 with ECG rate 80 give 210 / 3
            // = 70, with ppgCount 2 and ecgCount 1.
            int rateSum = primarySums[slot] + secondarySums[slot];
            if (rateSum != 0) {
                int rateCount = primaryCounts[slot] + secondaryCounts[slot];
                if (rateCount != 0) {
                    average = rateSum / rateCount;
                }
            }
            // A slot is kept only when its average is nonzero; here slot times are not checked
            // with isValidDate.
            if (average != 0) {
                HalfHourRateData rateData = new HalfHourRateData(slotTime, average);
                rateData.setEcgCount(secondaryCounts[slot]);
                rateData.setPpgCount(primaryCounts[slot]);
                arrayList.add(rateData);
            }
        }
        return arrayList;
    }

    public List<HalfHourSportData> buildHalfHourTotals(List<? extends OriginData> list, int type) {
        List<HalfHourSportData> arrayList = new ArrayList();
        Iterator<? extends OriginData> it = list.iterator();
        TimeData scopeTempNext = null;
        int[] stepSums = new int[48];
        int[] sportSums = new int[48];
        double[] disSums = new double[48];
        double[] calSums = new double[48];
        while (it.hasNext()) {
            OriginData originData = it.next();
            // As with the rate summaries, the last record's time supplies the day for every output
            // slot.
            scopeTempNext = originData.getTime();
            if (DataHelper.isValidDate(scopeTempNext.formatDateHourMinute())) {
                int hour = (scopeTempNext.getHour() * 60) + scopeTempNext.getMinute();
                int stepValue = originData.getStepValue();
                int sportValue = originData.getSportValue();
                int rateValue = originData.getRateValue();
                double disValue = originData.getDisValue();
                double calory = originData.getCalValue();
                int slot = hour / 30;
                stepSums[slot] = stepSums[slot] + stepValue;
                sportSums[slot] = sportSums[slot] + sportValue;
                disSums[slot] = disSums[slot] + disValue;
                calSums[slot] = calSums[slot] + calory;
            }
        }
        int nowHour = 47;
        if (type == 0) {
            nowHour = ((TimeData.getNowHour() * 60) + TimeData.getNowMinute()) / 30;
        }
        if (scopeTempNext == null) {
            return arrayList;
        }
        for (int slot = 0; slot <= nowHour; slot++) {
            TimeData slotTime = new TimeData();
            slotTime.setYear(scopeTempNext.getYear());
            slotTime.setMonth(scopeTempNext.getMonth());
            slotTime.setDay(scopeTempNext.getDay());
            slotTime.setHour(slot / 2);
            slotTime.setMinute(slot % 2 == 0 ? 0 : 30);
            if (DataHelper.isValidDate(slotTime.formatDateHourMinute())) {
                // Only the sport sum decides whether a slot is kept, so a slot with steps but a
                // zero sport sum is left out.
                if (sportSums[slot] != 0) {
                    arrayList.add(new HalfHourSportData(slotTime, stepSums[slot], sportSums[slot], disSums[slot], calSums[slot]));
                }
            }
        }
        return arrayList;
    }
}
