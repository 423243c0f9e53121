/*
 * Holds the list that a flow layout shows and creates and binds one view per item. Subclasses
 * supply createView and bindView. Data changes are reported to a single registered listener.
 */
package com.zenvolix.xintai.view.flow;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class FlowAdapter<T> {

    /**
     * Only one listener is held. setOnDataChangedListener replaces any previous one.
     */
    public OnDataChangedListener onDataChangedListener;
    public List<T> items;


    public interface OnDataChangedListener {
        void onChanged();
    }

    public abstract View createView(ViewGroup parent, T item, int position);

    public abstract void bindView(View view, T item, int position);


    /**
     * Returns null when there is no list or the position is out of range.
     */
    public T getItem(int position) {
        if (null != items && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<T> items) {
        // The list is kept by reference, so editing it in place needs a manual notifyDataChanged
        // call.
        this.items = items;
        notifyDataChanged();
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void notifyDataChanged() {
        if (null != onDataChangedListener) {
            onDataChangedListener.onChanged();
        }
    }

    public int getItemCount() {
        if (null == items) {
            return 0;
        } else {
            return items.size();
        }
    }

    public List<T> getItems() {
        return items;
    }
}
