// Stand-in for Android-PickerView's WheelView (com.contrarywind.view.WheelView), written from the project's calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items: the current one in the middle between two divider lines, its
 * neighbours above and below (fading when the alpha gradient is on). Dragging turns the wheel;
 * when the finger lifts, the wheel settles on the nearest item and the listener hears it.
 */
public class WheelView extends View {
    public enum DividerType {
        FILL, WRAP, CIRCLE
    }

    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic = true;
    private int itemsVisible = 11;
    private float textSizePx;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private boolean alphaGradient;
    private int gravity = Gravity.CENTER;
    private String label;
    private boolean centerLabel = true;
    private float lineSpacingMultiplier = 1.6f;
    private OnItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dragOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attributes go to View only. The library's WheelView also reads its own styled attributes
     * from them, such as gravity, text colors and text size.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSizePx = 20 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        currentItem = count() == 0 ? 0 : Math.max(0, Math.min(index, count() - 1));
        dragOffset = 0f;
        invalidate();
    }

    public int getItemsCount() {
        return count();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** In sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSizePx = size * getResources().getDisplayMetrics().scaledDensity;
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /**
     * CIRCLE and FILL draw the same full-width lines in this stub. For CIRCLE, the library draws a
     * circle around the middle item.
     */
    public void setDividerType(DividerType type) {
        dividerType = type;
    }

    public void setItemsVisibleCount(int count) {
        if (count % 2 == 0) {
            count += 1;
        }
        itemsVisible = count + 2;
    }

    public void setAlphaGradient(boolean enabled) {
        alphaGradient = enabled;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** A unit written after the items (only after the middle one unless isCenterLabel(false)). */
    public void setLabel(String label) {
        this.label = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return textSizePx * lineSpacingMultiplier;
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * (itemsVisible - 2));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(1f);
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && n > 0) {
            paint.setTextSize(textSizePx);
            float w = paint.measureText(textOf(currentItem)) + textSizePx;
            left = (getWidth() - w) / 2f;
            right = left + w;
        }
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, paint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, paint);
        if (n == 0) {
            return;
        }
        paint.setTextSize(textSizePx);
        int half = itemsVisible / 2;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = Math.floorMod(index, n);
            } else if (index < 0 || index >= n) {
                continue;
            }
            // Items are drawn flat in evenly spaced rows. The library draws them bent along a
            // turning drum, smaller toward the edges.
            float y = centerY + k * h + dragOffset;
            float distance = Math.abs(y - centerY) / h;
            boolean center = distance < 0.5f;
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient && !center) {
                paint.setAlpha((int) Math.max(0, 255 * (1 - distance / (half + 1))));
            }
            String text = textOf(index);
            if (label != null && (center || !centerLabel)) {
                text = text + label;
            }
            float width = paint.measureText(text);
            float x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? 0
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - width
                    : (getWidth() - width) / 2f;
            canvas.drawText(text, x, y + textSizePx / 3f, paint);
            paint.setAlpha(255);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                while (dragOffset > h / 2f && (cyclic || currentItem > 0)) {
                    dragOffset -= h;
                    currentItem = cyclic ? Math.floorMod(currentItem - 1, count()) : currentItem - 1;
                }
                while (dragOffset < -h / 2f && (cyclic || currentItem < count() - 1)) {
                    dragOffset += h;
                    currentItem = cyclic ? Math.floorMod(currentItem + 1, count()) : currentItem + 1;
                }
                invalidate();
                return true;
            // The wheel snaps straight to the current item and the listener is called at once,
            // with no fling. The library lets the wheel coast and settle with an animation, and
            // calls the listener after it stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0f;
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
