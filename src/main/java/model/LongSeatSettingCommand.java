/*
 * Holds a user's personal details and sleep window: gender, age, height, weight, step length,
 * handedness, a metric flag, and a sleep start and end as hour and minute. The fields match those
 * of DeviceConfig apart from its on/off switch. Getters and setters copy values straight through
 * with no range checks and no unit conversion, and a new instance is all zero and false.
 */
package model;

/**
 * 个人信息: gender, age, height (cm), weight (kg), step length (cm), handedness, metric units and the sleep window.
 */
public class LongSeatSettingCommand {
    /**
     * Gender is an int code with no values defined here, so any int is accepted.
     */
    public int gender;
    public int age;
    public int height;
    public int weight;
    public int stepLength;
    /**
     * Handedness is an int code whose values are not defined in this class; it is stored as given.
     */
    public int handedness;
    /**
     * Nothing in this class converts height, weight or step length, whichever way this flag is
     * set.
     */
    public boolean metric;
    /**
     * The window is four separate fields, so a span that crosses midnight, such as 23:00 to 06:30,
     * is stored without any ordering check.
     */
    public int sleepStartHour;
    public int sleepStartMinute;
    public int sleepEndHour;
    public int sleepEndMinute;

    public LongSeatSettingCommand() {
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }

    public int getStepLength() {
        return stepLength;
    }

    public int getHandedness() {
        return handedness;
    }

    public boolean isMetric() {
        return metric;
    }

    public int getSleepStartHour() {
        return sleepStartHour;
    }

    public int getSleepStartMinute() {
        return sleepStartMinute;
    }

    public int getSleepEndHour() {
        return sleepEndHour;
    }

    public int getSleepEndMinute() {
        return sleepEndMinute;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }

    public void setHandedness(int handedness) {
        this.handedness = handedness;
    }

    public void setMetric(boolean metric) {
        this.metric = metric;
    }

    public void setSleepStartHour(int sleepStartHour) {
        this.sleepStartHour = sleepStartHour;
    }

    public void setSleepStartMinute(int sleepStartMinute) {
        this.sleepStartMinute = sleepStartMinute;
    }

    public void setSleepEndHour(int sleepEndHour) {
        this.sleepEndHour = sleepEndHour;
    }

    public void setSleepEndMinute(int sleepEndMinute) {
        this.sleepEndMinute = sleepEndMinute;
    }

    @Override
    public String toString() {
        // Lists every field for logging, in declaration order.
        return "LongSeatSettingCommand{gender=" + gender +
                ", age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                ", stepLength=" + stepLength +
                ", handedness=" + handedness +
                ", metric=" + metric +
                ", sleepStartHour=" + sleepStartHour +
                ", sleepStartMinute=" + sleepStartMinute +
                ", sleepEndHour=" + sleepEndHour +
                ", sleepEndMinute=" + sleepEndMinute +
                '}';
    }
}
