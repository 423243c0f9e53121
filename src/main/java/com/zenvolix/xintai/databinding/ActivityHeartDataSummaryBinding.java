/*
 * Exposes a CoordinatorLayout field as the binding root; with no inflate or bind step, getRoot
 * just returns whatever rootLayout holds.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityHeartDataSummaryBinding implements ViewBinding {
    @NonNull
    public CoordinatorLayout rootLayout;

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }
}
