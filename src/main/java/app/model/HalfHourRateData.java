/*
 * Holds a heart-rate value for a half-hour slot, with ecg and ppg counts that default to 0 and are
 * set afterwards.
 */
package app.model;

/**
 * 
 * 半小时心率数据
 *
 */
public class HalfHourRateData {
	
	public String date;
	public TimeData time;
	public int rateValue;

	public int ecgCount = 0;
	public int ppgCount = 0;

	
	@Override
	public String toString() {
		return "HalfHourRateData{" +
				"date='" + date + '\'' +
				", time=" + time +
				", rateValue=" + rateValue +
				", ecgCount=" + ecgCount +
				", ppgCount=" + ppgCount +
				'}';
	}

	/**
	 * The date is derived from time.formatDate(), so time must not be null. A time whose year is 0
	 * gets the current year in its date text.
	 */
	public HalfHourRateData(TimeData time, int rateValue) {
		this.time = time;
		this.date = time.formatDate();
		this.rateValue = rateValue;
	}
	
	public void setEcgCount(int ecgCount) {
		this.ecgCount = ecgCount;
	}
	public void setPpgCount(int ppgCount) {
		this.ppgCount = ppgCount;
	}

}
