// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectChangeListener), written from the project's calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Hears every change of the wheels' time. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
