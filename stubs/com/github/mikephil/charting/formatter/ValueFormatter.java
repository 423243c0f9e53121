// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.ValueFormatter), written from the project's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Turns a value into the text the chart writes: axis labels go through getAxisLabel, values on
 * points, bars and slices through getPointLabel, getBarLabel and getPieLabel; all end in
 * getFormattedValue, which writes the value with one decimal.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%.1f", value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getBarLabel(BarEntry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getPieLabel(float value, PieEntry entry) {
        return getFormattedValue(value);
    }
}
