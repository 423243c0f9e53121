/*
 * Holds a language setting: the language value and the status of the operation performed on it.
 */
package app.model;

import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.EOprateStauts;

/**
 * 
 * 语言设置数据
 */

public class LanguageData {
	
	public EOprateStauts oprateStatus;
	public ELanguage language;

	public ELanguage getLanguage() {
		return language;
	}

	public void setLanguage(ELanguage language) {
		this.language = language;
	}

	public void setOprateStatus(EOprateStauts oprateStatus) {
		this.oprateStatus = oprateStatus;
	}

	@Override
	public String toString() {
		// Prints oprateStatus under the label stauts.
		return "LanguageData{" +
				"stauts=" + oprateStatus +
				", language=" + language +
				'}';
	}
}
