/*
 * Holds one reading of four integer sensor values as a content-data bean: heart, blood oxygen,
 * blood and blood sugar. The constructor sets all four at once, and each setter replaces one field
 * without any range check.
 */
package com.lannozo.yak.sdk.bean;

public class HRSensorDataBean extends BaseContentDataBean {

    /**
     * 心率
     */
    private int heart;
    /**
     * 血氧
     */
    private int bloodOxygen;
    /**
     * 血压
     */
    private int blood;

    /**
     * 血糖
     */
    private int bloodSugar;

    /**
     * Arguments go in the order heart, blood oxygen, blood, blood sugar. All are ints, so swapping
     * two of them still compiles.
     */
    public HRSensorDataBean(int heart, int bloodOxygen, int blood, int bloodSugar) {
        this.heart = heart;
        this.bloodOxygen = bloodOxygen;
        this.blood = blood;
        this.bloodSugar = bloodSugar;
    }

    public int getBlood() {
        return blood;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public int getBloodSugar() {
        return bloodSugar;
    }

    public int getHeart() {
        return heart;
    }

    public void setBlood(int blood) {
        this.blood = blood;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBloodSugar(int bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    /**
     * Prints all four fields as name=value pairs in declaration order.
     */
    @Override
    public String toString() {
        return "HRSensorDataBean{" +
                "heart=" + heart +
                ", bloodOxygen=" + bloodOxygen +
                ", blood=" + blood +
                ", bloodSugar=" + bloodSugar +
                '}';
    }
}
