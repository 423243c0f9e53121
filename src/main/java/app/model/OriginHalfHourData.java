/*
 * Groups lists of half-hour rate, sport and blood pressure items with a total step count, all
 * passed once to the constructor. The lists are stored by reference and not copied, so later
 * changes the caller makes show up here. toString prints each list through its own toString.
 */
package app.model;

import java.util.List;

public class OriginHalfHourData {
    public List<HalfHourRateData> halfHourRateDatas;
    public List<HalfHourSportData> halfHourSportDatas;
    public List<HalfHourOriginItem> halfHourBps;
    public int allStep;

    public OriginHalfHourData(List<HalfHourRateData> halfHourRateDatas, List<HalfHourSportData> halfHourSportDatas, List<HalfHourOriginItem> halfHourBps, int allStep) {
        this.halfHourRateDatas = halfHourRateDatas;
        this.halfHourSportDatas = halfHourSportDatas;
        this.halfHourBps = halfHourBps;
        this.allStep = allStep;
    }

    @Override
    public String toString() {
        return "OriginHalfHourData{" +
                "halfHourRateDatas=" + halfHourRateDatas +
                "halfHourSportDatas=" + halfHourSportDatas +
                ", halfHourBps=" + halfHourBps +
                ", allStep=" + allStep +
                '}';
    }
}
