/*
 * Draws the field's text as a row of outlined rounded boxes rather than the normal EditText look,
 * and passes text changes on to the VerificationAction listener. setFigures both caps the text
 * length and sets how many boxes onDraw paints, so the two always agree. onDraw reads the current
 * text on every pass.
 */
package com.zenvolix.xintai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvaria.za.R;

/**
 * A code field drawn as a row of boxes, one figure in each (app:figures, 6 unless set). Its text
 * is capped at that many figures; the listener hears every change, and onInputCompleted once the
 * last box is filled.
 */
public class VerificationCodeEditText extends AppCompatEditText implements VerificationAction, TextWatcher {

    private int figures;
    private OnVerificationCodeChangedListener listener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeEditText);
        int count = a.getInt(R.styleable.VerificationCodeEditText_figures, 6);
        a.recycle();
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Clearing the background removes the standard EditText underline. With the cursor hidden,
        // the highlighted box is the only mark of where the next figure goes.
        setBackground(null);
        setCursorVisible(false);
        setFigures(count);
        // TextView itself calls onTextChanged (this class overrides it), so no watcher is added: it would hear each change twice.
    }

    @Override
    public void setFigures(int figures) {
        this.figures = figures;
        // This replaces every filter set earlier, including one from android:maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        invalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener == null) return;
        listener.onVerCodeChanged(s, start, before, count);
        // Checked on each change, so deleting and retyping the last figure calls onInputCompleted
        // again. Before a listener is set, changes are not reported at all.
        if (s.length() == figures) listener.onInputCompleted(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = 8 * getResources().getDisplayMetrics().density;
        // Box side is the width minus the figures - 1 gaps, split evenly and capped by the height.
        // At width 300 px, height 50 px, density 2 and 6 figures, the gap is 16 px and the side is
        // (300 - 80) / 6 ≈ 36.7 px, with top ≈ 6.7 px.
        float size = Math.min((getWidth() - gap * (figures - 1)) / figures, getHeight());
        float top = (getHeight() - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < figures; i++) {
            float left = i * (size + gap);
            box.set(left, top, left + size, top + size);
            // Only box text.length(), the next one to fill, is highlighted, and only while
            // focused; once every box is full no index matches.
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#1E88E5") : Color.parseColor("#BDBDBD"));
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < text.length()) {
                // ascent is negative, so this puts the glyph's visual middle on the box centre.
                float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), y, textPaint);
            }
        }
    }
}
