/*
 * Records auto-detection state as a custom status plus a function-support status for the 24-hour
 * feature.
 */
package app.model;

import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;

/**
 * 自动检测状态
 */

public class AutoDetectStateData {
	
	public ECustomStatus customStatus;
    /**
     * Starts as UNSUPPORT, so an instance that is never updated reports the feature as unsupported
     * rather than null.
     */
    public EFunctionStatus brilevio24Hour = EFunctionStatus.UNSUPPORT;


	public void setCustomStatus(ECustomStatus customStatus) {
		this.customStatus = customStatus;
	}
	public void setBrilevio24Hour(EFunctionStatus brilevio24Hour) {
		this.brilevio24Hour = brilevio24Hour;
	}

	@Override
	public String toString() {
		// Only the 24-hour field is printed, under the label spo2h24Hour; customStatus is left
		// out.
		return "AutoDetectStateData{" +
				"spo2h24Hour=" + brilevio24Hour +
				'}';
	}
}
