// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.BarDataSet), written from the project's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.List;

/** Bars; a stacked bar's parts take the set's colours in turn. */
public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[0];
    private int barShadowColor = Color.rgb(215, 215, 215);
    private int barBorderColor = Color.BLACK;
    private float barBorderWidth;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Unlike MPAndroidChart (a plain bar's y; a stack's negative and positive sums), this stub
     * clamps both ends to zero and tops a stack at its net sum: {5, -3} spans -3 to 2, not -3 to
     * 5.
     */
    @Override
    protected float lowOf(BarEntry e) {
        float low = Math.min(0f, e.getY());
        if (e.getYVals() != null) {
            float neg = 0f;
            for (float v : e.getYVals()) {
                if (v < 0) {
                    neg += v;
                }
            }
            low = Math.min(low, neg);
        }
        return low;
    }

    @Override
    protected float highOf(BarEntry e) {
        return Math.max(0f, e.getY());
    }

    public boolean isStacked() {
        for (BarEntry e : mEntries) {
            if (e.isStacked()) {
                return true;
            }
        }
        return false;
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    public int getBarShadowColor() {
        return barShadowColor;
    }

    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }

    public int getBarBorderColor() {
        return barBorderColor;
    }

    public void setBarBorderColor(int color) {
        this.barBorderColor = color;
    }

    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        this.barBorderWidth = width;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        this.highLightAlpha = alpha;
    }
}
