// Stand-in for MPAndroidChart (com.github.mikephil.charting.listener.OnChartValueSelectedListener), written from the project's calls.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Hears a tap that selects a value, or one that selects nothing. */
public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
