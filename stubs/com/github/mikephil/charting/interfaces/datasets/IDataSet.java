// Stand-in for MPAndroidChart (com.github.mikephil.charting.interfaces.datasets.IDataSet), written from the project's calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

/** A labelled series of entries with how it is drawn. */
public interface IDataSet<T extends Entry> {
    String getLabel();

    List<T> getValues();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getEntryIndex(T entry);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    YAxis.AxisDependency getAxisDependency();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    ValueFormatter getValueFormatter();

    int getValueTextColor();

    float getValueTextSize();

    void calcMinMax();
}
