// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener), written from the project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

/** Hears the time confirmed (TimePickerView.returnData). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
