// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), written from the project's calls.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.HashMap;
import java.util.Map;

/**
 * A month calendar: one month shown at a time, one day selected, days marked by setSchemeDate.
 * The month grid is the class the layout names in app:month_view (a MonthView), else a plain one.
 * A tap on a day selects it (unless the intercept listener refuses it) and tells the select
 * listener; showing another month tells the month-change listener.
 */
public class CalendarView extends FrameLayout {
    /**
     * The stub keeps no date range, so onCalendarOutOfRange is never called. The library calls it
     * when a day outside its range is chosen.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthViewClass = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "month_view");
        MonthView view = null;
        if (monthViewClass != null) {
            try {
                view = (MonthView) Class.forName(monthViewClass).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                view = null;
            }
        }
        monthView = view != null ? view : new DefaultMonthView(context);
        monthView.calendarView = this;
        // Only the month grid is added. The library's calendar view also holds a week bar with the
        // weekday names, and it pages between months by swiping.
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        java.util.Calendar now = java.util.Calendar.getInstance();
        selected = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** The 42 days of the shown month's grid, with their schemes. */
    Calendar[] shownDays() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        java.util.Calendar today = java.util.Calendar.getInstance();
        Calendar[] days = new Calendar[42];
        for (int i = 0; i < 42; i++) {
            Calendar d = day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH));
            d.setCurrentMonth(d.getYear() == shownYear && d.getMonth() == shownMonth);
            d.setCurrentDay(d.getYear() == today.get(java.util.Calendar.YEAR)
                    && d.getMonth() == today.get(java.util.Calendar.MONTH) + 1
                    && d.getDay() == today.get(java.util.Calendar.DAY_OF_MONTH));
            Calendar scheme = schemes.get(d.toString());
            if (scheme != null) {
                d.setScheme(scheme.getScheme());
                d.setSchemeColor(scheme.getSchemeColor());
            }
            days[i] = d;
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    void onDayClicked(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        if (day.getYear() != shownYear || day.getMonth() != shownMonth) {
            showMonth(day.getYear(), day.getMonth());
        }
        monthView.invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        monthView.invalidate();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return shownYear;
    }

    public int getCurMonth() {
        return shownMonth;
    }

    /** Shows the month of the day and selects it (month 1..12). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day, smoothScroll, false);
    }

    /** With invokeListener, the select listener hears the selection (not as a click). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // Any year, month and day are taken as they are. The library returns without selecting
        // when the date is not a real day or lies outside the calendar's range.
        selected = day(year, month, day);
        selected.setCurrentMonth(true);
        showMonth(year, month);
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
    }

    /** Marks the days: each key is a day as yyyyMMdd (or yyyy-MM-dd), its value gives the scheme. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            for (Map.Entry<String, Calendar> e : schemeDates.entrySet()) {
                schemes.put(e.getKey().replaceAll("[^0-9]", ""), e.getValue());
            }
        }
        monthView.invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        monthView.invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }
}
