/*
 * Holds a live sport reading: step count, distance, calories, a calculation type and three axis
 * values, each set through its own setter.
 */
package app.model;

/**
 * 运动数据
 */

public class SportData {
	
	public int  step;
	/**
	 * Stored as passed; no unit conversion happens here.
	 */
	public double distance;
	public double kcal;
	public int calcType;
	public int triaxialX;
	public int triaxialY;
	public int triaxialZ;
	
	@Override
	public String toString() {
		// Prints distance under the label dis.
		return "SportData{" +
				"step=" + step +
				", dis=" + distance +
				", kcal=" + kcal +
				", calcType=" + calcType +
				", triaxialX=" + triaxialX +
				", triaxialY=" + triaxialY +
				", triaxialZ=" + triaxialZ +
				'}';
	}

	public void setCalcType(int calcType) {
		this.calcType = calcType;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setKcal(double kcal) {
		this.kcal = kcal;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setTriaxialX(int x) {
		this.triaxialX = x;
	}

	public void setTriaxialY(int y) {
		this.triaxialY = y;
	}

	public void setTriaxialZ(int z) {
		this.triaxialZ = z;
	}	
	
	
}
