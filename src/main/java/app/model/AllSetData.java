/*
 * Carries one combined-setting record: a setting type, a start and end time split into hour and
 * minute fields, an operation code, a result status and an open flag. The constructor fills all of
 * these except openState, which stays 0 until it is assigned directly.
 */
package app.model;

import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;

/**
 * 
 * 一体设置数据
 */

public class AllSetData {
	
	public EAllSetType type;
	/**
	 * Start and end are kept as separate hour and minute ints. Nothing here checks their ranges or
	 * that the end comes after the start.
	 */
	public int startHour;
	public int startMinute;
	public int endHour;
	public int endMinute;
	public int oprate;
	public int openState;
	public EAllSetStatus oprateResult;
	public int isOpen;
	
	@Override
	public String toString() {
		return "AllSetData{" +
				"type=" + type +
				", startHour=" + startHour +
				", startMinute=" + startMinute +
				", endHour=" + endHour +
				", endMinute=" + endMinute +
				", oprate=" + oprate +
				", openState=" + openState +
				", oprateResult=" + oprateResult +
				", isOpen=" + isOpen +
				'}';
	}

	public AllSetData(EAllSetType type, int startHour, int startMinute, int endHour, int endMinute, int oprate,
			EAllSetStatus oprateResult,int isOpen) {
		this.type = type;
		this.startHour = startHour;
		this.startMinute = startMinute;
		this.endHour = endHour;
		this.endMinute = endMinute;
		this.oprate = oprate;
		this.oprateResult = oprateResult;
		this.isOpen = isOpen;
	}

	public int getIsOpen() {
		return isOpen;
	} 
	
	

}
