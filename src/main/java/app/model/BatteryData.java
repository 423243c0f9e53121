/*
 * Holds a single remaining-battery value, which starts at 0 and changes only through the setter or
 * the public field.
 */
package app.model;

/**
 * 
 * 剩余电量数据
 */

public class BatteryData {
	
	public int batteryLevel;

	@Override
	public String toString() {
		return "BatteryData{" +
				"batteryLevel=" + batteryLevel +
				'}';
	}

	public int getBatteryLevel() {
		return batteryLevel;
	}

	public void setBatteryLevel(int batteryLevel) {
		this.batteryLevel = batteryLevel;
	}
	
	
}
