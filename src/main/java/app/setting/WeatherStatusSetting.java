/*
 * Holds a weather-status setting whose crc value, on/off flag and weather type all come from the
 * constructor.
 */
package app.setting;

import com.evmero.protocol.model.enums.EWeatherType;

public class WeatherStatusSetting {
    /**
     * Only stored and printed here; nothing in this class computes or checks it.
     */
    public int crc;
    public boolean open;
    public EWeatherType weather;

    public WeatherStatusSetting(int crc, boolean open, EWeatherType weather) {
        this.crc = crc;
        this.open = open;
        this.weather = weather;
    }

    public EWeatherType getWeather() {
        return weather;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public String toString() {
        return "WeatherStatusSetting{" +
                "crc=" + crc +
                ", isOpen=" + open +
                ", eWeather=" + weather +
                '}';
    }

}
