/*
 * Holds half-hour sport totals: steps, sport value, distance and calories for the slot that starts
 * at time.
 */
package app.model;

/**
 *
 * 运动报表数据(每半小时汇总)
 */

public class HalfHourSportData {
	
	public String date;
	public TimeData time;
	
	public int stepValue;
	public int sportValue;
	public double distance;
	public double kcals;

	@Override
	public String toString() {
		// Distance and kcals are not included in this text.
		return "HalfHourSportData{" +
				"date='" + date + '\'' +
				", time=" + time +
				", stepValue=" + stepValue +
				", sportValue=" + sportValue +
				'}';
	}

	public HalfHourSportData(TimeData time, int stepValue, int sportValue, double distance, double kcals) {
		// Derived from time through formatDate, so passing a null time throws here.
		this.date = time.formatDate();
		this.time = time;
		this.stepValue = stepValue;
		this.sportValue = sportValue;
		this.distance = distance;
		this.kcals = kcals;
	}
	
	
}
