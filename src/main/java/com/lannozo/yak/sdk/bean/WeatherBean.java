/*
 * Gathers the weather values to send to the watch in one plain mutable object, not a
 * BaseContentDataBean. Temperatures are whole degrees in ints, so they cannot hold fractions.
 * Nothing checks that the minimum is at most the maximum, or that the current reading lies between
 * them.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The weather sent to the watch: condition code, current/min/max temperature (C) and the city.
 */
public class WeatherBean implements Cloneable {

    public int type;
    public int temperature;
    public int minTemperature;
    public int maxTemperature;
    public String city;

    public WeatherBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(int minTemperature) {
        this.minTemperature = minTemperature;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(int maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Shallow copy; the city string is shared, which is harmless because strings are immutable.
     */
    @Override
    public WeatherBean clone() {
        try {
            return (WeatherBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "WeatherBean{type=" + type + ", temperature=" + temperature + ", minTemperature=" + minTemperature + ", maxTemperature=" + maxTemperature + ", city=" + city + "}";
    }
}
