// Stand-in for Android-PickerView's WheelView (com.contrarywind.adapter.WheelAdapter), written from the project's calls.
package com.contrarywind.adapter;

/** The items of a wheel. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
