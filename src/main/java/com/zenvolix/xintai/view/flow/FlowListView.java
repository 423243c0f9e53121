/*
 * A FlowLayout whose children are created from a FlowAdapter. It registers itself as the adapter's
 * listener, and every change notice throws away all children and recreates them.
 */
package com.zenvolix.xintai.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class FlowListView extends FlowLayout implements FlowAdapter.OnDataChangedListener {

    public FlowAdapter adapter;

    public FlowListView(Context context) {
        super(context);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public final void rebuildViews() {
        // Children are removed before the null check, so a missing adapter leaves the layout empty
        // and throws.
        removeAllViews();
        if (null == adapter) {
            throw new RuntimeException("adapter cannot be empty");
        }
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            View v = adapter.createView(this, adapter.getItem(i), i);
            // Each child is tagged with its item, and is bound before it is added.
            v.setTag(adapter.getItem(i));
            adapter.bindView(v, adapter.getItem(i), i);
            addView(v);
        }
    }

    public void setAdapter(FlowAdapter adapter) {
        // The adapter must be non-null. Registering replaces any listener the adapter already had.
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        rebuildViews();
    }

    @Override
    public void onChanged() {
        rebuildViews();
    }
}
