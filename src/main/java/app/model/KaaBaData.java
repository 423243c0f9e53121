/*
 * Wraps a single combined-setting status value, which is set through setAllSetStatus and is null
 * until then.
 */
package app.model;

import com.evmero.protocol.model.enums.EAllSetStatus;

public class KaaBaData {
	
	public EAllSetStatus eAllSetStatus;
	
	public void setAllSetStatus(EAllSetStatus eAllSetStatus) {
		this.eAllSetStatus = eAllSetStatus;
	}

	@Override
	public String toString() {
		return "KaaBaData{" + "eAllSetStatus=" + eAllSetStatus + '}';
	}

}
