/*
 * Holds a breathing-break reminder setting: a status, a start and end time as hour and minute
 * pairs, an operation code, the reminder time and its default, a minimum oxygen value and an open
 * state.
 */
package app.model;

import com.evmero.protocol.model.enums.ESBBRStatus;

public class BreathBreakRemindBean {

	public ESBBRStatus status;
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	/**
	 * Unlike the other fields it has no setter, so it changes only when the public field is
	 * assigned directly.
	 */
	public int oprateSetting;
	/**
	 * Held separately from remindTimeDefault; neither value is derived from the other in this
	 * class.
	 */
	public int remindTime;
	public int remindTimeDefault;
	public int minOxygen;
	/**
	 * All ints default to 0 and status to null until set.
	 */
	public int openStatus;

	public void setStatus(ESBBRStatus status) {
		this.status = status;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setMinOxygen(int minOxygen) {
		this.minOxygen = minOxygen;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}

	public void setRemindTime(int remindTime) {
		this.remindTime = remindTime;
	}

	public void setRemindTimeDefault(int remindTimeDefault) {
		this.remindTimeDefault = remindTimeDefault;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	@Override
	public String toString() {
		return "BreathBreakRemindBean{" +
				"ESBBRStatus=" + status +
				"startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				", oprateSetting=" + oprateSetting +
				", remindTime=" + remindTime +
				", remindTimeDefault=" + remindTimeDefault +
				", minOxygen=" + minOxygen +
				", openStatus=" + openStatus +
				'}';
	}
}
