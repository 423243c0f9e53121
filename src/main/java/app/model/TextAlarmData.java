/*
 * Pairs a multi-alarm operation with the list of text alarm entries it covers. Both are fixed by
 * the constructor and read through the public fields.
 */
package app.model;

import app.setting.TextAlarm2Setting;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;

import java.util.List;

/**
 * 多闹钟
 * 
 * 
 */
public class TextAlarmData {

	public List<TextAlarm2Setting> textAlarm2SettingList;
	public EMultiAlarmOprate oprate;
	
	@Override
	public String toString() {
		return "TextAlarmData{" +
				"oprate=" + oprate +
				", textAlarm2SettingList=" + textAlarm2SettingList +
				'}';
	}

	public TextAlarmData(EMultiAlarmOprate oprate, List<TextAlarm2Setting> textAlarm2SettingList) {
		this.oprate = oprate;
		this.textAlarm2SettingList = textAlarm2SettingList;
	}
	

	
}
