/*
 * Holds a night wrist-turn setting: an operation status, a status flag, an on/off flag, a start
 * and end time, and a level with its default, each with a getter and setter.
 */
package app.model;

import com.evmero.protocol.model.enums.ENightTurnWristeStatus;

/**
 * 
 * 
 * 夜间翻腕设置数据
 */

public class NightTurnWristeData {
	public ENightTurnWristeStatus oprateStatus;
	public boolean statusFlag;
	public boolean nightTurnWristeOpen;
	/**
	 * Null until set. toString reads both times, so startTime and endTime must be set before
	 * printing.
	 */
	public TimeData startTime;
	public TimeData endTime;
	public int level;
	public int defaultLevel;

	public int getDefaultLevel() {
		return defaultLevel;
	}

	public TimeData getEndTime() {
		return endTime;
	}

	public int getLevel() {
		return level;
	}

	public TimeData getStartTime() {
		return startTime;
	}

	public boolean isNightTurnWristeOpen() {
		return nightTurnWristeOpen;
	}

	public boolean isStatusFlag() {
		return statusFlag;
	}

	public void setDefaultLevel(int defaultLevel) {
		this.defaultLevel = defaultLevel;
	}

	public void setEndTime(TimeData endTime) {
		this.endTime = endTime;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNightTurnWristeOpen(boolean nightTurnWristeOpen) {
		this.nightTurnWristeOpen = nightTurnWristeOpen;
	}

	public void setOprateStatus(ENightTurnWristeStatus oprateStatus) {
		this.oprateStatus = oprateStatus;
	}

	public void setStartTime(TimeData startTime) {
		this.startTime = startTime;
	}

	public void setStatusFlag(boolean statusFlag) {
		this.statusFlag = statusFlag;
	}

	@Override
	public String toString() {
		// Hour and minute print unpadded, so 9 and 5 show as 9:5, whereas
		// TimeData.formatHourMinute would give 09:05. statusFlag is not printed.
		return "NightTurnWristeData{" + "OprateStauts=" + oprateStatus + ", nightTureWirsteStatusOpen=" + nightTurnWristeOpen
				+ ", startTime=" + startTime.getHour()+":"+startTime.getMinute() + ", endTime="
				+ endTime.getHour()+":"+endTime.getMinute()+ ", level=" + level + ", defaultLevel=" + defaultLevel + "}";

	}
}
