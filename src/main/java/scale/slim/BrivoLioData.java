/*
 * Plain record of one scale reading: its data type, user slot, time, weight, body-fat rate, BMI,
 * two resistance values, work mode and a measure count, all public and set through setters.
 * toString renders it as JSON-like text with the two enum values in quotes.
 */
package scale.slim;

import com.dravanex.struct.brivolio.constant.BrivoLioDataType;
import com.dravanex.struct.brivolio.constant.SlimWorkMode;

public class BrivoLioData {

    public BrivoLioDataType dataType;

    public int userIndex;

    public long measureTime;

    public double weight;

    public double bodyFatRate;

    public double bmi;

    public int resistance50;

    public int resistance500;

    public SlimWorkMode workMode;

    public int measureCnt;

    /**
     * Leaves every field at its Java default, zeros and null enums, until the setters run.
     */
    public BrivoLioData() {
    }

    @Override
    public String toString() {
        // Each value is inserted through string concatenation, so a null dataType or workMode
        // appears as the text null inside quotes.
        return "{\"BrivoLioData\": {" +
                ", \"dataType\": \"" + dataType + "\"" +
                ", \"userIndex\":" + userIndex +
                ", \"measureTime\":" + measureTime +
                ", \"weight\":" + weight +
                ", \"bodyFatRate\":" + bodyFatRate +
                ", \"bmi\":" + bmi +
                ", \"resistance50\":" + resistance50 +
                ", \"resistance500\":" + resistance500 +
                ", \"workMode\": \"" + workMode + "\"" +
                ", \"measureCnt\":" + measureCnt + "}}";
    }

    /**
     * dataType is the only field with a getter; the others are read through the public fields.
     */
    public BrivoLioDataType getDataType() {
        return dataType;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyFatRate(double bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public void setDataType(BrivoLioDataType dataType) {
        this.dataType = dataType;
    }

    public void setMeasureCnt(int measureCnt) {
        this.measureCnt = measureCnt;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWorkMode(SlimWorkMode workMode) {
        this.workMode = workMode;
    }
}
