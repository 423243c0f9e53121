/*
 * Weather record with public fields and matching getters and setters, holding three Temperature2
 * forecasts (day, night and tomorrow) and scalar readings such as UV index, temperature range,
 * wind, humidity and precipitation. No value is checked or converted, and unset ints stay 0. The
 * forecast objects start as null until they are set.
 */
package com.talbeto.sdk.bean;

public class TGWeather {
	public Temperature2 dayForecast;
	public Temperature2 nightForecast;
	public Temperature2 tomorrowForecast;
	/**
	 * Plain ints with no range checks; a reading that was never set cannot be told apart from a
	 * real 0.
	 */
	public int uvIndex;
	public int maxTemp;
	public int minTemp;
	public int windSpeed;
	public int humidity;
	public int precipitation;
	public int windDirection;

	public int getWindDirection() {
		return windDirection;
	}

	public Temperature2 getDayForecast() {
		return dayForecast;
	}

	public Temperature2 getNightForecast() {
		return nightForecast;
	}

	public Temperature2 getTomorrowForecast() {
		return tomorrowForecast;
	}

	public int getUvIndex() {
		return uvIndex;
	}

	public int getMaxTemp() {
		return maxTemp;
	}

	public int getMinTemp() {
		return minTemp;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public int getHumidity() {
		return humidity;
	}

	public int getPrecipitation() {
		return precipitation;
	}

	public void setWindDirection(int windDirection) {
		this.windDirection = windDirection;
	}

	public void setDayForecast(Temperature2 dayForecast) {
		this.dayForecast = dayForecast;
	}

	public void setNightForecast(Temperature2 nightForecast) {
		this.nightForecast = nightForecast;
	}

	public void setTomorrowForecast(Temperature2 tomorrowForecast) {
		this.tomorrowForecast = tomorrowForecast;
	}

	public void setUvIndex(int uvIndex) {
		this.uvIndex = uvIndex;
	}

	public void setMaxTemp(int maxTemp) {
		this.maxTemp = maxTemp;
	}

	public void setMinTemp(int minTemp) {
		this.minTemp = minTemp;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public void setPrecipitation(int precipitation) {
		this.precipitation = precipitation;
	}

	/**
	 * Each forecast holds its own low, high and current values, and nothing enforces that low is
	 * at most high.
	 */
	public static class Temperature2 {
		public int low;
		public int high;
		public int current;

		public int getCurrent() {
			return current;
		}

		public int getHigh() {
			return high;
		}

		public int getLow() {
			return low;
		}

		public void setCurrent(int current) {
			this.current = current;
		}

		public void setHigh(int high) {
			this.high = high;
		}

		public void setLow(int low) {
			this.low = low;
		}
	}

	/**
	 * No field of this class uses this enum. Ordinals follow declaration order, from 0 for QI_TA
	 * to 19 for DUO_YUN_ZHUAN_QING, so inserting or reordering constants changes any stored
	 * ordinal.
	 */
	public enum WeatherType {
		QI_TA,
		QING,
		DUO_YUN,
		YIN,
		YU,
		BAO_YU,
		LEI_ZHEN_YU,
		XUE,
		YU_JIA_XUE,
		TAI_FENG,
		SHA_CHEN_BAO,
		YE_JIAN_QING,
		YE_JIAN_DUO_YUN,
		RE,
		LENG,
		QING_FENG,
		DA_FENG,
		WU_MAI,
		ZHEN_YU,
        DUO_YUN_ZHUAN_QING
	}
}
