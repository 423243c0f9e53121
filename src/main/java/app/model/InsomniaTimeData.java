/*
 * Holds the start and stop time of one insomnia period, both fixed by the constructor.
 */
package app.model;

/**
 * 失眠时间
 * 
 */
public class InsomniaTimeData {

	public TimeData startTime;
	public TimeData stopTime;

	public InsomniaTimeData(TimeData startTime, TimeData stopTime) {
		super();
		this.startTime = startTime;
		this.stopTime = stopTime;
	}

	@Override
	public String toString() {
		// Formats both times as HH:mm, so neither may be null when this is called.
		return "InsomniaTimeData{" + "startTime=" + startTime.formatHourMinute() + ", stopTime=" +
				stopTime.formatHourMinute() + '}';
	}
}
