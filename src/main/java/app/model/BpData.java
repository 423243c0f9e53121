/*
 * Holds one blood-pressure measurement update: detection status, progress, the high and low
 * readings, and an enabled flag. The getters and setters only copy values, and toString prints
 * everything except enabled.
 */
package app.model;

import com.evmero.protocol.model.enums.EBPDetectStatus;

/**
 * 血压
 * 
 */

public class BpData {

	/**
	 * High and low default to 0 until set, so a caller that reads them before a result arrives
	 * sees 0.
	 */
	public int highPressure;
	public boolean enabled;
	public EBPDetectStatus status;
	public int progress;
	public int lowPressure;

	@Override
	public String toString() {
		return "BpData{" +
				"status=" + status +
				", progress=" + progress +
				", highPressure=" + highPressure +
				", lowPressure=" + lowPressure +
				'}';
	}

	public int getHighPressure() {
		return highPressure;
	}

	public int getLowPressure() {
		return lowPressure;
	}

	public int getProgress() {
		return progress;
	}

	public EBPDetectStatus getStatus() {
		return status;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setHighPressure(int highPressure) {
		this.highPressure = highPressure;
	}

	public void setLowPressure(int lowPressure) {
		this.lowPressure = lowPressure;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setStatus(EBPDetectStatus status) {
		this.status = status;
	}


	
}
