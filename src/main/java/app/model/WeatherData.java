/*
 * Holds one weather entry: a time, Fahrenheit and Celsius temperatures, a weather status code, a
 * UV value and a CRC. All values are given once to the constructor and exposed through getters
 * only. The two temperatures are stored separately, so nothing here keeps them consistent with
 * each other.
 */
package app.model;

public class WeatherData {
    //时间
    public TimeData timeBean;
    //华氏度
    public int tempF;
    //摄氏度
    public int tempC;
    //当前天气的状态
    public int weatherStatus;
    public int uvIntensityYellow;
    //crc
    public int crc;

    /**
     * Takes every value as given, with no conversion or range check; for example, tempF 32 with
     * tempC 5 is stored exactly as passed.
     */
    public WeatherData(TimeData timeBean, int tempF, int tempC, int weatherStatus, int uvIntensityYellow, int crc) {
        this.timeBean = timeBean;
        this.tempF = tempF;
        this.tempC = tempC;
        this.weatherStatus = weatherStatus;
        this.uvIntensityYellow = uvIntensityYellow;
        this.crc = crc;
    }

    public int getCrc() {
        return crc;
    }


    public int getTempC() {
        return tempC;
    }

    public int getTempF() {
        return tempF;
    }

    public TimeData getTimeBean() {
        return timeBean;
    }

    public int getUvIntensityYellow() {
        return uvIntensityYellow;
    }

    public int getWeatherStatus() {
        return weatherStatus;
    }

    @Override
    public String toString() {
        return "WeatherData2{" +
                ", timeBean=" + timeBean +
                ", tempF=" + tempF +
                ", tempC=" + tempC +
                ", weathStatus=" + weatherStatus +
                ", uvintensityYellow=" + uvIntensityYellow +
                ", crc=" + crc +
                '}';
    }
}
