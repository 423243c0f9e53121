/*
 * Adds fold and unfold buttons to a flow list. Clicking a button sets the inherited folded flag
 * and has the adapter notify, which rebuilds the children through onChanged. The fold-changed
 * callback then puts the matching button back in.
 */
package com.zenvolix.xintai.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welvaria.za.R;
import com.zenvolix.xintai.tools.ViewSizeUtils;

public class JdFoldLayout extends FlowListView
{
    public View foldUpView;
    public View foldDownView;


    public JdFoldLayout(Context context)
    {
        this(context, null);
    }

    public JdFoldLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JdFoldLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Inflated once with no parent and reused across rebuilds, so each button is removed from
        // its parent before it is added again.
        foldUpView = LayoutInflater.from(context).inflate(R.layout.view_item_fold_up, null);
        foldDownView = LayoutInflater.from(context).inflate(R.layout.view_item_fold_down, null);
        foldUpView.setOnClickListener(this::onFoldUpClicked);
        foldDownView.setOnClickListener(this::onFoldDownClicked);
        setOnFoldChangedListener(this::applyFoldState);
    }

    private void onFoldUpClicked(View v)
    {
        folded = false;
        // Relies on the adapter having been set through setAdapter, which registered this view as
        // listener.
        adapter.notifyDataChanged();
    }

    private void onFoldDownClicked(View v)
    {
        folded = true;
        adapter.notifyDataChanged();
    }

    private void applyFoldState(boolean needShowFoldBtn, boolean needFoldUp, int pos, int leftSpaceWidth)
    {
        // When no button is needed, nothing is added, and the rebuild has already removed all
        // children.
        if (!needShowFoldBtn) {
            return;
        }
        // When unfolded, foldDownView ends as the last child.
        ViewSizeUtils.removeFromParent(foldDownView);
        if (needFoldUp) {
            ViewSizeUtils.removeFromParent(foldUpView);
            // foldUpView goes inside the list at a computed index rather than at the end.
            int indexToInsert = findFoldIndex(pos, leftSpaceWidth);
            addView(foldUpView, indexToInsert);
        } else {
            ViewSizeUtils.removeFromParent(foldDownView);
            addView(foldDownView);
        }
    }

    /**
     * If uCount is at least the button's width, the index is pos + 1. Otherwise it walks back from
     * pos, subtracting child widths from the button width until that reaches zero. For example,
     * with a button width of 60 and children at pos and pos-1 of widths 40 and 30, the index is
     * pos-1. If the widths never reach zero, pos is returned.
     */
    public final int findFoldIndex(int pos, int uCount)
    {
        int textViewH = measureWidth(foldUpView);
        int fTemp = textViewH;
        int uIndex = pos;
        if (uCount < textViewH) {
            // 从pos往前查找，直到腾出足够的空间放下foldUpView
            for (int i = uIndex; i >= 0; i--) {
                View itemView = getChildAt(i);
                fTemp -= itemView.getMeasuredWidth();
                if (fTemp <= 0) {
                    uIndex = i;
                    break;
                }
            }
        } else {
            uIndex = pos + 1;
        }
        return uIndex;
    }

    private static int measureWidth(View view)
    {
        // An UNSPECIFIED spec lets the view report its natural width, regardless of any parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
