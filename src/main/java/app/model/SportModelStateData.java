/*
 * Holds a sport-mode state reply: a mode value, a wear-check status and a device state.
 */
package app.model;

import com.evmero.protocol.model.enums.ECheckWear;
import com.evmero.protocol.model.enums.ESportModelStateStauts;

/**
 * 运动状态数据体
 * 
 *
 */
public class SportModelStateData {

	public int modelValue;
	public ECheckWear oprateStatus;
	public ESportModelStateStauts deviceStatus;// 状态	

	public void setDeviceStatus(ESportModelStateStauts deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setOprateStatus(ECheckWear oprateStatus) {
		this.oprateStatus = oprateStatus;
	}

	public void setModelValue(int modelValue) {
		this.modelValue = modelValue;
	}

	@Override
	public String toString() {
		// modelValue is not printed.
		return "SportModelStateData{" +
				",oprateStauts=" + oprateStatus + ", deviceStauts=" + deviceStatus +
				"}";
	}

}
