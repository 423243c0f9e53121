/*
 * Holds mutable layout and appearance values for styled text, such as segment items, selection,
 * gravity, shadow and gradient colors, margins, size and an index range.
 */
package ui.style;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class TextStyle {
    public final List<Segment> items = new ArrayList<>();
    public Segment parent;
    /**
     * Starts at -1, which is not a valid position in items.
     */
    public int selectedIndex = -1;
    public int gravity;
    @ColorInt
    public int shadowColor;
    public int marginX;
    public int marginY;
    public boolean visible;
    public int startIndex = 0;
    public int endIndex = 0;

    @ColorInt
    public int[] gradientColors = null;

    public int width;
    public int height;

    public int getHeight() {
        return height;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getWidth() {
        return width;
    }
}
