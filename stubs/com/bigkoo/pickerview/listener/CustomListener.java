// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.CustomListener), written from the project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the custom layout once it is inflated. */
public interface CustomListener {
    void customLayout(View v);
}
