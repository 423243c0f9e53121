/*
 * Represents one record of a multi-package history transfer: a date string, the package count and
 * this record's package number, a TimeData, and heart rate, sport, step and two blood pressure
 * values. It also holds a wear code, two temperature values, calories, distance, a calorie method
 * code and two drink strings. One constructor sets a basic group of fields and another an extended
 * group. The no-argument constructor leaves numbers at zero and references null, except for the
 * drink strings. OriginData3 extends this class with array data.
 */
package app.model;

public class OriginData {
    public String date;
    //总包数
    public int allPackage;
    //当前包
    public int packageNumber;
    //时间
    public TimeData time;
    //心率
    public int rateValue;
    //运动量
    public int sportValue;
    //计步
    public int stepValue;
    //高压
    public int highValue;
    //低压
    public int lowValue;
    //佩戴
    public int wear;
    public int tempOne;
    public int tempTwo;

    //卡路里
    public double calValue;
    //距离
    public double disValue;
    //总卡路里的算法方式
    public int calcType;
    /**
     * Both drink strings start empty, so they are not null unless a caller assigns null. Neither
     * value constructor touches them, so they keep this default.
     */
    public String drinkPartOne = "";
    public String drinkPartTwo = "";

    public OriginData() {
    }

    /**
     * Sets nine values; wear, both temperatures, calories, distance and calcType stay at zero.
     */
    public OriginData(String date, int allPackage, int packageNumber, TimeData time,
                      int rateValue, int sportValue, int stepValue, int highValue,
                      int lowValue) {
        this.date = date;
        this.allPackage = allPackage;
        this.packageNumber = packageNumber;
        this.time = time;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
    }

    /**
     * Sets fourteen values. The parameters put disValue before calValue, so swapping the two at a
     * call site still compiles without any warning. calcType is not set here and stays zero.
     */
    public OriginData(String date, int allPackage, int packageNumber, TimeData time, int rateValue, int sportValue
            , int stepValue, int highValue
            , int lowValue, int wear, int tempOne, int tempTwo, double disValue, double calValue) {
        this.allPackage = allPackage;
        this.packageNumber = packageNumber;
        this.date = date;
        this.time = time;
        this.rateValue = rateValue;
        this.sportValue = sportValue;
        this.stepValue = stepValue;
        this.highValue = highValue;
        this.lowValue = lowValue;
        this.wear = wear;
        this.tempOne = tempOne;
        this.tempTwo = tempTwo;
        this.disValue = disValue;
        this.calValue = calValue;
    }

    /**
     * Accessors cover only some fields. wear, tempOne, tempTwo and the drink strings have neither
     * getter nor setter, rateValue has a getter but no setter, and calcType has a setter but no
     * getter.
     */
    public int getAllPackage() {
        return allPackage;
    }

    public double getCalValue() {
        return calValue;
    }

    public String getDate() {
        return date;
    }

    public double getDisValue() {
        return disValue;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public int getPackageNumber() {
        return packageNumber;
    }

    public int getRateValue() {
        return rateValue;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getStepValue() {
        return stepValue;
    }

    public TimeData getTime() {
        return time;
    }

    public void setAllPackage(int allPackage) {
        this.allPackage = allPackage;
    }

    public void setCalValue(double calValue) {
        this.calValue = calValue;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDisValue(double disValue) {
        this.disValue = disValue;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public void setPackageNumber(int packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setSportValue(int sportValue) {
        this.sportValue = sportValue;
    }

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    public void setTime(TimeData time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Quotes the date and the drink strings, so an empty drink part prints as drinkPartOne=''.
        // The time is printed through TimeData's toString under the label mTime.
        return "OriginData{" +
                "date='" + date + '\'' +
                ", allPackage=" + allPackage +
                ", packageNumber=" + packageNumber +
                ", mTime=" + time +
                ", rateValue=" + rateValue +
                ", sportValue=" + sportValue +
                ", stepValue=" + stepValue +
                ", highValue=" + highValue +
                ", lowVaamlue=" + lowValue +
                ", wear=" + wear +
                ", tempOne=" + tempOne +
                ", tempTwo=" + tempTwo +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", calcType=" + calcType +
                ", drinkPartOne='" + drinkPartOne + '\'' +
                ", drinkPartTwo='" + drinkPartTwo + '\'' +
                '}';
    }
}
