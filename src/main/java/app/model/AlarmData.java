/*
 * Holds one alarm reading or update: a status value from the protocol enum together with the list
 * of alarm settings it applies to. toString prints both.
 */
package app.model;

import app.setting.AlarmSetting;
import com.evmero.protocol.model.enums.EAalarmStatus;

import java.util.List;

/**
 * 
 * 闹钟数据
 */

public class AlarmData {
	
	public EAalarmStatus status;
	/**
	 * Null until setAlarmSettingList is called. The getter returns this same list reference, so a
	 * caller's edits to it show here.
	 */
	public List<AlarmSetting> alarmSettingList;
	
	@Override
	public String toString() {
		return "AlarmData{" + "status=" + status + ", alarmSettingList=" + alarmSettingList + '}';
	}

	public List<AlarmSetting> getAlarmSettingList() {
		return alarmSettingList;
	}


	public void setAlarmSettingList(List<AlarmSetting> alarmSettingList) {
		this.alarmSettingList = alarmSettingList;
	}

	public void setStatus(EAalarmStatus status) {
		this.status = status;
	}
}
