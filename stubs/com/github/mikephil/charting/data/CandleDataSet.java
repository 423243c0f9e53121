// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.CandleDataSet), written from the project's calls.
package com.github.mikephil.charting.data;

import android.graphics.Paint;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import java.util.List;

/** Candles: a shadow line from low to high and a body from open to close. */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    /** The colour meaning "not set": the set's own colour is used. */
    public static final int COLOR_SKIP = 1122868;

    private float shadowWidth = 3f;
    private boolean showCandleBar = true;
    private float barSpace = 0.1f;
    private boolean shadowColorSameAsCandle;
    private int shadowColor = COLOR_SKIP;
    private int neutralColor = COLOR_SKIP;
    private int increasingColor = COLOR_SKIP;
    private int decreasingColor = COLOR_SKIP;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private boolean drawHorizontalHighlightIndicator = true;
    private boolean drawVerticalHighlightIndicator = true;
    private float highlightLineWidth = 0.5f;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Open and close widen the range here too, whereas MPAndroidChart takes only each candle's low
     * and high, so a close above the high raises yMax only in this stub.
     */
    @Override
    protected float lowOf(CandleEntry e) {
        return Math.min(e.getLow(), Math.min(e.getOpen(), e.getClose()));
    }

    @Override
    protected float highOf(CandleEntry e) {
        return Math.max(e.getHigh(), Math.max(e.getOpen(), e.getClose()));
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    /**
     * Stored as given; MPAndroidChart converts the width from dp to px.
     */
    public void setShadowWidth(float width) {
        this.shadowWidth = width;
    }

    public boolean getShowCandleBar() {
        return showCandleBar;
    }

    public void setShowCandleBar(boolean show) {
        this.showCandleBar = show;
    }

    public float getBarSpace() {
        return barSpace;
    }

    public void setBarSpace(float space) {
        this.barSpace = Math.max(0f, Math.min(0.45f, space));
    }

    public boolean getShadowColorSameAsCandle() {
        return shadowColorSameAsCandle;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        this.shadowColorSameAsCandle = same;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
    }

    public int getNeutralColor() {
        return neutralColor;
    }

    public void setNeutralColor(int color) {
        this.neutralColor = color;
    }

    public int getIncreasingColor() {
        return increasingColor;
    }

    public void setIncreasingColor(int color) {
        this.increasingColor = color;
    }

    public int getDecreasingColor() {
        return decreasingColor;
    }

    public void setDecreasingColor(int color) {
        this.decreasingColor = color;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        this.increasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        this.decreasingPaintStyle = style;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        this.drawHorizontalHighlightIndicator = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlightIndicator;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        this.drawVerticalHighlightIndicator = enabled;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    /**
     * Stored as given; MPAndroidChart converts it from dp to px.
     */
    public void setHighlightLineWidth(float width) {
        this.highlightLineWidth = width;
    }
}
