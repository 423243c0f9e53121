/*
 * Holds a heart-rate alarm setting: an operation status, an on/off flag and the high and low
 * limits, each with a getter and setter.
 */
package app.model;

import com.evmero.protocol.model.enums.EHeartWaringStatus;

/**
 * 
 * 
 * 心率告警数据
 */

public class HeartWaringData {
	
	public EHeartWaringStatus status;
	public boolean isOpen;
	/**
	 * Both limits start at 0 and are stored as given. Nothing here checks that heartHigh is above
	 * heartLow.
	 */
	public int heartHigh;
	public int heartLow;

	public int getHeartHigh() {
		return heartHigh;
	}

	public int getHeartLow() {
		return heartLow;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setHeartHigh(int heartHigh) {
		this.heartHigh = heartHigh;
	}

	public void setHeartLow(int heartLow) {
		this.heartLow = heartLow;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setStatus(EHeartWaringStatus status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "HeartWaringData{" +
				"status=" + status +
				", isOpen=" + isOpen +
				", heartHigh=" + heartHigh +
				", heartLow=" + heartLow +
				'}';
	}
}
