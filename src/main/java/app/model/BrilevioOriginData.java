/*
 * Holds one record of oxygen-related readings taken at a given date and time, together with its
 * place in a multi-packet transfer: the total packet count and which packet this record came from.
 * One constructor fills only the oxygen value and packet fields, another fills every field, and
 * the no-argument constructor relies on the setters instead. Any field not passed stays 0 or null.
 */
package app.model;

/**
 * 血氧数据
 * 
 *
 */
public class BrilevioOriginData {

	/**
	 * The date text is stored as given; unlike in HalfHourRateData, it is not derived from time.
	 */
	public String date;
	public TimeData time;

	public int heartValue;
	public int sportValue;
	public int oxygenValue;// 血氧值
	public int apneaResult;
	public int isHypoxia;
	public int hypoxiaTime;
	public int hypopnea;
	public int cardiacLoad;
	public int hrVariation;
	public int stepValue;
	public int respirationRate;
	public int temp1;
	
	/**
	 * Together with currentPackNumber this gives the record's place in a multi-packet transfer,
	 * for example packet 3 of 10. Neither value is checked against the other.
	 */
	public int allPackNumber;// 总包数
	public int currentPackNumber;// 当前包位置

	@Override
	public String toString() {
		// The time is printed through TimeData.toString, which formats it as a full date and time.
		return "BrilevioOriginData{" + "allPackNumber='" + allPackNumber + "'" + "currentPackNumber='" + currentPackNumber + "'" +
				"date='" + date + '\'' +
				", mTime=" + time +
				", heartValue=" + heartValue +
				", sportValue=" + sportValue +
				", oxygenValue=" + oxygenValue +
				", apneaResult=" + apneaResult +
				", isHypoxia=" + isHypoxia +
				", hypoxiaTime=" + hypoxiaTime +
				", hypopnea=" + hypopnea +
				", cardiacLoad=" + cardiacLoad +
				", hRVariation=" + hrVariation +
				", stepValue=" + stepValue +
				", respirationRate=" + respirationRate +
				", temp1=" + temp1 +
				'}';
	}

	public int getAllPackNumber() {
		return allPackNumber;
	}

	public int getCurrentPackNumber() {
		return currentPackNumber;
	}

	public String getDate() {
		return date;
	}

	public TimeData getTime() {
		return time;
	}

	public void setApneaResult(int apneaResult) {
		this.apneaResult = apneaResult;
	}

	public void setCardiacLoad(int cardiacLoad) {
		this.cardiacLoad = cardiacLoad;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHeartValue(int heartValue) {
		this.heartValue = heartValue;
	}

	public void setHypopnea(int hypopnea) {
		this.hypopnea = hypopnea;
	}

	public void setHypoxiaTime(int hypoxiaTime) {
		this.hypoxiaTime = hypoxiaTime;
	}

	public void setIsHypoxia(int isHypoxia) {
		this.isHypoxia = isHypoxia;
	}

	public void setOxygenValue(int oxygenValue) {
		this.oxygenValue = oxygenValue;
	}

	public void setRespirationRate(int respirationRate) {
		this.respirationRate = respirationRate;
	}

	public void setSportValue(int sportValue) {
		this.sportValue = sportValue;
	}

	public void setStepValue(int stepValue) {
		this.stepValue = stepValue;
	}

	public void setTemp1(int temp1) {
		this.temp1 = temp1;
	}

	public void setHrVariation(int hrVariation) {
		this.hrVariation = hrVariation;
	}

	public void setTime(TimeData time) {
		this.time = time;
	}

	/**
	 * Leaves every field at 0 or null so the setters can fill them one by one. allPackNumber and
	 * currentPackNumber have no setters, so on this path they stay 0 unless the public fields are
	 * assigned.
	 */
	public BrilevioOriginData() {
	}

	/**
	 * Sets only the date, time, oxygen value and packet position; heart, sport, step and the other
	 * readings stay 0.
	 */
	public BrilevioOriginData(String date, TimeData time, int oxygenValue, int allPackNuber, int currentPackNumber) {
		this.date = date;
		this.time = time;
		this.oxygenValue = oxygenValue;
		this.allPackNumber = allPackNuber;
		this.currentPackNumber = currentPackNumber;
	}

	/**
	 * Parameters follow the field declaration order. hRVariation is stored in hrVariation, and the
	 * last two parameters give the total and current packet numbers.
	 */
	public BrilevioOriginData(String date, TimeData time, int heartValue, int sportValue, int oxygenValue,
			int apneaResult, int isHypoxia, int hypoxiaTime, int hypopnea, int cardiacLoad, int hRVariation,
			int stepValue, int respirationRate, int temp1, int allPackNumber, int currentPackNuber) {
		super();
		this.date = date;
		this.time = time;
		this.heartValue = heartValue;
		this.sportValue = sportValue;
		this.oxygenValue = oxygenValue;
		this.apneaResult = apneaResult;
		this.isHypoxia = isHypoxia;
		this.hypoxiaTime = hypoxiaTime;
		this.hypopnea = hypopnea;
		this.cardiacLoad = cardiacLoad;
		this.hrVariation = hRVariation;
		this.stepValue = stepValue;
		this.respirationRate = respirationRate;
		this.temp1 = temp1;
		this.allPackNumber = allPackNumber;
		this.currentPackNumber = currentPackNuber;
	}
}
