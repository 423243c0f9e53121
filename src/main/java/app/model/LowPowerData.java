/*
 * Holds a low-power setting: result and operation codes, an open state, a threshold, and a current
 * level with its allowed maximum, minimum and default.
 */
package app.model;

/**
 * Low Power Data
 * 
 */
public class LowPowerData {

	/**
	 * Leaves every field at 0.
	 */
	public LowPowerData() {
		super();
	}
	/**
	 * The parameter order differs from the field declaration order below, so match arguments by
	 * name rather than by field position.
	 */
	public LowPowerData(int readState, int oprateType, int openState, int thresholdValue, int currentLevel,
						int maxLevel, int minLevel, int defaultLevel) {
		super();
		this.readState = readState;
		this.oprateType = oprateType;
		this.openState = openState;
		this.thresholdValue = thresholdValue;
		this.currentLevel = currentLevel;
		this.maxLevel = maxLevel;
		this.minLevel = minLevel;
		this.defaultLevel = defaultLevel;
	}
	public int defaultLevel;
	public int maxLevel;
	public int minLevel;
	public int thresholdValue;
	public int readState;
	public int oprateType;
	public int openState;
	public int currentLevel;

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getThresholdValue() {
		return thresholdValue;
	}

	public int getOpenState() {
		return openState;
	}

	public int getMinLevel() {
		return minLevel;
	}

	public int getDefaultLevel() {
		return defaultLevel;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}
	@Override
	public String toString() {
		// Turns the three codes into Chinese labels: oprateType 1 prints as set and anything else
		// as read, readState 1 as success and anything else as failure, openState 1 as on and
		// anything else as off. The levels and threshold are not printed.
		return "LowPowerData{" +
				"oprateType=" + (oprateType==1?"设置":"读取") +
				",readState=" + (readState==1?"成功":"失败")+
				",openState=" + (openState==1?"开":"关")+
				"}";
	}

}
