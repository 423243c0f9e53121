/*
 * Describes a blood-pressure setting: a status, a measuring mode and the high and low pressures,
 * plus an angio-adjuster flag and its progress. The constructor sets the first four. The adjuster
 * fields keep their defaults (false and 0) until their setters are called, and toString prints all
 * six.
 */
package app.model;

import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EBPStatus;

/**
 * 血压设置数据
 * 
 */

public class BpSettingData {

	public EBPStatus status;
	public EBPDetectModel model;// 测量模式
	public int highPressure;// 高压
	public int lowPressure;// 低压

	/**
	 * Not taken by the constructor; it is set separately through setAngioAdjusterProgress.
	 */
	public int angioAdjusterProgress;
	public boolean isAngioAdjuster;

	/**
	 * Stores the values as given, with no range check on either pressure.
	 */
	public BpSettingData(EBPStatus status, EBPDetectModel model, int highPressure, int lowPressure) {
		this.status = status;
		this.model = model;
		this.highPressure = highPressure;
		this.lowPressure = lowPressure;

	}

	public int getHighPressure() {
		return highPressure;
	}

	public int getLowPressure() {
		return lowPressure;
	}

	public EBPDetectModel getModel() {
		return model;
	}

	public void setAngioAdjuster(boolean isAngioAdjuster) {
		this.isAngioAdjuster = isAngioAdjuster;
	}

	public void setAngioAdjusterProgress(int angioAdjusterProgress) {
		this.angioAdjusterProgress = angioAdjusterProgress;
	}

	public void setHighPressure(int highPressure) {
		this.highPressure = highPressure;
	}

	public void setLowPressure(int lowPressure) {
		this.lowPressure = lowPressure;
	}

	public void setModel(EBPDetectModel model) {
		this.model = model;
	}

	public void setStatus(EBPStatus status) {
		this.status = status;
	}


	@Override
	public String toString() {
		return "BpSettingData{" +
				"status=" + status +
				", model=" + model +
				", highPressure=" + highPressure +
				", lowPressure=" + lowPressure +
				", angioAdjusterProgress=" + angioAdjusterProgress +
				", isAngioAdjuster=" + isAngioAdjuster +
				'}';
	}
}
