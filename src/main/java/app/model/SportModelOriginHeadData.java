/*
 * Summarizes one recorded workout: start and stop time, steps, distance, calories, pause count and
 * time, record count, check value, pace, average rate and type. Instances sort newest first by
 * start time, and formatPeisu renders the pace as minutes and seconds.
 */
package app.model;

/**
 * 运动模式数据
 * 
 *
 */
public class SportModelOriginHeadData implements Comparable<SportModelOriginHeadData> {

	public int averRate;
	public int crc;
	public double distance;
	public String date;
	public int sportTime;// 持续运动时间
	public int recordCount;
	public int pauseCount;// 运动暂停次数
	public int pauseTime;// 运动暂停总时长
	public TimeData startTime;
	public TimeData stopTime;
	public double kcals;
	public int stepCount;
	public int peisu;
	public int oxsporttimes;
	public int sportType;
	public int sportCount;

	/**
	 * Leaves every field at 0 or null, including startTime, which compareTo dereferences.
	 */
	public SportModelOriginHeadData() {
	}

	/**
	 * The parameter order differs from the field declaration order, so callers must match
	 * arguments by name.
	 */
	public SportModelOriginHeadData(String date, TimeData startTime, TimeData stopTime, int stepCount, int sportTime, int sportCount,
			double distance, double kcals, int recordCount, int pauseCount, int pauseTime, int crc, int peisu,int oxsporttimes,
			int averRate, int sportType) {
		super();
		this.date = date;
		this.startTime = startTime;
		this.stopTime = stopTime;
		this.stepCount = stepCount;
		this.sportCount = sportCount;
		this.distance = distance;
		this.kcals = kcals;
		this.recordCount = recordCount;
		this.pauseCount = pauseCount;
		this.pauseTime = pauseTime;
		this.crc = crc;
		this.peisu = peisu;
		this.oxsporttimes = oxsporttimes;
		this.averRate = averRate;
		this.sportType = sportType;
		// Stores active time by subtracting pauseTime from the total passed in; for example, 1800
		// and 300 give 1500. The result is negative if pauseTime exceeds the total.
		this.sportTime = sportTime - pauseTime;
	}


	public int getAverRate() {
		return averRate;
	}

	public int getCrc() {
		return crc;
	}

	public double getDistance() {
		return distance;
	}

	public double getKcals() {
		return kcals;
	}

	public int getOxsporttimes() {
		return oxsporttimes;
	}

	public int getPauseCount() {
		return pauseCount;
	}

	public int getPauseTime() {
		return pauseTime;
	}

	public int getPeisu() {
		return peisu;
	}

	//分配速
	public String formatPeisu() {
		// Integer division and remainder split the seconds value into minutes and seconds, so 375
		// gives 6 and 15.
		int minutes = peisu/60;
		int seconds = peisu%60;
		// Pads each part to two digits and follows them with one and two apostrophes, so 375
		// becomes 06'15''. A minute count of 100 or more prints three digits.
		return TimeData.padTwoDigits(minutes)+ "\'" +TimeData.padTwoDigits(seconds) +  "\'\'";
	}

	public int getRecordCount() {
		return recordCount;
	}

	public int getSportTime() {
		return sportTime;
	}

	public int getSportType() {
		return sportType;
	}

	public TimeData getStartTime() {
		return startTime;
	}

	public int getStepCount() {
		return stepCount;
	}

	public TimeData getStopTime() {
		return stopTime;
	}

	public void setAverRate(int averRate) {
		this.averRate = averRate;
	}

	public void setOxsporttimes(int oxsporttimes) {
		this.oxsporttimes = oxsporttimes;
	}


	@Override
	public String toString() {
		return "SportModelOriginHeadData{" +
				" crc=" + crc +
				",date='" + date + '\'' +
				", startTime=" + startTime +
				", stopTime=" + stopTime +
				", sportTime=" + sportTime + "(秒)" +
				", stepCount=" + stepCount +
				", distance=" + distance + "(km)" +
				", kcals=" + kcals + "(kcal)" +
				", sportCount=" + sportCount +
				", recordCount=" + recordCount +
				", pauseCount=" + pauseCount +
				"or pauseCount=" + formatPeisu() +
				", pauseTime=" + pauseTime +
				", peisu=" + peisu +
				", oxsporttimes=" + oxsporttimes +

				", averRate=" + averRate +
				", sportType=" + sportType +
				'}';
	}
	
	/**
	 * 按开始时间倒序排列
	 */
	@Override
	public int compareTo(SportModelOriginHeadData o) {

		// Compares the formatted year-MM-dd HH:mm:ss strings, which sort like the times themselves
		// when years have four digits and the other parts are padded. The result is negated so
		// later starts come first, and both start times must be non-null.
		return -((this.getStartTime().formatDateTime().compareTo(o.getStartTime().formatDateTime())));
	}

}
