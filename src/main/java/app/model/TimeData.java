/*
 * Stores a calendar time as separate year, month, day, hour, minute and second ints, and builds
 * the padded text forms used for display, storage and sorting. The format methods build on one
 * another: formatDateTime joins formatDate and formatHourMinuteSecond, and formatDate fills in the
 * current year when year is 0. The static helpers read the current clock.
 */
package app.model;

import android.text.format.Time;

import java.util.Calendar;

/**
 * Time提供时间相关函数
 * 
 */

public class TimeData {
	
	/**
	 * Each call creates a new android.text.format.Time set to now and returns one field, so
	 * separate calls for hour and minute can straddle a minute change.
	 */
	public static int getNowHour() {
		Time t = new Time();
		t.setToNow();
		return t.hour;
	}
	
	public static int getNowMinute() {
		Time t = new Time();
		t.setToNow();
		return t.minute;
	}
	
	public static int getNowYear() {
		Time t = new Time();
		t.setToNow();
		return t.year;
	}
	
	/**
	 * Pads only one-character results: 7 gives 07, 12 stays 12, and -5 stays -5 because it is
	 * already two characters.
	 */
	public static String padTwoDigits(int number) {
		String ret = number + "";
		if ((ret.length() < 2)) {
			ret = "0" + ret;
		}
		return ret;
	}

	public int hour;
	public int minute;
	public int month;
	public int day;
	public int year;
	public int second;
	
	public String formatHourMinute() {
		return padTwoDigits(getHour()) + ":" + padTwoDigits(getMinute());
	}

	public String formatHourMinuteSecond() {
		return padTwoDigits(getHour()) + ":" + padTwoDigits(getMinute()) + ":" + padTwoDigits(getSecond());
	}

	public String formatMonthDay() {
		return padTwoDigits(getMonth()) + "-" + padTwoDigits(getDay());
	}

	public String formatDateHourMinuteSecond() {
		return formatDate() + "-" + formatHourMinuteSecond();
	}

	public String formatDateHourMinute() {
		return formatDate() + "-" + formatHourMinute();
	}

	/**
	 * Yields year-MM-dd HH:mm:ss text; for example, hour 9, minute 5 and second 0 give 09:05:00
	 * after the date.
	 */
	public String formatDateTime() {
		return formatDate() + " " + formatHourMinuteSecond();
	}

	/**
	 * The form stored and sorted by: year-MM-dd HH:mm:ss.
	 */
	public String getDateForDb() {
		return formatDateTime();
	}

	public String formatDate() {
		int year = getYear();
		// A zero year counts as unset and is replaced by the current calendar year in the text
		// only; the field itself stays 0.
		if (year == 0) {
			Calendar cal = Calendar.getInstance();
			year = cal.get(Calendar.YEAR);
		}
		return year + "-" + formatMonthDay();
	}

	public int getDay() {
		return day;
	}

	/**
	 * Returns minutes since midnight, so 9:05 gives 545.
	 */
	public int getTotalMinutes() {
		return hour * 60 + minute;
	}
	
	public int getHour() {
		return hour;
	}
	
	public int getMinute() {
		return minute;
	}
	
	public int getMonth() {
		return month;
	}
	
	public int getSecond() {
		return second;
	}
	
	public int getYear() {
		return year;
	}

	public TimeData() {
	}

	/**
	 * Leaves year, month, day and second at 0, so formatDate on such an instance gives the current
	 * year followed by 00-00.
	 */
	public TimeData(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}
	
	public TimeData(int month, int day, int hour, int minute) {
		// Takes the year from the current calendar before delegating.
		this(Calendar.getInstance().get(Calendar.YEAR),month,day,hour,minute);
	}
	
	public TimeData(int year, int month, int day, int hour, int minute) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
	}

	public TimeData(int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	@Override
	public String toString() {
		return "TimeData [" + formatDateTime() + "]";
	}

	public void setDay(int day) {
		this.day = day;
	}
	
	public void setHour(int hour) {
		this.hour = hour;
	}
	
	public void setMinute(int minute) {
		this.minute = minute;
	}
	
	public void setMonth(int month) {
		this.month = month;
	}
	
	public void setSecond(int second) {
		this.second = second;
	}
	
	public void setYear(int year) {
		this.year = year;
	}

	public void updateToNow() {
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to keep month 1-based like the constructors
		// expect.
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
	}

}
