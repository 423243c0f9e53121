/*
 * Reports whether the device supports the blood-pressure function and whether it is switched on.
 * Both flags start false and change only through their setters or fields.
 */
package app.model;

/**
 * 血压功能信息
 * 
 */
public class BpFunctionData {

	public boolean isSupport = false;// 是否支持此功能
	public boolean isOpen = false;// 是否开启

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	@Override
	public String toString() {
		return "BpFunctionData{" + "isSupport=" + isSupport + ",isOpen=" + isOpen+ "}";
	}
}
