/*
 * Holds one heart-rate update: a status and an int reading that starts at 0, both set through
 * setters.
 */
package app.model;

import com.evmero.protocol.model.enums.EHeartStatus;

/**
 * 
 * 心率数据
 */

public class HeartData {
	
	public EHeartStatus heartStatus;
	public int data;

	public void setData(int data) {
		this.data = data;
	}

	public void setHeartStatus(EHeartStatus heartStatus) {
		this.heartStatus = heartStatus;
	}

	@Override
	public String toString() {
		return "HeartData{" + "heartStatus=" + heartStatus + ", data=" + data + '}';
	}
}
