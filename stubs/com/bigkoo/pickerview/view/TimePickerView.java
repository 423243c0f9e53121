// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), written from the project's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wheels for year, month, day, hour, minute and second (those the type asks for) within the date
 * range. The custom layout, if any, gives the wheels (ids year, month, day, hour, min, second);
 * show puts the picker in the decor view; returnData hands the wheels' time to the listener.
 */
public class TimePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final TimePickerBuilder options;
    private final Context context;
    /** The picker's outer view, put in the decor view by show. */
    public final ViewGroup dialogContainerLayout;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private boolean keyBackCancelable = true;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        this.context = options.context;
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (options.outSideColor != -1) {
            container.setBackgroundColor(options.outSideColor);
        }
        dialogContainerLayout = container;
        View content;
        if (options.layoutRes != 0) {
            content = LayoutInflater.from(context).inflate(options.layoutRes, container, false);
            for (int i = 0; i < 6; i++) {
                int id = context.getResources().getIdentifier(WHEEL_IDS[i], "id", context.getPackageName());
                View v = id == 0 ? null : content.findViewById(id);
                wheels[i] = v instanceof WheelView ? (WheelView) v : null;
            }
        } else {
            // Without a custom layout, the stub builds only a bare row of six wheels. The library
            // inflates its own layout, which has a title and submit and cancel buttons.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 6; i++) {
                wheels[i] = new WheelView(context);
                row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            content = row;
        }
        content.setBackgroundColor(options.bgColor);
        container.addView(content);
        if (options.customListener != null) {
            options.customListener.customLayout(content);
        }
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearEnd(2100);
        for (int i = 0; i < 6; i++) {
            WheelView w = wheels[i];
            if (w == null) {
                continue;
            }
            w.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            w.setCyclic(options.cyclic);
            w.setTextSize(options.contentTextSize);
            w.setTextColorCenter(options.textColorCenter);
            w.setTextColorOut(options.textColorOut);
            w.setDividerColor(options.dividerColor);
            w.setDividerType(options.dividerType);
            w.setItemsVisibleCount(options.itemsVisibleCount);
            w.setGravity(options.gravity);
            w.setLabel(options.labels[i]);
            w.isCenterLabel(options.centerLabel);
            w.setOnItemSelectedListener(index -> onWheelChanged());
        }
        Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        setDate(initial);
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private static Calendar yearEnd(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /** The wheels show c (kept within the range). */
    public void setDate(Calendar c) {
        Calendar value = (Calendar) c.clone();
        if (value.before(start)) {
            value = (Calendar) start.clone();
        }
        if (value.after(end)) {
            value = (Calendar) end.clone();
        }
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = value.get(FIELDS[i]);
        }
        fill(v);
    }

    /** Sets each wheel's items for the values above it and selects v. */
    private void fill(int[] v) {
        Calendar probe = Calendar.getInstance();
        probe.clear();
        probe.set(v[0], Calendar.JANUARY, 1);
        for (int i = 0; i < 6; i++) {
            int min = lowest(i, v);
            int max = highest(i, v);
            v[i] = Math.max(min, Math.min(max, v[i]));
            WheelView w = wheels[i];
            if (w != null) {
                List<Integer> items = i == 1 ? range(min + 1, max + 1) : range(min, max);
                w.setAdapter(new ArrayWheelAdapter<>(items));
                w.setCurrentItem(v[i] - min);
            }
        }
    }

    private boolean sameAbove(int field, int[] v, Calendar bound) {
        for (int k = 0; k < field; k++) {
            if (v[k] != bound.get(FIELDS[k])) {
                return false;
            }
        }
        return true;
    }

    private int lowest(int field, int[] v) {
        if (field == 0) {
            return start.get(Calendar.YEAR);
        }
        return sameAbove(field, v, start) ? start.get(FIELDS[field]) : field == 2 ? 1 : 0;
    }

    private int highest(int field, int[] v) {
        if (field == 0) {
            return end.get(Calendar.YEAR);
        }
        if (sameAbove(field, v, end)) {
            return end.get(FIELDS[field]);
        }
        switch (field) {
            case 1:
                return 11;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(v[0], v[1], 1);
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private int[] values() {
        int[] v = new int[6];
        Calendar fallback = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            WheelView w = wheels[i];
            if (w != null && w.getAdapter() != null && w.getAdapter().getItemsCount() > 0) {
                int shown = (Integer) w.getAdapter().getItem(w.getCurrentItem());
                v[i] = i == 1 ? shown - 1 : shown;
            } else {
                v[i] = i < 3 ? fallback.get(FIELDS[i]) : 0;
            }
        }
        return v;
    }

    private void onWheelChanged() {
        int[] v = values();
        fill(v);
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(toDate(v));
        }
    }

    private static Date toDate(int[] v) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(v[0], v[1], v[2], v[3], v[4], v[5]);
        return c.getTime();
    }

    /** The time the wheels show now. */
    public Date getTime() {
        return toDate(values());
    }

    /** Hands the wheels' time to the select listener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The container is passed as the view. The library passes the view whose click
            // confirmed the time.
            options.timeSelectListener.onTimeSelect(getTime(), dialogContainerLayout);
        }
    }

    /** Puts the picker in its decor view (once). */
    public void show(boolean withAnim) {
        // withAnim is ignored, and nothing is added when decorView is null. The library plays its
        // enter animation and, when no decor view is set, uses the activity's.
        if (options.decorView != null && dialogContainerLayout.getParent() == null) {
            options.decorView.addView(dialogContainerLayout);
        }
    }

    public void show() {
        show(true);
    }

    public boolean isShowing() {
        return dialogContainerLayout.getParent() != null;
    }

    public void dismiss() {
        // Removal is immediate. The library first plays its exit animation.
        ViewGroup parent = (ViewGroup) dialogContainerLayout.getParent();
        if (parent != null) {
            parent.removeView(dialogContainerLayout);
        }
    }

    public void setKeyBackCancelable(boolean cancelable) {
        // The flag is stored but never read, so the back key does nothing here. When it is true,
        // the library dismisses the picker on back.
        keyBackCancelable = cancelable;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }
}
