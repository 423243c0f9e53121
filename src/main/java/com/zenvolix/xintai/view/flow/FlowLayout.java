/*
 * Measures and lays out children in two passes that use the same wrapping rule, so the lines found
 * in onMeasure are the lines onLayout places. onMeasure also records the total line count, the
 * last child within the folded lines and the space left on that child's line. onLayout hands these
 * to the fold listener at most once, until removeAllViews or setRefresh(true) clears
 * foldDispatched. setFold only relayouts, so switching the fold does not report again, and writing
 * folded or foldLines directly requests no layout.
 */
package com.zenvolix.xintai.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping into new lines (child margins give the spacing).
 * When folded, only the first foldLines lines show. After the children are rebuilt, the first
 * layout tells the fold listener whether a fold button is needed: needShowFoldBtn when there are
 * more lines than foldLines, needFoldUp when folded, with the index of the last shown child and the
 * width left on its line.
 */
public class FlowLayout extends ViewGroup {

    public interface OnFoldChangedListener {
        void onFoldChanged(boolean needShowFoldBtn, boolean needFoldUp, int pos, int leftSpaceWidth);
    }

    public boolean folded = true;
    public int foldLines = 2;
    private OnFoldChangedListener onFoldChangedListener;
    /**
     * True once the fold state has been reported for the current children.
     */
    private boolean foldDispatched = false;
    private int lineCount;
    private int lastShownIndex = -1;
    private int lastLineLeftSpace;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFoldChangedListener(OnFoldChangedListener listener) {
        onFoldChangedListener = listener;
    }

    public void setFold(boolean fold) {
        folded = fold;
        requestLayout();
    }

    /** Asks for the fold state to be worked out and reported again at the next layout. */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            foldDispatched = false;
            requestLayout();
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        foldDispatched = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        int lines = 0;
        int shownHeight = 0;
        lastShownIndex = -1;
        lastLineLeftSpace = maxWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + w > maxWidth) {
                height += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, lineWidth);
            if (!folded || lines <= foldLines) {
                lastShownIndex = i;
                lastLineLeftSpace = maxWidth - lineWidth;
                shownHeight = height + lineHeight;
            }
        }
        lineCount = lines;
        // The last line's height is added here because the loop adds a line only when the next one
        // starts. Folded, three 40 px lines give 80 instead of 120.
        int contentHeight = (folded && lines > foldLines) ? shownHeight : height + lineHeight;
        setMeasuredDimension(
                resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrapping test as onMeasure on the measured sizes, so children fall on the same
            // lines as long as the width given here matches the measured one.
            if (lines == 0 || x - getPaddingLeft() + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
                lines++;
            }
            // lines only grows, so once it passes foldLines every later child is beyond the fold
            // too.
            if (folded && lines > foldLines) {
                // Beyond the folded lines: not shown.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // An empty layout never reports, and foldDispatched stays false until there are children.
        if (!foldDispatched && onFoldChangedListener != null && getChildCount() > 0) {
            foldDispatched = true;
            // needShow counts every line whether folded or not, so it stays true after unfolding.
            // The values are copied now so the posted call carries this layout's numbers.
            final boolean needShow = lineCount > foldLines;
            final boolean needFoldUp = folded;
            final int pos = lastShownIndex;
            final int left = lastLineLeftSpace;
            // Posted, because the listener adds the fold buttons as children.
            post(() -> onFoldChangedListener.onFoldChanged(needShow, needFoldUp, pos, left));
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params fail here and are converted by generateLayoutParams(p), so the casts in
        // onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
