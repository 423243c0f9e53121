/*
 * Pairs a multi-alarm operation value with the list of alarm entries it concerns. Both are set
 * once by the constructor and then read through the public fields or the list getter.
 */
package app.model;

import app.setting.MultiAlarmData;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;

import java.util.List;

/**
 * 
 * 闹钟数据
 */

public class AlarmData2 {
	
	public List<MultiAlarmData> alarm2SettingList;
	
	@Override
	public String toString() {
		return "AlarmData2{oprate=" + oprate + ", alarm2SettingList=" + alarm2SettingList + "}";
	}

	public AlarmData2(EMultiAlarmOprate oprate, List<MultiAlarmData> alarm2SettingList) {
		this.oprate = oprate;
		this.alarm2SettingList = alarm2SettingList;
	}

	/**
	 * Declared below the constructor but still assigned by it. toString prints it first.
	 */
	public EMultiAlarmOprate oprate;

	public List<MultiAlarmData> getAlarm2SettingList() {
		return alarm2SettingList;
	}

}
