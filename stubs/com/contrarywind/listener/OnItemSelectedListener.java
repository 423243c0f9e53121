// Stand-in for Android-PickerView's WheelView (com.contrarywind.listener.OnItemSelectedListener), written from the project's calls.
package com.contrarywind.listener;

/** Hears the wheel settle on an item. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
