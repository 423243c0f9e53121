/*
 * Holds a sitting-reminder setting: a start and end time as separate hour and minute fields, a
 * threshold, an operation status and an on/off flag, each with a getter and setter.
 */
package app.model;

import com.evmero.protocol.model.enums.ELongSeatStatus;

/**
 * 久坐提醒设置
 * 
 */

public class LongSeatData {

	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public ELongSeatStatus status;
	/**
	 * Kept exactly as passed; no range or unit check happens here.
	 */
	public int threshold;

	public int getEndHour() {
		return endHour;
	}

	public int getEndMinute() {
		return endMinute;
	}

	public int getStartHour() {
		return startHour;
	}

	public int getStartMinute() {
		return startMinute;
	}

	public ELongSeatStatus getStatus() {
		return status;
	}

	public int getThreshold() {
		return threshold;
	}

	/**
	 * Reads the isOpen field declared further down the class, which starts false.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public void setStatus(ELongSeatStatus status) {
		this.status = status;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * Declared after the methods but still an ordinary instance field, defaulting to false.
	 */
	public boolean isOpen;

	@Override
	public String toString() {
		return "LongSeatData{" +
				"status=" + status +
				", startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				", threshold=" + threshold +
				", isOpen=" + isOpen +
				'}';
	}
}
